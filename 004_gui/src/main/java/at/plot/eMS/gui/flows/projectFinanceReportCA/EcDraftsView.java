/*
 * Builds a per-EC-draft breakdown of amounts for the page and handles deleting drafts and turning
 * a draft into an EC payment application. For each draft from the report service it walks the
 * draft's CA certificate links, then each certificate's controls and finance reports. It adds
 * eligible and private amounts into a tree keyed by fund, then priority axis, then CA certificate,
 * creating nodes on first use. Only amounts whose fund matches the fund of the current
 * draft–certificate link are counted. Public totals are derived afterwards as eligible minus
 * private, and the calcSum methods fold one draft's tree for display.
 */
package at.plot.eMS.gui.flows.projectFinanceReportCA;

import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.ControlDTO;
import at.plot.eMS.commons.dto.basic.EcDraftDTO;
import at.plot.eMS.commons.dto.basic.EcDraftHasCacertificateDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportFundamountDTO;
import at.plot.eMS.commons.dto.helper.ContributionPerCaCertificate;
import at.plot.eMS.commons.dto.helper.ControlFundamountDTO;
import at.plot.eMS.commons.dto.helper.EcDraftInfo;
import at.plot.eMS.commons.dto.helper.EcDraftsPerFund;
import at.plot.eMS.commons.dto.helper.EcDraftsPerFundPerPriorityAxis;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("view")
@Component("ecDraftsView")
public class EcDraftsView implements Serializable {

	private static final long serialVersionUID = -4771029198455403582L;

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
	 * The draft tree, null until init runs; the delete, create and sum methods all work on what it
	 * holds.
	 */
	private List<EcDraftInfo> ecDraftInfos;
	/**
	 * Held only through its getter and setter; nothing else in this class reads or writes it.
	 */
	private EcDraftsPerFundPerPriorityAxis selectedPerPriorityAxis;
	
	/**
	 * Set only after initEcDrafts completes, so a failed first build is retried on the next init
	 * call.
	 */
	private boolean initialized = false;
	
	
	/**
	 * Builds the tree once per view instance; later calls do nothing, and only
	 * createEcPaymentApplication rebuilds it by calling initEcDrafts directly.
	 */
	public void init() {
		if (initialized) {
			return;
		}
		initEcDrafts();
		initialized = true;
	}
	
	/**
	 * Returns the fund node for this draft, creating it on first request, so amounts from
	 * different controls and reports for the same fund land in one node.
	 */
	private EcDraftsPerFund getOrCreateEcDraftsPerFund(EcDraftInfo ecDraftInfo, String fundId) {
		if (!ecDraftInfo.getEntries().containsKey(fundId)) {
			ecDraftInfo.getEntries().put(fundId, new EcDraftsPerFund(fundId));
		}
		return ecDraftInfo.getEntries().get(fundId);
	}
	
	/**
	 * The new axis node is built from the cached priority axis map; an id absent from that map
	 * yields a node built with null, because Map.get returns null for a missing key.
	 */
	private EcDraftsPerFundPerPriorityAxis getOrCreateEcDraftsPerFundPerPriorityAxis(
			EcDraftsPerFund ecDraftsPerFund, Integer paxisId) {
		if (!ecDraftsPerFund.getEntries().containsKey(paxisId)) {
			ecDraftsPerFund.getEntries().put(paxisId, new EcDraftsPerFundPerPriorityAxis(
					dataCache.getPriorityAxisMap().get(paxisId)));
		}
		return ecDraftsPerFund.getEntries().get(paxisId);
	}
	
	/**
	 * Keyed by certificate id, so the first DTO seen for an id is the one kept, and later amounts
	 * for that id add to its node.
	 */
	private ContributionPerCaCertificate getOrCreateContributionPerCaCertificate(
			EcDraftsPerFundPerPriorityAxis ecDraftsPerFundPerPriorityAxis,
			CacertificateDTO caCertificate) {
		if (!ecDraftsPerFundPerPriorityAxis.getContributionPerCaCertificate().containsKey(caCertificate.getId())) {
			ecDraftsPerFundPerPriorityAxis.getContributionPerCaCertificate()
				.put(caCertificate.getId(), new ContributionPerCaCertificate(caCertificate));
		}
		return ecDraftsPerFundPerPriorityAxis.getContributionPerCaCertificate().get(caCertificate.getId());
	}
	
	/**
	 * Replaces the whole list rather than clearing it, so totals from an earlier build are never
	 * added to.
	 */
	private void initEcDrafts() {
		ecDraftInfos = new ArrayList<>();
		
		/*
		 * iterate over all EC drafts
		 */
		for (EcDraftDTO ecDraft : reportService.getEcDrafts(false)) {
			// One info object per draft; it is added at the end even if no amount matched, leaving
			// its entries empty and its sums zero.
			EcDraftInfo ecDraftInfo = new EcDraftInfo(ecDraft);
			
			/*
			 * iterate over all CA certificates
			 */
			for (EcDraftHasCacertificateDTO ecDraftHasCaCertificate : ecDraft.getEcDraftHasCacertificates()) {
				CacertificateDTO caCertificate = ecDraftHasCaCertificate.getCacertificate();
				
				/*
				 * public contributions for CA certificates
				 */
				for (ControlDTO control : caCertificate.getControls()) {
					// Every fund amount of this control is booked under the priority axis of the
					// control's project.
					Integer paxisId = control.getProject().getPriorityAxisId();
					Map<String,ControlFundamountDTO> controlFundamounts =
						reportService.calculateFundamountsForControl(control);
					for (ControlFundamountDTO controlFundamount : controlFundamounts.values()) {
						String fundId = controlFundamount.getFund();
						// Filters to the fund of this draft–certificate link, e.g. a certificate
						// linked for funds A and B is visited twice, the first pass adding only
						// A's amounts and the second only B's.
						if (fundId.equals(ecDraftHasCaCertificate.getId().getFund())) {
							EcDraftsPerFund ecDraftsPerFund =
									getOrCreateEcDraftsPerFund(ecDraftInfo, fundId);
							EcDraftsPerFundPerPriorityAxis ecDraftsPerFundPerPriorityAxis =
									getOrCreateEcDraftsPerFundPerPriorityAxis(ecDraftsPerFund, paxisId);
							ContributionPerCaCertificate contributionPerCaCertificate =
									getOrCreateContributionPerCaCertificate(
											ecDraftsPerFundPerPriorityAxis, caCertificate);
							// Controls supply both the eligible total and its private share,
							// updated on the axis node and the certificate node alike.
							ecDraftsPerFundPerPriorityAxis.setTotalEligible(
									ecDraftsPerFundPerPriorityAxis.getTotalEligible().add(controlFundamount.getTotal()));
							ecDraftsPerFundPerPriorityAxis.setTotalPrivate(
									ecDraftsPerFundPerPriorityAxis.getTotalPrivate().add(controlFundamount.getTotalPrivate()));
							contributionPerCaCertificate.setTotalEligibleContribution(
									contributionPerCaCertificate.getTotalEligibleContribution().add(controlFundamount.getTotal()));
							contributionPerCaCertificate.setTotalPrivateContribution(
									contributionPerCaCertificate.getTotalPrivateContribution().add(controlFundamount.getTotalPrivate()));
						}
					}
				}
				
				/*
				 * public contributions for finance reports
				 */
				for (FinanceReportDTO financeReport : caCertificate.getFinanceReports()) {
					// Amounts of this finance report go under the priority axis of its project.
					Integer paxisId = financeReport.getProjectDTO().getPriorityAxisId();
					
					for (FinanceReportFundamountDTO financeReportFundamount : financeReport.getFinancereportFundamounts()) {
						String fundId = financeReportFundamount.getFund();
						if (fundId.equals(ecDraftHasCaCertificate.getId().getFund())) {
							EcDraftsPerFund ecDraftsPerFund = getOrCreateEcDraftsPerFund(ecDraftInfo, fundId);
							EcDraftsPerFundPerPriorityAxis ecDraftsPerFundPerPriorityAxis =
									getOrCreateEcDraftsPerFundPerPriorityAxis(ecDraftsPerFund, paxisId);
							ContributionPerCaCertificate contributionPerCaCertificate =
									getOrCreateContributionPerCaCertificate(
											ecDraftsPerFundPerPriorityAxis, caCertificate);
							// Finance report fund amounts add only to eligible; their private
							// share comes from the certificates loop below, so it is not counted
							// twice.
							ecDraftsPerFundPerPriorityAxis.setTotalEligible(
									ecDraftsPerFundPerPriorityAxis.getTotalEligible().add(financeReportFundamount.getTotal()));
							contributionPerCaCertificate.setTotalEligibleContribution(
									contributionPerCaCertificate.getTotalEligibleContribution().add(financeReportFundamount.getTotal()));
						}
					}
					
					/*
					 * add private contributions
					 * (public contributions for finance reports have already been added above)
					 */
					for (CertificateDTO certificate : financeReport.getCertificates()) {
						// A certificate matches by its cofinancing source rather than a fund
						// field, compared with the link's fund.
						String fundId = certificate.getCofinSource();
						if (fundId.equals(ecDraftHasCaCertificate.getId().getFund())) {
							// The private amount is computed by the service per certificate and
							// added to both the axis node and the certificate node.
							BigDecimal privateContributions =
								reportService.calculatePrivateContributionsForCertificate(certificate);
							
							EcDraftsPerFund ecDraftsPerFund = getOrCreateEcDraftsPerFund(ecDraftInfo, fundId);
							EcDraftsPerFundPerPriorityAxis ecDraftsPerFundPerPriorityAxis =
									getOrCreateEcDraftsPerFundPerPriorityAxis(ecDraftsPerFund, paxisId);
							ContributionPerCaCertificate contributionPerCaCertificate =
									getOrCreateContributionPerCaCertificate(
											ecDraftsPerFundPerPriorityAxis, caCertificate);
							ecDraftsPerFundPerPriorityAxis.setTotalPrivate(
									ecDraftsPerFundPerPriorityAxis.getTotalPrivate().add(privateContributions));
							contributionPerCaCertificate.setTotalPrivateContribution(
									contributionPerCaCertificate.getTotalPrivateContribution().add(privateContributions));
						}
					}
				}
			}
			
			ecDraftInfos.add(ecDraftInfo);
		}
		
		/*
		 * calculate total public contribution
		 */
		for (EcDraftInfo info : ecDraftInfos) {
			for (EcDraftsPerFund perFund : info.getEntries().values()) {
				for (EcDraftsPerFundPerPriorityAxis perPaxis : perFund.getEntries().values()) {
					// Runs only after every draft is fully summed, because public is eligible
					// minus private; e.g. eligible 1000.00 and private 250.00 give public 750.00.
					perPaxis.setTotalPublic(perPaxis.getTotalEligible().subtract(perPaxis.getTotalPrivate()));
					
					for (ContributionPerCaCertificate perCert : perPaxis.getContributionPerCaCertificate().values()) {
						perCert.setTotalPublicContribution(
							perCert.getTotalEligibleContribution().subtract(perCert.getTotalPrivateContribution()));
					}
				}
			}
		}
	}
	
	/**
	 * Deletes through the service first and drops the entry from the list only on success; on any
	 * exception the list stays unchanged and an error message is shown.
	 */
	public void removeEcDraft(EcDraftInfo ecDraftInfo) {
		try {
			reportService.deleteEcDraft(ecDraftInfo.getEcDraft(), userSession.getUser(), userSession.getUserId());
			ecDraftInfos.remove(ecDraftInfo);
			EMSUtil.showInfoMessage(uiConfig.getValue("reporting.projectFinanceReportCa.ecDrafts.deletionSuccess.label"));
		} catch (Exception e) {
			e.printStackTrace();
			EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectFinanceReportCa.ecDrafts.deletionError.label"));
		}
	}

	/**
	 * Deletes drafts one by one; if one deletion throws, those already deleted stay deleted while
	 * the list still shows all of them.
	 */
	public void removeAllEcDrafts() {
		try {
			for (EcDraftInfo ecDraftInfo : ecDraftInfos) {
				reportService.deleteEcDraft(ecDraftInfo.getEcDraft(), userSession.getUser(), userSession.getUserId());
			}
			// The list is emptied only after every deletion has succeeded.
			ecDraftInfos = new ArrayList<>();
			EMSUtil.showInfoMessage(uiConfig.getValue("reporting.projectFinanceReportCa.ecDrafts.deletionSuccess.label"));
		} catch (Exception e) {
			e.printStackTrace();
			EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectFinanceReportCa.ecDrafts.deletionError.label"));
		}
	}
	
	/**
	 * A null amount becomes 0.00; others are cut to two decimals toward zero, e.g. 12.349 gives
	 * 12.34 and -1.239 gives -1.23.
	 */
	public BigDecimal formatAmount(BigDecimal amount) {
		if (amount == null) { amount = new BigDecimal(0); }
		return amount.setScale(2, BigDecimal.ROUND_DOWN);
	}
	
	/**
	 * Refuses when another EC payment application already includes the same funds; otherwise it
	 * generates the application and rebuilds the tree from the service instead of editing the list
	 * in place.
	 */
	public void createEcPaymentApplication(EcDraftInfo ecDraftInfo) {
		try {
			if (!reportService.noOtherEcPaymentApplicationHasTheSameFundsIncluded(ecDraftInfo.getEcDraft())) {
				EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectFinanceReportCa.ecDrafts.anotherPaymentApplicationToEcAlsoIncludesTheSameMoney.label"));
				return;
			}
			reportService.generateEcPaymentApplication(ecDraftInfo, userSession.getUser(), userSession.getUserId());
			initEcDrafts();
			EMSUtil.showInfoMessage(uiConfig.getValue("reporting.projectFinanceReportCa.ecDrafts.createEcPaymentApplicationSuccess.label"));
		} catch (Exception e) {
			e.printStackTrace();
			EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectFinanceReportCa.ecDrafts.createEcPaymentApplicationError.label"));
		}
	}
	
	/**
	 * Adds the eligible total of every fund and axis node of one draft, giving zero for a draft
	 * with no entries.
	 */
	public BigDecimal calcSumTotalEligible(EcDraftInfo ecDraftInfo) {
		BigDecimal totalEligible = BigDecimal.ZERO;
		for (EcDraftsPerFund perFund : ecDraftInfo.getEntries().values()) {
			for (EcDraftsPerFundPerPriorityAxis perPriorityAxis : perFund.getEntries().values()) {
				totalEligible = totalEligible.add(perPriorityAxis.getTotalEligible());
			}
		}
		return totalEligible;
	}
	
	/**
	 * Reads the public totals set at the end of initEcDrafts, so it is meaningful only after that
	 * build.
	 */
	public BigDecimal calcSumTotalPublic(EcDraftInfo ecDraftInfo) {
		BigDecimal totalPublic = BigDecimal.ZERO;
		for (EcDraftsPerFund perFund : ecDraftInfo.getEntries().values()) {
			for (EcDraftsPerFundPerPriorityAxis perPriorityAxis : perFund.getEntries().values()) {
				totalPublic = totalPublic.add(perPriorityAxis.getTotalPublic());
			}
		}
		return totalPublic;
	}
	
	public BigDecimal calcSumTotalPrivate(EcDraftInfo ecDraftInfo) {
		BigDecimal totalPrivate = BigDecimal.ZERO;
		for (EcDraftsPerFund perFund : ecDraftInfo.getEntries().values()) {
			for (EcDraftsPerFundPerPriorityAxis perPriorityAxis : perFund.getEntries().values()) {
				totalPrivate = totalPrivate.add(perPriorityAxis.getTotalPrivate());
			}
		}
		return totalPrivate;
	}
	
	
	public List<EcDraftInfo> getEcDraftInfos() {
		return ecDraftInfos;
	}

	public void setEcDraftInfos(List<EcDraftInfo> ecDraftInfos) {
		this.ecDraftInfos = ecDraftInfos;
	}

	public EcDraftsPerFundPerPriorityAxis getSelectedPerPriorityAxis() {
		return selectedPerPriorityAxis;
	}

	public void setSelectedPerPriorityAxis(EcDraftsPerFundPerPriorityAxis selectedPerPriorityAxis) {
		this.selectedPerPriorityAxis = selectedPerPriorityAxis;
	}
}
