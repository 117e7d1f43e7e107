package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportFundamountDTO;
import at.plot.eMS.commons.dto.basic.FindingDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.enums.CaCertificatePaymentStatus;
import at.plot.eMS.db.dao.interfaces.ICacertifiedInPartnerprogressreportDAO;
import at.plot.eMS.db.dao.interfaces.ICertificateDAO;
import at.plot.eMS.db.dao.interfaces.IFinanceReportDAO;
import at.plot.eMS.db.dao.interfaces.IInstallmentDAO;
import at.plot.eMS.db.dao.interfaces.IInvoiceDAO;
import at.plot.eMS.db.dao.interfaces.IInvoiceattachementDAO;
import at.plot.eMS.db.dao.interfaces.IPprDeliverableattachmentDAO;
import at.plot.eMS.db.dao.interfaces.IPprOutputattachmentDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportDAO;
import at.plot.eMS.db.entity.Answer;
import at.plot.eMS.db.entity.Cacertificate;
import at.plot.eMS.db.entity.CacertificateFundamount;
import at.plot.eMS.db.entity.CacertifiedInPartnerprogressreport;
import at.plot.eMS.db.entity.Certificate;
import at.plot.eMS.db.entity.Control;
import at.plot.eMS.db.entity.FinanceReport;
import at.plot.eMS.db.entity.FinancereportFundamount;
import at.plot.eMS.db.entity.Finding;
import at.plot.eMS.db.entity.Installment;
import at.plot.eMS.db.entity.Invoice;
import at.plot.eMS.db.entity.Invoiceamounthistory;
import at.plot.eMS.db.entity.Invoiceattachement;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Partnerprogressreport;
import at.plot.eMS.db.entity.PartnerprogressreportHasActivity;
import at.plot.eMS.db.entity.PartnerprogressreportHasDeliverable;
import at.plot.eMS.db.entity.PartnerprogressreportHasOutput;
import at.plot.eMS.db.entity.PartnerprogressreportHasPrivatecontribution;
import at.plot.eMS.db.entity.PartnerprogressreportHasProjecttargetgroup;
import at.plot.eMS.db.entity.PartnerprogressreportHasWorkpackage;
import at.plot.eMS.db.entity.Paymentclaim;
import at.plot.eMS.db.entity.PprDeliverableattachment;
import at.plot.eMS.db.entity.PprOutputattachment;
import at.plot.eMS.db.entity.Progressreport;
import at.plot.eMS.services.interfaces.IEntityMapperService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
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
    private IProgressreportDAO progressreportDAO;
    @Autowired
    private IPprOutputattachmentDAO pprOutputattachmentDAO;
    @Autowired
    private IPprDeliverableattachmentDAO pprDeliverableattachmentDAO;
    @Autowired
    protected IFinanceReportDAO financeReportDAO;
    @Autowired
    protected IInvoiceDAO invoiceDAO;
    @Autowired
    protected ICertificateDAO certificateDAO;
    @Autowired
    protected IInvoiceattachementDAO invoiceattachementDAO;

    @Autowired
    private IProjectService projectService;

    @Autowired
    private ICacertifiedInPartnerprogressreportDAO cacertifiedInPartnerprogressreportDAO;
    @Autowired
    private IInstallmentDAO installmentDAO;

    @Override
    @Transactional(readOnly = true)
    public List<FindingDTO> getFindingsForControl(final int controlId) {
        List<FindingDTO> findingDTOs = new ArrayList<>();
        for (final Finding finding : this.findingDAO.getFindingsForControl(controlId)) {
            findingDTOs.add(this.dTOMapperService.createFindingDTO(finding));
        }
        return findingDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<InvoiceDTO> getInvoicesForProject(final int projectId, Boolean fullInvoices) {
        List<InvoiceDTO> invoiceDTOs = new ArrayList<>();
        for (final Invoice invoice : this.invoiceDAO.getInvoicesForProject(projectId)) {
            // fullInvoices is unboxed here, so null throws NullPointerException. False selects the
            // shorter programme report mapping.
            if (fullInvoices) {
                invoiceDTOs.add(this.dTOMapperService.createInvoiceDTO(invoice));
            } else {
                invoiceDTOs.add(this.dTOMapperService.createInvoiceDTOForProgrammeReport(invoice));
            }
        }
        return invoiceDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<InvoiceDTO> getInvoicesForFinancialCorrection(final int projectId) {
        List<InvoiceDTO> invoiceDTOs = new ArrayList<>();
        for (final Invoice invoice : this.invoiceDAO.getInvoicesForProject(projectId)) {
            InvoiceDTO invoiceDTO = this.dTOMapperService.createInvoiceDTO(invoice);
            // The financial correction view needs partner number, cofinancing source, period
            // number and report number. They are copied from the entity onto the mapped DTO.
            invoiceDTO.getPartnerDTO().setPartnerNumber(invoice.getPartner().getPartnerNumber());
            invoiceDTO.getPartnerDTO().setCofinancingsource_id(invoice.getPartner().getCofinancingsource().getId());
            invoiceDTO.getPeriodDTO().setPeriodNumber(invoice.getPeriod().getPeriodNumber());
            // An empty partner report DTO is created so the report number can always be set.
            if (invoiceDTO.getPartnerprogressreportDTO() == null) {
                invoiceDTO.setPartnerprogressreportDTO(new PartnerprogressreportDTO());
            }
            invoiceDTO.getPartnerprogressreportDTO().setReportnumber(invoice.getPartnerprogressreport().getReportnumber());
            invoiceDTOs.add(invoiceDTO);
        }
        return invoiceDTOs;
    }

    @Override
    @Transactional
    public void deleteFinding(final FindingDTO findingDTO) {
        this.findingDAO.delete(this.entityMapperService.createFindingEntity(findingDTO));
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deletePartnerProgressReport(final Integer ppId) {
        Partnerprogressreport ppr = this.partnerprogressreportDAO.findByID(Partnerprogressreport.class, ppId);
        // An unknown id is ignored without error.
        if (ppr != null) {

            // Every dependent row goes before the report itself. Attachments, histories and
            // installments go before the item they belong to, so no row is left pointing at a
            // deleted parent.
            for (Answer answer : ppr.getAnswers()) {
                this.answerDAO.delete(answer);
            }
            for (PartnerprogressreportHasProjecttargetgroup item : ppr.getPartnerprogressreportHasProjecttargetgroups()) {
                this.partnerprogressreportHasProjecttargetgroupDAO.delete(item);
            }
            for (PartnerprogressreportHasOutput item : ppr.getPartnerprogressreportHasOutputs()) {
                for (PprOutputattachment att : item.getPprOutputattachments()) {
                    this.pprOutputattachmentDAO.delete(att);
                }
                this.partnerprogressreportHasOutputDAO.delete(item);
            }
            for (PartnerprogressreportHasWorkpackage item : ppr.getPartnerprogressreportHasWorkpackages()) {
                this.partnerprogressreportHasWorkpackageDAO.delete(item);
            }
            for (PartnerprogressreportHasActivity item : ppr.getPartnerprogressreportHasActivities()) {
                this.partnerprogressreportHasActivityDAO.delete(item);
            }
            for (PartnerprogressreportHasDeliverable item : ppr.getPartnerprogressreportHasDeliverables()) {
                for (PprDeliverableattachment att : item.getPprDeliverableattachments()) {
                    this.pprDeliverableattachmentDAO.delete(att);
                }
                this.partnerprogressreportHasDeliverableDAO.delete(item);
            }

            // Deleting the report also deletes its invoices, along with their amount histories and
            // attachments.
            for (Invoice invoice : ppr.getInvoices()) {
                for (Invoiceamounthistory item : invoice.getInvoiceamounthistories()) {
                    this.invoiceamounthistoryDAO.delete(item);
                }
                for (Invoiceattachement item : invoice.getInvoiceattachements()) {
                    this.invoiceattachementDAO.delete(item);
                }
                this.invoiceDAO.delete(invoice);
            }

            for (CacertifiedInPartnerprogressreport caCert : ppr.getCacertifiedInPartnerprogressreports()) {
                this.cacertifiedInPartnerprogressreportDAO.delete(caCert);
            }

            for (PartnerprogressreportHasPrivatecontribution pc : ppr.getPartnerprogressreportHasPrivatecontributions()) {
                this.partnerprogressreportHasPrivatecontributionDAO.delete(pc);
            }

            this.partnerprogressreportDAO.delete(ppr);
        }
    }


    @Override
    @Transactional(readOnly = true)
    public Integer getProgressReportIdForPartnerReport(Integer id){
        return this.progressreportDAO.getProgressReportIdForPartnerReport(id);
    }


    /**
     * prepares the finance report so the fundamount calculation can be done
     */
    @Transactional(readOnly = true)
    private FinanceReportDTO prepareFinanceReportForFundamountRecalculation(FinanceReport financeReport) {
        for (Certificate certificate : financeReport.getCertificates()) {
            certificate.getInvoices(); //foreach certificate invoices need to be added to calc the total
        }
        List<PartnerDTO> partners = new ArrayList<>();
        // The project's partners are mapped here because updateFinanceReportFundamounts takes them
        // as a separate argument.
        for (Partner partner : financeReport.getProject().getPartners()) {
            partners.add(this.dTOMapperService.createPartnerDTO(partner));
        }
        FinanceReportDTO financeReportDTO = this.dTOMapperService.createFinanceReportDTO(financeReport);
        financeReportDTO.getProjectDTO().setPartners(partners);
        return financeReportDTO;
    }


    @Override
    @Transactional
    public void destroyCaCertificate(CacertificateDTO caCertificateDTO, String username, Integer userId) {
        Cacertificate caCertificate = cacertificateDAO.findByID(Cacertificate.class, caCertificateDTO.getId());

        // This check runs before the status check. A certificate already in a payment application
        // is refused even if it is unpaid.
        if (caCertificateIsIncludedInPaymentApplication(caCertificate.getId())) {
            throw new RuntimeException("you must not destroy a ca certificate that is included in an ec payment application");
        }

        // Only an unpaid certificate can be destroyed, and only if it is not submitted. A null
        // submitted flag counts as not submitted. Anything else throws, which rolls back the
        // transaction.
        if (caCertificate.getPaymentStatus().equals(CaCertificatePaymentStatus.NOT_PAID.toString()) && (caCertificate.getSubmitted() == null || !caCertificate.getSubmitted())) {
            for (CacertificateFundamount caCertificateFundamount : caCertificate.getCacertificateFundamounts()) {
                this.cacertificateFundamountDAO.delete(caCertificateFundamount);
            }

            for (FinanceReport financeReport : caCertificate.getFinanceReports()) {
                financeReport.setCaIncluded(false);
                financeReport.setCaSubmittedBy(null);
                financeReport.setCaDatSubmitted(null);
                financeReport.setCacertificate(null);
                financeReport.setTotalApprovedByCa(BigDecimal.ZERO);
                // With the CA stage removed, the deduction falls back to the MA level, e.g.
                // declared 1000 and approved by MA 900 gives 100 deducted.
                financeReport.setTotalDeducted(financeReport.getTotalDeclared().subtract(financeReport.getTotalApprovedByMa()));

                for (Invoice invoice : financeReport.getInvoices()) {
                    invoice.setCaVerified(false);
                    invoice.setCaDifference(BigDecimal.ZERO);
                    invoice.setCaCertifiedamount(BigDecimal.ZERO);
                    this.invoiceDAO.save(invoice);
                }

                for (Paymentclaim paymentclaim : financeReport.getPaymentclaims()) {
                    // Installments are deleted before the payment claim they belong to.
                    for (Installment installment : paymentclaim.getInstallments()) {
                        this.installmentDAO.delete(installment);
                    }
                    this.paymentclaimDAO.delete(paymentclaim);
                }
                this.financeReportDAO.save(financeReport);
                // One audit entry is written per finance report, always with the certificate id.
                // With no finance reports nothing is logged.
                this.projectService.logAudit(username, userId, null, null, null, null, "Cacertificate: DESTROY", "CACERTIFICATE " + caCertificateDTO.getId());
            }

            for (Control control : caCertificate.getControls()) {

                for (Paymentclaim paymentclaim : control.getPaymentclaims()) {
                    for (Installment installment : paymentclaim.getInstallments()) {
                        this.installmentDAO.delete(installment);
                    }
                    this.paymentclaimDAO.delete(paymentclaim);
                }

                // Controls are kept. Only their link to the certificate is cleared.
                control.setCacertificate(null);
                this.controlDAO.save(control);
            }
            this.cacertificateDAO.delete(caCertificate);

            // Runs only after the certificate's data has been reset and the certificate deleted,
            // so the fundamount recalculation sees CA amounts of zero. It walks the same finance
            // report collection that was loaded before the delete.
            for (FinanceReport financeReport : caCertificate.getFinanceReports()) {
                FinanceReportDTO financeReportDTO = this.prepareFinanceReportForFundamountRecalculation(financeReport);
                updateFinanceReportFundamounts(financeReportDTO, financeReportDTO.getProjectDTO().getPartners());
            }

        } else {
            throw new RuntimeException("you must not destroy a ca certificate that is already submitted (payment claim closed)");
        }
    }

    @Override
    @Transactional
    public void revertToMa(ProgressreportDTO progressReportDTO) {
        Progressreport progressReport = this.progressreportDAO.findByID(Progressreport.class, progressReportDTO.getId());
        Set<FinanceReport> financeReports = progressReport.getFinanceReports();
        // Only one finance report is reverted. With more than one, which is taken depends on the
        // set's iteration order.
        FinanceReport financeReport = financeReports.isEmpty() ? null : financeReports.iterator().next();

        progressReport.setMaSubmitted(false);
        progressReport.setMaSubmittedBy(null);
        progressReport.setMaDatSubmitted(null);
        this.progressreportDAO.save(progressReport);

        financeReport.setApproved(false);
        financeReport.setMaIncluded(false);
        financeReport.setMaDatSubmitted(null);
        financeReport.setMaSubmittedBy(null);
        financeReport.setTotalApprovedByMa(BigDecimal.ZERO);
        // Each revert step sets the deduction against the total of the stage below it. Here that
        // is JS, e.g. declared 1000 and approved by JS 950 gives 50 deducted.
        financeReport.setTotalDeducted(financeReport.getTotalDeclared().subtract(financeReport.getTotalApprovedByJs()));
        this.financeReportDAO.save(financeReport);

        for (Invoice invoice : financeReport.getInvoices()) {
            invoice.setMaApproved(false);
            invoice.setMaDifference(BigDecimal.ZERO);
            invoice.setMaApprovedamount(BigDecimal.ZERO);
            this.invoiceDAO.save(invoice);
        }

        FinanceReportDTO financeReportDTO = this.prepareFinanceReportForFundamountRecalculation(financeReport);
        updateFinanceReportFundamounts(financeReportDTO, financeReportDTO.getProjectDTO().getPartners());
    }

    @Override
    @Transactional
    public void revertToJs(ProgressreportDTO progressReportDTO) {
        Progressreport progressReport = this.progressreportDAO.findByID(Progressreport.class, progressReportDTO.getId());
        Set<FinanceReport> financeReports = progressReport.getFinanceReports();
        FinanceReport financeReport = financeReports.isEmpty() ? null : financeReports.iterator().next();

        progressReport.setJsSubmitted(false);
        progressReport.setJsSubmittedBy(null);
        progressReport.setJsDatSubmitted(null);
        this.progressreportDAO.save(progressReport);

        financeReport.setApproved(false);
        financeReport.setTotalApprovedByJs(BigDecimal.ZERO);
        // Deduction falls back to the total included in the finance report, the stage below JS.
        financeReport.setTotalDeducted(financeReport.getTotalDeclared().subtract(financeReport.getTotalIncludedFinancereport()));
        this.financeReportDAO.save(financeReport);

        for (Invoice invoice : financeReport.getInvoices()) {
            invoice.setJsApproved(false);
            invoice.setJsDifference(BigDecimal.ZERO);
            invoice.setJsApprovedamount(BigDecimal.ZERO);
            this.invoiceDAO.save(invoice);
        }
        FinanceReportDTO financeReportDTO = this.prepareFinanceReportForFundamountRecalculation(financeReport);
        updateFinanceReportFundamounts(financeReportDTO, financeReportDTO.getProjectDTO().getPartners());
    }

    @Override
    @Transactional
    public void revertToLp(ProgressreportDTO progressReportDTO) {
        Progressreport progressReport = this.progressreportDAO.findByID(Progressreport.class, progressReportDTO.getId());
        Set<FinanceReport> financeReports = progressReport.getFinanceReports();
        FinanceReport financeReport = financeReports.isEmpty() ? null : financeReports.iterator().next();

        progressReport.setSubmitted(false);
        progressReport.setSubmittedBy(null);
        progressReport.setDatSubmitted(null);
        this.progressreportDAO.save(progressReport);

        financeReport.setApproved(false);
        financeReport.setTotalIncludedFinancereport(BigDecimal.ZERO);
        // Deduction falls back to the FLC certified total, e.g. declared 1000 and certified 980
        // gives 20 deducted.
        financeReport.setTotalDeducted(financeReport.getTotalDeclared().subtract(financeReport.getTocalCertifiedFlc()));
        this.financeReportDAO.save(financeReport);

        // Certificates are kept but detached from the finance report.
        for (Certificate certificate : financeReport.getCertificates()) {
            certificate.setFinanceReport(null);
            this.certificateDAO.save(certificate);
        }

        for (Invoice invoice : financeReport.getInvoices()) {
            invoice.setLpVerified(false);
            invoice.setLpDifference(BigDecimal.ZERO);
            invoice.setLpAmountapproved(BigDecimal.ZERO);
            this.invoiceDAO.save(invoice);
        }

        FinanceReportDTO financeReportDTO = this.prepareFinanceReportForFundamountRecalculation(financeReport);
        updateFinanceReportFundamounts(financeReportDTO, financeReportDTO.getProjectDTO().getPartners());
    }

    @Override
    @Transactional
    public void revertToFLC(CertificateDTO certificateDTO) {
        Certificate certificate = this.certificateDAO.findByID(Certificate.class, certificateDTO.getId());

        for (Answer answer : certificate.getAnswers()) {
            this.answerDAO.delete(answer);
        }
        // Invoices are unlinked and their FLC figures zeroed before the certificate is deleted.
        for (Invoice invoice : certificate.getInvoices()) {
            invoice.setCertificate(null);
            invoice.setFlcVerified(false);
            invoice.setCertSubmitted(false);
            invoice.setFlcDifference(BigDecimal.ZERO);
            invoice.setFlcAmountcertified(BigDecimal.ZERO);
            this.invoiceDAO.save(invoice);
        }
        // The partner report's FLC verification is cleared. Its submission state is left as it is.
        Partnerprogressreport ppr = certificate.getPartnerprogressreport();
        ppr.setFlcVerified(false);
        ppr.setFlcVerifiedBy(null);
        ppr.setFlcDatVerified(null);
        this.partnerprogressreportDAO.save(ppr);
        this.certificateDAO.delete(certificate);
    }

    @Override
    @Transactional
    public void revertToPP(PartnerprogressreportDTO partnerProgressReportDTO) {
        Partnerprogressreport ppr = this.partnerprogressreportDAO.findByID(Partnerprogressreport.class, partnerProgressReportDTO.getId());
        ppr.setChecked(false);
        ppr.setSubmitted(false);
        ppr.setDatSubmitted(null);
        this.partnerprogressreportDAO.save(ppr);

        // Invoices are reset to undeclared, with FLC amounts zeroed and the certificate link
        // removed, before the certificates are deleted.
        for (Invoice invoice : ppr.getInvoices()) {
            invoice.setFlcAmountcertified(BigDecimal.ZERO);
            invoice.setFlcDifference(BigDecimal.ZERO);
            invoice.setFlcVerified(false);
            invoice.setDeclared(false);
            invoice.setCertificate(null);
            this.invoiceDAO.save(invoice);
        }
        // Answers are removed before their certificate.
        for (Certificate cert : ppr.getCertificates()) {
            for (Answer answer : cert.getAnswers()) {
                this.answerDAO.delete(answer);
            }
            this.certificateDAO.delete(cert);
        }
    }


    @Override
    @Transactional
    public void revertFromCaToJs(ProgressreportDTO progressreportDTO) {
        // MA is undone before JS. Each call resets one stage and recalculates fundamounts, so the
        // report ends with its deduction based on the included total.
        this.revertToMa(progressreportDTO);
        this.revertToJs(progressreportDTO);
    }

    @Override
    @Transactional
    public void revertFromJsToFlc(ProgressreportDTO progressreportDTO, CertificateDTO certificate) {
        // The Lp step detaches the certificates from the finance report first. The FLC step then
        // deletes a certificate that no longer belongs to it.
        this.revertToLp(progressreportDTO);
        this.revertToFLC(certificate);
    }

    @Override
    @Transactional
    public void revertFromLpToPp(CertificateDTO certificateDTO) {
        // The FLC step runs first. It unlinks the invoices and deletes the certificate before the
        // partner report is reset.
        this.revertToFLC(certificateDTO);
        // A DTO carrying only the id is enough, because revertToPP reads nothing else from it.
        PartnerprogressreportDTO ppr = new PartnerprogressreportDTO();
        ppr.setId(certificateDTO.getPartnerprogressreportID());
        this.revertToPP(ppr);
    }


    @Override
    @Transactional
    public void revertFromJsToPp(ProgressreportDTO progressreportDTO, CertificateDTO certificate) {
        this.revertToLp(progressreportDTO);
        this.revertToFLC(certificate);
        PartnerprogressreportDTO ppr = new PartnerprogressreportDTO();
        ppr.setId(certificate.getPartnerprogressreportID());
        this.revertToPP(ppr);
    }


    @Override
    @Transactional
    public void updateFinanceReportFundamounts(FinanceReportDTO financeReportDTO, List<PartnerDTO> projectPartners) {
        // The priority axis is passed to the calculation along with the report and its partners.
        PriorityAxisDTO priorityAxis = this.projectService.getPriorityAxis(financeReportDTO.getPriorityAxis());

        List<FinanceReportFundamountDTO> fundamounts = this.getFinanceReportFundamountsForFinanceReport(financeReportDTO.getId());
        Map<String, FinanceReportFundamountDTO> calcFunds = this.calcFinanceReportFundamounts(financeReportDTO, projectPartners, priorityAxis);

        // Stored rows are matched to calculated funds by upper-cased fund name, so a stored "erdf"
        // matches a key "ERDF". Matched keys are removed, so afterwards calcFunds holds only funds
        // with no stored row.
        for (FinanceReportFundamountDTO fundamount : fundamounts) {
            String fundId = fundamount.getFund().toUpperCase();
            if (calcFunds.containsKey(fundId)) {
                FinanceReportFundamountDTO fund = calcFunds.get(fundId);
                fundamount.setTotal(fund.getTotal());
                fundamount.setTotalCofinPaxis(fund.getTotalCofinPaxis());
                fundamount.setTotalCofinPartner(fund.getTotalCofinPartner());
                fundamount.setTotalDeducted(calcFunds.get(fundId).getTotalDeducted());
                calcFunds.remove(fundId);
            } else {
                //financereportFundamount in db but not in calculation -> delete it
                FinancereportFundamount toRemove = this.entityMapperService.createFinancereportFundamountEntity(fundamount);
                // The DTO is turned into an entity and merged so the delete acts on a managed
                // instance.
                toRemove = this.financereportFundamountDAO.merge(toRemove);
                this.financereportFundamountDAO.delete(toRemove);
            }
        }

        //calculation created funds for which no financereportfundamount exists yet
        for (FinanceReportFundamountDTO fundamount : calcFunds.values()) {
            // New funds are appended after the updated ones and saved in the same pass.
            fundamounts.add(fundamount);
        }

        this.saveFinanceReportFundamounts(fundamounts);

        // The DTO is given the reconciled list, which no longer holds the deleted rows.
        financeReportDTO.setFinancereportFundamounts(fundamounts);
    }

    @Transactional
    public void saveFinanceReportFundamounts(List<FinanceReportFundamountDTO> fundamounts) {
        for (FinanceReportFundamountDTO fundamount : fundamounts) {
            // The returned value replaces only the loop variable. The list keeps the DTOs that
            // were passed in.
            fundamount = this.saveFinanceReportFundamount(fundamount);
        }
    }

    private BigDecimal getValue(BigDecimal diff) {
        return (diff == null) ? BigDecimal.ZERO : diff;
    }
}
