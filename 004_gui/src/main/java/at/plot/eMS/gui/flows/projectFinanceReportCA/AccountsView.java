/*
 * Builds, once per view, an in-memory tree of the accounts returned by the report service for
 * display and editing, and offers per-year sums and save and delete actions on them. init guards a
 * single call to initAccounts, which nests each account's fund amounts by accounting year, fund,
 * priority axis and CA certificate, adding their amounts into the priority-axis totals. It then
 * folds control corrections into the same axis nodes. The calcSum methods read those axis totals
 * back, so they depend on initAccounts having run. Save and remove call the report service with
 * the current user from the session and report the outcome through UI messages.
 */
package at.plot.eMS.gui.flows.projectFinanceReportCA;

import at.plot.eMS.commons.dto.basic.AccountCorrectedFundamountDTO;
import at.plot.eMS.commons.dto.basic.AccountDTO;
import at.plot.eMS.commons.dto.basic.AccountFundamountDTO;
import at.plot.eMS.commons.dto.basic.AccountHasControlDTO;
import at.plot.eMS.commons.dto.basic.AccountingYearDTO;
import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.CacertificateHasAccountDTO;
import at.plot.eMS.commons.dto.basic.ControlDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.helper.AccountInfo;
import at.plot.eMS.commons.dto.helper.AccountsPerAccountingYear;
import at.plot.eMS.commons.dto.helper.AccountsPerCaCertificate;
import at.plot.eMS.commons.dto.helper.AccountsPerControl;
import at.plot.eMS.commons.dto.helper.AccountsPerFund;
import at.plot.eMS.commons.dto.helper.AccountsPerPriorityAxis;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope(value = "view")
@Component(value = "accountsView")
public class AccountsView implements Serializable {
	private static final long serialVersionUID = 3138685322973289651L;
	
	@Autowired
	private IUiConfig uiConfig;
	@Autowired
	private IDataCache dataCache;
	@Autowired
	private IReportService reportService;
	@Autowired
	private IUserSession userSession;
	
	/**
	 * Set on the first init call so later calls, such as repeated page events, keep the tree
	 * already built instead of loading it again.
	 */
	private boolean initialized = false;	
	/**
	 * One entry per account from the service, in service order; filled by initAccounts and shrunk
	 * by removeAccount.
	 */
	private List<AccountInfo> accountInfos;
	/**
	 * Read and written only through its accessors here; nothing in this class sets it.
	 */
	private AccountsPerPriorityAxis selectedPerPriorityAxis;
	
	
	
	public void init() {
    	if (initialized)
    		return;
    	initialized = true;
    	initAccounts();
    }
				


	
	/**
	 * Precondition: every total getter on the fund amounts and corrected fund amounts returns
	 * non-null, since BigDecimal.add throws NullPointerException on a null argument.
	 */
	private void initAccounts() {
		List<AccountDTO> accounts = reportService.getAccounts();
		// Collected across all accounts before the main loop because a fund amount carries only
		// the certificate id; a certificate linked to several accounts is stored once, and the
		// last object seen for an id wins.
		Map<Integer, CacertificateDTO> caCertificates = new HashMap<Integer, CacertificateDTO>();
		for (AccountDTO account : accounts) {
			for (CacertificateHasAccountDTO hasCa : account.getCacertificateHasAccounts()) {
				caCertificates.put(hasCa.getCacertificate().getId(), hasCa.getCacertificate());
			}
		}
		
		//Accounts 
		accountInfos = new ArrayList<AccountInfo>();
		for (AccountDTO account : accounts) {
			// Each account becomes one AccountInfo; its ordinary and corrected amounts below share
			// the same year, fund and axis nodes.
			AccountInfo accountInfo = new AccountInfo(account);
			for (AccountFundamountDTO fundamount : account.getAccountFundamounts()) {
				String fundId = fundamount.getFund();
				Integer priorityAxisId = fundamount.getPriorityAxisId();
				Integer caCertificateId = fundamount.getCaCertificateId();
				Integer accountingYearId = fundamount.getAccountingYearId();
				CacertificateDTO caCertificate = caCertificates.get(caCertificateId);
				PriorityAxisDTO priorityAxis = dataCache.getPriorityAxisMap().get(priorityAxisId);
				AccountingYearDTO accountingYear = dataCache.getAccountingYearsMap().get(accountingYearId);
				
				// Get-or-create at each level, keyed by id, so fund amounts that share year, fund
				// and axis all land in one priority-axis node.
				if (!accountInfo.getEntries().containsKey(accountingYearId)) {
					accountInfo.getEntries().put(accountingYearId, new AccountsPerAccountingYear(accountingYear));
				}
				AccountsPerAccountingYear perAccountingYear = accountInfo.getEntries().get(accountingYearId);
				
				if (!perAccountingYear.getEntries().containsKey(fundId)) {
					perAccountingYear.getEntries().put(fundId, new AccountsPerFund(fundId));
				}
				AccountsPerFund perFund = perAccountingYear.getEntries().get(fundId);
				
				if (!perFund.getEntries().containsKey(priorityAxisId)) {
					perFund.getEntries().put(priorityAxisId, new AccountsPerPriorityAxis(priorityAxis));
				}
				AccountsPerPriorityAxis perPriorityAxis = perFund.getEntries().get(priorityAxisId);
				
				// Only the first fund amount per certificate id becomes that certificate's entry;
				// later ones with the same id still add to the axis totals below but are not
				// stored here.
				if (!perPriorityAxis.getEntries().containsKey(caCertificateId)) {
					perPriorityAxis.getEntries().put(caCertificateId, new AccountsPerCaCertificate(caCertificate, fundamount));
				}
				
				//add up totals
				perPriorityAxis.setTotalPublic(perPriorityAxis.getTotalPublic().add(fundamount.getTotalPublic()));
				// Example: two fund amounts under one year, fund and axis with private totals 100
				// and 50 raise that axis's private total by 150, even when they belong to
				// different certificates.
				perPriorityAxis.setTotalPrivate(perPriorityAxis.getTotalPrivate().add(fundamount.getTotalPrivate()));
				perPriorityAxis.setTotalEligible(perPriorityAxis.getTotalEligible().add(fundamount.getTotalEligible()));
				perPriorityAxis.setTotalPaidArticle132(perPriorityAxis.getTotalPaidArticle132().add(fundamount.getTotalPaidArticle132()));
			}
			
		
			//Treat CAC's that were corrected by controls
			Map<Integer, ControlDTO> controls = new HashMap<Integer, ControlDTO>();
			// Controls are looked up per account by the control id taken from the link's composite
			// id, so a corrected amount whose control is not linked to this account gets a null
			// control in its node.
			for (AccountHasControlDTO hasCtrl : account.getAccountHasControls()) {
				controls.put(hasCtrl.getId().getControlId(), hasCtrl.getControl());
			}
			for (AccountCorrectedFundamountDTO fundamount : account.getAccountCorrectedFundamounts()) {
				String fundId = fundamount.getFund();
				Integer controlId = fundamount.getControlId();
				Integer priorityAxisId = fundamount.getPriorityAxisId();
				Integer accountingYearId = fundamount.getAccountingYearId();
				ControlDTO control = controls.get(controlId);
				PriorityAxisDTO priorityAxis = dataCache.getPriorityAxisMap().get(priorityAxisId);
				AccountingYearDTO accountingYear = dataCache.getAccountingYearsMap().get(accountingYearId);
				
				if (!accountInfo.getEntries().containsKey(accountingYearId)) {
					accountInfo.getEntries().put(accountingYearId, new AccountsPerAccountingYear(accountingYear));
				}
				AccountsPerAccountingYear perAccountingYear = accountInfo.getEntries().get(accountingYearId);
				
				if (!perAccountingYear.getEntries().containsKey(fundId)) {
					perAccountingYear.getEntries().put(fundId, new AccountsPerFund(fundId));
				}
				AccountsPerFund perFund = perAccountingYear.getEntries().get(fundId);
				
				if (!perFund.getEntries().containsKey(priorityAxisId)) {
					perFund.getEntries().put(priorityAxisId, new AccountsPerPriorityAxis(priorityAxis));
				}
				AccountsPerPriorityAxis perPriorityAxis = perFund.getEntries().get(priorityAxisId);
				
				// Corrections are grouped under the axis node by control, in a map separate from
				// the certificate entries.
				if (!perPriorityAxis.getControls().containsKey(controlId)) {
					perPriorityAxis.getControls().put(controlId, new AccountsPerControl(control));
				}
				AccountsPerControl perControl = perPriorityAxis.getControls().get(controlId);
				
				// Corrected amounts are added as they are, with their own sign, to the eligible,
				// public and private totals; corrections leave the Article 132 total unchanged.
				perPriorityAxis.setTotalEligible(perPriorityAxis.getTotalEligible().add(fundamount.getTotalCorrected()));
				perPriorityAxis.setTotalPublic(perPriorityAxis.getTotalPublic().add(fundamount.getTotalPublicCorrected()));
				perPriorityAxis.setTotalPrivate(perPriorityAxis.getTotalPrivate().add(fundamount.getTotalPrivateCorrected()));
				
				// These are set, not added: if several corrected amounts share a control within
				// one axis, this node keeps the values of the last one while the axis totals above
				// include all of them.
				perControl.setTotalCorrected(fundamount.getTotalCorrected());
				perControl.setTotalPublicCorrected(fundamount.getTotalPublicCorrected());
				perControl.setTotalPrivateCorrected(fundamount.getTotalPrivateCorrected());
			}
			accountInfos.add(accountInfo);
		}
	}
	
	
	/**
	 * Persists the entry's account with the session user; the tree is not rebuilt, so the totals
	 * shown stay as loaded. Any exception is caught, printed and shown as a failure message
	 * instead of being propagated.
	 */
	public void saveAccount(AccountInfo accountInfo) {
		try {
			reportService.saveAccount(accountInfo.getAccount(), userSession.getUser(), userSession.getUserId());
			EMSUtil.showInfoMessage(uiConfig.getValue("reporting.projectFinanceReportCa.accounts.saveSuccess.label"));
		} catch (Exception e) {
			e.printStackTrace();
			EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectFinanceReportCa.accounts.saveFailure.label"));
		}
	}
	
	public void removeAccount(AccountInfo accountInfo) {
		try {
			reportService.deleteAccount(accountInfo.getAccount(), userSession.getUser(), userSession.getUserId());
			// Removed from the list only after the service call returns, so a failed delete leaves
			// the displayed list unchanged.
			accountInfos.remove(accountInfo);
			EMSUtil.showInfoMessage(uiConfig.getValue("reporting.projectFinanceReportCa.accounts.deletionSuccess.label"));
		} catch (Exception e) {
			e.printStackTrace();
			EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectFinanceReportCa.accounts.deletionFailure.label"));
		}
	}
	
	

	
	/**
	 * Sums the eligible total of every priority-axis node under the given year across all funds,
	 * with control corrections already included by initAccounts. The year must be a key of the
	 * account's entries; otherwise the lookup yields null and the loop throws
	 * NullPointerException. Example: fund A with axes at 10 and 5 plus fund B with one axis at 7
	 * give 22.
	 */
	public BigDecimal calcSumTotalEligible(AccountInfo accountInfo, Integer accountingYearId) {
		AccountsPerAccountingYear perAccountingYear = accountInfo.getEntries().get(accountingYearId);
		BigDecimal total = BigDecimal.ZERO;
		for (AccountsPerFund perFund : perAccountingYear.getEntries().values()) {
			for (AccountsPerPriorityAxis perPaxis : perFund.getEntries().values()) {
				total = total.add(perPaxis.getTotalEligible());
			}
		}
		return total;
	}
	
	
	/**
	 * Same traversal as calcSumTotalEligible, over the private totals; a year with no funds gives
	 * zero.
	 */
	public BigDecimal calcSumTotalPrivate(AccountInfo accountInfo, Integer accountingYearId) {
		AccountsPerAccountingYear perAccountingYear = accountInfo.getEntries().get(accountingYearId);
		BigDecimal total = BigDecimal.ZERO;
		for (AccountsPerFund perFund : perAccountingYear.getEntries().values()) {
			for (AccountsPerPriorityAxis perPaxis : perFund.getEntries().values()) {
				total = total.add(perPaxis.getTotalPrivate());
			}
		}
		return total;
	}
	
	
	/**
	 * Same traversal over the public totals.
	 */
	public BigDecimal calcSumTotalPublic(AccountInfo accountInfo, Integer accountingYearId) {
		AccountsPerAccountingYear perAccountingYear = accountInfo.getEntries().get(accountingYearId);
		BigDecimal total = BigDecimal.ZERO;
		for (AccountsPerFund perFund : perAccountingYear.getEntries().values()) {
			for (AccountsPerPriorityAxis perPaxis : perFund.getEntries().values()) {
				total = total.add(perPaxis.getTotalPublic());
			}
		}
		return total;
	}
	
	
	/**
	 * Same traversal over the Article 132 paid totals, which corrections never change.
	 */
	public BigDecimal calcSumTotalPaidArticle132(AccountInfo accountInfo, Integer accountingYearId) {
		AccountsPerAccountingYear perAccountingYear = accountInfo.getEntries().get(accountingYearId);
		BigDecimal total = BigDecimal.ZERO;
		for (AccountsPerFund perFund : perAccountingYear.getEntries().values()) {
			for (AccountsPerPriorityAxis perPaxis : perFund.getEntries().values()) {
				total = total.add(perPaxis.getTotalPaidArticle132());
			}
		}
		return total;
	}
	
	



	public List<AccountInfo> getAccountInfos() {
		return accountInfos;
	}


	public void setAccountInfos(List<AccountInfo> accountInfos) {
		this.accountInfos = accountInfos;
	}


	public AccountsPerPriorityAxis getSelectedPerPriorityAxis() {
		return selectedPerPriorityAxis;
	}


	public void setSelectedPerPriorityAxis(AccountsPerPriorityAxis selectedPerPriorityAxis) {
		this.selectedPerPriorityAxis = selectedPerPriorityAxis;
	}

}
