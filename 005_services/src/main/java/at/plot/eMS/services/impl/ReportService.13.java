package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.ControlDTO;
import at.plot.eMS.commons.dto.basic.EcDraftDTO;
import at.plot.eMS.commons.dto.basic.EcDraftHasCacertificateDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.InstallmentDTO;
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.PaymentclaimDTO;
import at.plot.eMS.commons.dto.basic.ProcurementDTO;
import at.plot.eMS.commons.dto.basic.ProcurementMlcDTO;
import at.plot.eMS.commons.dto.helper.CaCertificatePerFund;
import at.plot.eMS.commons.dto.helper.ContributionPerCaCertificate;
import at.plot.eMS.commons.dto.helper.EcDraftInfo;
import at.plot.eMS.commons.dto.helper.EcDraftsPerFund;
import at.plot.eMS.commons.dto.helper.EcDraftsPerFundPerPriorityAxis;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.commons.enums.CaCertificatePaymentStatus;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.dao.interfaces.ICertificateDAO;
import at.plot.eMS.db.dao.interfaces.IInstallmentDAO;
import at.plot.eMS.db.dao.interfaces.IProcurementDAO;
import at.plot.eMS.db.dao.interfaces.IProcurementMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProjectDAO;
import at.plot.eMS.db.entity.AccountFundamount;
import at.plot.eMS.db.entity.Cacertificate;
import at.plot.eMS.db.entity.CacertificateHasAccountDraft;
import at.plot.eMS.db.entity.Certificate;
import at.plot.eMS.db.entity.EcDraft;
import at.plot.eMS.db.entity.EcDraftHasCacertificate;
import at.plot.eMS.db.entity.EcDraftHasCacertificateId;
import at.plot.eMS.db.entity.EcPaymentApplication;
import at.plot.eMS.db.entity.EcPaymentApplicationFundamount;
import at.plot.eMS.db.entity.EcPaymentApplicationHasCacertificate;
import at.plot.eMS.db.entity.EcPaymentApplicationHasCacertificateId;
import at.plot.eMS.db.entity.Invoice;
import at.plot.eMS.db.entity.Partnerprogressreport;
import at.plot.eMS.db.entity.PartnerprogressreportHasPrivatecontribution;
import at.plot.eMS.db.entity.Procurement;
import at.plot.eMS.db.entity.ProcurementMlc;
import at.plot.eMS.db.entity.ProcurementMlcId;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.interfaces.IEntityMapperService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("reportService")
public class ReportService extends EMSGlobalService implements IReportService, Serializable {

	@Autowired
	protected IEntityMapperService entityMapperService;

	@Autowired
	protected IProjectDAO projectDAO;

	@Autowired
	protected IApplicationSettings applicationSettings;

	@Autowired
	protected ICertificateDAO certificateDAO;

	@Autowired
	private IProjectService projectService;

	@Autowired
	private IInstallmentDAO installmentDAO;

	@Autowired
	private IProcurementDAO procurementDAO;
	@Autowired
	private IProcurementMlcDAO procurementMlcDAO;
	

	/**
	 * collects the closed payment claims of a caCertificate per account draft and
	 * fund and updates the account fundamounts for them
	 * 
	 * @param caCertificateDTO
	 */
	private void updateDraftAccountFundamounts(CacertificateDTO caCertificateDTO) {
		// Accumulates per account draft and fund, passing the priority axis of the claim's project
		// to updateAccountFundamount. The map is local, so the only lasting effect comes through
		// updateAccountFundamount. A closed claim is processed once for every draft link whose
		// fund it matches.
		Integer caCertificateId = caCertificateDTO.getId();

		Map<Integer, Map<String, Map<Integer, AccountFundamount>>> map = new HashMap<Integer, Map<String, Map<Integer, AccountFundamount>>>();

		for (CacertificateHasAccountDraft caHasDraft : cacertificateHasAccountDraftDAO
				.getAllFromCaCertificate(caCertificateId)) {
			Integer draftId = caHasDraft.getId().getAccountDraftId();

			// make sure we have an entry for this draft
			if (!map.containsKey(draftId)) {
				map.put(draftId, new HashMap<String, Map<Integer, AccountFundamount>>());
			}

			Map<String, Map<Integer, AccountFundamount>> perAccountDraft = map.get(draftId);

			// loop all projects in this cacertificate and its financereports
			// and sum up the closed payments to this account draft
			for (FinanceReportDTO financeReport : caCertificateDTO.getFinanceReports()) {

				for (PaymentclaimDTO paymentClaim : financeReport.getPaymentclaims()) {
					String fund = paymentClaim.getPartner().getCofinancingsource_id();

					// ignore all open partner payments and payments for the
					// wrong fund
					if (!paymentClaim.getClosed() || !fund.equals(caHasDraft.getId().getFund())) {
						continue;
					}

					if (!perAccountDraft.containsKey(fund)) {
						perAccountDraft.put(fund, new HashMap<Integer, AccountFundamount>());
					}

					Map<Integer, AccountFundamount> perFund = perAccountDraft.get(fund);

					Integer priorityAxisId = financeReport.getProjectDTO().getPriorityAxisId();
					updateAccountFundamount(priorityAxisId, fund, draftId, caCertificateId, perFund, paymentClaim);
				}
			}

			for (ControlDTO control : caCertificateDTO.getControls()) {

				for (PaymentclaimDTO paymentClaim : control.getPaymentclaims()) {
					String fund = paymentClaim.getPartner().getCofinancingsource_id();

					// ignore all open partner payments and payments for the
					// wrong fund
					if (!paymentClaim.getClosed() || !fund.equals(caHasDraft.getId().getFund())) {
						continue;
					}

					if (!perAccountDraft.containsKey(fund)) {
						perAccountDraft.put(fund, new HashMap<Integer, AccountFundamount>());
					}

					Map<Integer, AccountFundamount> perFund = perAccountDraft.get(fund);

					Integer priorityAxisId = control.getProject().getPriorityAxisId();
					updateAccountFundamount(priorityAxisId, fund, draftId, caCertificateId, perFund, paymentClaim);
				}
			}

		}

	}

	private void updateCaCertificatePaymentStatus(CacertificateDTO caCertificate, Integer userId) {
		CaCertificatePaymentStatus status = getCaCertificatePaymentStatus(caCertificate);

		// a caCertificate counts as submitted unless it is not or only partially paid
		if (!CaCertificatePaymentStatus.NOT_PAID.equals(status)
				&& !CaCertificatePaymentStatus.PARTIALLY_PAID.equals(status)) {
			caCertificate.setSubmitted(true);
			caCertificate.setSubUserId(userId);
			caCertificate.setSubTimestamp(Utils.getNow());
		} else {
			caCertificate.setSubmitted(false);
			caCertificate.setSubUserId(null);
			caCertificate.setSubTimestamp(null);
		}
		caCertificate.setPaymentStatus(status.toString());
		saveCacertificcate(caCertificate);
	}

	@Override
	@Transactional()
	public void reopenPaymentclaimsForFund(CacertificateDTO caCertificate, String fund, String username, Integer userId) {

		// The guard runs before any claim is touched. Once a caCertificate is in an ec draft for
		// this fund, its claims for that fund must stay closed.
		if (ecDraftHasCaCertificateAndFund(caCertificate.getId(), fund)) {
			throw new RuntimeException("The caCertificate for this payment is already included in a draft payment "
					+ "application to ec for this fund and can therefore not be reopened!");
		}

		for (FinanceReportDTO financeReport : caCertificate.getFinanceReports()) {
			for (PaymentclaimDTO paymentclaim : financeReport.getPaymentclaims()) {
				if (paymentclaim.getPartner().getCofinancingsource_id().equalsIgnoreCase(fund)) {
					paymentclaim.setClosed(false);
					savePaymentclaim(paymentclaim);
				}
			}
		}

		for (ControlDTO control : caCertificate.getControls()) {
			for (PaymentclaimDTO paymentclaim : control.getPaymentclaims()) {
				if (paymentclaim.getPartner().getCofinancingsource_id().equalsIgnoreCase(fund)) {
					paymentclaim.setClosed(false);
					savePaymentclaim(paymentclaim);
				}
			}
		}

		projectService.logAudit(username, userId, null, null, null, null,
				"Payments to Projects: REOPEN FUND " + fund.toUpperCase(),
				"reopen fund " + fund + " for Cacertificate " + caCertificate.getId());

		// recalculate payment-status
		updateCaCertificatePaymentStatus(caCertificate, userId);
	}

	@Override
	@Transactional(readOnly = true)
	public boolean ecDraftHasCaCertificateAndFund(Integer caCertificateId, String fund) {
		// Reopening uses this as its guard, so it must report any draft, submitted or not, that
		// holds the caCertificate for this fund.
		return ecDraftHasCacertificateDAO.ecDraftHasCaCertificateAndFund(caCertificateId, fund);
	}

	@Override
	@Transactional
	public void deleteInstallment(InstallmentDTO installmentDTO) {
		installmentDAO.delete(entityMapperService.createInstallmentEntity(installmentDTO));
	}

	@Override
	@Transactional(readOnly=true)
	public List<ProcurementDTO> loadProcurements(Integer projectId) {
		List<Procurement> pList = procurementDAO.getByProjectId(projectId);
		List<ProcurementDTO> pDTOList = new LinkedList<>();
		// A null result from the DAO yields an empty list, never null.
		if (pList != null) {
			for(Procurement item: pList) {
				ProcurementDTO pDTO = dTOMapperService.createProcurementDTO(item);
				pDTOList.add(pDTO);
			}
		} 
		return pDTOList;
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public ProcurementDTO createProcurement(Integer projectId) {
		// create new Procurement
		Project project = projectDAO.findByID(Project.class,projectId);
		// An unknown project returns null instead of throwing, so callers must check the result.
		if (project == null) {
			return null;
		}
		Procurement procurement = new Procurement();
		procurement.setProject(project);
		procurement.setContractAmount(BigDecimal.ZERO);
		procurement.setEligibleExpenditure(BigDecimal.ZERO);
		// save it to DB
		procurementDAO.save(procurement);
		// create ProcurementMlcs for newly created Procurement
		Set<ProcurementMlc> procurementMlcs = new HashSet<ProcurementMlc>();
		// One text entry is created per content language, all empty, so every language has a row
		// to edit.
		for (LanguageDTO language: this.dataCache.getContentLanguageDTOs().values()) {
			ProcurementMlc pmlc = new ProcurementMlc();
			pmlc.setComment("");
			pmlc.setIdentifierName("");
			pmlc.setProcedureText("");
			pmlc.setProcurement(procurement);
			pmlc.setId(new ProcurementMlcId(language.getLanguageId(), procurement.getId()));
			procurementMlcDAO.save(pmlc);
			procurementMlcs.add(pmlc);
		}
		procurement.setProcurementMlcs(procurementMlcs);
		return dTOMapperService.createProcurementDTO(procurement);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveProcurements(List<ProcurementDTO> procurementList, String username, Integer userId) {
		// With rollbackFor Exception, a failure on any item rolls back every item saved in this
		// call, including checked exceptions.
		for (ProcurementDTO item: procurementList) {
			Procurement procurement = entityMapperService.createProcurementEntity(item);
			procurementDAO.save(procurement);
			for (ProcurementMlcDTO itemMlc: item.getProcurementMlcs().values()) {
				ProcurementMlc procurementMlc = entityMapperService.createProcurementMlcEntity(itemMlc, procurement);
				procurementMlcDAO.save(procurementMlc);
			}
			projectService.logAudit(username, userId, null, null, null, null, "PROCUREMENT: SAVE", "PROCUREMENT " + procurement.getId());				
		}
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void removeProcurement(ProcurementDTO procurementDTO) {
		// A missing DTO, missing id or unknown procurement is ignored silently.
		if (procurementDTO == null || procurementDTO.getId() == null) {
			return;
		}
		Procurement procurement = procurementDAO.findByID(Procurement.class, procurementDTO.getId());
		if (procurement == null ) {
			return;
		}
		// remove corresponding ProcurementMlcs
		for (ProcurementMlc item: procurement.getProcurementMlcs()) {
			procurementMlcDAO.delete(item);
		}
		// remove procurement
		procurementDAO.delete(procurement);
	}
		
	@Override
	@Transactional(readOnly = true)
	public List<CacertificateDTO> getCaCertificatesForEcDrafts() {

		List<CacertificateDTO> caCertificateDTOs = new ArrayList<CacertificateDTO>();
		for (Cacertificate cacertificate : cacertificateDAO.getCaCertificatesForEcDrafts()) {
			caCertificateDTOs.add(dTOMapperService.createCacertificateDTO(cacertificate));
		}

		return caCertificateDTOs;
	}

	@Override
	@Transactional()
	public EcDraftDTO generateEcDraft(Map<String, List<CaCertificatePerFund>> caCertificatePerFundMap, String username,
			Integer userId) {
		EcDraftDTO ecDraftDTO = new EcDraftDTO();

		// create new ec draft object and save in db.
		EcDraft ecDraft = new EcDraft();
		ecDraft.setSubmitted(false);
		ecDraft.setDatGenerated(Utils.getNow());
		// The draft is saved first so its generated id can be used in the link keys.
		ecDraftDAO.save(ecDraft);
		ecDraftDTO.setId(ecDraft.getId());

		// link selected caCertificates per fund to the ec draft
		for (String fundId : caCertificatePerFundMap.keySet()) {
			for (CaCertificatePerFund perFund : caCertificatePerFundMap.get(fundId)) {
				if (perFund.isSelected()) {
					EcDraftHasCacertificateId ecDraftHasCacertificateId = new EcDraftHasCacertificateId();
					// The fund comes from the entry itself, not from the map key it is listed
					// under.
					ecDraftHasCacertificateId.setFund(perFund.getFundId());
					ecDraftHasCacertificateId.setEcDraftId(ecDraft.getId());
					ecDraftHasCacertificateId.setCacertificateId(perFund.getCaCertificate().getId());

					EcDraftHasCacertificate ecDraftHasCaCertificate = new EcDraftHasCacertificate();
					ecDraftHasCaCertificate.setId(ecDraftHasCacertificateId);

					ecDraftHasCacertificateDAO.save(ecDraftHasCaCertificate);
					ecDraft.getEcDraftHasCacertificates().add(ecDraftHasCaCertificate);

					ecDraftDTO.getEcDraftHasCacertificates()
							.add(dTOMapperService.createEcDraftHasCacertificateDTO(ecDraftHasCaCertificate));
					// Clears the selection on the caller's objects, so the same selection is not
					// linked again by a later call.
					perFund.setSelected(false);
				}
			}
		}

		// log changes to audit
		projectService.logAuditWithTransaction(username, userId, null, null, null, null, "EcDraft: CREATE",
				"ECDRAFT " + ecDraft.getId());
		for (EcDraftHasCacertificateDTO item : ecDraftDTO.getEcDraftHasCacertificates()) {
			projectService.logAuditWithTransaction(username, userId, null, null, null, null, "Cacertificate",
					"ECDRAFT " + ecDraftDTO.getId() + " CACERTIFICATE " + item.getId().getCacertificateId());
		}

		return ecDraftDTO;
	}


	@Override
	@Transactional(readOnly = true)
	public List<EcDraftDTO> getEcDrafts(Boolean submitted) {
		List<EcDraftDTO> ecDraftDTOs = new ArrayList<EcDraftDTO>();
		for (EcDraft ecDraft : ecDraftDAO.getEcDrafts(submitted)) {
			ecDraftDTOs.add(dTOMapperService.createEcDraftDTO(ecDraft));
		}
		return ecDraftDTOs;
	}

	@Override
	@Transactional()
	public void deleteEcDraft(EcDraftDTO ecDraftDTO, String username, Integer userId) {
		EcDraft ecDraft = ecDraftDAO.findByID(EcDraft.class, ecDraftDTO.getId());

		// remove links to caCertificates
		for (EcDraftHasCacertificate ecDraftHasCaCertificate : ecDraft.getEcDraftHasCacertificates()) {
			ecDraftHasCacertificateDAO.delete(ecDraftHasCaCertificate);
		}

		// now delete ecDraft
		ecDraftDAO.delete(ecDraft);

		// save changes to audit
		projectService.logAuditWithTransaction(username, userId, null, null, null, null, "EcDraft: REMOVE",
				"ECDRAFT " + ecDraftDTO.getId());
	}

	@Override
	@Transactional()
	public Integer generateEcPaymentApplication(EcDraftInfo ecDraftInfo, String username, Integer userId) {
		// This check runs before anything is changed, so a rejected application leaves the draft
		// unsubmitted and writes nothing.
		if (!noOtherEcPaymentApplicationHasTheSameFundsIncluded(ecDraftInfo.getEcDraft())) {
			throw new RuntimeException(
					"cannot create payment application, another payment application to EC already has the same money included");
		}

		// set as submitted
		EcDraft ecDraft = ecDraftDAO.findByID(EcDraft.class, ecDraftInfo.getEcDraft().getId());
		// The draft is marked submitted in the same transaction as the application, so a later
		// failure undoes both.
		ecDraft.setSubmitted(true);
		ecDraftDAO.save(ecDraft);

		// create entity
		EcPaymentApplication ecPaymentApplication = new EcPaymentApplication();
		ecPaymentApplication.setEcDraft(ecDraft);
		ecPaymentApplication.setDatGenerated(Utils.getNow());
		// The accounting year is left unset when the application is created.
		ecPaymentApplication.setAccountingYear(null);
		ecPaymentApplicationDAO.save(ecPaymentApplication);

		// copy calculation for each caCertificate, fund and priorityAxis
		for (String fundId : ecDraftInfo.getEntries().keySet()) {
			EcDraftsPerFund perFund = ecDraftInfo.getEntries().get(fundId);

			for (Integer paxisId : perFund.getEntries().keySet()) {
				EcDraftsPerFundPerPriorityAxis perPaxis = perFund.getEntries().get(paxisId);

				// One fundamount row is written per fund, priority axis and caCertificate
				// combination found in the draft info.
				for (Integer caCertificateId : perPaxis.getContributionPerCaCertificate().keySet()) {
					ContributionPerCaCertificate perCaCertificate = perPaxis.getContributionPerCaCertificate()
							.get(caCertificateId);

					EcPaymentApplicationFundamount fundamount = new EcPaymentApplicationFundamount();
					fundamount.setFund(fundId);
					fundamount.setPriorityAxisId(paxisId);
					fundamount.setCaCertificateId(caCertificateId);
					fundamount.setEcPaymentApplication(ecPaymentApplication);

					// Truncates toward zero to two decimals rather than rounding, so a stored
					// amount never exceeds the calculated one: 1234.5678 becomes 1234.56 and
					// -1.239 becomes -1.23.
					fundamount.setTotalPublic(perCaCertificate.getTotalPublicContribution().setScale(2, BigDecimal.ROUND_DOWN));
					fundamount.setTotalPrivate(perCaCertificate.getTotalPrivateContribution().setScale(2, BigDecimal.ROUND_DOWN));
					fundamount.setTotalEligible(perCaCertificate.getTotalEligibleContribution().setScale(2, BigDecimal.ROUND_DOWN));

					ecPaymentApplicationFundamountDAO.save(fundamount);
					ecPaymentApplication.getEcPaymentApplicationFundamounts().add(fundamount);
				}
			}
		}

		// link the caCertificates of the draft per fund to the payment application
		for (EcDraftHasCacertificate ecDraftHasCacertificate : ecDraft.getEcDraftHasCacertificates()) {
			Cacertificate caCertificate = ecDraftHasCacertificate.getCacertificate();

			EcPaymentApplicationHasCacertificateId hasCaId = new EcPaymentApplicationHasCacertificateId();
			hasCaId.setFund(ecDraftHasCacertificate.getId().getFund());
			hasCaId.setCacertificateId(caCertificate.getId());
			hasCaId.setEcPaymentApplicationId(ecPaymentApplication.getId());

			EcPaymentApplicationHasCacertificate hasCa = new EcPaymentApplicationHasCacertificate();
			hasCa.setId(hasCaId);

			ecPaymentApplicationHasCacertificateDAO.save(hasCa);
		}

		// save changes to audit
		projectService.logAuditWithTransaction(username, userId, null, null, null, null, "EcApplication: CREATE",
				"ECAPPLICATION " + ecPaymentApplication.getId() + " DRAFT " + ecDraftInfo.getEcDraft().getId());

		return ecPaymentApplication.getId();
	}

	private BigDecimal calculatePrivateContributionsForCertificate(Certificate certificate) {
		Partnerprogressreport partnerReport = certificate.getPartnerprogressreport();

		BigDecimal privateContribution = BigDecimal.ZERO;

		BigDecimal ratio = calculateTotalCertifiedTotalDeclaredRatio(certificate);

		// add all private contributions
		for (PartnerprogressreportHasPrivatecontribution hPc : partnerReport
				.getPartnerprogressreportHasPrivatecontributions()) {
			// Only contributions whose legal status is flagged private are counted. Contributions
			// flagged public are summed separately in the public calculation.
			if (hPc.getPrivatecontribution().getLegalstatus().getIsprivate()) {
				privateContribution = privateContribution.add(hPc.getAmount());
			}
		}

		// The private sum is scaled by the same ratio as the public part, so 1000 in private
		// contributions at a ratio of 0.8 gives 800. The result scale is not fixed here.
		return privateContribution.multiply(ratio);
	}


	@Override
	@Transactional(readOnly = true)
	public BigDecimal calculatePrivateContributionsForCertificate(CertificateDTO certificateDTO) {
		Certificate certificate = certificateDAO.findByID(Certificate.class, certificateDTO.getId());
		return calculatePrivateContributionsForCertificate(certificate);
	}

	private BigDecimal calculatePublicContributionsForCertificate(Certificate certificate) {
		Partnerprogressreport partnerReport = certificate.getPartnerprogressreport();

		BigDecimal publicContribution = BigDecimal.ZERO;

		BigDecimal ratio = calculateTotalCertifiedTotalDeclaredRatio(certificate);
		
		BigDecimal sumTotalCertified = BigDecimal.ZERO;
		for (Invoice invoice : certificate.getInvoices()) {
			// net revenues reduce the sum!
			if (invoice.getBudgetline().getId().equals(BudgetLineTypes.NETREVENUE.getId())) {
				sumTotalCertified = sumTotalCertified.subtract(invoice.getCaCertifiedamount());
			} else {			
				sumTotalCertified = sumTotalCertified.add(invoice.getCaCertifiedamount());
			}
		}
		
		// add all public contributions
		for (PartnerprogressreportHasPrivatecontribution hPc : partnerReport
				.getPartnerprogressreportHasPrivatecontributions()) {
			if (hPc.getPrivatecontribution().getLegalstatus().getIspublic()) {
				publicContribution = publicContribution.add(hPc.getAmount());
			}
		}

		// Net revenues are subtracted from the certified sum before the cofinancing rate applies.
		// For example, invoices of 10000 and 2000 with a net revenue of 1000 give 11000; at a rate
		// of 85 that is 9350, plus public contributions of 500 at a ratio of 0.8 (400) gives 9750.
		// Dividing by 100 always terminates, so the unbounded divide cannot throw here.
		return sumTotalCertified
				.multiply(partnerReport.getPartner().getCofinancingrate().divide(new BigDecimal(100)))
				.add(publicContribution.multiply(ratio));
	}


	@Override
	@Transactional(readOnly = true)
	public BigDecimal calculatePublicContributionsForCertificate(CertificateDTO certificateDTO) {
		Certificate certificate = certificateDAO.findByID(Certificate.class, certificateDTO.getId());
		return calculatePublicContributionsForCertificate(certificate);
	}

	@Override
	@Transactional(readOnly = true)
	public List<EcPaymentApplicationDTO> getEcPaymentApplicationsForAccountDraftGeneration() {
		List<EcPaymentApplicationDTO> ecPaymentApplicationDTOs = new ArrayList<EcPaymentApplicationDTO>();

		for (EcPaymentApplication ecPaymentApplication : ecPaymentApplicationDAO
				.getEcPaymentApplicationsForAccountDraftGeneration()) {
			ecPaymentApplicationDTOs.add(dTOMapperService.createEcPaymentApplicationDTO(ecPaymentApplication));
		}

		return ecPaymentApplicationDTOs;
	}

	private BigDecimal divide(BigDecimal a, BigDecimal b) {

		// Scale and rounding come from the application settings. A zero divisor throws
		// ArithmeticException.
		return a.divide(b, applicationSettings.getRoundingPlaces(), applicationSettings.getRoundingMode());
	}
}
