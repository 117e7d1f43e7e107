package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.CertificateFundamountDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.CurrencyDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.InvoiceattachementDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorQuantitativeDTO;
import at.plot.eMS.db.entity.Budgetline;
import at.plot.eMS.db.entity.Certificate;
import at.plot.eMS.db.entity.CertificateFundamount;
import at.plot.eMS.db.entity.CertificateFundamountId;
import at.plot.eMS.db.entity.Checklist;
import at.plot.eMS.db.entity.Checklisttype;
import at.plot.eMS.db.entity.Currency;
import at.plot.eMS.db.entity.FinanceReport;
import at.plot.eMS.db.entity.Invoice;
import at.plot.eMS.db.entity.Invoiceattachement;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Partnerprogressreport;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.ResultIndicator;
import at.plot.eMS.db.entity.ResultIndicatorQuantitative;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.services.interfaces.IEntityMapperService;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import org.springframework.stereotype.Service;

// Turns DTOs into entities, among them certificates, invoices, invoice attachments,
// currencies, partner progress reports and checklists.
@Service(value = "entityMapperService")
public class EntityMapperService implements IEntityMapperService, Serializable {


    /**
     * The result indicator is attached as passed in. Only id, baseline and target are taken from
     * the DTO.
     */
    @Override
    public ResultIndicatorQuantitative createResultIndicatorQuantitativeEntity(ResultIndicatorQuantitativeDTO resultIndicatorQuantitativeDTO, ResultIndicator resultIndicator) {
        ResultIndicatorQuantitative resultIndicatorQuantitative = new ResultIndicatorQuantitative();
        resultIndicatorQuantitative.setId(resultIndicatorQuantitativeDTO.getId());
        resultIndicatorQuantitative.setBaselineValue(resultIndicatorQuantitativeDTO.getBaselineValue());
        resultIndicatorQuantitative.setTargetValue(resultIndicatorQuantitativeDTO.getTargetValue());
        resultIndicatorQuantitative.setResultIndicator(resultIndicator);
        return resultIndicatorQuantitative;
    }

    /**
     * Scalar fields are copied one to one. Related entities are either id-only references or built
     * by the ...ForChildren helpers, so nothing is loaded here.
     */
    @Override
    public Certificate createCertificateEntity(CertificateDTO certificateDTO) {
        Certificate certificate = new Certificate();
        certificate.setId(certificateDTO.getId());
        certificate.setCertDate(certificateDTO.getCertDate());
        certificate.setCertNumber(certificateDTO.getCertNumber());
        certificate.setIncludeInFinanceReport(certificateDTO.getIncludeInFinanceReport());
        certificate.setDeclaredTotal(certificateDTO.getDeclaredTotal());
        certificate.setChecklistFinished(certificateDTO.getChecklistFinished());
        certificate.setControlRiskFin(certificateDTO.getControlRiskFin());
        certificate.setInherentRiskFin(certificateDTO.getInherentRiskFin());
        // The FinanceReport is a reference that carries only the id. When the DTO has no finance
        // report id the certificate gets null rather than an empty entity.
        FinanceReport financeReport = new FinanceReport();
        if (certificateDTO.getFinanceReportId() != null) {
            financeReport.setId(certificateDTO.getFinanceReportId());
        } else {
            financeReport = null;
        }
        certificate.setFinanceReport(financeReport);
        certificate.setPartner(createPartnerForChildren(certificateDTO.getPartnerDTO()));
        certificate.setProject(createProjectForChildren(certificateDTO.getProjectDTO()));
        Set<Invoice> invoices = new HashSet<>();
        // getInvoices() must not return null, or the loop throws a NullPointerException. Each
        // invoice goes through the one-argument createInvoiceEntity, so the same non-null
        // preconditions on budget line, currency and partner apply to every entry. Invoices that
        // Invoice.equals treats as equal collapse into one set entry.
        for (InvoiceDTO invoiceDTO : certificateDTO.getInvoices()) {
            invoices.add(createInvoiceEntity(invoiceDTO));
        }
        certificate.setInvoices(invoices);
        // Same pattern as the finance report: an id-only reference, or null when the DTO has no
        // progress report id.
        Partnerprogressreport partnerprogressreport = new Partnerprogressreport();
        if (certificateDTO.getPartnerprogressreportID() != null) {
            partnerprogressreport.setId(certificateDTO.getPartnerprogressreportID());
        } else {
            partnerprogressreport = null;
        }
        certificate.setPartnerprogressreport(partnerprogressreport);
        certificate.setPeriodStart(certificateDTO.getPeriodStart());
        certificate.setPeriodEnd(certificateDTO.getPeriodEnd());
        certificate.setReportnumber(certificateDTO.getReportnumber());
        certificate.setSubmissionByPartner(certificateDTO.getSubmissionByPartner());
        certificate.setTypePreparation(certificateDTO.getTypePreparation());
        certificate.setTypePartner(certificateDTO.getTypePartner());
        certificate.setTypeFinal(certificateDTO.getTypeFinal());
        certificate.setMethDesk(certificateDTO.getMethDesk());
        certificate.setMethSpot(certificateDTO.getMethSpot());
        certificate.setMethOther(certificateDTO.getMethOther());
        certificate.setMethOderDescr(certificateDTO.getMethOderDescr());
        certificate.setMethSpotStart(certificateDTO.getMethSpotStart());
        certificate.setMethSportEnd(certificateDTO.getMethSportEnd());
        certificate.setMethSpotLocPremises(certificateDTO.getMethSpotLocPremises());
        certificate.setMethSpotLocMeeting(certificateDTO.getMethSpotLocMeeting());
        certificate.setMethSpotLocPhysical(certificateDTO.getMethSpotLocPhysical());
        certificate.setMethSpotLocVerification(certificateDTO.getMethSpotLocVerification());
        certificate.setSampling(certificateDTO.getSampling());
        certificate.setSamplingMethod(certificateDTO.getSamplingMethod());
        certificate.setFirstReceived(certificateDTO.getFirstReceived());
        certificate.setStartWork(certificateDTO.getStartWork());
        certificate.setEndWork(certificateDTO.getEndWork());
        certificate.setClarificRequested(certificateDTO.getClarificRequested());
        certificate.setClarificReceived(certificateDTO.getClarificReceived());
        certificate.setVerificationsAdded(certificateDTO.getVerificationsAdded());
        certificate.setExpenditureOutside(certificateDTO.getExpenditureOutside());
        certificate.setOutsideAmount(certificateDTO.getOutsideAmount());
        certificate.setFindingsNa(certificateDTO.getFindingsNa());
        certificate.setFindings(certificateDTO.getFindings());
        certificate.setRecommendationsNa(certificateDTO.getRecommendationsNa());
        certificate.setRecommendations(certificateDTO.getRecommendations());
        certificate.setFollowupNa(certificateDTO.getFollowupNa());
        certificate.setFollowup(certificateDTO.getFollowup());
        certificate.setPurpose(certificateDTO.getPurpose());
        certificate.setControllername(certificateDTO.getControllername());
        // The user is mapped fully only when present. Otherwise the certificate's user is
        // explicitly cleared.
        if (certificateDTO.getUser() != null) {
            certificate.setUser(createUserEntity(certificateDTO.getUser()));
        } else {
            certificate.setUser(null);
        }

        certificate.setSeparateAcounting(certificateDTO.getSeparateAccounting());
        certificate.setAdequateAcounting(certificateDTO.getAdequateAccounting());
        certificate.setDoubleFinancing(certificateDTO.getDoubleFinancing());
        certificate.setVatRecovery(certificateDTO.getVatRecovery());
        certificate.setVatComment(certificateDTO.getVatComment());
        certificate.setAccountCommunicated(certificateDTO.getAccountCommunicated());
        certificate.setAccountComment(certificateDTO.getAccountComment());
        certificate.setPartnershipAgreement(certificateDTO.getPartnershipAgreement());
        certificate.setPartnershipComment(certificateDTO.getPartnershipComment());
        certificate.setDocumentOriginal(certificateDTO.getDocumentOriginal());
        certificate.setDocumentCopy(certificateDTO.getDocumentCopy());
        certificate.setDocumentElectronic(certificateDTO.getDocumentElectronic());
        certificate.setAttachmentsenabled(certificateDTO.getAttachmentsenabled());


        return certificate;
    }


    @Override
    public CertificateFundamount createCertificateFundamountEntity(CertificateFundamountDTO certificateFundamountDTO) {
        CertificateFundamount certificateFundamount = new CertificateFundamount();
        // total is part of the composite key alongside certificateId and fund. Two rows that
        // differ only in total therefore have different ids. The entity carries no fields outside
        // this key.
        CertificateFundamountId certificateFundamountId = new CertificateFundamountId();
        certificateFundamountId.setCertificateId(certificateFundamountDTO.getCertificateId());
        certificateFundamountId.setFund(certificateFundamountDTO.getFund());
        certificateFundamountId.setTotal(certificateFundamountDTO.getTotal());
        certificateFundamount.setId(certificateFundamountId);
        return certificateFundamount;
    }


    @Override
    public Invoice createInvoiceEntity(InvoiceDTO invoiceDTO) {
        Invoice invoice = new Invoice();
        invoice.setId(invoiceDTO.getId());
        invoice.setAmountoriginalcurrency(invoiceDTO.getAmountOriginalcurrency());
        invoice.setDeclaredamountineur(invoiceDTO.getDeclaredamountineur());
        Budgetline budgetline = new Budgetline();
        // getBudgetLineDTO() must not be null, or this throws a NullPointerException. The budget
        // line is rebuilt from id, description and key instead of being looked up.
        budgetline.setId(invoiceDTO.getBudgetLineDTO().getId());
        budgetline.setDescription(invoiceDTO.getBudgetLineDTO().getDescription());
        budgetline.setTechnicalkey(invoiceDTO.getBudgetLineDTO().getKey());
        invoice.setBudgetline(budgetline);
        invoice.setConversionrate(invoiceDTO.getConversionRate());
        invoice.setConversionOn(invoiceDTO.getConversionOn());
        invoice.setCostoutside(invoiceDTO.getCostOutside());
        // createCurrencyEntity dereferences its argument, so the DTO must carry a currency.
        invoice.setCurrency(createCurrencyEntity(invoiceDTO.getCurrencyDTO()));
        invoice.setDescription1(invoiceDTO.getDescription1());
        invoice.setDescription2(invoiceDTO.getDescription2());
        invoice.setInkind(invoiceDTO.getInKind());
        invoice.setInternalreferencenr(invoiceDTO.getInternalReferenceNumber());
        invoice.setInvoicedate(invoiceDTO.getInvoiceDate());
        invoice.setInvoicenumber(invoiceDTO.getInvoiceNumber());
        invoice.setInvoicetotal(invoiceDTO.getTotalValueOfInvoice());
        invoice.setDeclared(invoiceDTO.getDeclared());

        Partner partner = new Partner();
        partner.setId(invoiceDTO.getPartnerDTO().getId());
        partner.setVersion(invoiceDTO.getPartnerDTO().getVersion());
        invoice.setPartner(partner);

        // This replaces the Partner assigned just above, so the invoice ends up with whatever
        // createPartnerForChildren returns. getPartnerDTO() must still be non-null, because the
        // lines above dereference it first.
        invoice.setPartner(createPartnerForChildren(invoiceDTO.getPartnerDTO()));
        invoice.setPartnercomment(invoiceDTO.getPartnerComment());
        // The progress report is always a non-null entity built from a DTO that carries only the
        // id, even when getPartnerprogressreportId() is null. createCertificateEntity instead sets
        // null when the id is missing.
        PartnerprogressreportDTO partnerprogressreportDTO = new PartnerprogressreportDTO();
        partnerprogressreportDTO.setId(invoiceDTO.getPartnerprogressreportId());
        invoice.setPartnerprogressreport(createPartnerprogressreportEntityForInvoice(partnerprogressreportDTO));
        invoice.setPaymentdate(invoiceDTO.getDateOfPayment());
        invoice.setPeriod(createPeriodForChildren(invoiceDTO.getPeriodDTO()));
        invoice.setProject(createProjectForChildren(invoiceDTO.getProjectDTO()));
        invoice.setSequencenumber(invoiceDTO.getSequenceNumber());
        // The user is a reference that carries only the id. It is attached even when getUserId()
        // returns null.
        User user = new User();
        user.setId(invoiceDTO.getUserId());
        invoice.setUser(user);
        invoice.setVat(invoiceDTO.getVAT());
        invoice.setWorkpackage(createWorkpackageForChildren(invoiceDTO.getWorkpackageDTO()));
        // When the DTO's attachment list is null, the invoice's attachment set is left as the
        // entity initialised it. An empty list assigns an empty set.
        Set<Invoiceattachement> invoiceattachements = new HashSet<>();
        if (invoiceDTO.getInvoiceattachementDTOs() != null) {
            // The one-argument variant is used here, so each attachment points to its own Invoice
            // stub built from the DTO's invoiceId, not to the invoice being built. The set is a
            // HashSet, so attachments that Invoiceattachement.equals treats as equal end up as one
            // entry.
            for (InvoiceattachementDTO invoiceattachementDTO : invoiceDTO.getInvoiceattachementDTOs()) {
                invoiceattachements.add(createInvoiceattachementEntity(invoiceattachementDTO));
            }
            invoice.setInvoiceattachements(invoiceattachements);
        }
        // The certificate is a reference holding only the id, or null when the DTO has none.
        if (invoiceDTO.getCertificateDTO() != null) {
            Certificate certificate = new Certificate();
            certificate.setId(invoiceDTO.getCertificateDTO().getId());
            invoice.setCertificate(certificate);
        } else {
            invoice.setCertificate(null);
        }
        invoice.setFlcVerified(invoiceDTO.getFlcVerified());
        invoice.setFlcAmountcertified(invoiceDTO.getFlcAmountcertified());
        invoice.setFlcComment(invoiceDTO.getFlcComment());
        invoice.setFlcDifference(invoiceDTO.getFlcDifference());
        invoice.setLpVerified(invoiceDTO.getLpVerified());
        invoice.setLpAmountapproved(invoiceDTO.getLpAmountapproved());
        invoice.setLpComment(invoiceDTO.getLpComment());
        invoice.setLpDifference(invoiceDTO.getLpDifference());
        invoice.setJsApproved(invoiceDTO.getJsApproved());
        invoice.setJsApprovedamount(invoiceDTO.getJsApprovedamount());
        invoice.setJsComment(invoiceDTO.getJsComment());
        invoice.setJsDifference(invoiceDTO.getJsDifference());
        invoice.setMaApproved(invoiceDTO.getMaApproved());
        invoice.setMaApprovedamount(invoiceDTO.getMaApprovedamount());
        invoice.setMaComment(invoiceDTO.getMaComment());
        invoice.setMaDifference(invoiceDTO.getMaDifference());
        invoice.setCaVerified(invoiceDTO.getCaVerified());
        invoice.setCaCertifiedamount(invoiceDTO.getCaCertifiedamount());
        invoice.setCaDifference(invoiceDTO.getCaDifference());
        invoice.setCaComment(invoiceDTO.getCaComment());
        invoice.setEcRequestdate(invoiceDTO.getEcRequestdate());
        invoice.setEcRequestnumber(invoiceDTO.getEcRequestnumber());
        invoice.setReimbursed(invoiceDTO.getReimbursed());
        invoice.setAmount(invoiceDTO.getAmount());
        invoice.setCertSubmitted(invoiceDTO.getCertSubmitted());
        invoice.setLandPurchase(invoiceDTO.getLandPurchase());
        invoice.setCostType(invoiceDTO.getCostType());
        invoice.setUnitCost(invoiceDTO.getUnitCost());
        invoice.setUnitCount(invoiceDTO.getUnitCount());
        invoice.setDefinitionOfUnit(invoiceDTO.getDefinitionOfUnit());
        invoice.setDateOfFirstSubmission(invoiceDTO.getDateOfFirstSubmission());

        // With no finance report id the field is left untouched rather than set to null, unlike
        // the certificate branch above.
        if (invoiceDTO.getFinancereportId() != null) {
            FinanceReport financeReport = new FinanceReport();
            financeReport.setId(invoiceDTO.getFinancereportId());
            invoice.setFinanceReport(financeReport);
        }

        return invoice;
    }

    /**
     * This variant expects the related entities to be resolved by the caller and attaches them as
     * given. Null arguments are stored as null, without checks.
     */
    @Override
    public Invoice createInvoiceEntity(InvoiceDTO invoiceDTO, Currency currency, Period period, Workpackage wp, Project project, Partner partner, Budgetline budgetline, User user, Partnerprogressreport partnerprogressreport, Certificate certificate, FinanceReport financeReport) {
        Invoice invoice = new Invoice();
        invoice.setId(invoiceDTO.getId());
        invoice.setAmountoriginalcurrency(invoiceDTO.getAmountOriginalcurrency());
        invoice.setDeclaredamountineur(invoiceDTO.getDeclaredamountineur());
        invoice.setBudgetline(budgetline);
        invoice.setConversionrate(invoiceDTO.getConversionRate());
        invoice.setConversionOn(invoiceDTO.getConversionOn());
        invoice.setCostoutside(invoiceDTO.getCostOutside());
        // Like the one-argument variant, this dereferences the DTO's currency, which must not be
        // null.
        invoice.setCurrency(createCurrencyEntity(invoiceDTO.getCurrencyDTO()));
        invoice.setDescription1(invoiceDTO.getDescription1());
        invoice.setDescription2(invoiceDTO.getDescription2());
        invoice.setInkind(invoiceDTO.getInKind());
        invoice.setInternalreferencenr(invoiceDTO.getInternalReferenceNumber());
        invoice.setInvoicedate(invoiceDTO.getInvoiceDate());
        invoice.setInvoicenumber(invoiceDTO.getInvoiceNumber());
        invoice.setInvoicetotal(invoiceDTO.getTotalValueOfInvoice());
        invoice.setDeclared(invoiceDTO.getDeclared());

        invoice.setPartner(partner);
        invoice.setPartnercomment(invoiceDTO.getPartnerComment());
        invoice.setPartnerprogressreport(partnerprogressreport);
        invoice.setPaymentdate(invoiceDTO.getDateOfPayment());
        invoice.setPeriod(period);
        invoice.setProject(project);
        invoice.setSequencenumber(invoiceDTO.getSequenceNumber());
        invoice.setUser(user);
        invoice.setVat(invoiceDTO.getVAT());
        invoice.setWorkpackage(wp);
        Set<Invoiceattachement> invoiceattachements = new HashSet<>();
        if (invoiceDTO.getInvoiceattachementDTOs() != null) {
            for (InvoiceattachementDTO invoiceattachementDTO : invoiceDTO.getInvoiceattachementDTOs()) {
                // Each attachment is linked to this same invoice instance, so the back reference
                // matches the invoice that holds the set.
                invoiceattachements.add(createInvoiceattachementEntity(invoiceattachementDTO, invoice));
            }
            invoice.setInvoiceattachements(invoiceattachements);
        }

        invoice.setCertificate(certificate);
        invoice.setFlcVerified(invoiceDTO.getFlcVerified());
        invoice.setFlcAmountcertified(invoiceDTO.getFlcAmountcertified());
        invoice.setFlcComment(invoiceDTO.getFlcComment());
        invoice.setFlcDifference(invoiceDTO.getFlcDifference());
        invoice.setLpVerified(invoiceDTO.getLpVerified());
        invoice.setLpAmountapproved(invoiceDTO.getLpAmountapproved());
        invoice.setLpComment(invoiceDTO.getLpComment());
        invoice.setLpDifference(invoiceDTO.getLpDifference());
        invoice.setJsApproved(invoiceDTO.getJsApproved());
        invoice.setJsApprovedamount(invoiceDTO.getJsApprovedamount());
        invoice.setJsComment(invoiceDTO.getJsComment());
        invoice.setJsDifference(invoiceDTO.getJsDifference());
        invoice.setMaApproved(invoiceDTO.getMaApproved());
        invoice.setMaApprovedamount(invoiceDTO.getMaApprovedamount());
        invoice.setMaComment(invoiceDTO.getMaComment());
        invoice.setMaDifference(invoiceDTO.getMaDifference());
        invoice.setCaVerified(invoiceDTO.getCaVerified());
        invoice.setCaCertifiedamount(invoiceDTO.getCaCertifiedamount());
        invoice.setCaDifference(invoiceDTO.getCaDifference());
        invoice.setCaComment(invoiceDTO.getCaComment());
        invoice.setEcRequestdate(invoiceDTO.getEcRequestdate());
        invoice.setEcRequestnumber(invoiceDTO.getEcRequestnumber());
        invoice.setReimbursed(invoiceDTO.getReimbursed());
        invoice.setAmount(invoiceDTO.getAmount());
        invoice.setCertSubmitted(invoiceDTO.getCertSubmitted());
        invoice.setLandPurchase(invoiceDTO.getLandPurchase());
        invoice.setCostType(invoiceDTO.getCostType());
        invoice.setUnitCost(invoiceDTO.getUnitCost());
        invoice.setUnitCount(invoiceDTO.getUnitCount());
        invoice.setDefinitionOfUnit(invoiceDTO.getDefinitionOfUnit());
        invoice.setDateOfFirstSubmission(invoiceDTO.getDateOfFirstSubmission());

        //set the finance report
        invoice.setFinanceReport(financeReport);

        return invoice;
    }

    @Override
    public Invoiceattachement createInvoiceattachementEntity(InvoiceattachementDTO invoiceattachementDTO) {
        Invoiceattachement invoiceattachement = new Invoiceattachement();
        invoiceattachement.setId(invoiceattachementDTO.getId());
        invoiceattachement.setFilename(invoiceattachementDTO.getFilename());
        invoiceattachement.setFiletype(invoiceattachementDTO.getFiletype());
        Invoice invoice = new Invoice();
        invoice.setId(invoiceattachementDTO.getInvoiceId());
        invoiceattachement.setInvoice(invoice);
        invoiceattachement.setPath(invoiceattachementDTO.getPath());
        invoiceattachement.setUserId(invoiceattachementDTO.getUserId());
        invoiceattachement.setUploaded(invoiceattachementDTO.getUploaded());

        return invoiceattachement;
    }

    @Override
    public Invoiceattachement createInvoiceattachementEntity(InvoiceattachementDTO invoiceattachementDTO, Invoice invoice) {
        Invoiceattachement invoiceattachement = new Invoiceattachement();
        invoiceattachement.setId(invoiceattachementDTO.getId());
        invoiceattachement.setFilename(invoiceattachementDTO.getFilename());
        invoiceattachement.setFiletype(invoiceattachementDTO.getFiletype());
        invoiceattachement.setInvoice(invoice);
        invoiceattachement.setPath(invoiceattachementDTO.getPath());
        return invoiceattachement;
    }


    @Override
    public Currency createCurrencyEntity(CurrencyDTO currencyDTO) {
        Currency currency = new Currency();
        currency.setId(currencyDTO.getId());
        currency.setCurrencylabel(currencyDTO.getCurrencylabel());
        return currency;
    }


    @Override
    public Partnerprogressreport createPartnerprogressreportEntityForInvoice(PartnerprogressreportDTO partnerprogressreportDTO) {
        Partnerprogressreport partnerprogressreport = new Partnerprogressreport();
        partnerprogressreport.setId(partnerprogressreportDTO.getId());
        partnerprogressreport.setSummary(partnerprogressreportDTO.getSummary());
        return partnerprogressreport;
    }


    @Override
    public Checklist createChecklistEntity(ChecklistDTO checklistDTO) {
        Checklist checklist = new Checklist();
        checklist.setId(checklistDTO.getId());
        checklist.setName(checklistDTO.getName());
        checklist.setOrderid(checklistDTO.getOrderid());
        checklist.setChecklisttype(new Checklisttype(checklistDTO.getChecklisttype().getId()));
        return checklist;
    }


}
