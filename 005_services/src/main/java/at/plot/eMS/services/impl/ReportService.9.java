package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.ActionDTO;
import at.plot.eMS.commons.dto.basic.ActivitystatusDTO;
import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.ControlDTO;
import at.plot.eMS.commons.dto.basic.ControltypeDTO;
import at.plot.eMS.commons.dto.basic.CorrectiontypeDTO;
import at.plot.eMS.commons.dto.basic.DeliverablestatusDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportFundamountDTO;
import at.plot.eMS.commons.dto.basic.FindingDTO;
import at.plot.eMS.commons.dto.basic.OutputachievementlevelDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasWorkpackageDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageStatusDTO;
import at.plot.eMS.commons.dto.helper.ControlFundamountDTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.commons.enums.CaCertificatePaymentStatus;
import at.plot.eMS.commons.enums.ReportControlRole;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.dao.interfaces.IActivitystatusDAO;
import at.plot.eMS.db.dao.interfaces.IDeliverablestatusDAO;
import at.plot.eMS.db.dao.interfaces.IOutputachievementlevelDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreporttargetgroupDAO;
import at.plot.eMS.db.dao.interfaces.IWorkpackagestatusDAO;
import at.plot.eMS.db.entity.Action;
import at.plot.eMS.db.entity.Activitystatus;
import at.plot.eMS.db.entity.Budgetoverview;
import at.plot.eMS.db.entity.Cacertificate;
import at.plot.eMS.db.entity.CacertificateFundamount;
import at.plot.eMS.db.entity.Control;
import at.plot.eMS.db.entity.Controltype;
import at.plot.eMS.db.entity.Correctiontype;
import at.plot.eMS.db.entity.Deliverablestatus;
import at.plot.eMS.db.entity.FinancereportFundamount;
import at.plot.eMS.db.entity.Finding;
import at.plot.eMS.db.entity.Outputachievementlevel;
import at.plot.eMS.db.entity.Partnerprogressreport;
import at.plot.eMS.db.entity.PartnerprogressreportHasWorkpackage;
import at.plot.eMS.db.entity.Workpackagestatus;
import at.plot.eMS.services.interfaces.IEntityMapperService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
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
    private IDeliverablestatusDAO deliverablestatusDAO;

    @Autowired
    private IActivitystatusDAO activitystatusDAO;

    @Autowired
    protected IProgressreporttargetgroupDAO progressreporttargetgroupDAO;

    @Autowired
    protected IWorkpackagestatusDAO workpackagestatusDAO;

    @Autowired
    protected IOutputachievementlevelDAO outputachievementlevelDAO;

    @Autowired
    private IProjectService projectService;

    @Override
    @Transactional(readOnly = true)
    public Map<Integer, BigDecimal> getTotalPrevs(List<ProjecttargetgroupDTO> projecttargetgroups, Integer periodNr) {
        // Keeps the target groups' order and passes any null ids on as they are.
        List<Integer> idList = new LinkedList<>();
        for (ProjecttargetgroupDTO item : projecttargetgroups) {
            idList.add(item.getId());
        }
        return progressreporttargetgroupDAO.getTotalPrevs(idList, periodNr);
    }

    @Override
    @Transactional(readOnly = true)
    public Map<Integer, WorkpackageStatusDTO> getWpStatusMap() {
        // LinkedHashMap keeps the order in which the DAO returns the statuses.
        Map<Integer, WorkpackageStatusDTO> wpStatesMap = new LinkedHashMap<>();
        List<Workpackagestatus> wpStatesList = workpackagestatusDAO.findAll(Workpackagestatus.class);
        for (Workpackagestatus item : wpStatesList) {
            wpStatesMap.put(item.getId(), dTOMapperService.createWorkpackageStatusDTO(item));
        }
        return wpStatesMap;
    }

    @Override
    @Transactional(readOnly = true)
    public Map<Integer, ActivitystatusDTO> getActStatusMap() {
        // Keyed by status id in DAO order.
        Map<Integer, ActivitystatusDTO> actStatesMap = new LinkedHashMap<>();
        List<Activitystatus> actStatesList = activitystatusDAO.findAll(Activitystatus.class);
        for (Activitystatus item : actStatesList) {
            actStatesMap.put(item.getId(), dTOMapperService.createActivitystatusDTO(item));
        }
        return actStatesMap;
    }

    @Override
    @Transactional(readOnly = true)
    public Map<Integer, DeliverablestatusDTO> getDelStatusMap() {
        // Keyed by status id in DAO order.
        Map<Integer, DeliverablestatusDTO> delStatesMap = new LinkedHashMap<>();
        List<Deliverablestatus> delStatesList = deliverablestatusDAO.findAll(Deliverablestatus.class);
        for (Deliverablestatus item : delStatesList) {
            delStatesMap.put(item.getId(), dTOMapperService.createDeliverablestatusDTO(item));
        }
        return delStatesMap;
    }

    @Override
    @Transactional(readOnly = true)
    public Map<Integer, OutputachievementlevelDTO> getOutStatusMap() {
        // Keyed by level id in DAO order.
        Map<Integer, OutputachievementlevelDTO> outStatesMap = new LinkedHashMap<>();
        List<Outputachievementlevel> outStatesList = outputachievementlevelDAO.findAll(Outputachievementlevel.class);
        for (Outputachievementlevel item : outStatesList) {
            outStatesMap.put(item.getId(), dTOMapperService.createOutputachievementlevelDTO(item));
        }
        return outStatesMap;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public PartnerprogressreportHasWorkpackageDTO savePartnerProgressReportHasWorkpackage(
            PartnerprogressreportHasWorkpackageDTO item) {
        // Only the id is set; this instance just gives the link entity its parent report.
        Partnerprogressreport pr = new Partnerprogressreport();
        pr.setId(item.getPartnerprogressreportId());
        PartnerprogressreportHasWorkpackage phw;
        phw = entityMapperService.createPartnerprogressreportHasWorkpackageEntity(item, pr);
        partnerprogressreportHasWorkpackageDAO.save(phw);
        // The new id is copied back so the caller's DTO refers to the saved row.
        item.setId(phw.getId());
        return item;

    }

    /**
     * Budget of one work package: the sum over the unfiltered query, labelled total, minus the sum
     * of its net revenue lines, e.g. 1200 - 200 = 1000.
     */
    @Override
    @Transactional(readOnly = true)
    public BigDecimal getWpBudget(final Integer projectId, final Integer wpId) {
        // Net revenue
        List<Budgetoverview> netRevList = budgetoverviewDAO.findByWpBl(projectId, wpId,
                BudgetLineTypes.NETREVENUE.getId());
        BigDecimal netRevAmount = BigDecimal.ZERO;
        // A null list, null entries and null amounts all count as zero.
        if (netRevList != null) {
            for (Budgetoverview item : netRevList) {
                if (item != null && item.getAmount() != null) {
                    netRevAmount = netRevAmount.add(item.getAmount());
                }
            }
        }

        // total
        List<Budgetoverview> revList = budgetoverviewDAO.findByWpBl(projectId, wpId, null);
        BigDecimal revAmount = BigDecimal.ZERO;
        if (revList != null) {
            for (Budgetoverview item : revList) {
                if (item != null && item.getAmount() != null) {
                    revAmount = revAmount.add(item.getAmount());
                }
            }
        }
        // The result can be negative when net revenue lines exceed the rest.
        return revAmount.subtract(netRevAmount);
    }

    /**
     * All totals start at zero so amounts can be added or subtracted straight away.
     */
    private CacertificateFundamount blankCaCertificateFundamount(String fund, Cacertificate certificate){
        CacertificateFundamount fundamount = new CacertificateFundamount();
        fundamount.setFund(fund);
        fundamount.setCacertificate(certificate);
        fundamount.setTotal(BigDecimal.ZERO);
        fundamount.setTotalCofinPaxis(BigDecimal.ZERO);
        fundamount.setTotalCofinPartner(BigDecimal.ZERO);
        return fundamount;
    }

    /**
     * Both checks need a non-null correction type and budget line; the technical key is compared
     * ignoring case.
     */
    private boolean isNegativeCorrectionAndNetRevenue(final Finding finding) {
        boolean isNegativeCorrectionAndNetRevenue = true;
        isNegativeCorrectionAndNetRevenue &= !finding.getCorrectiontype().getPositive();
        isNegativeCorrectionAndNetRevenue &= finding.getBudgetline().getTechnicalkey().equalsIgnoreCase(
                BudgetLineTypes.NETREVENUE.getKey());
        return isNegativeCorrectionAndNetRevenue;
    }

    private boolean isPositiveCorrectionAndNotNetRevenue(final Finding finding) {
        boolean isPositiveCorrectionAndNotNetRevenue = true;
        isPositiveCorrectionAndNotNetRevenue &= finding.getCorrectiontype().getPositive();
        isPositiveCorrectionAndNotNetRevenue &= !finding.getBudgetline().getTechnicalkey().equalsIgnoreCase(
                BudgetLineTypes.NETREVENUE.getKey());
        return isPositiveCorrectionAndNotNetRevenue;
    }

    /**
     * True for exactly the two cases that increase a control's totals; see the sign rule in
     * calculateFundamountsForControl.
     */
    private boolean shouldAddFinding(final Finding finding) {
        if (isNegativeCorrectionAndNetRevenue(finding) || isPositiveCorrectionAndNotNetRevenue(finding)) {
            return true;
        }
        return false;
    }

    /**
     * Starts total and both cofinancing totals at zero. The control may be null when the entry
     * merges several controls.
     */
    private ControlFundamountDTO blankControlFundamount(String fundId, ControlDTO controlDTO){
        ControlFundamountDTO fundamount = new ControlFundamountDTO();
        fundamount.setFund(fundId);
        fundamount.setControl(controlDTO);
        fundamount.setTotal(BigDecimal.ZERO);
        fundamount.setTotalCofinPaxis(BigDecimal.ZERO);
        fundamount.setTotalCofinPartner(BigDecimal.ZERO);
        return fundamount;
    }

    @Transactional(readOnly = true)
    private Map<String, ControlFundamountDTO> calculateFundamountsForControl(Control control) {
        // Rates are stored as percentages; this divisor turns them into fractions.
        final BigDecimal hund = new BigDecimal(100);
        Map<String, ControlFundamountDTO> funds = new HashMap<>();
        // One priority axis is used for every finding of this control.
        Integer paxisId = control.getProject().getPriorityAxis().getId();

        for (Finding finding : control.getFindings()) {
            String fundId = finding.getPartner().getCofinancingsource().getId();
            // Cofinancing rates are stored as percentages and turned into fractions here, e.g. 85
            // becomes 0.85. Division by 100 always terminates, so BigDecimal.divide without a
            // scale cannot throw.
            BigDecimal partnerCofinRate = finding.getPartner().getCofinancingrate().divide(hund);
            BigDecimal priorityAxisCofinRate = dataCache.getPriorityAxisHasFund(paxisId, fundId).getCofinancingrate().divide(hund);
            // The first finding of a fund creates its entry; the entry only records the control
            // id.
            if (!funds.containsKey(fundId)) {
                ControlDTO controlDTO = new ControlDTO();
                controlDTO.setId(control.getId());
                funds.put(fundId, blankControlFundamount(fundId, controlDTO));
            }
            ControlFundamountDTO fundamount = funds.get(fundId);
            BigDecimal total = finding.getTotalamountcorrected();
            // Each fund share is the corrected amount times its rate, e.g. 1000 at a partner rate
            // of 0.85 gives 850. All three amounts share the same sign rule below.
            BigDecimal totalCofinPartner = finding.getTotalamountcorrected().multiply(partnerCofinRate);
            BigDecimal totalCofinPaxis = finding.getTotalamountcorrected().multiply(priorityAxisCofinRate);
            BigDecimal totalPublic = BigDecimal.ZERO;
            BigDecimal totalPrivate = BigDecimal.ZERO;

            // A private partner puts its whole own contribution in the private share, e.g. 1000 *
            // (1 - 0.85) = 150. A public one that is not automatically public puts it in the
            // public share. Any other status takes the split stored on the finding.
            if (finding.getLegalstatus().getIsprivate()) {
                totalPublic = BigDecimal.ZERO;
                totalPrivate = finding.getTotalamountcorrected().multiply(BigDecimal.ONE.subtract(partnerCofinRate));
            } else if (finding.getLegalstatus().getIspublic() && !finding.getLegalstatus().getIsautomaticpublic()) {
                totalPublic = finding.getTotalamountcorrected().multiply(BigDecimal.ONE.subtract(partnerCofinRate));
                totalPrivate = BigDecimal.ZERO;
            } else {
                totalPublic = finding.getPublicamount();
                totalPrivate = finding.getPrivateamount();
            }

            // Findings that raise eligible cost are added and the rest are subtracted: a negative
            // correction on the net revenue line and a positive correction on any other line both
            // count as additions, since net revenue lowers the cost.
            if (shouldAddFinding(finding)) {
                fundamount.setTotal(fundamount.getTotal().add(total));
                fundamount.setTotalCofinPaxis(fundamount.getTotalCofinPaxis().add(totalCofinPaxis));
                fundamount.setTotalCofinPartner(fundamount.getTotalCofinPartner().add(totalCofinPartner));
                // The public share is summed as total minus the private share.
                fundamount.setTotalPublic(fundamount.getTotalPublic().add(total.subtract(totalPrivate)));
                fundamount.setTotalPrivate(fundamount.getTotalPrivate().add(totalPrivate));
            } else {
                fundamount.setTotal(fundamount.getTotal().subtract(total));
                fundamount.setTotalCofinPaxis(fundamount.getTotalCofinPaxis().subtract(totalCofinPaxis));
                fundamount.setTotalCofinPartner(fundamount.getTotalCofinPartner().subtract(totalCofinPartner));
                fundamount.setTotalPublic(fundamount.getTotalPublic().subtract(total.subtract(totalPrivate)));
                fundamount.setTotalPrivate(fundamount.getTotalPrivate().subtract(totalPrivate));
            }
        }

        return funds;
    }

    @Override
    @Transactional(readOnly = true)
    public Map<String, ControlFundamountDTO> calculateFundamountsForControl(ControlDTO controlDTO) {
        // The control is reloaded by id, so unsaved changes on the DTO are not used.
        Control control = (Control) controlDAO.findByID(Control.class, controlDTO.getId());
        return calculateFundamountsForControl(control);
    }

    @Transactional(readOnly = true)
    public Map<String, ControlFundamountDTO> calculateFundamountsForControlDTOs(List<ControlDTO> controlDTOs){
        List<Control> controls = new ArrayList<>();
        for (ControlDTO controlDTO: controlDTOs) {
            controls.add((Control) controlDAO.findByID(Control.class, controlDTO.getId()));
        }
        return calculateFundamountsForControls(controls);
    }

    @Transactional(readOnly = true)
    private Map<String, ControlFundamountDTO> calculateFundamountsForControls(List<Control> controls) {
        Map<String, ControlFundamountDTO> total = new HashMap<>();
        for (Control control : controls) {
            Map<String, ControlFundamountDTO> current = calculateFundamountsForControl(control);
            for (ControlFundamountDTO currentFundamount: current.values()) {
                if (!total.containsKey(currentFundamount.getFund())) {
                    total.put(currentFundamount.getFund(), blankControlFundamount(currentFundamount.getFund(), null));
                }
                ControlFundamountDTO fundamount = total.get(currentFundamount.getFund());
                fundamount.setTotal(fundamount.getTotal().add(currentFundamount.getTotal()));
                fundamount.setTotalCofinPaxis(fundamount.getTotalCofinPaxis().add(currentFundamount.getTotalCofinPaxis()));
                fundamount.setTotalCofinPartner(fundamount.getTotalCofinPartner().add(currentFundamount.getTotalCofinPartner()));
            }
        }
        return total;
    }

    /**
     * Returns null, and saves nothing, when there are neither finance reports nor controls.
     */
    @Override
    @Transactional
    public CacertificateDTO createCacertificate(List<FinanceReportDTO> financeReports, List<ControlDTO> controls,
                                                String username, Integer userId) {
        if (financeReports.isEmpty() && controls.isEmpty()) {
            return null;
        }
        Cacertificate certificate = new Cacertificate();
        certificate.setCertificateDate(Utils.getNow());
        certificate.setPaymentStatus(CaCertificatePaymentStatus.NOT_PAID.toString());
        // The certificate is saved first so the fundamounts and the audit entries below can refer
        // to its id.
        cacertificateDAO.save(certificate);
        // Keyed by fund id, so finance reports and controls on the same fund add into one
        // fundamount.
        Map<String, CacertificateFundamount> funds = new HashMap<>();

        // Calculate fundamounts for finance reports
        for (FinanceReportDTO financeReportDTO : financeReports) {
            for (FinanceReportFundamountDTO financeReportFundamout : financeReportDTO.getFinancereportFundamounts()) {
                String fund = financeReportFundamout.getFund();
                if (!funds.containsKey(fund)) {
                    funds.put(fund, blankCaCertificateFundamount(fund, certificate));
                }
                CacertificateFundamount fundamount = funds.get(fund);
                // Each value from the finance report goes through getValue before it is added.
                fundamount.setTotal(fundamount.getTotal().add(getValue(financeReportFundamout.getTotal())));
                fundamount.setTotalCofinPaxis(fundamount.getTotalCofinPaxis().add(
                        getValue(financeReportFundamout.getTotalCofinPaxis())));
                fundamount.setTotalCofinPartner(fundamount.getTotalCofinPartner().add(
                        getValue(financeReportFundamout.getTotalCofinPartner())));
            }

        }

        // Calculate fundamounts for controls
        List<Control> controlEntities = new ArrayList<>();
        for (ControlDTO controlDTO : controls) {
            controlEntities.add((Control) controlDAO.findByID(Control.class, controlDTO.getId()));
        }
        // Control sums are merged across all given controls before they are added to the
        // certificate.
        Map<String, ControlFundamountDTO> controlFundamounts = calculateFundamountsForControls(controlEntities);
        for (ControlFundamountDTO controlFundamount : controlFundamounts.values()) {
            String fundId = controlFundamount.getFund();
            if (!funds.containsKey(fundId)) {
                funds.put(fundId, blankCaCertificateFundamount(fundId, certificate));
            }
            CacertificateFundamount fundamount = funds.get(fundId);
            fundamount.setTotal(fundamount.getTotal().add(controlFundamount.getTotal()));
            fundamount.setTotalCofinPaxis(fundamount.getTotalCofinPaxis().add(controlFundamount.getTotalCofinPaxis()));
            fundamount.setTotalCofinPartner(fundamount.getTotalCofinPartner().add(controlFundamount.getTotalCofinPartner()));
        }

        // The fundamounts are saved and attached before the DTO is mapped, so the returned DTO and
        // the finance reports below carry them.
        Set<CacertificateFundamount> cacertificateFundamounts = new HashSet<>();
        for (Map.Entry<String, CacertificateFundamount> entry : funds.entrySet()) {
            CacertificateFundamount fundamount = entry.getValue();
            cacertificateFundamountDAO.save(fundamount);
            cacertificateFundamounts.add(fundamount);
        }

        certificate.setCacertificateFundamounts(cacertificateFundamounts);
        CacertificateDTO certificateDTO = dTOMapperService.createCacertificateDTO(certificate);

        // Submit the finance reports with the new certificate
        for (FinanceReportDTO financeReportDTO : financeReports) {
            financeReportDTO.setCacertificate(certificateDTO);
            // Each finance report is updated in the CA role with the new certificate and gets its
            // own audit entry.
            updateFinanceReport(financeReportDTO, true, userId, ReportControlRole.CA.getKey());
            projectService.logAuditWithTransaction(username, userId, null, null, null, null, "ProRep: CASUBMIT",
                    new StringBuilder("CACERTIFICATE ").append(certificate.getId()).append(" FINANCEREPORT ")
                            .append(financeReportDTO.getId()).toString());
        }

        // Update control certificate ids
        for (Control control: controlEntities) {
            // Controls are tied to the certificate so that it covers them; each link is audited.
            control.setCacertificate(certificate);
            controlDAO.save(control);
            projectService.logAuditWithTransaction(username, userId, null, null, null, null, "Control: CACERTIFICATE",
                    new StringBuilder("CACERTIFICATE ").append(certificate.getId()).append(" CONTROL ")
                            .append(control.getId()).toString());
        }

        projectService.logAuditWithTransaction(username, userId, null, null, null, null, "Cacertificate: CREATE",
                new StringBuilder("CACERTIFICATE ").append(certificate.getId()).toString());

        return certificateDTO;
    }

    @Override
    @Transactional
    public FinanceReportFundamountDTO saveFinanceReportFundamount(FinanceReportFundamountDTO financeReportFundamountDTO) {
        FinancereportFundamount financeReportFundamount = entityMapperService.createFinancereportFundamountEntity(financeReportFundamountDTO);
        // The managed instance returned by merge replaces the mapped one; the id is then read from
        // it.
        financeReportFundamount = (FinancereportFundamount) financereportFundamountDAO.merge(financeReportFundamount);
        financereportFundamountDAO.save(financeReportFundamount);
        financeReportFundamountDTO.setId(financeReportFundamount.getId());
        return financeReportFundamountDTO;
    }

    @Override
    @Transactional(readOnly = true)
    public List<FinanceReportFundamountDTO> getFinanceReportFundamountsForFinanceReport(Integer financeReportId) {
        List<FinanceReportFundamountDTO> fundAmountDTOs = new ArrayList<>();
        for (FinancereportFundamount financeReportFundamount : financereportFundamountDAO.getFinanceReportFundamountsForFinanceReport(financeReportId)) {
            fundAmountDTOs.add(dTOMapperService.createFinanceReportFundamountDTO(financeReportFundamount));
        }
        return fundAmountDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<CacertificateDTO> getAllCaCertificates() {
        List<CacertificateDTO> caCertificateDTOs = new ArrayList<>();
        for (Cacertificate cacertificate: cacertificateDAO.getAllCaCertificates()) {
            caCertificateDTOs.add(dTOMapperService.createCacertificateDTO(cacertificate));
        }
        return caCertificateDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ControltypeDTO> getAllControltypes() {
        List<ControltypeDTO> controltypeDTOs = new ArrayList<>();
        for (Controltype controltype: controltypeDAO.findAll(Controltype.class)) {
            controltypeDTOs.add(dTOMapperService.createControlltypeDTO(controltype));
        }
        return controltypeDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<CorrectiontypeDTO> getAllCorrectiontypes() {
        List<CorrectiontypeDTO> correctiontypeDTOs = new ArrayList<>();
        for (Correctiontype correctiontype: correctiontypeDAO.findAll(Correctiontype.class)) {
            correctiontypeDTOs.add(dTOMapperService.createCorrectiontypeDTO(correctiontype));
        }
        return correctiontypeDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ActionDTO> getAllActions() {
        List<ActionDTO> actionDTOs = new ArrayList<>();
        for (Action action : actionDAO.findAll(Action.class)) {
            actionDTOs.add(dTOMapperService.createActionDTO(action));
        }
        return actionDTOs;
    }

    @Override
    @Transactional
    public ControlDTO saveControl(ControlDTO controlDTO) {
        // The control is saved before its findings so its id is on the DTO when each finding is
        // mapped and linked to it.
        Control control = entityMapperService.createControlEntity(controlDTO);
        controlDAO.save(control);
        controlDTO.setId(control.getId());
        for (FindingDTO findingDTO : controlDTO.getFindings()) {
            // Each finding is pointed at the saved control before mapping.
            findingDTO.setControl(controlDTO);
            Finding finding = entityMapperService.createFindingEntity(findingDTO);
            findingDAO.save(finding);
            findingDTO.setId(finding.getId());
        }
        return controlDTO;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ControlDTO> getControlsForProject(int projectId) {
        List<ControlDTO> controlDTOs = new ArrayList<>();
        for (Control control: controlDAO.getControlsForProject(projectId)) {
            controlDTOs.add(dTOMapperService.createControlDTO(control));
        }
        return controlDTOs;
    }

}
