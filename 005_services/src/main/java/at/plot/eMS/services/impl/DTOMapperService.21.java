package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.ControlDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PaymentclaimDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.ProcurementDTO;
import at.plot.eMS.commons.dto.basic.ProcurementMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectSphereDTO;
import at.plot.eMS.commons.dto.basic.PurchaseOfLandDTO;
import at.plot.eMS.commons.dto.basic.StartupdataDTO;
import at.plot.eMS.commons.dto.basic.StartupdataMlcDTO;
import at.plot.eMS.commons.dto.basic.StartupdataMlcIdDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageMlcDTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.commons.enums.CostType;
import at.plot.eMS.db.entity.EcPaymentApplicationHasCacertificate;
import at.plot.eMS.db.entity.Finding;
import at.plot.eMS.db.entity.Installment;
import at.plot.eMS.db.entity.Invoice;
import at.plot.eMS.db.entity.Paymentclaim;
import at.plot.eMS.db.entity.Procurement;
import at.plot.eMS.db.entity.ProcurementMlc;
import at.plot.eMS.db.entity.ProjectSphere;
import at.plot.eMS.db.entity.PurchaseOfLand;
import at.plot.eMS.db.entity.PurchaseOfLandMlc;
import at.plot.eMS.db.entity.StartupdataMlc;
import at.plot.eMS.db.entity.StartupdataMlcId;
import at.plot.eMS.db.entity.WorkpackageMlc;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IDTOMapperService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean that turns database entities into DTOs; the bean name is used as written in the
 * annotation.
 */
@Service(value = "dTOMapperService")
public class DTOMapperService implements IDTOMapperService, Serializable {

	/**
	 * Source of the comparator that orders every language-keyed map built here.
	 */
	@Autowired
	private IDataCache dataCache;

	/**
	 * Builds the flat invoice row for the global list of expenditures. The invoice must have a
	 * user, a workpackage, a partner progress report and a findings collection, and a linked
	 * project must have a priority axis.
	 */
	@Override
	public InvoiceDTO createInvoiceDTOForGlobalListOfExpenditures(Invoice invoice) {
		InvoiceDTO invoiceDTO = new InvoiceDTO();
		invoiceDTO.setId(invoice.getId());
		invoiceDTO.setDeclaredamountineur(invoice.getDeclaredamountineur());
		invoiceDTO.setAmountOriginalcurrency(invoice.getAmountoriginalcurrency());

		if (invoice.getBudgetline() != null) {
			BudgetLineDTO budgetlineDTO = createBudgetLineDTO(invoice.getBudgetline());
			invoiceDTO.setBudgetLineDTO(budgetlineDTO);
		}
		if (invoice.getCertificate() != null) {
			CertificateDTO certificateDTO = new CertificateDTO();
			certificateDTO.setId(invoice.getCertificate().getId());
			invoiceDTO.setCertificateDTO(certificateDTO);
		}
		if (invoice.getProject() != null) {
			ProjectDTO projectDTO = new ProjectDTO();
			projectDTO.setId(invoice.getProject().getId());
			projectDTO.setVersion(invoice.getProject().getVersion());
			projectDTO.setProjectid(invoice.getProject().getProjectid());

			PriorityAxisDTO priorityAxisDTO = new PriorityAxisDTO();
			priorityAxisDTO.setId(invoice.getProject().getPriorityAxis().getId());
			priorityAxisDTO.setTitle(invoice.getProject().getPriorityAxis().getTitle());
			projectDTO.setPriorityAxis(priorityAxisDTO);

			invoiceDTO.setProjectDTO(projectDTO);
		}
		// The partner DTO built here is the one whose fund id and id feed the certificate and
		// payment claim lookups below.
		invoiceDTO.setPeriodDTO(createPeriodForChildren(invoice.getPeriod()));
		invoiceDTO.setCurrencyDTO(createCurrencyDTO(invoice.getCurrency()));
		invoiceDTO.setPartnerDTO(createPartnerForChildren(invoice.getPartner()));
		invoiceDTO.setWorkpackageDTO(createWorkpackageForChildren(invoice.getWorkpackage()));
		invoiceDTO.setConversionRate(invoice.getConversionrate());
		invoiceDTO.setConversionOn(invoice.getConversionOn());
		invoiceDTO.setCostOutside(invoice.getCostoutside());
		invoiceDTO.setDateOfPayment(invoice.getPaymentdate());
		invoiceDTO.setDescription1(invoice.getDescription1());
		invoiceDTO.setDescription2(invoice.getDescription2());
		invoiceDTO.setInKind(invoice.getInkind());
		invoiceDTO.setInternalReferenceNumber(invoice.getInternalreferencenr());
		invoiceDTO.setInvoiceDate(invoice.getInvoicedate());
		invoiceDTO.setInvoiceNumber(invoice.getInvoicenumber());
		invoiceDTO.setPartnerComment(invoice.getPartnercomment());
		invoiceDTO.setSequenceNumber(invoice.getSequencenumber());
		invoiceDTO.setTotalValueOfInvoice(invoice.getInvoicetotal());
		invoiceDTO.setUserId(invoice.getUser().getId());
		invoiceDTO.setVAT(invoice.getVat());
		String fundId = invoiceDTO.getPartnerDTO().getCofinancingsource_id();
		Integer partnerId = invoiceDTO.getPartnerDTO().getId();
		// These three DTOs are always set, even without a finance report, so callers get empty
		// objects rather than null.
		CacertificateDTO cacertificateDTO = new CacertificateDTO();
		EcPaymentApplicationDTO ecPaymentApplicationDTO = new EcPaymentApplicationDTO();
		PaymentclaimDTO paymentclaimDTO = new PaymentclaimDTO();
		if (invoice.getFinanceReport() != null) {
			// Payment claim dates are only filled when the finance report has a CA certificate,
			// because that loop sits inside this check.
			if (invoice.getFinanceReport().getCacertificate() != null) {
				cacertificateDTO.setCertificateDate(invoice.getFinanceReport().getCacertificate().getCertificateDate());
				cacertificateDTO.setId(invoice.getFinanceReport().getCacertificate().getId());
				if (invoice.getFinanceReport().getCacertificate().getEcPaymentApplicationHasCacertificates() != null) {
					for (EcPaymentApplicationHasCacertificate item : invoice.getFinanceReport().getCacertificate()
							.getEcPaymentApplicationHasCacertificates()) {
						// The first link for the partner's fund that has an EC payment application
						// wins. fundId must be non-null once a link with an id is reached.
						if (item.getId() != null && fundId.equals(item.getId().getFund())) {
							if (item.getEcPaymentApplication() != null) {
								ecPaymentApplicationDTO.setNumber(item.getEcPaymentApplication().getNumber());
								ecPaymentApplicationDTO.setDatSubmitted(item.getEcPaymentApplication().getDatSubmitted());
								ecPaymentApplicationDTO.setDatGenerated(item.getEcPaymentApplication().getDatGenerated());
								break;
							}
						}
					}
				}
				if (invoice.getFinanceReport().getPaymentclaims() != null) {
					for (Paymentclaim item : invoice.getFinanceReport().getPaymentclaims()) {
						// The first payment claim of the same partner supplies the date; later
						// ones are ignored.
						if (partnerId.equals(item.getPartner().getId())) {
							paymentclaimDTO.setDate(item.getDate());
							break;
						}
					}
				}
			}
		}
		invoiceDTO.setCacertificateDTO(cacertificateDTO);
		invoiceDTO.setEcPaymentApplicationDTO(ecPaymentApplicationDTO);
		invoiceDTO.setPaymentclaimDTO(paymentclaimDTO);
		invoiceDTO.getWorkpackageDTO().setWpNumberLabel(invoice.getWorkpackage().getWpNumberLabel());
		invoiceDTO.getWorkpackageDTO().setType(invoice.getWorkpackage().getType());
		// Keyed by language and ordered by the cache comparator; a second entry with the same
		// language replaces the first.
		Map<String, WorkpackageMlcDTO> workpackageMlcs = new TreeMap<>(dataCache.getTreemapcomparator());
		for (WorkpackageMlc workpckmlc : invoice.getWorkpackage().getWorkpackageMlcs()) {
			workpackageMlcs.put(workpckmlc.getId().getLanguage(), createWorkpackageMlcDTO(workpckmlc));
		}
		invoiceDTO.getWorkpackageDTO().setWorkpackageMlcs(workpackageMlcs);
		invoiceDTO.getWorkpackageDTO().setWpNumberLabel(invoice.getWorkpackage().getWpNumberLabel());
		invoiceDTO.setWorkpackageNumber(invoice.getWorkpackage().getNumber());

		if (invoice.getCertificate() != null && invoice.getCertificate().getId() != null) {
			invoiceDTO.getCertificateDTO().setId(invoice.getCertificate().getId());
		}

		// A null declared flag is reported as false.
		if (invoice.getDeclared() != null) {
			invoiceDTO.setDeclared(invoice.getDeclared());
		} else {
			invoiceDTO.setDeclared(false);
		}

		invoiceDTO.setFlcVerified(invoice.getFlcVerified());
		invoiceDTO.setFlcAmountcertified(invoice.getFlcAmountcertified());
		// Null comments at each level become empty strings, while flags, amounts and differences
		// are copied as they are, null included.
		invoiceDTO.setFlcComment(invoice.getFlcComment() != null ? invoice.getFlcComment() : "");
		invoiceDTO.setFlcDifference(invoice.getFlcDifference());

		invoiceDTO.setLpVerified(invoice.getLpVerified());
		invoiceDTO.setLpAmountapproved(invoice.getLpAmountapproved());
		invoiceDTO.setLpComment(invoice.getLpComment() != null ? invoice.getLpComment() : "");
		invoiceDTO.setLpDifference(invoice.getLpDifference());

		invoiceDTO.setJsApproved(invoice.getJsApproved());
		invoiceDTO.setJsApprovedamount(invoice.getJsApprovedamount());
		invoiceDTO.setJsComment(invoice.getJsComment() != null ? invoice.getJsComment() : "");
		invoiceDTO.setJsDifference(invoice.getJsDifference());

		invoiceDTO.setMaApproved(invoice.getMaApproved());
		invoiceDTO.setMaApprovedamount(invoice.getMaApprovedamount());
		invoiceDTO.setMaComment(invoice.getMaComment() != null ? invoice.getMaComment() : "");
		invoiceDTO.setMaDifference(invoice.getMaDifference());

		invoiceDTO.setCaVerified(invoice.getCaVerified());
		invoiceDTO.setCaCertifiedamount(invoice.getCaCertifiedamount());
		invoiceDTO.setCaComment(invoice.getCaComment() != null ? invoice.getCaComment() : "");
		invoiceDTO.setCaDifference(invoice.getCaDifference());

		invoiceDTO.setEcRequestdate(invoice.getEcRequestdate());
		invoiceDTO.setEcRequestnumber(invoice.getEcRequestnumber());
		invoiceDTO.setReimbursed(invoice.getReimbursed());
		invoiceDTO.setAmount(invoice.getAmount());
		invoiceDTO.setCertSubmitted(invoice.getCertSubmitted());

		if (invoice.getLandPurchase() != null) {
			invoiceDTO.setLandPurchase(invoice.getLandPurchase());
		} else {
			invoiceDTO.setLandPurchase(false);
		}

		if (invoice.getCostType() != null) {
			invoiceDTO.setCostType(invoice.getCostType());
		} else {
			// Invoices without a cost type are shown as real cost.
			invoiceDTO.setCostType(CostType.REALCOST.getKey());
		}

		invoiceDTO.setUnitCost(invoice.getUnitCost());
		invoiceDTO.setUnitCount(invoice.getUnitCount());
		invoiceDTO.setDefinitionOfUnit(invoice.getDefinitionOfUnit());

		invoiceDTO.setPartnerprogressreportId(invoice.getPartnerprogressreport().getId());

		PartnerprogressreportDTO partnerprogressreportDTO = new PartnerprogressreportDTO();
		partnerprogressreportDTO.setId(invoice.getPartnerprogressreport().getId());
		partnerprogressreportDTO.setReportnumber(invoice.getPartnerprogressreport().getReportnumber());
		partnerprogressreportDTO.setDatStart(invoice.getPartnerprogressreport().getDatStart());
		partnerprogressreportDTO.setDatEnd(invoice.getPartnerprogressreport().getDatEnd());
		partnerprogressreportDTO.setDatSubmitted(invoice.getPartnerprogressreport().getDatSubmitted());
		invoiceDTO.setPartnerprogressreportDTO(partnerprogressreportDTO);

		// This replaces the partner DTO set earlier and never carries the co-financing source. It
		// must stay after the finance report lookup, which reads the fund and partner id from the
		// earlier DTO. Without a partner it stays empty.
		PartnerDTO partnerDTO = new PartnerDTO();
		if (invoice.getPartner() != null) {
			partnerDTO.setId(invoice.getPartner().getId());
			partnerDTO.setAbbreviation(invoice.getPartner().getAbbreviation());
			partnerDTO.setName(invoice.getPartner().getName());
			partnerDTO.setNameEngl(invoice.getPartner().getNameEngl());
			partnerDTO.setPartnerNumber(invoice.getPartner().getPartnerNumber());
			if (invoice.getPartner().getNuts() != null) {
				partnerDTO.setNuts_id(invoice.getPartner().getNuts().getId());
				partnerDTO.setNutsLabel(invoice.getPartner().getNuts().getNutslabel());
			}
		}
		invoiceDTO.setPartnerDTO(partnerDTO);

		// Findings lacking an amount or a correction type count for neither the sum nor the
		// control text. A positive type adds, anything else subtracts, including a null flag.
		// Example: +100 positive and 30 non-positive give 70, and a net revenue line turns that
		// into -70.
		BigDecimal amountCorrected = BigDecimal.ZERO;
		String controltxt = "";
		for (Finding item : invoice.getFindings()) {
			if (item.getTotalamountcorrected() != null && item.getCorrectiontype() != null) {
				if (Boolean.TRUE.equals(item.getCorrectiontype().getPositive())) {
					amountCorrected = amountCorrected.add(item.getTotalamountcorrected());
				} else {
					amountCorrected = amountCorrected.subtract(item.getTotalamountcorrected());
				}
				if (item.getControl() != null) {
					// Builds text such as "Control 3 Finding 2; ", keeping the trailing separator;
					// it stays empty when no finding has a control.
					controltxt += "Control " + item.getControl().getNumber() + " Finding " + item.getNumber() + "; ";
				}
			}
		}
		// For net revenue the corrected amount is negated
		if (invoice.getBudgetline() != null && BudgetLineTypes.NETREVENUE.getKey()
				.equals(invoice.getBudgetline().getTechnicalkey())) {
			amountCorrected = amountCorrected.multiply(new BigDecimal(-1));
		}
		invoiceDTO.setAmountCorrected(amountCorrected);
		invoiceDTO.setControls(controltxt);

		invoiceDTO.setDateOfFirstSubmission(invoice.getDateOfFirstSubmission());

		return invoiceDTO;
	}

	@Override
	public StartupdataMlcDTO createStartupdataMlcDTO(StartupdataMlc startupdataMlc) {
		StartupdataMlcDTO startupdataMlcDTO = new StartupdataMlcDTO();
		if (startupdataMlc.getId() != null) {
			startupdataMlcDTO.setId(createStartupdataMlcIdDTO(startupdataMlc.getId()));
		}
		if (startupdataMlc.getStartupdata() != null) {
			StartupdataDTO startupdataDTO = new StartupdataDTO();
			startupdataDTO.setId(startupdataMlc.getStartupdata().getId());
			startupdataMlcDTO.setStartupdata(startupdataDTO);
		}
		startupdataMlcDTO.setComment(startupdataMlc.getComment());
		startupdataMlcDTO.setAdditionalInformation(startupdataMlc.getAdditionalInformation());
		return startupdataMlcDTO;
	}

	@Override
	public StartupdataMlcIdDTO createStartupdataMlcIdDTO(StartupdataMlcId startupdataMlcId) {
		StartupdataMlcIdDTO startupdataMlcIdDTO = new StartupdataMlcIdDTO();
		startupdataMlcIdDTO.setLanguage(startupdataMlcId.getLanguage());
		startupdataMlcIdDTO.setStartupdataId(startupdataMlcId.getStartupdataId());
		return startupdataMlcIdDTO;
	}

	@Override
	public ProjectSphereDTO createProjectSphereDTO(ProjectSphere projectSphere) {
		ProjectSphereDTO projectSphereDTO = new ProjectSphereDTO();
		projectSphereDTO.setId(projectSphere.getId());
		projectSphereDTO.setOutside(projectSphere.getOutside());
		projectSphereDTO.setComment(projectSphere.getComment());
		projectSphereDTO.setNutsId(projectSphere.getNutsId());
		if (projectSphere.getProject() != null) {
			ProjectDTO projectDTO = new ProjectDTO();
			projectDTO.setId(projectSphere.getProject().getId());
			projectDTO.setVersion(projectSphere.getProject().getVersion());
			projectSphereDTO.setProject(projectDTO);
		}
		return projectSphereDTO;
	}

	/**
	 * Copies the claim with only ids of its control and finance report.
	 */
	@Override
	public PaymentclaimDTO createPaymentclaimDTO(Paymentclaim paymentclaim) {
		PaymentclaimDTO paymentclaimDTO = new PaymentclaimDTO();
		paymentclaimDTO.setId(paymentclaim.getId());
		paymentclaimDTO.setDate(paymentclaim.getDate());
		paymentclaimDTO.setAmount(paymentclaim.getAmount());
		paymentclaimDTO.setComment(paymentclaim.getComment());
		// A null closed flag becomes false; payedInFull is copied as is.
		paymentclaimDTO.setClosed(paymentclaim.getClosed() != null ? paymentclaim.getClosed() : false);
		paymentclaimDTO.setPayedInFull(paymentclaim.getPayedInFull());
		if (paymentclaim.getControl() != null) {
			ControlDTO controlDTO = new ControlDTO();
			controlDTO.setId(paymentclaim.getControl().getId());
			paymentclaimDTO.setControl(controlDTO);
		}
		if (paymentclaim.getFinanceReport() != null) {
			FinanceReportDTO financeReportDTO = new FinanceReportDTO();
			financeReportDTO.setId(paymentclaim.getFinanceReport().getId());
			paymentclaimDTO.setFinanceReport(financeReportDTO);
		}
		if (paymentclaim.getPartner() != null) {
			PartnerDTO partnerDTO = new PartnerDTO();
			partnerDTO.setId(paymentclaim.getPartner().getId());
			partnerDTO.setVersion(paymentclaim.getPartner().getVersion());
			partnerDTO.setAbbreviation(paymentclaim.getPartner().getAbbreviation());
			partnerDTO.setPartnerNumber(paymentclaim.getPartner().getPartnerNumber());
			// A partner attached to a claim must have a co-financing source.
			partnerDTO.setCofinancingsource_id(paymentclaim.getPartner().getCofinancingsource().getId());
			paymentclaimDTO.setPartner(partnerDTO);
		}
		// Each installment is appended to the list the DTO already holds.
		for (Installment installment : paymentclaim.getInstallments()) {
			paymentclaimDTO.getInstallments().add(createInstallmentDTO(installment));
		}

		return paymentclaimDTO;
	}

	/**
	 * Missing invoice or partner is mapped to id 0 rather than null, so 0 stands for none. The
	 * project is required.
	 */
	@Override
	public ProcurementDTO createProcurementDTO(Procurement procurement) {
		ProcurementDTO procurementDTO = new ProcurementDTO();
		procurementDTO.setId(procurement.getId());
		if (procurement.getInvoice() != null) {
			procurementDTO.setInvoiceId(procurement.getInvoice().getId());
		} else {
			procurementDTO.setInvoiceId(0);
		}
		if (procurement.getPartner() != null) {
			procurementDTO.setPartnerId(procurement.getPartner().getId());
		} else {
			procurementDTO.setPartnerId(0);
		}
		procurementDTO.setProjectId(procurement.getProject().getId());
		procurementDTO.setContractAmount(procurement.getContractAmount());
		procurementDTO.setEligibleExpenditure(procurement.getEligibleExpenditure());

		// Language texts go into the DTO's own map; a repeated language overwrites the earlier
		// entry.
		for (ProcurementMlc item : procurement.getProcurementMlcs()) {
			procurementDTO.getProcurementMlcs().put(item.getId().getLanguage(), createProcurementMlcDTO(item));
		}
		return procurementDTO;
	}

	@Override
	public ProcurementMlcDTO createProcurementMlcDTO(ProcurementMlc entity) {
		ProcurementMlcDTO dto = new ProcurementMlcDTO();

		dto.setProcurementId(entity.getId().getProcurementId());
		
		dto.setLanguage(entity.getId().getLanguage());
		
		dto.setComment(entity.getComment());
		
		dto.setIdentifierName(entity.getIdentifierName());
		
		dto.setProcedure(entity.getProcedureText());
		
		dto.setContracttype(entity.getContracttype());
		
		return dto;
	}
	
	/**
	 * The project is required. The language map is replaced with a fresh one ordered by the cache
	 * comparator, so entries follow that order and a repeated language keeps only the last text.
	 */
	@Override
	public PurchaseOfLandDTO createPurchaseOfLandDTO(PurchaseOfLand puchaseofland) {
		PurchaseOfLandDTO p = new PurchaseOfLandDTO();
		
		p.setAmount(puchaseofland.getAmount());
		p.setId(puchaseofland.getId());
		p.setProjectId(puchaseofland.getProject().getId());
		p.setPurchaseOfLandMlcs(new TreeMap<>(dataCache.getTreemapcomparator()));
		for(PurchaseOfLandMlc pmlc : puchaseofland.getPurchaseOfLandMlcs()) {
			p.getPurchaseOfLandMlcs().put(pmlc.getId().getLanguage(), createPurchaseOfLandMlcDTO(pmlc));
		}

		return p;
	}
	

}
