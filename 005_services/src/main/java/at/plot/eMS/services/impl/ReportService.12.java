package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.ApplicationCallDTO;
import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.ControlDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.InstallmentDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasPrivatecontributionDTO;
import at.plot.eMS.commons.dto.basic.PaymentclaimDTO;
import at.plot.eMS.commons.dto.basic.PrivateContributionDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.enums.CaCertificatePaymentStatus;
import at.plot.eMS.db.dao.interfaces.ICertificateDAO;
import at.plot.eMS.db.dao.interfaces.IFinanceReportDAO;
import at.plot.eMS.db.dao.interfaces.IInstallmentDAO;
import at.plot.eMS.db.dao.interfaces.IInvoiceDAO;
import at.plot.eMS.db.dao.interfaces.IPartnerDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportHasActivityDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportHasDeliverableDAO;
import at.plot.eMS.db.entity.AccountDraft;
import at.plot.eMS.db.entity.AccountFundamount;
import at.plot.eMS.db.entity.Cacertificate;
import at.plot.eMS.db.entity.Certificate;
import at.plot.eMS.db.entity.Control;
import at.plot.eMS.db.entity.FinanceReport;
import at.plot.eMS.db.entity.Installment;
import at.plot.eMS.db.entity.Invoice;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Partnerprogressreport;
import at.plot.eMS.db.entity.PartnerprogressreportHasPrivatecontribution;
import at.plot.eMS.db.entity.Paymentclaim;
import at.plot.eMS.db.entity.Privatecontribution;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.services.interfaces.IEntityMapperService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.hibernate.Hibernate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for progress reports, private contributions, invoices and the payment claims of CA
 * certificates. Write methods roll back as one transaction.
 */
@Service("reportService")
public class ReportService extends EMSGlobalService implements IReportService, Serializable {

    @Autowired
    protected IEntityMapperService entityMapperService;

    @Autowired
    private IProgressreportDAO progressreportDAO;

    @Autowired
    private IProgressreportHasActivityDAO progressreportHasActivityDAO;

    @Autowired
    private IProgressreportHasDeliverableDAO progressreportHasDeliverableDAO;

    @Autowired
    protected IPartnerDAO partnerDAO;

    @Autowired
    protected IFinanceReportDAO financeReportDAO;

    @Autowired
    protected IInvoiceDAO invoiceDAO;

    @Autowired
    protected ICertificateDAO certificateDAO;

    @Autowired
    private IProjectService projectService;

    @Autowired
    private IInstallmentDAO installmentDAO;

    @Override
    @Transactional(readOnly = true)
    public boolean activityHasReports(Integer activityId) {
        return progressreportHasActivityDAO.activityHasReports(activityId);
    }

    @Override
    @Transactional(readOnly = true)
    public boolean deliverableHasReports(Integer deliverableId) {
        // True if the deliverable appears in either partner or project progress reports. The
        // second check runs only when the first is false.
        return partnerprogressreportHasDeliverableDAO.deliverableHasReports(deliverableId) ||
            progressreportHasDeliverableDAO.deliverableHasReports(deliverableId);
    }

    @Override
    @Transactional(readOnly = true)
    public boolean projecttargetgroupHasReports(Integer projecttargetgroupId) {
        return partnerprogressreportHasProjecttargetgroupDAO.projecttargetgroupHasReports(projecttargetgroupId);
    }

    @Override
    @Transactional(readOnly = true)
    public List<CertificateDTO> loadLpFlcCertificates(int userId) {
        List<CertificateDTO> certificates = new ArrayList<CertificateDTO>();
        for (Certificate certificate : certificateDAO.loadLpFlcCertificates(userId)) {
            certificates.add(dTOMapperService.createCertificateOverviewDTO(certificate));
        }
        return certificates;
    }

    @Override
    @Transactional(readOnly = true)
    public List<PartnerprogressreportDTO> loadFlcPartnerProgressReports(int userId) {
        List<PartnerprogressreportDTO> reports = new ArrayList<PartnerprogressreportDTO>();
        for (Partnerprogressreport report : partnerprogressreportDAO.loadFlcPartnerProgressReports(userId)) {
            reports.add(dTOMapperService.createPartnerprogressreportOverviewDTO(report));
        }
        return reports;
    }

    @Override
    @Transactional(readOnly = true)
    public List<InvoiceDTO> loadInvoices(Integer periodId, Integer workpackageId, Integer projectId, Integer partnerId,
        Integer budgetlineId, Integer userId, Integer partnerprogressreportId, String financeProgressReportState,
        Integer certificateId, Boolean flcCertified, Boolean cert_submitted) {
        // user and budget line filters are ignored
        userId = null;
        budgetlineId = null;
        List<InvoiceDTO> result = new ArrayList<InvoiceDTO>();
        List<Invoice> invoiceList = invoiceDAO.getInvoiceList(periodId, workpackageId, projectId, partnerId,
            budgetlineId, userId, partnerprogressreportId, certificateId, cert_submitted);
        // One DTO per invoice, in the order the DAO returns them.
        for (Invoice invoice : invoiceList) {
            result.add(dTOMapperService.createInvoiceDTO(invoice));
        }
        return result;
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public PartnerprogressreportHasPrivatecontributionDTO savePartnerprogressreportHasPrivatecontribution(
        PartnerprogressreportHasPrivatecontributionDTO ppcDTO) {
        PartnerprogressreportHasPrivatecontribution ppc = new PartnerprogressreportHasPrivatecontribution();
        ppc.setId(ppcDTO.getId());
        ppc.setAmount(ppcDTO.getAmount());
        ppc.setPartnerprogressreport((Partnerprogressreport) partnerprogressreportDAO
            .findByID(Partnerprogressreport.class, ppcDTO.getPartnerprogressreportId()));
        ppc.setPrivatecontribution((Privatecontribution) privatecontributionDAO.findByID(
            Privatecontribution.class, ppcDTO.getPrivatecontributionId()));
        // Returns null without saving when the private contribution id is unknown. The progress
        // report found is not checked.
        if (ppc.getPrivatecontribution() == null)
            return null;
        partnerprogressreportHasPrivatecontributionDAO.save(ppc);
        // The generated id is copied back so the caller's DTO refers to the saved row.
        ppcDTO.setId(ppc.getId());
        return ppcDTO;
    }

    @Override
    @Transactional(readOnly = true)
    public BigDecimal getPreviousAmount(Integer privatecontributionId, Integer periodNumber) {
        return partnerprogressreportHasPrivatecontributionDAO.getPreviousAmount(privatecontributionId,
            periodNumber);
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public PrivateContributionDTO addPrivateContribution(PrivateContributionDTO newPrivateContribution) {
        // The input comes back unchanged when it is null, has no partner, or its partner id is
        // unknown. Its id is set only after a save.
        if (newPrivateContribution != null) {
            if (newPrivateContribution.getPartner() != null) {
                Partner partner = (Partner) partnerDAO.findByID(Partner.class,
                    newPrivateContribution.getPartner().getId());
                if (partner != null) {
                    Privatecontribution pc = entityMapperService.createPrivatecontributionEntity(newPrivateContribution,
                        partner);
                    privatecontributionDAO.save(pc);
                    newPrivateContribution.setPrivatecontributionId(pc.getPrivatecontributionId());
                }
            }
        }
        return newPrivateContribution;
    }

    // Sets id, version and application call only.
    private ProjectDTO blankProject(Project project) {
        ProjectDTO projectDTO = new ProjectDTO();
        projectDTO.setId(project.getId());
        projectDTO.setVersion(project.getVersion());
        ApplicationCallDTO call = new ApplicationCallDTO();
        call.setId(project.getApplicationcall().getId());
        projectDTO.setApplicationCall(call);
        return projectDTO;
    }

    @Override
    @Transactional(readOnly = true)
    public ProjectDTO getProjectFromProjectProgressReport(int projectprogressreportId) {
        Project project = progressreportDAO.getProjectFromProjectProgressReport(projectprogressreportId);
        return blankProject(project);
    }

    @Override
    @Transactional(readOnly = true)
    public ProjectDTO getProjectFromFlcCertificate(int certificateId) {
        Project project = certificateDAO.getProjectFromFlcCertificate(certificateId);
        return blankProject(project);
    }

    @Override
    @Transactional(readOnly = true)
    public ProjectDTO getProjectFromPartnerProgressReport(int partnerprogressreportId) {
        Project project = partnerprogressreportDAO.getProjectFromPartnerProgressReport(partnerprogressreportId);
        return blankProject(project);
    }

    @Override
    @Transactional(readOnly = true)
    public List<InvoiceDTO> getAllInvoicesForGlobalListOfExpenditures() {
        List<InvoiceDTO> invoiceDTOs = new ArrayList<InvoiceDTO>();
        for (Invoice invoice : invoiceDAO.findAll(Invoice.class)) {
            invoiceDTOs.add(dTOMapperService.createInvoiceDTOForGlobalListOfExpenditures(invoice));
        }
        return invoiceDTOs;
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public boolean removeContribution(PrivateContributionDTO privateContribution,
        PartnerprogressreportDTO partnerprogressreportDTO) {
        return privatecontributionDAO.removeContribution(privateContribution, partnerprogressreportDTO);
    }

    @Override
    @Transactional(readOnly = true)
    public Map<Integer, PartnerprogressreportHasPrivatecontributionDTO> getPartnerprogressreportHasPrivatecontributions(
        Integer pprId) {
        // Keyed by private contribution id, kept in DAO order. A repeated id keeps the later
        // entry.
        Map<Integer, PartnerprogressreportHasPrivatecontributionDTO> phpMap = new LinkedHashMap<Integer, PartnerprogressreportHasPrivatecontributionDTO>();
        for (PartnerprogressreportHasPrivatecontribution item : privatecontributionDAO
            .getPartnerprogressreportHasPrivatecontributions(pprId))
            phpMap.put(item.getPrivatecontribution().getPrivatecontributionId(),
                new PartnerprogressreportHasPrivatecontributionDTO(item.getId(), item.getPartnerprogressreport()
                    .getId(), item.getPrivatecontribution().getPrivatecontributionId(), item.getAmount()));
        return phpMap;
    }

    @Override
    @Transactional(readOnly = true)
    public List<PrivateContributionDTO> getPartnerPrivatecontributions(Integer pprId, PartnerDTO partnerDTO) {
        List<PrivateContributionDTO> result = new LinkedList<PrivateContributionDTO>();
        for (PartnerprogressreportHasPrivatecontribution item : privatecontributionDAO
            .getPartnerprogressreportHasPrivatecontributions(pprId)) {
            result.add(dTOMapperService.createPrivatecontributionDTO(item.getPrivatecontribution(), partnerDTO));
        }
        // Sorted with the shared comparator from the data cache, not in DAO order.
        Collections.sort(result, dataCache.getPcComparator());
        return result;
    }

    @Override
    @Transactional(readOnly = true)
    public Integer nextControlNumberForProject(Integer projectId) {
        return controlDAO.nextControlNumberForProject(projectId);
    }

    @Override
    @Transactional(readOnly = true)
    public List<FinanceReportDTO> getFinanceReportsForCaCertificate(Integer caCertificateId) {
        List<FinanceReportDTO> financeReportDTOs = new ArrayList<FinanceReportDTO>();
        for (FinanceReport financeReport : financeReportDAO.getFinanceReportsForCaCertificate(caCertificateId)) {
            financeReportDTOs.add(dTOMapperService.createFinanceReportDTO(financeReport));
        }
        return financeReportDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ControlDTO> getControlsForCaCertificate(Integer caCertificateId) {
        List<ControlDTO> controlDTOs = new ArrayList<ControlDTO>();
        for (Control control : controlDAO.getControlsForCaCertificate(caCertificateId)) {
            controlDTOs.add(dTOMapperService.createControlDTO(control));
        }
        return controlDTOs;
    }

    private List<ControlDTO> sortControls(List<ControlDTO> controls) {
        Collections.sort(controls, new Comparator<ControlDTO>() {
            @Override
            public int compare(ControlDTO o1, ControlDTO o2) {
                return o1.getId() - o2.getId();
            }
        });
        return controls;
    }

    private List<FinanceReportDTO> sortFinanceReports(List<FinanceReportDTO> financeReports) {
        Collections.sort(financeReports, new Comparator<FinanceReportDTO>() {
            @Override
            public int compare(FinanceReportDTO o1, FinanceReportDTO o2) {
                return o1.getId() - o2.getId();
            }
        });
        return financeReports;
    }

    @Override
    @Transactional(readOnly = true)
    public CacertificateDTO initCaCertificateForPaymentClaim(Integer caCertificateId) {
        // Stays null when no certificate has the given id.
        CacertificateDTO caCertificateDTO = null;
        Cacertificate caCertificate = (Cacertificate) cacertificateDAO.findByID(Cacertificate.class, caCertificateId);
        if (caCertificate != null) {
            caCertificateDTO = dTOMapperService.createCacertificateDTO(caCertificate);
            List<ControlDTO> controlDTOs = new ArrayList<ControlDTO>();
            for (Control control : caCertificate.getControls()) {
                // Loads the lazy claim collection while this transaction is still open, so the
                // mapper can read it.
                Hibernate.initialize(control.getPaymentclaims());
                controlDTOs.add(dTOMapperService.createControlDTO(control));
            }
            // Controls and finance reports are returned in ascending id order.
            caCertificateDTO.setControls(sortControls(controlDTOs));
            List<FinanceReportDTO> financeReportDTOs = new ArrayList<FinanceReportDTO>();
            for (FinanceReport financeReport : caCertificate.getFinanceReports()) {
                financeReportDTOs.add(dTOMapperService.createFinanceReport_ForPaymentClaimDTO(financeReport));
            }
            caCertificateDTO.setFinanceReports(sortFinanceReports(financeReportDTOs));
        }
        return caCertificateDTO;
    }

    @Transactional
    private void saveInstallment(InstallmentDTO installmentDTO) {
        Installment installment = entityMapperService.createInstallmentEntity(installmentDTO);
        // The managed instance returned by merge is saved, and its id is written back so later
        // saves of the same DTO update this row.
        installment = (Installment) installmentDAO.merge(installment);
        installmentDAO.save(installment);
        installmentDTO.setId(installment.getId());
    }

    @Transactional
    private void savePaymentclaim(PaymentclaimDTO paymentclaimDTO) {
        Paymentclaim paymentclaim = entityMapperService.createPaymentclaimEntity(paymentclaimDTO);
        // merge returns the managed instance, so that instance is saved and its generated id is
        // copied back into the DTO.
        paymentclaim = (Paymentclaim) paymentclaimDAO.merge(paymentclaim);
        paymentclaimDAO.save(paymentclaim);
        paymentclaimDTO.setId(paymentclaim.getId());
        // Installments are numbered 0, 1, 2 … by list position. A claim paid in full keeps no
        // installments: stored ones are deleted and all are removed from the DTO list.
        for (int i = 0; i < paymentclaimDTO.getInstallments().size(); i++) {
            InstallmentDTO installmentDTO = paymentclaimDTO.getInstallments().get(i);
            if (!paymentclaimDTO.getPayedInFull()) {
                installmentDTO.setNumber(i);
                installmentDTO.setPaymentclaim(paymentclaimDTO);
                installmentDTO.setPartner(paymentclaimDTO.getPartner());
                saveInstallment(installmentDTO);
            } else {
                if (installmentDTO.getId() != null) {
                    deleteInstallment(installmentDTO);
                }
                paymentclaimDTO.getInstallments().remove(i);
                // Removing index i shifts the next installment into slot i, so i steps back to
                // visit it. With [a, b], a is removed, b moves to 0, i becomes -1 and then 0
                // again.
                i--;
            }
        }
    }

    @Override
    @Transactional
    public CacertificateDTO savePaymentclaims(CacertificateDTO caCertificate, String username, Integer userId) {
        // Claims under finance reports are saved before claims under controls. The audit entry is
        // written only after all claims are saved.
        for (FinanceReportDTO financeReportDTO : caCertificate.getFinanceReports()) {
            for (PaymentclaimDTO paymentclaimDTO : financeReportDTO.getPaymentclaims()) {
                savePaymentclaim(paymentclaimDTO);
            }
        }
        for (ControlDTO control : caCertificate.getControls()) {
            for (PaymentclaimDTO paymentclaimDTO : control.getPaymentclaims()) {
                savePaymentclaim(paymentclaimDTO);
            }
        }
        projectService.logAudit(username, userId, null, null, null, null, "Payments to Projects: SAVE",
            "save paymentclaims for Cacertificate " + caCertificate.getId());
        return caCertificate;
    }

    /**
     * This method checks the amount of closed Paymentclaims relative to all PC in this CaCertificate.
     * The decision, if this CaCertificate is paid partially, fully or not at all is then dependent
     * on the relationship.
     * @param caCertificate CaCertificate
     * @return the CaCertificatePaymentStatus according to the number of closed PCs
     */
    private CaCertificatePaymentStatus getCaCertificatePaymentStatus(CacertificateDTO caCertificate) {
        // A claim whose closed flag is null counts as open. With no claims at all, numClosed is 0
        // and the result is NOT_PAID.
        int numClosed = 0;
        int numClaims = 0;
        for (FinanceReportDTO financeReport : caCertificate.getFinanceReports()) {
            for (PaymentclaimDTO paymentclaimDTO : financeReport.getPaymentclaims()) {
                if (paymentclaimDTO.getClosed() != null && paymentclaimDTO.getClosed()) {
                    numClosed++;
                }
                numClaims++;
            }
        }
        for (ControlDTO control : caCertificate.getControls()) {
            for (PaymentclaimDTO paymentclaimDTO : control.getPaymentclaims()) {
                if (paymentclaimDTO.getClosed() != null && paymentclaimDTO.getClosed()) {
                    numClosed++;
                }
                numClaims++;
            }
        }
        // Example: 3 of 5 closed gives PARTIALLY_PAID. 5 of 5 gives FULLY_PAID.
        if (numClosed == 0) {
            return CaCertificatePaymentStatus.NOT_PAID;
        } else if (numClosed < numClaims) {
            return CaCertificatePaymentStatus.PARTIALLY_PAID;
        } else {
            return CaCertificatePaymentStatus.FULLY_PAID;
        }

    }

    @Override
    @Transactional
    public void closePaymentclaimsForFund(CacertificateDTO caCertificate, String fund, String username, Integer userId) {
        // Saves every claim first so each has an id and its installments are handled before the
        // matching ones are closed and saved again.
        savePaymentclaims(caCertificate, username, userId);

        // close all PaymentclaimDTOs whose partner belongs to the given fund
        for (FinanceReportDTO financeReport : caCertificate.getFinanceReports()) {
            for (PaymentclaimDTO paymentclaimDTO : financeReport.getPaymentclaims()) {
                // The fund match ignores case, so "abc" matches a source id of "ABC".
                if (paymentclaimDTO.getPartner().getCofinancingsource_id().equalsIgnoreCase(fund)) {
                    paymentclaimDTO.setClosed(true);
                    savePaymentclaim(paymentclaimDTO);
                }
            }
        }
        for (ControlDTO control : caCertificate.getControls()) {
            for (PaymentclaimDTO paymentclaimDTO : control.getPaymentclaims()) {
                if (paymentclaimDTO.getPartner().getCofinancingsource_id().equalsIgnoreCase(fund)) {
                    paymentclaimDTO.setClosed(true);
                    savePaymentclaim(paymentclaimDTO);
                }
            }
        }
        // update the payment status
        updateCaCertificatePaymentStatus(caCertificate, userId);
        // update the draft
        updateDraftAccountFundamounts(caCertificate);

        projectService.logAudit(username, userId, null, null, null, null,
            "Payments to Projects: CLOSE FUND " + fund.toUpperCase(),
            "close fund " + fund + " for Cacertificate " + caCertificate.getId());
    }

    /**
     * This method computes the sum of a PaymentClaim.
     * If the Paymentclaim is marked as payedInFull, the amount is returned.
     * Otherwise the sum of the installments gets returned.
     * @param paymentClaim PaymentclaimDTO
     * @return sum of the PaymentClaim
     */
    private BigDecimal sumOfPaymentClaim(PaymentclaimDTO paymentClaim) {
        // Example: installments of 100 and 50 give 150. A claim paid in full returns its own
        // amount and ignores any installments. No installments and not paid in full gives zero.
        BigDecimal total = BigDecimal.ZERO;
        if (!paymentClaim.getPayedInFull()) {
            for (InstallmentDTO installment : paymentClaim.getInstallments()) {
                total = total.add(installment.getAmount());
            }
        } else {
            total = paymentClaim.getAmount();
        }
        return total;
    }

    /**
     * This method provides an empty AccountFundamount.
     * @param caCertificateId Id of caCertificate
     * @param priorityAxisId Id of PriorityAxis
     * @param fund fund
     * @param accountDraftId Id of AccountDraft
     * @return AccountFundamount
     */
    private AccountFundamount blankAccountFundamount(int caCertificateId, int priorityAxisId, String fund,
        int accountDraftId) {
        AccountFundamount fundamount = new AccountFundamount();
        // reset sums of fundamount
        fundamount.setTotalEligible(BigDecimal.ZERO);
        fundamount.setTotalPaidArticle132(BigDecimal.ZERO);
        fundamount.setTotalPrivate(BigDecimal.ZERO);
        fundamount.setTotalPublic(BigDecimal.ZERO);
        // set corresponding caCertificateId, priorityAxisId, fund and draftId
        fundamount.setCaCertificateId(caCertificateId);
        fundamount.setPriorityAxisId(priorityAxisId);
        fundamount.setFund(fund);
        // The draft is a new object holding only the id, used as a reference to an existing draft.
        AccountDraft draft = new AccountDraft();
        draft.setId(accountDraftId);
        fundamount.setAccountDraft(draft);
        return fundamount;
    }

    /**
     * This method updates the account fundamounts for a given paymentclaim.
     * @param priorityAxisId Id of PriorityAxis
     * @param fund fund
     * @param draftId Id of AccountDraft
     * @param caCertificateId Id of Cacertificate
     * @param perFund AccountFundamounts per PriorityAxis id
     * @param paymentClaim PaymentclaimDTO
     */
    private void updateAccountFundamount(Integer priorityAxisId, String fund, Integer draftId, Integer caCertificateId,
        Map<Integer, AccountFundamount> perFund, PaymentclaimDTO paymentClaim) {
        // perFund is keyed by priority axis only, so fund, draft and certificate must be the same
        // for every call that shares one map.
        AccountFundamount fundamount;
        BigDecimal sumOfPaymentClaim = sumOfPaymentClaim(paymentClaim);
        // if there is none for this priority axis yet
        if (!perFund.containsKey(priorityAxisId)) {
            // check, if there is such a fundamount in the database
            fundamount = accountFundamountDAO.findWith(priorityAxisId, fund, caCertificateId, draftId);
            // if no fundamount was in db
            if (fundamount == null) {
                // create empty fundamount
                fundamount = blankAccountFundamount(caCertificateId, priorityAxisId, fund, draftId);
            }
            // update sum of paymentClaim to the totalPaidArticle132
            fundamount.setTotalPaidArticle132(sumOfPaymentClaim);
            // add this fundamount to perFund
            perFund.put(priorityAxisId, fundamount);
        } else {
            fundamount = perFund.get(priorityAxisId);
            // add sum of paymentclaim to the totalPaidArticle132 of this existing fundamount
            fundamount.setTotalPaidArticle132(fundamount.getTotalPaidArticle132().add(sumOfPaymentClaim));
        }

        // persist fundamount to database
        accountFundamountDAO.save(fundamount);
    }

}
