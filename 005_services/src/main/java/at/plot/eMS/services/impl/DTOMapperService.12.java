package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.CurrencyDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.InvoiceattachementDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasWorkpackageDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageMlcDTO;
import at.plot.eMS.commons.enums.CostType;
import at.plot.eMS.db.entity.Currency;
import at.plot.eMS.db.entity.Invoice;
import at.plot.eMS.db.entity.Invoiceattachement;
import at.plot.eMS.db.entity.Partnerprogressreport;
import at.plot.eMS.db.entity.PartnerprogressreportHasPrivatecontribution;
import at.plot.eMS.db.entity.PartnerprogressreportHasWorkpackage;
import at.plot.eMS.db.entity.WorkpackageMlc;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IDTOMapperService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Converts entities into their DTO counterparts, among them invoices, currencies,
 * partner progress reports and related workpackage links.
 */
@Service("dTOMapperService")
public class DTOMapperService implements IDTOMapperService, Serializable {


    /**
     * Supplies the comparators used to order the workpackage language map and the workpackage link
     * list.
     */
    @Autowired
    private IDataCache dataCache;

    /**
     * Builds a full invoice DTO. The invoice's progress report, user, workpackage, currency and
     * attachment collection must be non-null because each one is dereferenced here. Missing
     * Boolean flags become false, missing comments become "", and a missing cost type becomes
     * REALCOST.
     */
    @Override
    public InvoiceDTO createInvoiceDTO(final Invoice invoice) {
        InvoiceDTO invoiceDTO = new InvoiceDTO();
        invoiceDTO.setId(invoice.getId());

        invoiceDTO.setDeclaredamountineur(invoice.getDeclaredamountineur());
        invoiceDTO.setAmountOriginalcurrency(invoice.getAmountoriginalcurrency());
        invoiceDTO.setBudgetLineDTO(createBudgetLineDTO(invoice.getBudgetline()));
        // Only the certificate id is copied into the DTO. When the invoice has no certificate, the
        // certificate DTO stays unset.
        if (invoice.getCertificate() != null) {
            CertificateDTO certificateDTO = new CertificateDTO();
            certificateDTO.setId(invoice.getCertificate().getId());
            invoiceDTO.setCertificateDTO(certificateDTO);
        }
        invoiceDTO.setConversionRate(invoice.getConversionrate());
        invoiceDTO.setConversionOn(invoice.getConversionOn());
        invoiceDTO.setCostOutside(invoice.getCostoutside());
        invoiceDTO.setCurrencyDTO(createCurrencyDTO(invoice.getCurrency()));
        invoiceDTO.setDateOfPayment(invoice.getPaymentdate());
        invoiceDTO.setDescription1(invoice.getDescription1());
        invoiceDTO.setDescription2(invoice.getDescription2());
        invoiceDTO.setInKind(invoice.getInkind());
        invoiceDTO.setInternalReferenceNumber(invoice.getInternalreferencenr());
        invoiceDTO.setInvoiceDate(invoice.getInvoicedate());
        invoiceDTO.setInvoiceNumber(invoice.getInvoicenumber());
        invoiceDTO.setPartnerComment(invoice.getPartnercomment());
        invoiceDTO.setPartnerDTO(createPartnerForChildren(invoice.getPartner()));
        // The invoice must belong to a progress report, because its id is read without a null
        // check.
        invoiceDTO.setPartnerprogressreportId(invoice.getPartnerprogressreport().getId());
        invoiceDTO.setPeriodDTO(createPeriodForChildren(invoice.getPeriod()));
        invoiceDTO.setProjectDTO(createProjectForChildren(invoice.getProject()));
        invoiceDTO.setSequenceNumber(invoice.getSequencenumber());
        invoiceDTO.setTotalValueOfInvoice(invoice.getInvoicetotal());
        invoiceDTO.setUserId(invoice.getUser().getId());
        invoiceDTO.setVAT(invoice.getVat());
        invoiceDTO.setWorkpackageDTO(createWorkpackageForChildren(invoice.getWorkpackage()));
        // These calls write into the DTO returned on the line above, so they have to come after it
        // and rely on that call returning non-null.
        invoiceDTO.getWorkpackageDTO().setWpNumberLabel(invoice.getWorkpackage().getWpNumberLabel());
        invoiceDTO.getWorkpackageDTO().setType(invoice.getWorkpackage().getType());
        // Entries are keyed by language and ordered by the cache's comparator. If two entries
        // share a language, or the comparator treats their keys as equal, the later one replaces
        // the earlier.
        Map<String, WorkpackageMlcDTO> workpackageMlcs = new TreeMap<>(
                dataCache.getTreemapcomparator());
        for (WorkpackageMlc workpckmlc : invoice.getWorkpackage().getWorkpackageMlcs()) {
            workpackageMlcs.put(workpckmlc.getId().getLanguage(),
                    createWorkpackageMlcDTO(workpckmlc));
        }
        invoiceDTO.getWorkpackageDTO().setWorkpackageMlcs(workpackageMlcs);

        invoiceDTO.getWorkpackageDTO().setWpNumberLabel(invoice.getWorkpackage().getWpNumberLabel());
        invoiceDTO.setWorkpackageNumber(invoice.getWorkpackage().getNumber());
        if (invoice.getCertificate() != null && invoice.getCertificate().getId() != null) {
            invoiceDTO.getCertificateDTO().setId(invoice.getCertificate().getId());
        }
        // A null declared flag is read as false.
        if (invoice.getDeclared() != null) {
            invoiceDTO.setDeclared(invoice.getDeclared());
        } else {
            invoiceDTO.setDeclared(false);
        }

        List<InvoiceattachementDTO> invoiceattachementDTOs = new ArrayList<>();
        for (Invoiceattachement invoiceattachement : invoice.getInvoiceattachements()) {
            invoiceattachementDTOs
                    .add(createInvoiceattachementDTO(invoiceattachement));
        }
        invoiceDTO.setInvoiceattachementDTOs(invoiceattachementDTOs);
        invoiceDTO.setFlcVerified(invoice.getFlcVerified());
        invoiceDTO.setFlcAmountcertified(invoice.getFlcAmountcertified());
        // Each stage comment (FLC, LP, JS, MA, CA) is turned into "" when null, so these fields
        // are never null. The matching amounts and differences are copied as they are and may
        // still be null.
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
        // A null land purchase flag is read as false.
        if (invoice.getLandPurchase() != null) {
            invoiceDTO.setLandPurchase(invoice.getLandPurchase());
        } else {
            invoiceDTO.setLandPurchase(false);
        }
        if (invoice.getCostType() != null) {
            invoiceDTO.setCostType(invoice.getCostType());
        } else {
            // A null cost type is reported as REALCOST, so the DTO never carries a null cost type.
            invoiceDTO.setCostType(CostType.REALCOST.getKey());
        }
        invoiceDTO.setUnitCost(invoice.getUnitCost());
        invoiceDTO.setUnitCount(invoice.getUnitCount());
        invoiceDTO.setDefinitionOfUnit(invoice.getDefinitionOfUnit());
        // With no finance report, the finance report id stays unset on the DTO.
        if (invoice.getFinanceReport() != null) {
            invoiceDTO.setFinancereportId(invoice.getFinanceReport().getId());
        }
        invoiceDTO.setDateOfFirstSubmission(invoice.getDateOfFirstSubmission());

        return invoiceDTO;
    }

    /**
     * Copies the attachment's metadata and path. The attachment must have an invoice, because that
     * invoice's id is read without a null check.
     */
    @Override
    public InvoiceattachementDTO createInvoiceattachementDTO(final Invoiceattachement invoiceattachement) {
        InvoiceattachementDTO invoiceattachementDTO = new InvoiceattachementDTO();
        invoiceattachementDTO.setId(invoiceattachement.getId());
        invoiceattachementDTO.setFilename(invoiceattachement.getFilename());
        invoiceattachementDTO.setFiletype(invoiceattachement.getFiletype());
        invoiceattachementDTO.setInvoiceId(invoiceattachement.getInvoice().getId());
        invoiceattachementDTO.setPath(invoiceattachement.getPath());
        invoiceattachementDTO.setUploaded(invoiceattachement.getUploaded());
        invoiceattachementDTO.setUserId(invoiceattachement.getUserId());
        return invoiceattachementDTO;
    }

    /**
     * Copies only the id and the label, and the currency must be non-null. createInvoiceDTO passes
     * in the invoice's currency without checking it first.
     */
    @Override
    public CurrencyDTO createCurrencyDTO(final Currency currency) {
        CurrencyDTO currencyDTO = new CurrencyDTO();
        currencyDTO.setId(currency.getId());
        currencyDTO.setCurrencylabel(currency.getCurrencylabel());
        return currencyDTO;
    }

    /**
     * When forCopy is false, each invoice becomes a lightweight DTO holding only the declared
     * flag, the declared EUR amount and the budget line, and the deliverable, activity, output,
     * target group and workpackage lists are not filled. When forCopy is true, invoices are mapped
     * in full and every link list is copied. Private contributions and the estimate fields are
     * mapped in both cases. The period DTO is used exactly as passed in; it is not built from the
     * entity.
     */
    @Override
    public PartnerprogressreportDTO createpPartnerprogressreportForOverviewDTO(final Partnerprogressreport partnerprogressreport, PeriodDTO periodDTO, boolean forCopy) {
        PartnerprogressreportDTO partnerprogressreportDTO = new PartnerprogressreportDTO();
        partnerprogressreportDTO.setId(partnerprogressreport.getId());
        // A new partner DTO is built that carries only the id, version, partner number and
        // co-financing rate. No other partner fields are filled in.
        partnerprogressreportDTO.setPartner(new PartnerDTO());
        partnerprogressreportDTO.getPartner().setId(partnerprogressreport.getPartner().getId());
        partnerprogressreportDTO.getPartner().setVersion(partnerprogressreport.getPartner().getVersion());
        partnerprogressreportDTO.getPartner().setPartnerNumber(partnerprogressreport.getPartner().getPartnerNumber());
        partnerprogressreportDTO.getPartner().setCofinancingrate(partnerprogressreport.getPartner().getCofinancingrate());

        partnerprogressreportDTO.setPartnerVersion(partnerprogressreport.getPartner().getVersion());
        partnerprogressreportDTO.setPeriod(periodDTO);
        partnerprogressreportDTO.setReportnumber(partnerprogressreport.getReportnumber());
        if (partnerprogressreport.getFlcVerified() != null) {
            partnerprogressreportDTO.setFlcVerified(partnerprogressreport.getFlcVerified());
        } else {
            partnerprogressreportDTO.setFlcVerified(false);
        }

        partnerprogressreportDTO.setFlcDatVerified(partnerprogressreport.getFlcDatVerified());
        partnerprogressreportDTO.setFlcVerifiedBy(partnerprogressreport.getFlcVerifiedBy());

        if (partnerprogressreport.getSubmitted() != null) {
            partnerprogressreportDTO.setSubmitted(partnerprogressreport.getSubmitted());
        } else {
            partnerprogressreportDTO.setSubmitted(false);
        }
        if (partnerprogressreport.getChecked() != null) {
            partnerprogressreportDTO.setChecked(partnerprogressreport.getChecked());
        } else {
            partnerprogressreportDTO.setChecked(false);
        }
        partnerprogressreportDTO.setDatSubmitted(partnerprogressreport.getDatSubmitted());
        partnerprogressreportDTO.setDatStart(partnerprogressreport.getDatStart());
        partnerprogressreportDTO.setDatEnd(partnerprogressreport.getDatEnd());
        if (!forCopy) {
            for (Invoice item : partnerprogressreport.getInvoices()) {
                InvoiceDTO invoiceDTO = new InvoiceDTO();
                if (item.getDeclared() != null) {
                    invoiceDTO.setDeclared(item.getDeclared());
                } else {
                    invoiceDTO.setDeclared(false);
                }
                invoiceDTO.setDeclaredamountineur(item.getDeclaredamountineur());
                invoiceDTO.setBudgetLineDTO(createBudgetLineDTO(item.getBudgetline()));
                // The entry is appended straight to the DTO's own invoice list, so that list must
                // already exist when the DTO is constructed.
                partnerprogressreportDTO.getInvoices().add(invoiceDTO);
            }
        } else {
            for (Invoice item : partnerprogressreport.getInvoices()) {
                partnerprogressreportDTO.getInvoices().add(createInvoiceDTO(item));
            }
            partnerprogressreportDTO.setPartnerprogressreportHasDeliverables(createPartnerprogressreportHasDeliverablesList(partnerprogressreport.getPartnerprogressreportHasDeliverables()));
            partnerprogressreportDTO.setPartnerprogressreportHasActivities(createPartnerprogressreportHasActivityList(partnerprogressreport.getPartnerprogressreportHasActivities()));
            partnerprogressreportDTO.setPartnerprogressreportHasOutputs(createPartnerprogressreportHasOutputsList(partnerprogressreport.getPartnerprogressreportHasOutputs()));
            partnerprogressreportDTO.setPartnerprogressreportHasProjecttargetgroups(createPartnerprogressreportHasProjecttargetgroupsList(partnerprogressreport.getPartnerprogressreportHasProjecttargetgroups()));
            partnerprogressreportDTO.setPartnerprogressreportHasWorkpackages(createPartnerprogressreportHasWorkpackagesList(partnerprogressreport.getPartnerprogressreportHasWorkpackages()));
        }
        // Private contributions are keyed by their contribution id, so two links with the same id
        // leave only the last one.
        for (PartnerprogressreportHasPrivatecontribution item : partnerprogressreport.getPartnerprogressreportHasPrivatecontributions()) {
            partnerprogressreportDTO.getPartnerprogressreportHasPrivatecontributions().put(item.getPrivatecontribution().getPrivatecontributionId(), createPartnerprogressreportHasPrivatecontributionDTO(item));
        }
        // A missing estimated expenditure becomes BigDecimal.ZERO, and missing descriptions become
        // "". This keeps these DTO fields non-null.
        if (partnerprogressreport.getEstimatedExpendeture() != null) {
            partnerprogressreportDTO.setEstimatedExpendeture(partnerprogressreport.getEstimatedExpendeture());
        } else {
            partnerprogressreportDTO.setEstimatedExpendeture(BigDecimal.ZERO);
        }
        if (partnerprogressreport.getEstimationDescription() != null) {
            partnerprogressreportDTO.setEstimationDescription(partnerprogressreport.getEstimationDescription());
        } else {
            partnerprogressreportDTO.setEstimationDescription("");
        }
        if (partnerprogressreport.getInkindDescription() != null) {
            partnerprogressreportDTO.setInkindDescription(partnerprogressreport.getInkindDescription());
        } else {
            partnerprogressreportDTO.setInkindDescription("");
        }
        return partnerprogressreportDTO;
    }

    /**
     * Maps a progress report in full: every invoice goes through createInvoiceDTO, and all link
     * lists are copied. Unlike the overview variant, this method builds the period DTO from the
     * entity, so the report's period must be non-null.
     */
    @Override
    public PartnerprogressreportDTO createpPartnerprogressreportDTO(final Partnerprogressreport partnerprogressreport) {
        PartnerprogressreportDTO partnerprogressreportDTO = new PartnerprogressreportDTO();
        partnerprogressreportDTO.setId(partnerprogressreport.getId());
        partnerprogressreportDTO.setPartner(new PartnerDTO());
        partnerprogressreportDTO.getPartner().setId(partnerprogressreport.getPartner().getId());
        partnerprogressreportDTO.getPartner().setVersion(partnerprogressreport.getPartner().getVersion());
        partnerprogressreportDTO.getPartner().setPartnerNumber(partnerprogressreport.getPartner().getPartnerNumber());
        partnerprogressreportDTO.setPartnerVersion(partnerprogressreport.getPartner().getVersion());
        partnerprogressreportDTO.getPartner().setCofinancingrate(partnerprogressreport.getPartner().getCofinancingrate());
        PeriodDTO period = new PeriodDTO();
        period.setId(partnerprogressreport.getPeriod().getId());
        period.setVersion(partnerprogressreport.getPeriod().getVersion());
        period.setPeriodNumber(partnerprogressreport.getPeriod().getPeriodNumber());
        period.setStart(partnerprogressreport.getPeriod().getStart());
        period.setEnd(partnerprogressreport.getPeriod().getEnd());
        // A null simplified-budget flag on the period is read as false.
        period.setForsimplifiedbudget(partnerprogressreport.getPeriod().getForsimplifiedbudget() != null ? partnerprogressreport.getPeriod().getForsimplifiedbudget() : false);
        partnerprogressreportDTO.setPeriod(period);
        partnerprogressreportDTO.setReportnumber(partnerprogressreport.getReportnumber());
        partnerprogressreportDTO.setSummary(partnerprogressreport.getSummary());
        if (partnerprogressreport.getAttachmentsenabled() != null) {
            partnerprogressreportDTO.setAttachmentsenabled(partnerprogressreport.getAttachmentsenabled());
        } else {
            partnerprogressreportDTO.setAttachmentsenabled(false);
        }
        if (partnerprogressreport.getFlcVerified() != null) {
            partnerprogressreportDTO.setFlcVerified(partnerprogressreport.getFlcVerified());
        } else {
            partnerprogressreportDTO.setFlcVerified(false);
        }
        if (partnerprogressreport.getChecked() != null) {
            partnerprogressreportDTO.setChecked(partnerprogressreport.getChecked());
        } else {
            partnerprogressreportDTO.setChecked(false);
        }

        partnerprogressreportDTO.setFlcDatVerified(partnerprogressreport.getFlcDatVerified());
        partnerprogressreportDTO.setFlcVerifiedBy(partnerprogressreport.getFlcVerifiedBy());

        if (partnerprogressreport.getSubmitted() != null) {
            partnerprogressreportDTO.setSubmitted(partnerprogressreport.getSubmitted());
        } else {
            partnerprogressreportDTO.setSubmitted(false);
        }
        partnerprogressreportDTO.setDatSubmitted(partnerprogressreport.getDatSubmitted());
        partnerprogressreportDTO.setDatStart(partnerprogressreport.getDatStart());
        partnerprogressreportDTO.setDatEnd(partnerprogressreport.getDatEnd());

        for (Invoice item : partnerprogressreport.getInvoices()) {
            partnerprogressreportDTO.getInvoices().add(createInvoiceDTO(item));
        }
        for (PartnerprogressreportHasPrivatecontribution item : partnerprogressreport.getPartnerprogressreportHasPrivatecontributions()) {
            partnerprogressreportDTO.getPartnerprogressreportHasPrivatecontributions().put(item.getPrivatecontribution().getPrivatecontributionId(), createPartnerprogressreportHasPrivatecontributionDTO(item));
        }
        partnerprogressreportDTO.setPartnerprogressreportHasDeliverables(createPartnerprogressreportHasDeliverablesList(partnerprogressreport.getPartnerprogressreportHasDeliverables()));
        partnerprogressreportDTO.setPartnerprogressreportHasActivities(createPartnerprogressreportHasActivityList(partnerprogressreport.getPartnerprogressreportHasActivities()));
        partnerprogressreportDTO.setPartnerprogressreportHasOutputs(createPartnerprogressreportHasOutputsList(partnerprogressreport.getPartnerprogressreportHasOutputs()));
        partnerprogressreportDTO.setPartnerprogressreportHasProjecttargetgroups(createPartnerprogressreportHasProjecttargetgroupsList(partnerprogressreport.getPartnerprogressreportHasProjecttargetgroups()));
        partnerprogressreportDTO.setPartnerprogressreportHasWorkpackages(createPartnerprogressreportHasWorkpackagesList(partnerprogressreport.getPartnerprogressreportHasWorkpackages()));
        if (partnerprogressreport.getEstimatedExpendeture() != null) {
            partnerprogressreportDTO.setEstimatedExpendeture(partnerprogressreport.getEstimatedExpendeture());
        } else {
            partnerprogressreportDTO.setEstimatedExpendeture(BigDecimal.ZERO);
        }
        if (partnerprogressreport.getEstimationDescription() != null) {
            partnerprogressreportDTO.setEstimationDescription(partnerprogressreport.getEstimationDescription());
        } else {
            partnerprogressreportDTO.setEstimationDescription("");
        }
        if (partnerprogressreport.getInkindDescription() != null) {
            partnerprogressreportDTO.setInkindDescription(partnerprogressreport.getInkindDescription());
        } else {
            partnerprogressreportDTO.setInkindDescription("");
        }
        return partnerprogressreportDTO;
    }

    /**
     * A Set gives no iteration order that callers can rely on, so the list is sorted with the
     * cache's comparator to make the output order repeatable. An empty set yields an empty list.
     */
    @Override
    public List<PartnerprogressreportHasWorkpackageDTO> createPartnerprogressreportHasWorkpackagesList(final Set<PartnerprogressreportHasWorkpackage> partnerprogressreportHasWorkpackages) {
        List<PartnerprogressreportHasWorkpackageDTO> pwpList = new LinkedList<PartnerprogressreportHasWorkpackageDTO>();
        for (PartnerprogressreportHasWorkpackage item : partnerprogressreportHasWorkpackages) {
            pwpList.add(createPartnerprogressreportHasWorkpackageDTO(item));
        }
        // Collections.sort is stable, so elements the comparator ranks equal keep their order from
        // the set iteration.
        Collections.sort(pwpList, dataCache.getPartnerprogressreportHasWorkpackageComparator());
        return pwpList;
    }

    /**
     * Converts one workpackage link. Its progress report must be non-null because the id is read
     * from it; the workpackage is converted through createWorkpackageForChildren.
     */
    @Override
    public PartnerprogressreportHasWorkpackageDTO createPartnerprogressreportHasWorkpackageDTO(final PartnerprogressreportHasWorkpackage partnerprogressreportHasWorkpackage) {
        PartnerprogressreportHasWorkpackageDTO ppRep = new PartnerprogressreportHasWorkpackageDTO();
        ppRep.setId(partnerprogressreportHasWorkpackage.getId());
        ppRep.setPartnerprogressreportId(partnerprogressreportHasWorkpackage.getPartnerprogressreport().getId());
        ppRep.setContribution(partnerprogressreportHasWorkpackage.getContribution());
        ppRep.setProblems(partnerprogressreportHasWorkpackage.getProblems());
        ppRep.setWorkpackage(createWorkpackageForChildren(partnerprogressreportHasWorkpackage.getWorkpackage()));
        ppRep.setExpenditureSoFarWp(partnerprogressreportHasWorkpackage.getExpenditureSoFarWp());
        ppRep.setExpenditureWp(partnerprogressreportHasWorkpackage.getExpenditureWp());
        return ppRep;
    }
}
