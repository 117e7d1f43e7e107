/*
 * View-scoped Spring bean that loads the account drafts from the report service and regroups each
 * draft's fund amounts and corrected fund amounts into a nested tree: per fund, per priority axis,
 * then per CA certificate or per control, with running totals kept at the axis level. init builds
 * this tree once per view instance. The delete and generate actions call the report service with
 * the session's user and user id, then show a localized message from uiConfig on success or
 * failure. The calcSum methods add up one draft's axis-level totals for display.
 * generateFinalAccount reloads the whole list afterwards, while the delete actions only drop
 * entries from the list already held.
 */
package at.plot.eMS.gui.flows.projectFinanceReportCA;

import at.plot.eMS.commons.dto.basic.AccountCorrectedFundamountDTO;
import at.plot.eMS.commons.dto.basic.AccountDraftDTO;
import at.plot.eMS.commons.dto.basic.AccountDraftHasControlDTO;
import at.plot.eMS.commons.dto.basic.AccountFundamountDTO;
import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.CacertificateHasAccountDraftDTO;
import at.plot.eMS.commons.dto.basic.ControlDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.helper.AccountDraftInfo;
import at.plot.eMS.commons.dto.helper.AccountDraftsPerFund;
import at.plot.eMS.commons.dto.helper.AccountDraftsPerFundPerPriorityAxis;
import at.plot.eMS.commons.dto.helper.AccountDraftsPerFundPerPriorityAxisPerCaCertificate;
import at.plot.eMS.commons.dto.helper.AccountDraftsPerFundPerPriorityAxisPerControl;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("view")
@Component("accountDraftsView")
public class AccountDraftsView implements Serializable {

	private static final long serialVersionUID = 7823112712362988615L;

	@Autowired
	private IUiConfig uiConfig;

	@Autowired
	private IDataCache dataCache;

	@Autowired
	private IReportService reportService;
	
	@Autowired
	private IProjectService projectService;

	@Autowired
	private IUserSession userSession;

	/**
	 * Guard so a page that calls init on every request loads the drafts only on the first call for
	 * this view instance.
	 */
	private boolean initialized = false;

	/**
	 * One AccountDraftInfo per draft, in the order getAccountDrafts returned them;
	 * initAccountDrafts replaces the whole list.
	 */
	private List<AccountDraftInfo> accountDrafts;
	/**
	 * Only set and read through its accessors; no method in this class uses it.
	 */
	private AccountDraftsPerFundPerPriorityAxis selectedPerPriorityAxis;

	public void init() {
		if (initialized) {
			return;
		}
		initialized = true;

		initAccountDrafts();
	}

	/**
	 * Two passes over the drafts. The first collects every linked control and CA certificate by
	 * id, so the amounts, which carry only ids, can be resolved in the second pass. If the same id
	 * appears in several drafts, the later object overwrites the earlier one, so the map keeps one
	 * object per id. The second pass builds the nested maps for each draft, creating each level on
	 * first use.
	 */
	private void initAccountDrafts() {
		List<AccountDraftDTO> drafts = reportService.getAccountDrafts(false);

		// prefetch relevant data
		Map<Integer, ControlDTO> controls = new HashMap<Integer, ControlDTO>();
		Map<Integer, CacertificateDTO> caCertificates = new HashMap<Integer, CacertificateDTO>();
		for (AccountDraftDTO accountDraft : drafts) {
			for (CacertificateHasAccountDraftDTO hasCa : accountDraft.getCacertificateHasAccountDrafts()) {
				caCertificates.put(hasCa.getCacertificate().getId(), hasCa.getCacertificate());
			}
			for (AccountDraftHasControlDTO hasCtrl : accountDraft.getAccountDraftHasControls()) {
				// The key comes from the link's composite id, not from the control object itself.
				controls.put(hasCtrl.getId().getControlId(), hasCtrl.getControl());
			}
		}

		// add data
		accountDrafts = new ArrayList<AccountDraftInfo>();
		for (AccountDraftDTO accountDraft : drafts) {
			AccountDraftInfo accountDraftInfo = new AccountDraftInfo(accountDraft);

			for (AccountFundamountDTO fundamount : accountDraft.getAccountFundamounts()) {
				String fundId = fundamount.getFund();
				Integer priorityAxisId = fundamount.getPriorityAxisId();
				Integer caCertificateId = fundamount.getCaCertificateId();

				// A certificate id that no draft links to yields null here, so its bucket is
				// created with a null certificate.
				CacertificateDTO caCertificate = caCertificates.get(caCertificateId);
				PriorityAxisDTO priorityAxis = dataCache.getPriorityAxisMap().get(priorityAxisId);

				// Each map level is created only once, so all amounts with the same fund and axis
				// land in one bucket and add to the same totals.
				if (!accountDraftInfo.getEntries().containsKey(fundId)) {
					accountDraftInfo.getEntries().put(fundId, new AccountDraftsPerFund(fundId));
				}
				AccountDraftsPerFund perFund = accountDraftInfo.getEntries().get(fundId);
				if (!perFund.getEntries().containsKey(priorityAxisId)) {
					perFund.getEntries().put(priorityAxisId, new AccountDraftsPerFundPerPriorityAxis(priorityAxis));
				}
				AccountDraftsPerFundPerPriorityAxis perFundPerPriorityAxis = perFund.getEntries().get(priorityAxisId);
				if (!perFundPerPriorityAxis.getEntries().containsKey(caCertificateId)) {
					perFundPerPriorityAxis.getEntries().put(caCertificateId, new AccountDraftsPerFundPerPriorityAxisPerCaCertificate(caCertificate));
				}
				AccountDraftsPerFundPerPriorityAxisPerCaCertificate perFundPerPriorityAxisPerCaCertificate = perFundPerPriorityAxis.getEntries().get(caCertificateId);

				// add numbers
				perFundPerPriorityAxis.setTotalPublic(perFundPerPriorityAxis.getTotalPublic().add(fundamount.getTotalPublic()));
				perFundPerPriorityAxis.setTotalPrivate(perFundPerPriorityAxis.getTotalPrivate().add(fundamount.getTotalPrivate()));
				perFundPerPriorityAxis.setTotalEligible(perFundPerPriorityAxis.getTotalEligible().add(fundamount.getTotalEligible()));
				perFundPerPriorityAxis.setTotalPaidArticle132(perFundPerPriorityAxis.getTotalPaidArticle132().add(fundamount.getTotalPaidArticle132()));

				// Certificate-level values are assigned, not added. If two amounts share the same
				// fund, axis and certificate, the later one replaces the earlier one here, while
				// the axis total still includes both.
				perFundPerPriorityAxisPerCaCertificate.setTotalPublic(fundamount.getTotalPublic());
				perFundPerPriorityAxisPerCaCertificate.setTotalPrivate(fundamount.getTotalPrivate());
				perFundPerPriorityAxisPerCaCertificate.setTotalEligible(fundamount.getTotalEligible());
				perFundPerPriorityAxisPerCaCertificate.setTotalPaidArticle132(fundamount.getTotalPaidArticle132());
			}

			// Corrections go into the same fund and axis buckets, but into the axis's controls map
			// keyed by control id rather than into its certificate entries.
			for (AccountCorrectedFundamountDTO fundamount : accountDraft.getAccountCorrectedFundamounts()) {
				String fundId = fundamount.getFund();
				Integer controlId = fundamount.getControlId();
				Integer priorityAxisId = fundamount.getPriorityAxisId();

				ControlDTO control = controls.get(controlId);
				PriorityAxisDTO priorityAxis = dataCache.getPriorityAxisMap().get(priorityAxisId);

				if (!accountDraftInfo.getEntries().containsKey(fundId)) {
					accountDraftInfo.getEntries().put(fundId, new AccountDraftsPerFund(fundId));
				}
				AccountDraftsPerFund perFund = accountDraftInfo.getEntries().get(fundId);
				if (!perFund.getEntries().containsKey(priorityAxisId)) {
					perFund.getEntries().put(priorityAxisId, new AccountDraftsPerFundPerPriorityAxis(priorityAxis));
				}
				AccountDraftsPerFundPerPriorityAxis perFundPerPriorityAxis = perFund.getEntries().get(priorityAxisId);
				if (!perFundPerPriorityAxis.getControls().containsKey(controlId)) {
					perFundPerPriorityAxis.getControls().put(controlId, new AccountDraftsPerFundPerPriorityAxisPerControl(control));
				}
				AccountDraftsPerFundPerPriorityAxisPerControl perFundPerPriorityAxisPerControl = perFundPerPriorityAxis.getControls().get(controlId);

				// add numbers
				perFundPerPriorityAxis.setTotalEligible(perFundPerPriorityAxis.getTotalEligible().add(fundamount.getTotalCorrected()));
				perFundPerPriorityAxis.setTotalPublic(perFundPerPriorityAxis.getTotalPublic().add(fundamount.getTotalPublicCorrected()));
				perFundPerPriorityAxis.setTotalPrivate(perFundPerPriorityAxis.getTotalPrivate().add(fundamount.getTotalPrivateCorrected()));

				// Per-control values are overwritten in the same way as the certificate-level
				// values above.
				perFundPerPriorityAxisPerControl.setTotalCorrected(fundamount.getTotalCorrected());
				perFundPerPriorityAxisPerControl.setTotalPublicCorrected(fundamount.getTotalPublicCorrected());
				perFundPerPriorityAxisPerControl.setTotalPrivateCorrected(fundamount.getTotalPrivateCorrected());
			}
			// The draft is added only after both loops have filled its tree.
			accountDrafts.add(accountDraftInfo);
		}
	}

	/**
	 * Deletes the drafts one by one in list order and removes each from the list through the
	 * iterator, which avoids a ConcurrentModificationException. If a delete throws, the loop
	 * stops: drafts already deleted are gone from the list, the failing draft and those after it
	 * stay, and only the error message is shown.
	 */
	public void removeAllAccountDrafts() {
		try {
			for (Iterator<AccountDraftInfo> it = accountDrafts.iterator(); it.hasNext();) {
				AccountDraftInfo accountDraftInfo = it.next();
				reportService.deleteAccountDraft(accountDraftInfo.getAccountDraft(), userSession.getUser(), userSession.getUserId());
				it.remove();
			}
			EMSUtil.showInfoMessage(uiConfig.getValue("reporting.projectFinanceReportCa.accountDrafts.deletionSuccess.label"));
		}
		catch (Exception e) {
			e.printStackTrace();
			EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectFinanceReportCa.accountDrafts.deletionError.label"));
		}
	}

	/**
	 * The list entry is removed only after the service delete returns, so a failed delete leaves
	 * the draft on screen. List.remove finds the entry by equals.
	 */
	public void removeAccountDraft(AccountDraftInfo accountDraftInfo) {
		try {
			reportService.deleteAccountDraft(accountDraftInfo.getAccountDraft(), userSession.getUser(), userSession.getUserId());
			accountDrafts.remove(accountDraftInfo);

			EMSUtil.showInfoMessage(uiConfig.getValue("reporting.projectFinanceReportCa.accountDrafts.deletionSuccess.label"));
		}
		catch (Exception e) {
			e.printStackTrace();
			EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectFinanceReportCa.accountDrafts.deletionError.label"));
		}
	}

	/**
	 * The two duplicate checks run in order, and the first one that fails shows its own message
	 * and returns before anything is generated. Any exception, including one thrown while
	 * reloading the list, produces the generation error message.
	 */
	public void generateFinalAccount(AccountDraftInfo accountDraftInfo) {
		try {
			if(!reportService.noOtherAccountHasTheSameFundsIncluded(accountDraftInfo.getAccountDraft())){
				EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectFinanceReportCa.accountDrafts.anotherAccountForTheAccountingPeriodAlreadyIncludesTheSameMoney.label"));
				return;
			}
			if(!reportService.noOtherAccountHasTheSameControlsIncluded(accountDraftInfo.getAccountDraft())){
				EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectFinanceReportCa.accountDrafts.anotherAccountForTheAccountingPeriodAlreadyContainsTheSameFinancialCorrection.label"));
				return;
			}
			
			reportService.generateAccount(accountDraftInfo.getAccountDraft(), userSession.getUser(), userSession.getUserId());
			
			// refresh drafts list
			initAccountDrafts();

			EMSUtil.showInfoMessage(uiConfig.getValue("reporting.projectFinanceReportCa.accountDrafts.draftGenerationSuccess.label"));
		}
		catch (Exception e) {
			e.printStackTrace();
			EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectFinanceReportCa.accountDrafts.draftGenerationError.label"));
		}
	}
	
	/**
	 * Sums the axis-level totals across all funds of one draft. The certificate and control levels
	 * are not visited because their amounts are already included in the axis totals. A draft with
	 * no entries gives ZERO.
	 */
	public BigDecimal calcSumTotalEligible(AccountDraftInfo accountDraftInfo){
		BigDecimal totalEligible = BigDecimal.ZERO;
		
		for (AccountDraftsPerFund perFund : accountDraftInfo.getEntries().values()) {
			for (AccountDraftsPerFundPerPriorityAxis perPriorityAxis : perFund.getEntries().values()) {
				totalEligible = totalEligible.add(perPriorityAxis.getTotalEligible());
			}
		}
		
		return totalEligible;
	}
	
	/**
	 * Same traversal as calcSumTotalEligible, applied to the public totals.
	 */
	public BigDecimal calcSumTotalPublic(AccountDraftInfo accountDraftInfo){
		BigDecimal totalPublic = BigDecimal.ZERO;
		
		for (AccountDraftsPerFund perFund : accountDraftInfo.getEntries().values()) {
			for (AccountDraftsPerFundPerPriorityAxis perPriorityAxis : perFund.getEntries().values()) {
				totalPublic = totalPublic.add(perPriorityAxis.getTotalPublic());
			}
		}
		
		return totalPublic;
	}
	
	/**
	 * Same traversal as calcSumTotalEligible, applied to the private totals.
	 */
	public BigDecimal calcSumTotalPrivate(AccountDraftInfo accountDraftInfo){
		BigDecimal totalPrivate = BigDecimal.ZERO;
		
		for (AccountDraftsPerFund perFund : accountDraftInfo.getEntries().values()) {
			for (AccountDraftsPerFundPerPriorityAxis perPriorityAxis : perFund.getEntries().values()) {
				totalPrivate = totalPrivate.add(perPriorityAxis.getTotalPrivate());
			}
		}
		
		return totalPrivate;
	}
	
	/**
	 * Same traversal as calcSumTotalEligible, applied to the Article 132 paid totals.
	 */
	public BigDecimal calcSumTotalPaidArticle132(AccountDraftInfo accountDraftInfo){
		BigDecimal totalPaidArticle132 = BigDecimal.ZERO;
		
		for (AccountDraftsPerFund perFund : accountDraftInfo.getEntries().values()) {
			for (AccountDraftsPerFundPerPriorityAxis perPriorityAxis : perFund.getEntries().values()) {
				totalPaidArticle132 = totalPaidArticle132.add(perPriorityAxis.getTotalPaidArticle132());
			}
		}
		
		return totalPaidArticle132; 
	}

	public List<AccountDraftInfo> getAccountDrafts() {
		return accountDrafts;
	}

	public void setAccountDrafts(List<AccountDraftInfo> accountDrafts) {
		this.accountDrafts = accountDrafts;
	}

	public AccountDraftsPerFundPerPriorityAxis getSelectedPerPriorityAxis() {
		return selectedPerPriorityAxis;
	}

	public void setSelectedPerPriorityAxis(AccountDraftsPerFundPerPriorityAxis selectedPerPriorityAxis) {
		this.selectedPerPriorityAxis = selectedPerPriorityAxis;
	}
}
