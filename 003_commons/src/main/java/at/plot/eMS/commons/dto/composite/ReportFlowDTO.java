/*
 * Serializable carrier for the state of one reporting workflow: the project, programme, partner,
 * period, workpackage, progress and final reports, certificates, invoices and the user's roles.
 * Most members are plain get/set pairs that hand out the live objects, so a change made through a
 * returned list or map is seen by every holder of this instance. The constructor pre-fills most
 * collections and several nested DTOs so they can be read without null checks. languageList,
 * project, partnerPeriodMap, control, the two project-level progress report maps and
 * currentProgressReportList start null. setInvolvedPartners(type, ...) derives involvedPartners
 * and responsiblePartnerId from workpackage and project, so both must be populated before it is
 * called.
 */
package at.plot.eMS.commons.dto.composite;

import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.ControlDTO;
import at.plot.eMS.commons.dto.basic.DeliverableDTO;
import at.plot.eMS.commons.dto.basic.FinalreportDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerHasUserDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.basic.WpCommunicationHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpImplementationHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpInvestmentHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpManagementHasPartnerDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ReportFlowDTO implements Serializable {

    /**
     * Fixed stream identifier for Java serialization; changing it makes previously serialized
     * instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -7838788842224829370L;
    private FinalreportDTO finalreport;
    private List<LanguageDTO> languageList;
    private ProjectDTO project;
    private Integer callId;
    private ProgrammeDTO programme;
    private String userRole;
    private List<String> userRoleList;
    private FinanceReportDTO financeReportDTO;
    /**
     * Left null by the constructor, so getPartnerPeriodMap returns null until a map has been set.
     */
    private Map<Integer, Integer> partnerPeriodMap;
    private Integer reportingPeriodId;
    private Integer reportingPeriodNumber;
    /**
     * Two levels of Integer keys leading to lists of partner progress reports; the constructor
     * supplies an empty LinkedHashMap, so iteration follows insertion order.
     */
    private Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> pastPartnerProgressReports;
    private Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> currentPartnerProgressReports;
    /**
     * Unlike the partner-level maps above, this map and currentProgressReports are not created by
     * the constructor and stay null until set.
     */
    private Map<Integer, List<ProgressreportDTO>> pastProgressReports;
    private Map<Integer, List<ProgressreportDTO>> currentProgressReports;
    private List<ProgressreportDTO> currentProgressReportList;
    /**
     * Created eagerly so getPartner never returns null on a fresh instance; it is replaced by
     * setPartner and also by setLivingState(int, PartnerDTO).
     */
    private PartnerDTO partner = new PartnerDTO();
    private PeriodDTO period;
    /**
     * Read by setInvolvedPartners(type, ...), which dereferences its management, communication,
     * investment, implementation or preparation part depending on the type passed.
     */
    private WorkpackageDTO workpackage = new WorkpackageDTO();
    private boolean allOpenInvoices;
    private PartnerprogressreportDTO ppreport;
    private ProgressreportDTO progressreportDTO;
    private CertificateDTO certificateDTO;
    /**
     * The possible* maps are LinkedHashMaps from the constructor, so entries come back in the
     * order they were put.
     */
    private Map<Integer, OutputDTO> possibleOutputs;
    private Map<Integer, ProjecttargetgroupDTO> possibleTargetgroups;
    private Map<Integer, WorkpackageDTO> possibleWorkpackages;
    private Map<Integer, DeliverableDTO> possibleDeliverables;
    private Map<Integer, ActivityDTO> possibleActivities;
    private List<PartnerDTO> possiblePartners;
    private Integer budgetlineId;
    private String prefix;
    /**
     * Replaced wholesale by setInvolvedPartners(type, ...), and grown or shrunk one element at a
     * time at its end by addInvolvedPartner and removeInvolvedPartner.
     */
    private List<PartnerDTO> involvedPartners = new LinkedList<>();
    /**
     * Holds 0 on a fresh instance; setInvolvedPartners(type, ...) resets it to -1 and only
     * overwrites that when a responsible entry is found.
     */
    private int responsiblePartnerId;
    private String returnState;
    private List<Integer> partnerIds;
    private List<PartnerDTO> ownedPartners;
    private List<CertificateDTO> certificateList;
    private Integer currentWpId;
    private BigDecimal currentPercentage;
    private ControlDTO control;
    private String projectProgressReportDiff;
    private String partnerProgressReportDiff;
    /**
     * Starts at 0 and can be set together with partner through the two-argument setter.
     */
    private int livingState;
    private String messageReportType;
    private List<PartnerHasUserDTO> projectContacts;
    private List<InvoiceDTO> filteredInvoices;

    /**
     * Fills period, ppreport, progressreportDTO, programme, certificateDTO, financeReportDTO and
     * most collections with empty instances. Fields not assigned here or in their declarations
     * stay null.
     */
    public ReportFlowDTO() {
        super();
        period = new PeriodDTO();
        ppreport = new PartnerprogressreportDTO();
        progressreportDTO = new ProgressreportDTO();
        possibleOutputs = new LinkedHashMap<>();
        possibleTargetgroups = new LinkedHashMap<>();
        possibleWorkpackages = new LinkedHashMap<>();
        possibleActivities = new LinkedHashMap<>();
        possibleDeliverables = new LinkedHashMap<>();
        possiblePartners = new LinkedList<>();
        // Assigning null has the same effect as the field default; budgetlineId stays null until
        // setBudgetlineId is called.
        budgetlineId = null;
        programme = new ProgrammeDTO();
        certificateDTO = new CertificateDTO();
        financeReportDTO = new FinanceReportDTO();
        userRoleList = new ArrayList<String>();
        pastPartnerProgressReports = new LinkedHashMap<>();
        currentPartnerProgressReports = new LinkedHashMap<>();
        partnerIds = new LinkedList<>();
        ownedPartners = new LinkedList<>();
        certificateList = new LinkedList<>();
        livingState = 0;
        projectContacts = new LinkedList<>();
        filteredInvoices = new LinkedList<>();
    }

    public List<LanguageDTO> getLanguageList() {
        return this.languageList;
    }

    public void setLanguageList(List<LanguageDTO> languageList) {
        this.languageList = languageList;
    }

    public ProjectDTO getProject() {
        return this.project;
    }

    public void setProject(ProjectDTO project) {
        this.project = project;
    }

    public Integer getCallId() {
        return this.callId;
    }

    public void setCallId(Integer callId) {
        this.callId = callId;
    }

    public ProgrammeDTO getProgramme() {
        return this.programme;
    }

    public Map<Integer, Integer> getPartnerPeriodMap() {
        return this.partnerPeriodMap;
    }

    public void setPartnerPeriodMap(Map<Integer, Integer> partnerPeriodMap) {
        this.partnerPeriodMap = partnerPeriodMap;
    }

    public void setProgramme(ProgrammeDTO programme) {
        this.programme = programme;
    }

    public String getUserRole() {
        return this.userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public List<String> getUserRoleList() {
        return this.userRoleList;
    }

    public void setUserRoleList(List<String> userRoleList) {
        this.userRoleList = userRoleList;
    }

    public FinanceReportDTO getFinanceReportDTO() {
        return this.financeReportDTO;
    }

    public void setFinanceReportDTO(FinanceReportDTO financeReportDTO) {
        this.financeReportDTO = financeReportDTO;
    }

    public Integer getReportingPeriodId() {
        return this.reportingPeriodId;
    }

    public void setReportingPeriodId(Integer reportingPeriodId) {
        this.reportingPeriodId = reportingPeriodId;
    }

    public Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> getPastPartnerProgressReports() {
        return this.pastPartnerProgressReports;
    }

    public void setPastPartnerProgressReports(Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> pastPartnerProgressReports) {
        this.pastPartnerProgressReports = pastPartnerProgressReports;
    }

    public Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> getCurrentPartnerProgressReports() {
        return this.currentPartnerProgressReports;
    }

    public void setCurrentPartnerProgressReports(Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> currentPartnerProgressReports) {
        this.currentPartnerProgressReports = currentPartnerProgressReports;
    }

    public PartnerDTO getPartner() {
        return this.partner;
    }

    public void setPartner(PartnerDTO partner) {
        this.partner = partner;
    }

    public PeriodDTO getPeriod() {
        return this.period;
    }

    public WorkpackageDTO getWorkpackage() {
        return this.workpackage;
    }

    public void setWorkpackage(WorkpackageDTO workpackage) {
        this.workpackage = workpackage;
    }

    public void setPeriod(PeriodDTO period) {
        this.period = period;
    }

    public boolean isAllOpenInvoices() {
        return this.allOpenInvoices;
    }

    public void setAllOpenInvoices(boolean allOpenInvoices) {
        this.allOpenInvoices = allOpenInvoices;
    }

    public PartnerprogressreportDTO getPpreport() {
        return this.ppreport;
    }

    public void setPpreport(PartnerprogressreportDTO ppreport) {
        this.ppreport = ppreport;
    }

    public ProgressreportDTO getProgressreportDTO() {
        return this.progressreportDTO;
    }

    public void setProgressreportDTO(ProgressreportDTO progressreportDTO) {
        this.progressreportDTO = progressreportDTO;
    }

    public CertificateDTO getCertificateDTO() {
        return this.certificateDTO;
    }

    public void setCertificateDTO(CertificateDTO certificateDTO) {
        this.certificateDTO = certificateDTO;
    }

    public List<PartnerDTO> getPossiblePartners() {
        return this.possiblePartners;
    }

    public void setPossiblePartners(List<PartnerDTO> possiblePartners) {
        this.possiblePartners = possiblePartners;
    }

    public Map<Integer, OutputDTO> getPossibleOutputs() {
        return this.possibleOutputs;
    }

    public void setPossibleOutputs(Map<Integer, OutputDTO> possibleOutputs) {
        this.possibleOutputs = possibleOutputs;
    }

    public Map<Integer, ProjecttargetgroupDTO> getPossibleTargetgroups() {
        return this.possibleTargetgroups;
    }

    public void setPossibleTargetgroups(Map<Integer, ProjecttargetgroupDTO> possibleTargetgroups) {
        this.possibleTargetgroups = possibleTargetgroups;
    }

    public Map<Integer, WorkpackageDTO> getPossibleWorkpackages() {
        return this.possibleWorkpackages;
    }

    public void setPossibleWorkpackages(Map<Integer, WorkpackageDTO> possibleWorkpackages) {
        this.possibleWorkpackages = possibleWorkpackages;
    }

    public Map<Integer, DeliverableDTO> getPossibleDeliverables() {
        return this.possibleDeliverables;
    }

    public void setPossibleDeliverables(Map<Integer, DeliverableDTO> possibleDeliverables) {
        this.possibleDeliverables = possibleDeliverables;
    }

    public Map<Integer, ActivityDTO> getPossibleActivities() {
        return this.possibleActivities;
    }

    public void setPossibleActivities(Map<Integer, ActivityDTO> possibleActivities) {
        this.possibleActivities = possibleActivities;
    }

    public Integer getBudgetlineId() {
        return this.budgetlineId;
    }

    public void setBudgetlineId(Integer budgetlineId) {
        this.budgetlineId = budgetlineId;
    }

    public String getPrefix() {
        return this.prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public List<PartnerDTO> getInvolvedPartners() {
        return this.involvedPartners;
    }

    public void setInvolvedPartners(List<PartnerDTO> involvedPartners) {
        this.involvedPartners = involvedPartners;
    }

    /**
     * Appends at the tail, the same end that removeInvolvedPartner trims, so the two together
     * behave like push and pop. The list must not be null, which holds unless
     * setInvolvedPartners(List) stored null.
     */
    public void addInvolvedPartner(PartnerDTO newPartner) {
        this.involvedPartners.add(newPartner);
    }

    /**
     * Drops the most recently appended partner and does nothing on an empty list; for example [A,
     * B] becomes [A], and calling it on [] leaves [].
     */
    public void removeInvolvedPartner() {
        if (this.involvedPartners.size() > 0)
            this.involvedPartners.remove(this.involvedPartners.size() - 1);

    }

    /**
     * Rebuilds involvedPartners from the workpackage part selected by type and sets
     * responsiblePartnerId. type must be non-null because equals is called on it. The matching
     * workpackage part and project must be non-null. If type matches none of the five strings, the
     * id list stays empty, so involvedPartners ends up empty and responsiblePartnerId is -1.
     */
    public void setInvolvedPartners(String type, String wptype1, String wptype2, String wptype3, String wptype4, String wptype5) {
        // A fresh list is assigned rather than clearing the old one, so a list obtained earlier
        // through getInvolvedPartners keeps its previous contents.
        this.involvedPartners = new LinkedList<>();
        // The reset keeps a value from an earlier call from surviving when the selected part marks
        // no partner as responsible.
        this.responsiblePartnerId = -1;
        List<Integer> involvedPartnerIds = new ArrayList<>();
        // Checks run in the order wptype2, wptype3, wptype4, wptype5, then wptype1; if two of
        // these strings are equal, the earlier branch wins.
        if (type.equals(wptype2)) {
            for (WpManagementHasPartnerDTO wpManagementHasPartnerDTO : this.workpackage.getWpManagement().getWpManagementHasPartners()) {
                involvedPartnerIds.add(wpManagementHasPartnerDTO.getPartnerId());
                // When several entries are marked responsible, each overwrites the last, so the
                // final one in iteration order wins. For example, partners 4 and 7 both
                // responsible, in that order, leave 7.
                if (wpManagementHasPartnerDTO.getResponsible()) {
                    this.responsiblePartnerId = wpManagementHasPartnerDTO.getPartnerId();
                }
            }
        } else if (type.equals(wptype3)) {
            for (WpCommunicationHasPartnerDTO wpCommunicationHasPartnerDTO : this.workpackage.getWpCommunication().getWpCommunicationHasPartners()) {
                involvedPartnerIds.add(wpCommunicationHasPartnerDTO.getPartnerId());
                if (wpCommunicationHasPartnerDTO.getResponsible()) {
                    this.responsiblePartnerId = wpCommunicationHasPartnerDTO.getPartnerId();
                }
            }
        } else if (type.equals(wptype4)) {
            for (WpInvestmentHasPartnerDTO wpInvestmentHasPartnerDTO : this.workpackage.getWpInvestment().getWpInvestmentHasPartners()) {
                involvedPartnerIds.add(wpInvestmentHasPartnerDTO.getPartnerId());
                if (wpInvestmentHasPartnerDTO.getResponsible()) {
                    this.responsiblePartnerId = wpInvestmentHasPartnerDTO.getPartnerId();
                }
            }
        } else if (type.equals(wptype5)) {
            for (WpImplementationHasPartnerDTO wpImplementationHasPartnerDTO : this.workpackage.getWpImplementation().getWpImplementationHasPartners()) {
                involvedPartnerIds.add(wpImplementationHasPartnerDTO.getPartnerId());
                if (wpImplementationHasPartnerDTO.getResponsible()) {
                    this.responsiblePartnerId = wpImplementationHasPartnerDTO.getPartnerId();
                }
            }
        } else if (type.equals(wptype1)) {
            // This branch takes the preparation part's id list as is and never sets a responsible
            // partner, so responsiblePartnerId stays -1. The list is only read by contains below,
            // not modified.
            involvedPartnerIds = this.workpackage.getWpPreparation().getPartnerIds();
        }

        // Output order follows project.getPartners(), not the workpackage order, and each project
        // partner is added at most once. For example, project partners with ids [1, 2, 3] and
        // involved ids [3, 1, 3] yield [1, 3]. Ids with no matching project partner are dropped.
        for (PartnerDTO partnerDTO : this.project.getPartners()) {
            // contains compares with equals, so boxed Integer ids match by value rather than by
            // reference.
            if (involvedPartnerIds.contains(partnerDTO.getId())) {
                this.involvedPartners.add(partnerDTO);
            }
        }

    }

    public int getResponsiblePartnerId() {
        return this.responsiblePartnerId;
    }

    public void setResponsiblePartnerId(int responsiblePartnerId) {
        this.responsiblePartnerId = responsiblePartnerId;
    }

    public String getReturnState() {
        return this.returnState;
    }

    public void setReturnState(String returnState) {
        this.returnState = returnState;
    }

    public List<Integer> getPartnerIds() {
        return this.partnerIds;
    }

    public void setPartnerIds(List<Integer> partnerIds) {
        this.partnerIds = partnerIds;
    }

    public List<PartnerDTO> getOwnedPartners() {
        return this.ownedPartners;
    }

    public void setOwnedPartners(List<PartnerDTO> ownedPartners) {
        this.ownedPartners = ownedPartners;
    }

    public List<CertificateDTO> getCertificateList() {
        return this.certificateList;
    }

    public void setCertificateList(List<CertificateDTO> certificateList) {
        this.certificateList = certificateList;
    }

    public Integer getCurrentWpId() {
        return this.currentWpId;
    }

    public void setCurrentWpId(Integer currentWpId) {
        this.currentWpId = currentWpId;
    }

    public BigDecimal getCurrentPercentage() {
        return this.currentPercentage;
    }

    public void setCurrentPercentage(BigDecimal currentPercentage) {
        this.currentPercentage = currentPercentage;
    }

    public Map<Integer, List<ProgressreportDTO>> getPastProgressReports() {
        return this.pastProgressReports;
    }

    public void setPastProgressReports(Map<Integer, List<ProgressreportDTO>> pastProgressReports) {
        this.pastProgressReports = pastProgressReports;
    }

    public Map<Integer, List<ProgressreportDTO>> getCurrentProgressReports() {
        return this.currentProgressReports;
    }

    public void setCurrentProgressReports(Map<Integer, List<ProgressreportDTO>> currentProgressReports) {
        this.currentProgressReports = currentProgressReports;
    }

    public List<ProgressreportDTO> getCurrentProgressReportList() {
        return this.currentProgressReportList;
    }

    public void setCurrentProgressReportList(List<ProgressreportDTO> currentProgressReportList) {
        this.currentProgressReportList = currentProgressReportList;
    }

    public ControlDTO getControl() {
        return this.control;
    }

    public void setControl(ControlDTO control) {
        this.control = control;
    }

    public int getLivingState() {
        return this.livingState;
    }

    public void setLivingState(int livingState) {
        this.livingState = livingState;
    }

    /**
     * Sets partner and livingState in one call so both change together.
     */
    public void setLivingState(int livingState, PartnerDTO partnerDTO) {
        this.partner = partnerDTO;
        this.livingState = livingState;
    }

    public String getProjectProgressReportDiff() {
        return this.projectProgressReportDiff;
    }

    public void setProjectProgressReportDiff(String projectProgressReportDiff) {
        this.projectProgressReportDiff = projectProgressReportDiff;
    }

    public String getPartnerProgressReportDiff() {
        return this.partnerProgressReportDiff;
    }

    public void setPartnerProgressReportDiff(String partnerProgressReportDiff) {
        this.partnerProgressReportDiff = partnerProgressReportDiff;
    }

    public FinalreportDTO getFinalreport() {
        return this.finalreport;
    }

    public void setFinalreport(FinalreportDTO finalreport) {
        this.finalreport = finalreport;
    }

    public Integer getReportingPeriodNumber() {
        return this.reportingPeriodNumber;
    }

    public void setReportingPeriodNumber(Integer reportingPeriodNumber) {
        this.reportingPeriodNumber = reportingPeriodNumber;
    }

    public String getMessageReportType() {
        return this.messageReportType;
    }

    public void setMessageReportType(String messageReportType) {
        this.messageReportType = messageReportType;
    }

    public List<PartnerHasUserDTO> getProjectContacts() {
        return projectContacts;
    }

    public void setProjectContacts(List<PartnerHasUserDTO> projectContacts) {
        this.projectContacts = projectContacts;
    }

    public List<InvoiceDTO> getFilteredInvoices() {
        return filteredInvoices;
    }

    public void setFilteredInvoices(List<InvoiceDTO> filteredInvoices) {
        this.filteredInvoices = filteredInvoices;
    }
}
