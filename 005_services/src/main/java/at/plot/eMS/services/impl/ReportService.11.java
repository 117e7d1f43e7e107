package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.AttachmentDTO;
import at.plot.eMS.commons.dto.basic.AudittypeDTO;
import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.ControlDTO;
import at.plot.eMS.commons.dto.basic.FinalreportAnswerDTO;
import at.plot.eMS.commons.dto.basic.FinalreportAnswerMlcDTO;
import at.plot.eMS.commons.dto.basic.FinalreportDTO;
import at.plot.eMS.commons.dto.basic.FinalreportMlcDTO;
import at.plot.eMS.commons.dto.basic.FinalreportQuestionDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportFundamountDTO;
import at.plot.eMS.commons.dto.basic.InstallmentDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisHasFundDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasOutputDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.db.dao.interfaces.ICertificateDAO;
import at.plot.eMS.db.dao.interfaces.IFinanceReportDAO;
import at.plot.eMS.db.dao.interfaces.IInstallmentDAO;
import at.plot.eMS.db.dao.interfaces.IPartnerDAO;
import at.plot.eMS.db.dao.interfaces.IPeriodDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportHasOutputDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportHasWorkpackageDAO;
import at.plot.eMS.db.dao.interfaces.IProjectDAO;
import at.plot.eMS.db.entity.Attachment;
import at.plot.eMS.db.entity.Audittype;
import at.plot.eMS.db.entity.Cacertificate;
import at.plot.eMS.db.entity.Control;
import at.plot.eMS.db.entity.Finalreport;
import at.plot.eMS.db.entity.FinalreportAnswer;
import at.plot.eMS.db.entity.FinalreportAnswerMlc;
import at.plot.eMS.db.entity.FinalreportMlc;
import at.plot.eMS.db.entity.FinalreportQuestion;
import at.plot.eMS.db.entity.FinanceReport;
import at.plot.eMS.db.entity.Installment;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.Progressreport;
import at.plot.eMS.db.entity.ProgressreportHasOutput;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.services.interfaces.IEntityMapperService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
    private IProgressreportHasWorkpackageDAO progressreportHasWorkpackageDAO;
    @Autowired
    private IPeriodDAO periodDAO;
    @Autowired
    protected IProjectDAO projectDAO;
    @Autowired
    protected IPartnerDAO partnerDAO;
    @Autowired
    protected IFinanceReportDAO financeReportDAO;
    @Autowired
    protected ICertificateDAO certificateDAO;
    @Autowired
    protected IProgressreportHasOutputDAO progressreportHasOutputDAO;
    @Autowired
    private IInstallmentDAO installmentDAO;

    /**
     * Groups the invoices of every certificate flagged for the finance report by the cofinancing
     * source of the invoicing partner. It returns one fund amount per source. Invoices from a
     * partner missing from projectPartners are skipped, and a report with no included certificates
     * yields an empty map.
     */
    private Map<String, FinanceReportFundamountDTO> calcFinanceReportFundamounts(FinanceReportDTO financeReportDTO, List<PartnerDTO> projectPartners, PriorityAxisDTO priorityAxis) {
        BigDecimal hund = new BigDecimal(100);
        List<CertificateDTO> certificates = financeReportDTO.getCertificates();
        Map<Integer, PartnerDTO> partners = new HashMap<>();
        for (PartnerDTO partner : projectPartners) {
            partners.put(partner.getId(), partner);
        }
        Map<String, FinanceReportFundamountDTO> funds = new HashMap<>();
        String fundId;
        for (CertificateDTO item : certificates) {
            if (item.getIncludeInFinanceReport()) {
                for (InvoiceDTO invDTO : item.getInvoices()) {

                    if (partners.get(invDTO.getPartnerDTO().getId()) != null) {
                        PartnerDTO partner = partners.get(invDTO.getPartnerDTO().getId());
                        fundId = partner.getCofinancingsource_id();
                        // With no priority axis rate for this fund, the rate stays zero. The
                        // invoice still counts towards total and the partner share, but adds
                        // nothing to the priority axis share.
                        PriorityAxisHasFundDTO paxisFund = dataCache.getPriorityAxisHasFund(priorityAxis.getId(), fundId);
                        BigDecimal priorityAxisCofinRate = BigDecimal.ZERO;
                        if (paxisFund != null && paxisFund.getCofinancingrate() != null) {
                            priorityAxisCofinRate = paxisFund.getCofinancingrate();
                        }

                        // The first invoice seen for a source creates its entry with all sums at
                        // zero, so the additions below never start from null.
                        if (!funds.containsKey(fundId)) {
                            FinanceReportFundamountDTO fundamount = new FinanceReportFundamountDTO();
                            fundamount.setFund(fundId);
                            fundamount.setTotal(BigDecimal.ZERO);
                            fundamount.setTotalDeducted(BigDecimal.ZERO);
                            fundamount.setTotalCofinPaxis(BigDecimal.ZERO);
                            fundamount.setTotalCofinPartner(BigDecimal.ZERO);
                            fundamount.setFinanceReportId(financeReportDTO.getId());
                            funds.put(fundId, fundamount);
                        }

                        FinanceReportFundamountDTO current = funds.get(fundId);
                        // calculate total amount
                        BigDecimal flcDiff = this.getValue(invDTO.getFlcDifference());
                        BigDecimal lpDiff = this.getValue(invDTO.getLpDifference());
                        BigDecimal jsDiff = this.getValue(invDTO.getJsDifference());
                        BigDecimal maDiff = this.getValue(invDTO.getMaDifference());
                        BigDecimal caDiff = this.getValue(invDTO.getCaDifference());
                        // Deducted is the sum of the five control-level differences. For example,
                        // declared 1000 with an FLC difference of 50 and an MA difference of 20
                        // gives a deducted amount of 70 and a net amount of 930.
                        BigDecimal invTotalDeducted = this.getSum(flcDiff, lpDiff, jsDiff, maDiff, caDiff);
                        BigDecimal invTotal = invDTO.getDeclaredamountineur().subtract(invTotalDeducted);

                        // net revenue reduces the fund totals
                        if (!invDTO.getBudgetLineDTO().getKey().equalsIgnoreCase(BudgetLineTypes.NETREVENUE.getKey())) {
                            current.setTotal(current.getTotal().add(invTotal));
                            // Both rates are percentages, so the product is divided by 100, e.g.
                            // invTotal 930 at rate 85 adds 790.5. Dividing by 100 always
                            // terminates, so the exact BigDecimal divide cannot throw here.
                            current.setTotalCofinPaxis(current.getTotalCofinPaxis().add((invTotal.multiply(priorityAxisCofinRate)).divide(hund)));
                            current.setTotalCofinPartner(current.getTotalCofinPartner().add((invTotal.multiply(partner.getCofinancingrate())).divide(hund)));
                        } else {
                            current.setTotal(current.getTotal().subtract(invTotal));
                            current.setTotalCofinPaxis(current.getTotalCofinPaxis().subtract((invTotal.multiply(priorityAxisCofinRate)).divide(hund)));
                            current.setTotalCofinPartner(current.getTotalCofinPartner().subtract((invTotal.multiply(partner.getCofinancingrate())).divide(hund)));
                        }

                        // Deductions always accumulate, even for net revenue invoices whose net
                        // amount was subtracted above.
                        current.setTotalDeducted(current.getTotalDeducted().add(invTotalDeducted));

                    }
                }
            }
        }

        return funds;
    }

    @Override
    @Transactional(readOnly = true)
    public boolean isRepCreationAllowed(Integer partnerId, Integer periodId) {
        // Whether a partner may create a report for the period is decided entirely by the DAO.
        return partnerprogressreportDAO.isRepCreationAllowed(partnerId, periodId);
    }

    @Override
    @Transactional(readOnly = true)
    public ReportFlowDTO initRepflowDTOForPDFPrint(ReportFlowDTO repflowDTO) {
        ProjectDTO projectDTO = repflowDTO.getProject();

        Project project = (Project) projectDAO.findByID(Project.class, projectDTO.getId());

        List<PeriodDTO> periods = new ArrayList<>();
        // Periods flagged for the simplified budget are left out of the print, and a null flag
        // counts as not flagged. The project's periods and workpackages on the DTO are replaced,
        // and the same ReportFlowDTO is returned.
        for (Period period : project.getPeriods()) {
            if (period.getForsimplifiedbudget() == null || !period.getForsimplifiedbudget()) {
                periods.add(dTOMapperService.createPeriodDTO(period));
            }
        }
        projectDTO.setPeriods(periods);

        List<WorkpackageDTO> workpackages = new ArrayList<>();
        for (Workpackage workpackage : project.getWorkpackages()) {
            workpackages.add(dTOMapperService.createWorkpackageDTO(workpackage));
        }
        projectDTO.setWorkpackages(workpackages);
        // The progress report is reloaded by the id already on the DTO, replacing whatever the
        // caller passed in.
        ProgressreportDTO progressreport = getProgressreportbyID(repflowDTO.getProgressreportDTO().getId());
        repflowDTO.setProgressreportDTO(progressreport);
        return repflowDTO;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ControlDTO> getControls() {
        List<ControlDTO> controlDTOs = new ArrayList<>();
        for (Control control : controlDAO.findAll(Control.class)) {
            controlDTOs.add(dTOMapperService.createControlDTO(control));
        }
        return controlDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ControlDTO> getCaUncertifiedControls() {
        List<ControlDTO> controlDTOs = new ArrayList<>();
        for (Control control : controlDAO.getAllCaUncertifiedControls()) {
            controlDTOs.add(dTOMapperService.createControlDTO(control));
        }
        return controlDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<AudittypeDTO> getAudittypes() {
        List<AudittypeDTO> audittypes = new ArrayList<>();
        for (Audittype audittype : audittypeDAO.findAll(Audittype.class)) {
            audittypes.add(dTOMapperService.createAudittypeDTO(audittype));
        }
        return audittypes;
    }

    @Override
    @Transactional(readOnly = true)
    public int lastFindingNumberPerProject(int projectId) {
        return findingDAO.lastFindingNumberPerProject(projectId);
    }

    @Override
    @Transactional(readOnly = true)
    public Map<Integer, ProgressreportHasOutputDTO> setAchievedSoFar(ProgressreportDTO progressreportDTO) {
        // Achieved-so-far values are only filled when the report has a period and an outputs map.
        // In every case the map is returned as is, which may be null.
        if (progressreportDTO.getPeriodID() != null && progressreportDTO.getProgressreportHasOutputs() != null) {
            for (ProgressreportHasOutputDTO item : progressreportDTO.getProgressreportHasOutputs().values()) {
                // Each value is looked up from the report's start date for that output indicator.
                item.setAchievedsofar(progressreportHasOutputDAO.getAchievedSoFar(progressreportDTO.getDatStart(), item.getOutputHasOutputIndicatorId()));
            }
        }
        return progressreportDTO.getProgressreportHasOutputs();
    }

    @Override
    @Transactional(readOnly = true)
    public void fillAchievedSoFar(ProgressreportDTO reportDTO) {
        // Unlike setAchievedSoFar, there is no guard, so the outputs map must not be null.
        for (ProgressreportHasOutputDTO item : reportDTO.getProgressreportHasOutputs().values()) {
            item.setAchievedsofar(progressreportHasOutputDAO.getAchievedSoFar(reportDTO.getDatStart(), item.getOutputHasOutputIndicatorId()));
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public ProgressreportHasOutputDTO saveProgressReportHasOutput(ProgressreportHasOutputDTO pho) {
        // Only the id is set on this progress report. It serves as a reference for the mapped
        // entity and is not loaded.
        Progressreport progressreport = new Progressreport();
        progressreport.setId(pho.getProgressreportId());
        ProgressreportHasOutput progressreportHasOutput = entityMapperService.createProgressreportHasOutputEntity(pho, progressreport);
        progressreportHasOutputDAO.save(progressreportHasOutput);
        return dTOMapperService.createProgressreportHasOutputDTO(progressreportHasOutput);
    }


    @Override
    @Transactional(readOnly = true)
    public List<CacertificateDTO> getAllCaPayment() {
        List<CacertificateDTO> caCertificateDTOs = new ArrayList<>();
        for (Cacertificate cacertificate : cacertificateDAO.getAllCaPayment()) {
            caCertificateDTOs.add(dTOMapperService.createBig_CacertificateDTO(cacertificate));
        }
        return caCertificateDTOs;
    }

    //--Final Report

    @Override
    @Transactional
    public void enableFinalreportForProject(int projectId) {
        projectDAO.enableFinalreportForProject(projectId);
    }

    @Override
    @Transactional
    public void disableFinalreportForProject(int projectId) {
        projectDAO.disableFinalreportForProject(projectId);
    }

    @Override
    @Transactional
    public FinalreportDTO submitFinalReport(FinalreportDTO finalreportDTO) {
        // The database is updated by id. The flag is then set on the passed DTO so the caller sees
        // the change without reloading.
        finalreportDAO.submitFinalreport(finalreportDTO.getId());
        finalreportDTO.setSubmitted(true);
        return finalreportDTO;
    }

    @Override
    @Transactional(readOnly = true)
    public FinalreportDTO getFinalReportForProject(int projectId) {
        Finalreport finalreport = finalreportDAO.getFinalReportForProject(projectId);
        // Returns null when the project has no final report.
        return finalreport != null ? dTOMapperService.createFinalreportDTO(finalreport) : null;
    }

    @Override
    @Transactional(readOnly = true)
    public List<FinalreportQuestionDTO> getFinalreportQuestions() {
        List<FinalreportQuestionDTO> finalreportQuestionDTOs = new ArrayList<>();
        for (FinalreportQuestion finalreportQuestion : finalreportQuestionDAO.getAll()) {
            finalreportQuestionDTOs.add(dTOMapperService.createFinalreportQuestionDTO(finalreportQuestion));
        }
        return finalreportQuestionDTOs;
    }

    @Override
    @Transactional
    public FinalreportDTO saveFinalReport(FinalreportDTO finalreportDTO) {
        // The final report is saved first so its id exists. Every child key below is stamped with
        // that id before the child is mapped and saved.
        Finalreport finalreport = entityMapperService.createFinalreportEntity(finalreportDTO);
        finalreportDAO.save(finalreport);
        finalreportDTO.setId(finalreport.getId());

        for (FinalreportMlcDTO finalreportMlcDTO : finalreportDTO.getFinalreportMlcs()) {
            finalreportMlcDTO.setFinalreport(finalreportDTO);
            finalreportMlcDTO.getId().setFinalreportId(finalreport.getId());
            FinalreportMlc finalreportMlc = entityMapperService.createFinalreportMlcEntity(finalreportMlcDTO);
            finalreportMlcDAO.save(finalreportMlc);
            // Copies the report id back from the saved key so the DTO matches what was stored.
            finalreportMlcDTO.getId().setFinalreportId(finalreportMlc.getId().getFinalreportId());
        }

        // Each answer is saved before its own MLC rows, because those rows take the answer's new
        // id into their composite key.
        for (FinalreportAnswerDTO finalreportAnswerDTO : finalreportDTO.getFinalreportAnswers()) {
            finalreportAnswerDTO.setFinalreport(finalreportDTO);
            FinalreportAnswer finalreportAnswer = entityMapperService.createFinalreportAnswerEntity(finalreportAnswerDTO);
            finalreportAnswerDAO.save(finalreportAnswer);
            finalreportAnswerDTO.setId(finalreportAnswer.getId());

            for (FinalreportAnswerMlcDTO finalreportAnswerMlcDTO : finalreportAnswerDTO.getFinalreportAnswerMlcs()) {
                finalreportAnswerMlcDTO.setFinalreportAnswer(finalreportAnswerDTO);
                finalreportAnswerMlcDTO.getId().setFinalreportAnswerId(finalreportAnswerDTO.getId());
                FinalreportAnswerMlc finalreportAnswerMlc = entityMapperService.createFinalreportAnswerMlcEntity(finalreportAnswerMlcDTO);
                finalreportAnswerMlcDAO.save(finalreportAnswerMlc);
            }
        }
        return finalreportDTO;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public InstallmentDTO createInstallment(PartnerDTO partnerDTO, FinanceReportDTO financeReportDTO) {
        Installment installment = new Installment();
        // Nothing is saved and null is returned unless both DTOs and both ids are present.
        if (partnerDTO != null && financeReportDTO != null && partnerDTO.getId() != null && financeReportDTO.getId() != null) {
            //find next amount
            BigDecimal amount = partnerDTO.getInvoiceTotal();
            if (amount == null) {
                amount = BigDecimal.ZERO;
            }
            // The number only moves when an item's number is not above the current candidate, so
            // the result depends on iteration order. Existing numbers 1, 2, 3 in that order give
            // 4.
            Integer number = 1;
            for (InstallmentDTO item : partnerDTO.getInstallments()) {
                //calculate remainder
                if (item.getAmount() != null) {
                    amount = amount.subtract(item.getAmount());
                }
                //find latest number
                if (item.getNumber() <= number) {
                    number = item.getNumber() + 1;
                }
            }

            installment.setAmount(amount);
            installment.setDate(new Date());
            installment.setFinanceReport((FinanceReport) financeReportDAO.findByID(FinanceReport.class, financeReportDTO.getId()));
            installment.setNumber(number);
            installment.setPartner((Partner) partnerDAO.findByID(Partner.class, partnerDTO.getId()));

            installmentDAO.save(installment);

            //create dto for display
            return dTOMapperService.createInstallmentDTO(installment);
        }
        return null;
    }


    @Override
    @Transactional(rollbackFor = Exception.class)
    public void removeInstallment(InstallmentDTO installmentDTO) {
        if (installmentDTO != null && installmentDTO.getId() != null && installmentDTO.getFinanceReportId() != null && installmentDTO.getPartnerId() != null) {
            // The installment to delete is rebuilt from ids alone, with a finance report that
            // carries only its id. The partner is loaded. Nothing happens if any of the three ids
            // is missing.
            Installment installment = new Installment();
            installment.setId(installmentDTO.getId());
            FinanceReport financeReport = new FinanceReport();
            financeReport.setId(installmentDTO.getFinanceReportId());
            installment.setFinanceReport(financeReport);
            installment.setPartner((Partner) partnerDAO.findByID(Partner.class, installmentDTO.getPartnerId()));
            installmentDAO.delete(installment);
        }
    }


    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveParnterInstallments(PartnerDTO partnerDTO, FinanceReportDTO financeReportDTO) {
        // Does nothing when an id or the installment list is missing, or when the partner or
        // finance report cannot be found. Otherwise every installment in the list is mapped and
        // saved.
        if (partnerDTO != null && partnerDTO.getId() != null && partnerDTO.getInstallments() != null
                && financeReportDTO != null && financeReportDTO.getId() != null) {

            Partner partner = (Partner) partnerDAO.findByID(Partner.class, partnerDTO.getId());
            FinanceReport financeReport = (FinanceReport) financeReportDAO.findByID(FinanceReport.class, financeReportDTO.getId());

            if (partner != null && financeReport != null) {
                for (InstallmentDTO installmentDTO : partnerDTO.getInstallments()) {
                    Installment installment = entityMapperService.createInstallmentEntity(installmentDTO, partner, financeReport);
                    installmentDAO.save(installment);
                }
            }
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveCacertificcate(CacertificateDTO cacertificateDTO) {
        // A null certificate is ignored.
        if (cacertificateDTO == null) {
            return;
        }
        Cacertificate caCert = entityMapperService.createCacertificateEntity(cacertificateDTO);
        cacertificateDAO.save(caCert);
    }

    @Override
    @Transactional(readOnly = true)
    public List<AttachmentDTO> getAttachments(String uploadtype, Integer refId) {
        List<AttachmentDTO> attachmentDTOs = new ArrayList<>();
        for (Attachment attachment : attachmentDAO.getAttachments(uploadtype, refId)) {
            attachmentDTOs.add(dTOMapperService.createAttachmentDTO(attachment));
        }
        return attachmentDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public int getNextAttachmentNumber(String uploadtype, Integer refId) {
        // The DAO takes the reference id before the upload type.
        return attachmentDAO.getNextAttachmentNumber(refId, uploadtype);
    }

    @Override
    @Transactional
    public void finalizeInherentRiskChecklist(CertificateDTO certificate) {
        // Marks the checklist final by id, then mirrors the flag on the given DTO.
        certificateDAO.finalizeInherentRiskChecklist(certificate.getId());
        certificate.setInherentRiskFin(true);
    }

    @Override
    @Transactional
    public void finalizeControlRiskChecklist(CertificateDTO certificate) {
        // Marks the checklist final by id, then mirrors the flag on the given DTO.
        certificateDAO.finalizeControlRiskChecklist(certificate.getId());
        certificate.setControlRiskFin(true);
    }

    @Override
    @Transactional(readOnly = true)
    public List<ProgressreportDTO> loadJsProjectProgressReports() {
        List<ProgressreportDTO> progressreports = new ArrayList<>();
        for (Progressreport progressreport : progressreportDAO.loadJsProjectProgressReports()) {
            progressreports.add(dTOMapperService.createProgressreportOverviewDTO(progressreport));
        }
        return progressreports;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ProgressreportDTO> loadMaProjectProgressReports() {
        List<ProgressreportDTO> progressreports = new ArrayList<>();
        for (Progressreport progressreport : progressreportDAO.loadMaProjectProgressReports()) {
            progressreports.add(dTOMapperService.createProgressreportOverviewDTO(progressreport));
        }
        return progressreports;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ProgressreportDTO> loadCaProjectProgressReports() {
        List<ProgressreportDTO> progressreports = new ArrayList<>();
        for (Progressreport progressreport : progressreportDAO.loadCaProjectProgressReports()) {
            progressreports.add(dTOMapperService.createProgressreportOverviewDTO(progressreport));
        }
        return progressreports;
    }

    @Override
    @Transactional(readOnly = true)
    public boolean workpackageHasReports(Integer workpackageId) {
        //No deletion if a report with this wp is already present
        if (partnerprogressreportHasWorkpackageDAO.workpackageHasPartnerprogressreport(workpackageId) ||
                progressreportHasWorkpackageDAO.workpackageHasProjectprogressreport(workpackageId)) {
            return true;
        }
        return false;
    }

    @Override
    @Transactional(readOnly = true)
    public boolean periodHasReports(Integer periodId) {
        //No deletion if report for this period is already present
        if (periodDAO.periodHasPartnerprogressreport(periodId) || periodDAO.periodHasProjectprogressreport(periodId)) {
            return true;
        }
        return false;
    }

    @Override
    @Transactional(readOnly = true)
    public boolean outputHasReports(Integer outputId) {
        //No deletion if report for this output is already present
        if (partnerprogressreportHasOutputDAO.outputHasPartnerprogressreport(outputId) ||
                progressreportHasOutputDAO.outputHasProjectprogressreport(outputId)) {
            return true;
        }
        return false;
    }
}
