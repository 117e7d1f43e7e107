package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.CommobjachievementDTO;
import at.plot.eMS.commons.dto.basic.CommobjachievementMlcDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportFundamountDTO;
import at.plot.eMS.commons.dto.basic.InstallmentDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.ProgressReportHasWorkpackageMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasDeliverableDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasDeliverableMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasWorkpackageDTO;
import at.plot.eMS.db.entity.Certificate;
import at.plot.eMS.db.entity.Commobjachievement;
import at.plot.eMS.db.entity.CommobjachievementMlc;
import at.plot.eMS.db.entity.FinanceReport;
import at.plot.eMS.db.entity.FinancereportFundamount;
import at.plot.eMS.db.entity.Installment;
import at.plot.eMS.db.entity.Invoice;
import at.plot.eMS.db.entity.Paymentclaim;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.PreogressReportHasWorkpackageMlc;
import at.plot.eMS.db.entity.ProgressreportHasDeliverable;
import at.plot.eMS.db.entity.ProgressreportHasDeliverableMlc;
import at.plot.eMS.db.entity.ProgressreportHasWorkpackage;
import at.plot.eMS.services.interfaces.IDTOMapperService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import org.springframework.stereotype.Service;

@Service("dTOMapperService")
public class DTOMapperService implements IDTOMapperService, Serializable {

	/**
	 * Builds the finance report view used for payment claims. Unlike createFinanceReportDTO, it
	 * maps the full progress report through createProgressreportDTO, builds the certificates
	 * inline with a reduced partner, adds payment claims and installments, and never sets the CA
	 * certificate. The report, its project and its progress report must be non-null, because each
	 * is dereferenced without a check.
	 */
	public FinanceReportDTO createFinanceReport_ForPaymentClaimDTO( FinanceReport financereport) {
		FinanceReportDTO financeReportDTO= new FinanceReportDTO();
		financeReportDTO.setId(financereport.getId());	
		financeReportDTO.setApproved(financereport.getApproved());
		financeReportDTO.setProjectDTO(createProjectDTOforProjectReport(financereport.getProject()));
		financeReportDTO.setTocalCertifiedFlc(financereport.getTocalCertifiedFlc());
		financeReportDTO.setTotalApprovedByCa(financereport.getTotalApprovedByCa());
		financeReportDTO.setTotalApprovedByJs(financereport.getTotalApprovedByJs());
		financeReportDTO.setTotalApprovedByMa(financereport.getTotalApprovedByMa());
		financeReportDTO.setTotalDeclared(financereport.getTotalDeclared());
		financeReportDTO.setTotalDeducted(financereport.getTotalDeducted());
		financeReportDTO.setTotalIncludedFinancereport(financereport.getTotalIncludedFinancereport());
		
		financeReportDTO.setProjectacronym(financereport.getProjectacronym());
		financeReportDTO.setProjectnumber(financereport.getProjectnumber());
		financeReportDTO.setPriorityAxis(financereport.getPriorityAxis());
		financeReportDTO.setLpcountry(financereport.getLpcountry());
		financeReportDTO.setLp(financereport.getProject().getLeadPartner());
		financeReportDTO.setLpEngl(financereport.getProject().getLeadPartnerEngl());
		
		financeReportDTO.setCurrent(financereport.getCurrent());
		
		financeReportDTO.setMaCheckFinished(financereport.getMaCheckFinished());
		financeReportDTO.setCaCheckFinished(financereport.getCaCheckFinished());
		
				
		// A null MA-included flag becomes FALSE, so the DTO always holds a definite value. The CA
		// flag below follows the same rule.
		if (financereport.getMaIncluded() != null) {
			financeReportDTO.setMaIncluded(financereport.getMaIncluded());
		} else {
			financeReportDTO.setMaIncluded(Boolean.FALSE);
		}		
		financeReportDTO.setMaDatSubmitted(financereport.getMaDatSubmitted());
		financeReportDTO.setMaSubmittedBy(financereport.getMaSubmittedBy());
		if (financereport.getCaIncluded() != null) {
			financeReportDTO.setCaIncluded(financereport.getCaIncluded());
			
		} else {
			financeReportDTO.setCaIncluded(Boolean.FALSE);
		}
		financeReportDTO.setCaSubmittedBy(financereport.getCaSubmittedBy());
		financeReportDTO.setCaDatSubmitted(financereport.getCaDatSubmitted());
		
		// The progress report DTO must be set before the period block below, which writes into it
		// through financeReportDTO.getProgressreport().
		financeReportDTO.setProgressreport(createProgressreportDTO(financereport.getProgressreport()));		
		// If the progress report has no period, the period DTO stays unset. createFinanceReportDTO
		// attaches an empty PeriodDTO in that case instead.
		if (financereport.getProgressreport().getPeriod() != null) {
			Period period = financereport.getProgressreport().getPeriod();
			PeriodDTO periodDTO = new PeriodDTO();
			periodDTO.setId(period.getId());
			periodDTO.setPeriodNumber(period.getPeriodNumber());
			periodDTO.setStart(period.getStart());
			periodDTO.setEnd(period.getEnd());
			// A null simplified-budget flag becomes false, so the DTO never carries null here.
			periodDTO.setForsimplifiedbudget(period.getForsimplifiedbudget() != null ? period.getForsimplifiedbudget() : false);
			financeReportDTO.getProgressreport().setPeriodDTO(periodDTO);
		}

		List<CertificateDTO> certificateDTOs= new ArrayList<CertificateDTO>();
		for (Certificate certificate :financereport.getCertificates()) {			
			CertificateDTO certificateDTO= new CertificateDTO();

			List<InvoiceDTO> invoiceDTOs=new ArrayList<InvoiceDTO>();
			for (Invoice invoice :certificate.getInvoices()) {
				InvoiceDTO invoiceDTO=createInvoiceDTO(invoice);
				// The partner is set from the invoice's own partner after createInvoiceDTO
				// returns, so it replaces any partner that call put on the DTO.
				invoiceDTO.setPartnerDTO(createPartnerDTO(invoice.getPartner()));
				invoiceDTOs.add(invoiceDTO);
			}
			certificateDTO.setId(certificate.getId());
			
			// A certificate without a partner keeps a null partner DTO. Its invoices are still
			// mapped.
			if (certificate.getPartner() != null) {
				PartnerDTO partner = new PartnerDTO();

				partner.setId(certificate.getPartner().getId());
				partner.setVersion(certificate.getPartner().getVersion());
				partner.setPartnerNumber(certificate.getPartner().getPartnerNumber());
				partner.setAbbreviation(certificate.getPartner().getAbbreviation());
				partner.setCofinancingrate(certificate.getPartner().getCofinancingrate());
				// When a partner is present, its cofinancing source must be non-null, because its
				// id is read directly.
				partner.setCofinancingsource_id(certificate.getPartner().getCofinancingsource().getId());

				certificateDTO.setPartnerDTO(partner);
			}
			// A certificate with no invoices gets an empty list, not null.
			certificateDTO.setInvoices(invoiceDTOs);

			certificateDTOs.add(certificateDTO);
		}
		financeReportDTO.setCertificates(certificateDTOs);

		List<FinanceReportFundamountDTO> financeReportFundamountDTOs = new ArrayList<FinanceReportFundamountDTO>();
		for (FinancereportFundamount financeReportFundamount :financereport.getFinancereportFundamounts()) {			
			financeReportFundamountDTOs.add(createFinanceReportFundamountDTO(financeReportFundamount));
		}
		financeReportDTO.setFinancereportFundamounts(financeReportFundamountDTOs);

		for (Paymentclaim paymentclaim : financereport.getPaymentclaims()) {
			// This adds to the list returned by the DTO getter, so it expects that list to be
			// non-null and mutable. The same holds for installments below.
			financeReportDTO.getPaymentclaims().add(createPaymentclaimDTO(paymentclaim));	
		}

		for (Installment installment : financereport.getInstallments()) {
			financeReportDTO.getInstallments().add(createInstallmentDTO(installment));	
		}

		return financeReportDTO;
	}

	/**
	 * Builds the general finance report view. The progress report is reduced to id, report number,
	 * submitted flag, the two submission dates and the period. Certificates go through
	 * createCertificateDTO, and payment claims and installments are not mapped.
	 */
	public FinanceReportDTO createFinanceReportDTO(FinanceReport financereport) {

		FinanceReportDTO financeReportDTO= new FinanceReportDTO();
		financeReportDTO.setId(financereport.getId());	
		financeReportDTO.setApproved(financereport.getApproved());
		financeReportDTO.setProjectDTO(createProjectDTOforProjectReport(financereport.getProject()));
		financeReportDTO.setTocalCertifiedFlc(financereport.getTocalCertifiedFlc());
		financeReportDTO.setTotalApprovedByCa(financereport.getTotalApprovedByCa());
		financeReportDTO.setTotalApprovedByJs(financereport.getTotalApprovedByJs());
		financeReportDTO.setTotalApprovedByMa(financereport.getTotalApprovedByMa());
		financeReportDTO.setTotalDeclared(financereport.getTotalDeclared());
		financeReportDTO.setTotalDeducted(financereport.getTotalDeducted());
		financeReportDTO.setTotalIncludedFinancereport(financereport.getTotalIncludedFinancereport());
		
		financeReportDTO.setProjectacronym(financereport.getProjectacronym());
		financeReportDTO.setProjectnumber(financereport.getProjectnumber());
		financeReportDTO.setPriorityAxis(financereport.getPriorityAxis());
		financeReportDTO.setLpcountry(financereport.getLpcountry());
		financeReportDTO.setLp(financereport.getProject().getLeadPartner());
		financeReportDTO.setLpEngl(financereport.getProject().getLeadPartnerEngl());
		
		financeReportDTO.setCurrent(financereport.getCurrent());
		
		financeReportDTO.setMaCheckFinished(financereport.getMaCheckFinished());
		financeReportDTO.setCaCheckFinished(financereport.getCaCheckFinished());
		
		if (financereport.getMaIncluded() != null) {
			financeReportDTO.setMaIncluded(financereport.getMaIncluded());
		} else {
			financeReportDTO.setMaIncluded(Boolean.FALSE);
		}		
		financeReportDTO.setMaDatSubmitted(financereport.getMaDatSubmitted());
		financeReportDTO.setMaSubmittedBy(financereport.getMaSubmittedBy());
		if (financereport.getCaIncluded() != null) {
			financeReportDTO.setCaIncluded(financereport.getCaIncluded());
			
		} else {
			financeReportDTO.setCaIncluded(Boolean.FALSE);
		}
		financeReportDTO.setCaSubmittedBy(financereport.getCaSubmittedBy());
		financeReportDTO.setCaDatSubmitted(financereport.getCaDatSubmitted());
		
		// The CA certificate is mapped only when it exists and has a non-null id other than 0. An
		// id of 0 is treated the same as no certificate.
		if (financereport.getCacertificate() != null && financereport.getCacertificate().getId() != null && financereport.getCacertificate().getId() != 0) {
			financeReportDTO.setCacertificate(createCacertificateDTO(financereport.getCacertificate()));
		}
		
		ProgressreportDTO progrepDTO = new ProgressreportDTO();
		progrepDTO.setId(financereport.getProgressreport().getId());
		progrepDTO.setReportnumber(financereport.getProgressreport().getReportnumber());
		progrepDTO.setSubmitted(financereport.getProgressreport().getSubmitted());
		
		progrepDTO.setDatSubmitted(financereport.getProgressreport().getDatSubmitted());
		progrepDTO.setJsDatSubmitted(financereport.getProgressreport().getJsDatSubmitted());
		
		// The period DTO is always attached. It stays empty when there is no period, so callers
		// can read it without a null check.
		PeriodDTO periodDTO = new PeriodDTO();
		if (financereport.getProgressreport() != null && financereport.getProgressreport().getPeriod() != null) {
			periodDTO.setStart(financereport.getProgressreport().getPeriod().getStart());
			periodDTO.setEnd(financereport.getProgressreport().getPeriod().getEnd());
			periodDTO.setPeriodNumber(financereport.getProgressreport().getPeriod().getPeriodNumber());
			// As in the payment-claim variant, a null simplified-budget flag becomes false.
			periodDTO.setForsimplifiedbudget(financereport.getProgressreport().getPeriod().getForsimplifiedbudget() != null ? financereport.getProgressreport().getPeriod().getForsimplifiedbudget() : false);
		}
		progrepDTO.setPeriodDTO(periodDTO);
		
		financeReportDTO.setProgressreport(progrepDTO);


		List<CertificateDTO> certificateDTOs= new ArrayList<CertificateDTO>();
		for (Certificate certificate :financereport.getCertificates()) {			
			certificateDTOs.add(createCertificateDTO(certificate));
		}
		financeReportDTO.setCertificates(certificateDTOs);

		List<FinanceReportFundamountDTO> financeReportFundamountDTOs = new ArrayList<FinanceReportFundamountDTO>();
		for (FinancereportFundamount financeReportFundamount : financereport.getFinancereportFundamounts()) {			
			financeReportFundamountDTOs.add(createFinanceReportFundamountDTO(financeReportFundamount));
		}
		financeReportDTO.setFinancereportFundamounts(financeReportFundamountDTOs);

		return financeReportDTO;
	}

	/**
	 * Maps an installment. A missing amount becomes BigDecimal.ZERO, so sums over installment DTOs
	 * need no null check.
	 */
	public InstallmentDTO createInstallmentDTO(Installment installment) {
		InstallmentDTO installmentDTO = new InstallmentDTO();
		
		if (installment.getAmount() != null) {
			installmentDTO.setAmount(installment.getAmount());
		} else {
			installmentDTO.setAmount(BigDecimal.ZERO);
		}
		installmentDTO.setDate(installment.getDate());
		
		// Without a finance report, the finance report id stays unset.
		if (installment.getFinanceReport() != null) {
			installmentDTO.setFinanceReportId(installment.getFinanceReport().getId());
		}
		
		installmentDTO.setId(installment.getId());
		installmentDTO.setNumber(installment.getNumber());
		if (installment.getPartner() != null) {
			installmentDTO.setPartnerId(installment.getPartner().getId());
		}
		installmentDTO.setComment(installment.getComment());
		
		// The partner is reduced to id and version. partnerId above holds the same id.
		if (installment.getPartner() != null) {
			PartnerDTO partner = new PartnerDTO();
			partner.setId(installment.getPartner().getId());
			partner.setVersion(installment.getPartner().getVersion());
			installmentDTO.setPartner(partner);
		}
		
		return installmentDTO;
	}

	/**
	 * The fund amount's finance report must be non-null, because only its id is copied.
	 */
	public FinanceReportFundamountDTO createFinanceReportFundamountDTO(FinancereportFundamount financeReportFundamount) {
		FinanceReportFundamountDTO financeReportFundamountDTO = new FinanceReportFundamountDTO();
		financeReportFundamountDTO.setId(financeReportFundamount.getId());
		financeReportFundamountDTO.setFinanceReportId(financeReportFundamount.getFinanceReport().getId());
		financeReportFundamountDTO.setFund(financeReportFundamount.getFund());
		financeReportFundamountDTO.setTotal(financeReportFundamount.getTotal());
		financeReportFundamountDTO.setTotalDeducted(financeReportFundamount.getTotalDeducted());
		financeReportFundamountDTO.setTotalCofinPartner(financeReportFundamount.getTotalCofinPartner());
		financeReportFundamountDTO.setTotalCofinPaxis(financeReportFundamount.getTotalCofinPaxis());
		return financeReportFundamountDTO;
	}
	
	public ProgressreportHasDeliverableDTO createProgressreportHasDeliverablesDTO(ProgressreportHasDeliverable progressreportHasDeliverable) {
		ProgressreportHasDeliverableDTO progressreportHasDeliverableDTO = new ProgressreportHasDeliverableDTO();
		progressreportHasDeliverableDTO.setId(progressreportHasDeliverable.getId());
		// The entity getter is spelled getAttatched. It feeds the DTO's attached flag.
		progressreportHasDeliverableDTO.setAttached(progressreportHasDeliverable.getAttatched());
		progressreportHasDeliverableDTO.setConfirmed(progressreportHasDeliverable.getConfirmed());
		progressreportHasDeliverableDTO.setPublish(progressreportHasDeliverable.getPublish());
		// The deliverable, the progress report and the deliverable status must all be non-null.
		// Only their ids are copied.
		progressreportHasDeliverableDTO.setDeliverableID(progressreportHasDeliverable.getDeliverable().getId());
		progressreportHasDeliverableDTO.setProgressreportId(progressreportHasDeliverable.getProgressreport().getId());
		progressreportHasDeliverableDTO.setDeliverablestatusID(progressreportHasDeliverable.getDeliverablestatus().getId());
		progressreportHasDeliverableDTO.setAttachmentdescription(progressreportHasDeliverable.getAttachmentdescription());
		progressreportHasDeliverableDTO.setAttachmentpath(progressreportHasDeliverable.getAttachmentpath());
		progressreportHasDeliverableDTO.setAttachmentUserId(progressreportHasDeliverable.getAttachmentUserId());
		progressreportHasDeliverableDTO.setAttachmentUploaded(progressreportHasDeliverable.getAttachmentUploaded());

		// The TreeMap keeps translations sorted by language code. If two translations share a
		// language, the later one in iteration order replaces the earlier.
		Map<String, ProgressreportHasDeliverableMlcDTO> map = new TreeMap<String, ProgressreportHasDeliverableMlcDTO>();
		for (ProgressreportHasDeliverableMlc psmlc : progressreportHasDeliverable.getProgressreportHasDeliverableMlcs()) {
			map.put(psmlc.getId().getLanguage(), createproDeliverableMlcDTO(psmlc));
		}
		progressreportHasDeliverableDTO.setProgressreportHasDeliverableMlcDTOMap(map);

		return progressreportHasDeliverableDTO;
	}


	public ProgressreportHasDeliverableMlcDTO createproDeliverableMlcDTO(ProgressreportHasDeliverableMlc progressreportHasDeliverableMlc) {
		ProgressreportHasDeliverableMlcDTO progressreportHasDeliverableMlcDTO = new ProgressreportHasDeliverableMlcDTO();
		progressreportHasDeliverableMlcDTO.setLanguage(progressreportHasDeliverableMlc.getId().getLanguage());
		progressreportHasDeliverableMlcDTO.setDescription(progressreportHasDeliverableMlc.getDescription());
		// The parent id is read from the parent entity. The workpackage translation mapper reads
		// it from the composite key instead.
		progressreportHasDeliverableMlcDTO.setProgressreporthasdeliverableID(progressreportHasDeliverableMlc.getProgressreportHasDeliverable().getId());
		return progressreportHasDeliverableMlcDTO;
	}

	/**
	 * Result is keyed by deliverable id, in the iteration order of the given set. Two entries for
	 * the same deliverable leave only the last one mapped.
	 */
	public Map<Integer, ProgressreportHasDeliverableDTO> createProgressreportHasDeliverablesList(Set<ProgressreportHasDeliverable> progressreportHasDeliverables) {
		Map<Integer, ProgressreportHasDeliverableDTO> progressreportHasDeliverablesList = new LinkedHashMap<Integer, ProgressreportHasDeliverableDTO>();
		for (ProgressreportHasDeliverable item : progressreportHasDeliverables) {
			progressreportHasDeliverablesList.put(item.getDeliverable().getId(), createProgressreportHasDeliverablesDTO(item));
		}
		return progressreportHasDeliverablesList;
	}
	
	/**
	 * Result is keyed by communication objective id, in set iteration order. An objective that
	 * appears twice keeps only its last achievement.
	 */
	public Map<Integer, CommobjachievementDTO> createCommobjachievementDTOs( Set<Commobjachievement> commobjachievements) {
		Map<Integer, CommobjachievementDTO> commobjachievementDTOs = new LinkedHashMap<Integer, CommobjachievementDTO>();
		for (Commobjachievement commobjachievement : commobjachievements) {
			commobjachievementDTOs.put( commobjachievement.getCommunicationobjective().getId(), createCommobjachievementDTO(commobjachievement));
		}
		return commobjachievementDTOs;
	}

	/**
	 * Achievement level, communication objective and progress report must be non-null, because
	 * their ids are read directly.
	 */
	public CommobjachievementDTO createCommobjachievementDTO(Commobjachievement commobjachievement) {
		CommobjachievementDTO commobjachievementDTO = new CommobjachievementDTO();
		commobjachievementDTO.setId(commobjachievement.getId());
		commobjachievementDTO.setAchievementlevelId(commobjachievement.getAchievementlevel().getId());
		commobjachievementDTO.setCommunicationobjectiveId(commobjachievement.getCommunicationobjective().getId());
		commobjachievementDTO.setProgressreportId(commobjachievement.getProgressreport().getId());

		// Explanations are keyed and sorted by language. A duplicate language keeps the last one
		// seen.
		Map<String, CommobjachievementMlcDTO> map = new TreeMap<String, CommobjachievementMlcDTO>();
		for (CommobjachievementMlc cMlc : commobjachievement.getCommobjachievementMlcs()) {
			map.put(cMlc.getId().getLanguage(), createCommobjachievementMlcDTO(cMlc));
		}
		commobjachievementDTO.setCommobjachievementMlcMap(map);

		return commobjachievementDTO;
	}
	
	public CommobjachievementMlcDTO createCommobjachievementMlcDTO(CommobjachievementMlc commobjachievementMlc) {
		CommobjachievementMlcDTO commobjachievementMlcDTO = new CommobjachievementMlcDTO();
		commobjachievementMlcDTO.setCommobjachievementId(commobjachievementMlc.getCommobjachievement().getId());
		commobjachievementMlcDTO.setExplanations(commobjachievementMlc.getExplanations());
		commobjachievementMlcDTO.setLanguage(commobjachievementMlc.getId().getLanguage());
		return commobjachievementMlcDTO;
	}
	
	public ProgressReportHasWorkpackageMlcDTO createProgressReportHasWorkpackageMlcDTO(PreogressReportHasWorkpackageMlc preogressReportHasWorkpackageMlc) {
		ProgressReportHasWorkpackageMlcDTO progressReportHasWorkpackageMlcDTO = new ProgressReportHasWorkpackageMlcDTO();
		progressReportHasWorkpackageMlcDTO.setLanguage(preogressReportHasWorkpackageMlc.getId().getLanguage());
		progressReportHasWorkpackageMlcDTO.setContribution(preogressReportHasWorkpackageMlc.getContribution());
		progressReportHasWorkpackageMlcDTO.setProblems(preogressReportHasWorkpackageMlc.getProblems());
		// The parent id comes from the composite key, so the parent entity is not dereferenced
		// here.
		progressReportHasWorkpackageMlcDTO.setProgressreportHasWorkpackageId(preogressReportHasWorkpackageMlc.getId().getProgressreportHasWorkpackageId());
		return progressReportHasWorkpackageMlcDTO;
	}
	
	public ProgressreportHasWorkpackageDTO createProgressreportHasWorkpackageDTO(ProgressreportHasWorkpackage progressreportHasWorkpackage) {
		ProgressreportHasWorkpackageDTO pRep = new ProgressreportHasWorkpackageDTO();
		pRep.setId(progressreportHasWorkpackage.getId());
		pRep.setProgressreportID(progressreportHasWorkpackage.getProgressreport().getId());
		pRep.setWorkpackageDTO(createWorkpackageDTO(progressreportHasWorkpackage.getWorkpackage()));
		pRep.setWorkpackageStatusDTO(createWorkpackageStatusDTO(progressreportHasWorkpackage.getWorkpackagestatus()));

		// Translations are sorted by language, and a duplicate language keeps the last entry.
		Map<String, ProgressReportHasWorkpackageMlcDTO> map = new TreeMap<String, ProgressReportHasWorkpackageMlcDTO>();
		for (PreogressReportHasWorkpackageMlc psmlc : progressreportHasWorkpackage.getPreogressReportHasWorkpackageMlcs()) {
			map.put(psmlc.getId().getLanguage(), createProgressReportHasWorkpackageMlcDTO(psmlc));
		}
		pRep.setProgressReportHasWorkpackageMlcDTOmap(map);

		return pRep;
	}
	
	/**
	 * Result is keyed by workpackage id, in set iteration order. A workpackage reported twice
	 * keeps only its last entry.
	 */
	public Map<Integer, ProgressreportHasWorkpackageDTO> createProgressreportHasWorkpackagesList(Set<ProgressreportHasWorkpackage> progressreportHasWorkpackages) {
		Map<Integer, ProgressreportHasWorkpackageDTO> pList = new LinkedHashMap<Integer, ProgressreportHasWorkpackageDTO>();
		for (ProgressreportHasWorkpackage item : progressreportHasWorkpackages) {
			pList.put(item.getWorkpackage().getId(), createProgressreportHasWorkpackageDTO(item));
		}
		return pList;
	}
}
