/*
 * Bundles a project and the data loaded around it into one serializable object: the selected
 * partner, work package and activity, budget and report DTOs, option maps keyed by id, user roles
 * and a set of view flags. The constructor fills most collections and nested DTOs with empty
 * instances, so readers can use them without null checks, while project, language list and
 * contribution types stay null until set. Two methods derive data from the loaded project:
 * setInvolvedPartners rebuilds the partner list and responsible partner for the current work
 * package, and setProjectTargetgroup reconciles the project's target groups with those of its work
 * packages. The keepFlowScopeBudget flag decides whether the budget overview map lives in a
 * serialized field or a transient one.
 */
package at.plot.eMS.commons.dto.composite;

import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.AdditionaltextDTO;
import at.plot.eMS.commons.dto.basic.AttachmentDTO;
import at.plot.eMS.commons.dto.basic.BudgetOverviewDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.ChangecategoryDTO;
import at.plot.eMS.commons.dto.basic.ChangerequestDTO;
import at.plot.eMS.commons.dto.basic.ContributionTypeDTO;
import at.plot.eMS.commons.dto.basic.DeliverableDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyContributionDTO;
import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerHasUserDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupMlcDTO;
import at.plot.eMS.commons.dto.basic.TargetgroupDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.basic.WpCommunicationHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpImplementationHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpInvestmentHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpManagementHasPartnerDTO;
import at.plot.eMS.commons.dto.helper.NutsListDTO;
import at.plot.eMS.commons.utils.Utils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implements Serializable, so every non-transient field, including the nested DTOs and maps, is
 * written with the object, and each of their runtime types must itself be serializable or writing
 * throws NotSerializableException.
 */
public class ApplicationDTO implements Serializable {

    /**
     * Fixed stream identifier: changing it makes instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 8147790187241007796L;

    private boolean bookmarked;

    private List<LanguageDTO> languageList;

    private NutsListDTO nutsList;

    private Integer callId;

    private Integer timeslotId;

    private ProjectDTO project;

    private PartnerDTO partner;

    private WorkpackageDTO workpackage;

    /**
     * Like wpviewMode, blistView and bviewMode, this starts as true from the constructor rather
     * than the field default false.
     */
    private boolean wplistView;

    private boolean wpviewMode;

    private boolean blistView;

    private boolean bviewMode;

    // Partners to be involved in the specific WP's
    private List<PartnerDTO> involvedPartners;

    // Responsible partner for the specific WP's
    private int responsiblePartnerId;

    private List<MacroregionalstrategyContributionDTO> macroreginalStrategyList;

    private Map<Integer,ContributionTypeDTO> contributiontypeList;

    private AttachmentDTO attachmentDTO;

    /**
     * Holds the prefix only after it has passed through Utils.createSaveText in the setter, never
     * the raw argument.
     */
    private String prefix;

    private Map<String, BudgetOverviewDTO> budgetOverviewDTOList;

    /**
     * Selects which of the two budget overview maps getBudgetOverviewDTOList and
     * setBudgetOverviewDTOList use: true means the serialized field, false the transient one.
     */
    private boolean keepFlowScopeBudget;

    /**
     * Transient, so it is skipped on serialization and is null on a deserialized instance even
     * though the constructor filled it; the getter recreates it lazily for that case.
     */
    private transient Map<String, BudgetOverviewDTO> budgetOverviewDTOListTransient;

    private Map<String, AdditionaltextDTO> additionaltextMap;

    private boolean partnerListButtonData;

    private ProjectBudgetDTO pbudget;

    private ProgrammeDTO programme;

    private PeriodDTO period;

    private PartnerprogressreportDTO ppreport;

    private Map<Integer, OutputDTO> possibleOutputs;

    private Map<Integer, ProjecttargetgroupDTO> possibleTargetgroups;

    private Map<Integer, WorkpackageDTO> possibleWorkpackages;

    private Map<Integer, DeliverableDTO> possibleDeliverables;

    private Map<Integer, ActivityDTO> possibleActivities;

    private List<PartnerDTO> possiblePartners;

    private boolean flcFlag;

    private boolean stateIdNeeded;

    private boolean readonly;

    private boolean showCompareChanges;

    private Integer budgetlineId;

    private CertificateDTO certificateDTO;

    private boolean allOpenInvoices;

    private ProgressreportDTO progressreportDTO;

    private String userRole;

    private List<String> userRoleList;

    private FinanceReportDTO financeReportDTO;

    /**
     * Two integer key levels over lists of partner progress reports; the constructor uses a
     * LinkedHashMap at the outer level so iteration follows insertion order, while the inner maps
     * are whatever the caller puts in.
     */
    private Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> pastPartnerProgressReports;

    private Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> currentPartnerProgressReports;

    private List<ChangecategoryDTO> changeCategories;

    private List<String> selectedChangeCategoryIds;

    private Integer reportingPeriodId;

    private String returnState;

    /**
     * Not set by the constructor, so it stays null until setPartnerPeriodMap is called.
     */
    private Map<Integer, Integer> partnerPeriodMap;

    /**
     * Initialized at its declaration, so even the constructor body already sees an empty list
     * here.
     */
    private List<ChangerequestDTO> changerequests = new ArrayList<>();

    private ProjectDTO oldProject;

    private ProjectDTO newProject;

    /**
     * Boxed Boolean that the constructor sets to false; the setter accepts null, and a caller
     * unboxing the getter's result would then throw NullPointerException.
     */
    private Boolean showReporting;

    private ActivityDTO activity;

    private List<PartnerHasUserDTO> projectContacts;

    /**
     * Gives each collection and nested DTO an empty starting value; fields not assigned here, such
     * as languageList, project, callId, contributiontypeList and userRole, remain null, and
     * responsiblePartnerId stays 0 until setInvolvedPartners runs.
     */
    public ApplicationDTO() {
        this.nutsList = new NutsListDTO();
        this.partner = new PartnerDTO();
        this.workpackage = new WorkpackageDTO();
        this.involvedPartners = new LinkedList<PartnerDTO>();
        this.attachmentDTO = new AttachmentDTO();
        this.budgetOverviewDTOList = new HashMap<String, BudgetOverviewDTO>();
        this.additionaltextMap = new LinkedHashMap<String, AdditionaltextDTO>();
        this.period = new PeriodDTO();
        this.ppreport = new PartnerprogressreportDTO();
        this.progressreportDTO = new ProgressreportDTO();
        // The possible* option maps are LinkedHashMaps so their entries come back in the order
        // they were inserted.
        this.possibleOutputs = new LinkedHashMap<Integer, OutputDTO>();
        this.possibleTargetgroups = new LinkedHashMap<Integer, ProjecttargetgroupDTO>();
        this.possibleWorkpackages = new LinkedHashMap<Integer, WorkpackageDTO>();
        this.possibleActivities = new LinkedHashMap<Integer, ActivityDTO>();
        this.possibleDeliverables = new LinkedHashMap<Integer, DeliverableDTO>();
        this.possiblePartners = new LinkedList<PartnerDTO>();
        // The four view flags start true; the false and null assignments that follow equal the
        // Java field defaults.
        this.wplistView = true;
        this.wpviewMode = true;
        this.blistView = true;
        this.bviewMode = true;
        this.flcFlag = false;
        this.stateIdNeeded = false;
        this.showCompareChanges = false;
        this.readonly = false;
        this.budgetlineId = null;
        this.pbudget = new ProjectBudgetDTO();
        this.programme = new ProgrammeDTO();
        this.certificateDTO = new CertificateDTO();
        this.financeReportDTO = new FinanceReportDTO();
        this.userRoleList = new ArrayList<String>();
        this.pastPartnerProgressReports = new LinkedHashMap<Integer, Map<Integer, List<PartnerprogressreportDTO>>>();
        this.currentPartnerProgressReports = new LinkedHashMap<Integer, Map<Integer, List<PartnerprogressreportDTO>>>();
        this.changeCategories = new LinkedList<ChangecategoryDTO>();
        this.selectedChangeCategoryIds = new ArrayList<String>();
        // An empty string rather than null, so the getter never returns null unless a caller sets
        // it.
        this.returnState = "";
        this.showReporting = false;
        this.projectContacts = new LinkedList<PartnerHasUserDTO>();
        // With true the budget accessors use the serialized map first; setKeepFlowScopeBudget
        // switches them to the transient map.
        this.keepFlowScopeBudget = true;
        // Only this live instance gets the transient map; a deserialized copy starts with null
        // here and relies on the getter.
        this.budgetOverviewDTOListTransient = new HashMap<String, BudgetOverviewDTO>();
    }

    public boolean isReadonly() {
		return readonly;
	}

	public void setReadonly(boolean readonly) {
		this.readonly = readonly;
	}

	public List<LanguageDTO> getLanguageList() {
        return languageList;
    }

    public void setLanguageList(List<LanguageDTO> languageList) {
        this.languageList = languageList;
    }

    public ProjectDTO getProject() {
        return project;
    }

    public void setProject(ProjectDTO project) {
        this.project = project;
    }

    public PartnerDTO getPartner() {
        return partner;
    }

    public void setPartner(PartnerDTO partner) {
        this.partner = partner;
    }

    public NutsListDTO getNutsList() {
        return nutsList;
    }

    public void setNutsList(NutsListDTO nutsList) {
        this.nutsList = nutsList;
    }

    public boolean isBlistView() {
        return blistView;
    }

    public void setBlistView(boolean blistView) {
        this.blistView = blistView;
    }

    public boolean isBviewMode() {
        return bviewMode;
    }

    public void setBviewMode(boolean bviewMode) {
        this.bviewMode = bviewMode;
    }

    public boolean isWplistView() {
        return wplistView;
    }

    public void setWplistView(boolean wplistView) {
        this.wplistView = wplistView;
    }

    public WorkpackageDTO getWorkpackage() {
        return workpackage;
    }

    public void setWorkpackage(WorkpackageDTO workpackage) {
        this.workpackage = workpackage;
    }

    public boolean isWpviewMode() {
        return wpviewMode;
    }

    public void setWpviewMode(boolean wpviewMode) {
        this.wpviewMode = wpviewMode;
    }

    public int getResponsiblePartnerId() {
        return responsiblePartnerId;
    }

    public void setResponsiblePartnerId(int responsiblePartnerId) {
        this.responsiblePartnerId = responsiblePartnerId;
    }

    public void setInvolvedPartners(List<PartnerDTO> involvedPartners) {
        this.involvedPartners = involvedPartners;
    }

    public List<PartnerDTO> getInvolvedPartners() {
        return involvedPartners;
    }

    /**
     * Appends to the end of the list; together with removeInvolvedPartner, which drops the last
     * element, the list behaves like a stack.
     */
    public void addInvolvedPartner(PartnerDTO newPartner) {
        this.involvedPartners.add(newPartner);
    }

    public Integer getCallId() {
        return callId;
    }

    public void setCallId(Integer callId) {
        this.callId = callId;
    }

    public Integer getTimeslotId() {
        return timeslotId;
    }

    public void setTimeslotId(Integer timeslotId) {
        this.timeslotId = timeslotId;
    }

    /**
     * Does nothing on an empty list, so repeated calls past the first element are harmless.
     */
    public void removeInvolvedPartner() {
        if (involvedPartners.size() > 0) {
            involvedPartners.remove(involvedPartners.size() - 1);
        }
    }

    /**
     * Recomputes the involved partners and the responsible partner for the current workpackage,
     * picking the partner link list of the sub-section whose type name equals the type argument,
     * then mapping the collected ids onto partner objects of project; workpackage and project must
     * be set and type must not be null.
     */
    public void setInvolvedPartners(String type, String wptype1,
                                    String wptype2, String wptype3, String wptype4, String wptype5) {
        // Replaces the list rather than clearing it, so a list obtained earlier through
        // getInvolvedPartners keeps its old contents.
        involvedPartners = new LinkedList<PartnerDTO>();

        // -1 marks that no responsible partner was found; it stays so when no link is flagged,
        // when type matches no branch, and always for the wptype1 branch.
        responsiblePartnerId = -1;

        List<Integer> involvedPartnerIds = new ArrayList<Integer>();

        // Checks run in the order wptype2, wptype3, wptype4, wptype5, wptype1, so if two type
        // arguments are equal the earlier branch wins; if none matches, the id list stays empty
        // and so does involvedPartners.
        if (type.equals(wptype2)) {
            for (WpManagementHasPartnerDTO wpManagementHasPartnerDTO : workpackage.getWpManagement().getWpManagementHasPartners()) {
                involvedPartnerIds.add(wpManagementHasPartnerDTO.getPartnerId());

                // If several links are flagged responsible, the last one in iteration order
                // overwrites the earlier ones.
                if (wpManagementHasPartnerDTO.getResponsible()) {
                    responsiblePartnerId = wpManagementHasPartnerDTO.getPartnerId();
                }
            }
        }
        else if (type.equals(wptype3)) {
            for (WpCommunicationHasPartnerDTO wpCommunicationHasPartnerDTO : workpackage.getWpCommunication().getWpCommunicationHasPartners()) {
                involvedPartnerIds.add(wpCommunicationHasPartnerDTO.getPartnerId());

                if (wpCommunicationHasPartnerDTO.getResponsible()) {
                    responsiblePartnerId = wpCommunicationHasPartnerDTO.getPartnerId();
                }
            }
        }
        else if (type.equals(wptype4)) {
            for (WpInvestmentHasPartnerDTO wpInvestmentHasPartnerDTO : workpackage.getWpInvestment().getWpInvestmentHasPartners()) {
                involvedPartnerIds.add(wpInvestmentHasPartnerDTO.getPartnerId());

                if (wpInvestmentHasPartnerDTO.getResponsible()) {
                    responsiblePartnerId = wpInvestmentHasPartnerDTO.getPartnerId();
                }
            }
        }
        else if (type.equals(wptype5)) {
            for (WpImplementationHasPartnerDTO wpImplementationHasPartnerDTO : workpackage.getWpImplementation().getWpImplementationHasPartners()) {
                involvedPartnerIds.add(wpImplementationHasPartnerDTO.getPartnerId());

                if (wpImplementationHasPartnerDTO.getResponsible()) {
                    responsiblePartnerId = wpImplementationHasPartnerDTO.getPartnerId();
                }
            }
        }
        else if (type.equals(wptype1)) {
            // Takes the id list from the preparation section as is, without a responsible flag, so
            // responsiblePartnerId remains -1 here.
            involvedPartnerIds = workpackage.getWpPreparation().getPartnerIds();
        }

        // The result follows the order of project.getPartners, not the order of the ids, and ids
        // with no matching partner are dropped; for example ids [7, 3, 9] against project partners
        // [3, 5, 7] give involvedPartners [3, 7].
        for (PartnerDTO partnerDTO : project.getPartners()) {
            if (involvedPartnerIds.contains(partnerDTO.getId())) {
                involvedPartners.add(partnerDTO);
            }
        }

    }


    /**
     * Collects every target group referenced by any work package of the project, keyed by target
     * group id; it reads project, so it must be set.
     */
    private Map<Integer, TargetgroupDTO> getActiveTargetgroups(){
        Map<Integer, TargetgroupDTO> targetgroupDTOs = new HashMap<Integer, TargetgroupDTO>();

        for(WorkpackageDTO workpackageDTO: project.getWorkpackages()){
            for(TargetgroupDTO targetgroupDTO: workpackageDTO.getTargetgroups()){
                // Keying by id collapses a target group used by several work packages into one
                // entry, with the later work package's object replacing the earlier one.
                targetgroupDTOs.put(targetgroupDTO.getId(),targetgroupDTO);
            }
        }
        return targetgroupDTOs;
    }

    /**
     * Brings the project's target group list in line with the active target groups: entries whose
     * target group is no longer used by any work package are removed, matched ones are kept
     * unchanged, and each missing one is added with value zero. Example: active ids {1, 2, 3} and
     * project entries for 2 and 5 leave 2, drop 5 and add 1 and 3.
     */
    public void setProjectTargetgroup() {
        // get active target groups
        Map<Integer, TargetgroupDTO> activeTargetgroups = getActiveTargetgroups();
        // check the project target groups, if one is not anymore active remove
        Iterator<ProjecttargetgroupDTO> iterator = project.getProjecttargetgroups().iterator();
        while(iterator.hasNext()){
            ProjecttargetgroupDTO projecttargetgroupDTO = iterator.next();
            if(!activeTargetgroups.containsKey(projecttargetgroupDTO.getTargetgroup().getId())){
                // Removal must go through the iterator; removing from the list directly while
                // looping would throw ConcurrentModificationException.
                iterator.remove();
            } else {
                // if already in list, does not have to be added as new
                activeTargetgroups.remove(projecttargetgroupDTO.getTargetgroup().getId());
            }
        }


        //go through the rest and add as new projecttargetgroup to the list
        for(TargetgroupDTO targetgroupDTO: activeTargetgroups.values()){
            // New entries start with a null id, a back reference to project and a target value of
            // zero.
            ProjecttargetgroupDTO projecttargetgroupDTO = new ProjecttargetgroupDTO();
            projecttargetgroupDTO.setId(null);
            projecttargetgroupDTO.setProject(project);
            projecttargetgroupDTO.setTargetgroup(targetgroupDTO);
            projecttargetgroupDTO.setTargetvalue(new BigDecimal(0));
            Map<String, ProjecttargetgroupMlcDTO> projecttargetgroupMlcDTOs = new HashMap<String, ProjecttargetgroupMlcDTO>();
            // Requires languageList to have been set, since the constructor leaves it null; each
            // language gets one entry with an empty specification, keyed by language id, so
            // duplicate language ids collapse to one.
            for(LanguageDTO languageDTO: languageList){
                ProjecttargetgroupMlcDTO projecttargetgroupMlcDTO = new ProjecttargetgroupMlcDTO();
                projecttargetgroupMlcDTO.setLanguage(languageDTO.getLanguageId());
                projecttargetgroupMlcDTO.setTargetgroupspecification("");
                projecttargetgroupMlcDTOs.put(languageDTO.getLanguageId(), projecttargetgroupMlcDTO);
            }
            projecttargetgroupDTO.setProjecttargetgroupMlcs(projecttargetgroupMlcDTOs);
            project.getProjecttargetgroups().add(projecttargetgroupDTO);
        }
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public ProgrammeDTO getProgramme() {
        return programme;
    }

    public void setProgramme(ProgrammeDTO programme) {
        this.programme = programme;
    }

    /**
     * Returns the map itself, so changes made through it affect this object.
     */
    public Map<Integer, ContributionTypeDTO> getContributiontypeListMap() {
        return contributiontypeList;
    }

    /**
     * Builds a new list from the map's values on each call, in the map's iteration order; edits to
     * the list do not reach the map, and the map must have been set first because the constructor
     * leaves it null.
     */
    public List<ContributionTypeDTO> getContributiontypeList() {
        return new ArrayList<ContributionTypeDTO>(this.contributiontypeList.values());
    }

    public void setContributiontypeList(Map<Integer, ContributionTypeDTO> contributiontypeList) {
        this.contributiontypeList = contributiontypeList;
    }

    public List<MacroregionalstrategyContributionDTO> getMacroreginalStrategyList() {
        return macroreginalStrategyList;
    }

    public void setMacroreginalStrategyList(List<MacroregionalstrategyContributionDTO> macroreginalStrategyList) {
        this.macroreginalStrategyList = macroreginalStrategyList;
    }

    public AttachmentDTO getAttachmentDTO() {
        return attachmentDTO;
    }

    public void setAttachmentDTO(AttachmentDTO attachmentDTO) {
        this.attachmentDTO = attachmentDTO;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        // The value is stored only after Utils.createSaveText, so getPrefix returns the processed
        // text rather than the argument.
        this.prefix = Utils.createSaveText(prefix);
    }

    public boolean isPartnerListButtonData() {
        return partnerListButtonData;
    }

    public void setPartnerListButtonData(boolean partnerListButtonData) {
        this.partnerListButtonData = partnerListButtonData;
    }

    public ProjectBudgetDTO getPbudget() {
        return pbudget;
    }

    public void setPbudget(ProjectBudgetDTO pbudget) {
        this.pbudget = pbudget;
    }

    public Map<String, AdditionaltextDTO> getAdditionaltextMap() {
        return additionaltextMap;
    }

    public void setAdditionaltextMap(Map<String, AdditionaltextDTO> additionaltextMap) {
        this.additionaltextMap = additionaltextMap;
    }

    public boolean isFlcFlag() {
        return flcFlag;
    }

    public void setFlcFlag(boolean flcFlag) {
        this.flcFlag = flcFlag;
    }

    public boolean isStateIdNeeded() {
        return stateIdNeeded;
    }

    public void setStateIdNeeded(boolean stateIdNeeded) {
        this.stateIdNeeded = stateIdNeeded;
    }

    /**
     * Returns the serialized map while keepFlowScopeBudget is true, otherwise the transient one.
     */
    public Map<String, BudgetOverviewDTO> getBudgetOverviewDTOList() {
        if(keepFlowScopeBudget){
            return budgetOverviewDTOList;
        } else {
            // Covers a deserialized instance, where the transient field is null, by creating an
            // empty map on first access.
            if(this.budgetOverviewDTOListTransient == null){
                this.budgetOverviewDTOListTransient = new HashMap<String, BudgetOverviewDTO>();
            }
            return this.budgetOverviewDTOListTransient;
        }
    }

    /**
     * Writes only to the map the flag currently selects; the other map keeps its previous
     * contents.
     */
    public void setBudgetOverviewDTOList(Map<String, BudgetOverviewDTO> budgetOverviewDTOList) {
        if(keepFlowScopeBudget) {
            this.budgetOverviewDTOList = budgetOverviewDTOList;
        } else {
            this.budgetOverviewDTOListTransient = budgetOverviewDTOList;
        }
    }

    public PeriodDTO getPeriod() {
        return period;
    }

    public void setPeriod(PeriodDTO period) {
        this.period = period;
    }

    public PartnerprogressreportDTO getPpreport() {
        return ppreport;
    }

    public void setPpreport(PartnerprogressreportDTO ppreport) {
        this.ppreport = ppreport;
    }

    public Map<Integer, OutputDTO> getPossibleOutputs() {
        return possibleOutputs;
    }

    public void setPossibleOutputs(Map<Integer, OutputDTO> possibleOutputs) {
        this.possibleOutputs = possibleOutputs;
    }

    public Map<Integer, ProjecttargetgroupDTO> getPossibleTargetgroups() {
        return possibleTargetgroups;
    }

    public void setPossibleTargetgroups(Map<Integer, ProjecttargetgroupDTO> possibleTargetgroups) {
        this.possibleTargetgroups = possibleTargetgroups;
    }


    public Map<Integer, WorkpackageDTO> getPossibleWorkpackages() {
        return possibleWorkpackages;
    }

    public void setPossibleWorkpackages(
            Map<Integer, WorkpackageDTO> possibleWorkpackages) {
        this.possibleWorkpackages = possibleWorkpackages;
    }

    public Map<Integer, DeliverableDTO> getPossibleDeliverables() {
        return possibleDeliverables;
    }

    public void setPossibleDeliverables(
            Map<Integer, DeliverableDTO> possibleDeliverables) {
        this.possibleDeliverables = possibleDeliverables;
    }

    public Map<Integer, ActivityDTO> getPossibleActivities() {
        return possibleActivities;
    }


    public void setPossibleActivities(Map<Integer, ActivityDTO> possibleActivities) {
        this.possibleActivities = possibleActivities;
    }

    public boolean isShowCompareChanges() {
        return showCompareChanges;
    }

    public void setShowCompareChanges(boolean showCompareChanges) {
        this.showCompareChanges = showCompareChanges;
    }

    public Integer getBudgetlineId() {
        return budgetlineId;
    }

    public void setBudgetlineId(Integer budgetlineId) {
        this.budgetlineId = budgetlineId;
    }

    public CertificateDTO getCertificateDTO() {
        return certificateDTO;
    }

    public void setCertificateDTO(CertificateDTO certificateDTO) {
        this.certificateDTO = certificateDTO;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public List<String> getUserRoleList() {
        return userRoleList;
    }

    public void setUserRoleList(List<String> userRoleList) {
        this.userRoleList = userRoleList;
    }

    public ProgressreportDTO getProgressreportDTO() {
        return progressreportDTO;
    }

    public void setProgressreportDTO(ProgressreportDTO progressreportDTO) {
        this.progressreportDTO = progressreportDTO;
    }

    public FinanceReportDTO getFinanceReportDTO() {
        return financeReportDTO;
    }

    public void setFinanceReportDTO(FinanceReportDTO financeReportDTO) {
        this.financeReportDTO = financeReportDTO;
    }

    public List<PartnerDTO> getPossiblePartners() {
        return possiblePartners;
    }

    public void setPossiblePartners(List<PartnerDTO> possiblePartners) {
        this.possiblePartners = possiblePartners;
    }

    public boolean isAllOpenInvoices() {
        return allOpenInvoices;
    }

    public void setAllOpenInvoices(boolean allOpenInvoices) {
        this.allOpenInvoices = allOpenInvoices;
    }

    public Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> getPastPartnerProgressReports() {
        return pastPartnerProgressReports;
    }

    public void setPastPartnerProgressReports(Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> pastPartnerProgressReports) {
        this.pastPartnerProgressReports = pastPartnerProgressReports;
    }

    public Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> getCurrentPartnerProgressReports() {
        return currentPartnerProgressReports;
    }

    public void setCurrentPartnerProgressReports(Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> currentPartnerProgressReports) {
        this.currentPartnerProgressReports = currentPartnerProgressReports;
    }

    public List<ChangecategoryDTO> getChangeCategories() {
        return changeCategories;
    }

    public void setChangeCategories(List<ChangecategoryDTO> changeCategories) {
        this.changeCategories = changeCategories;
    }

    public List<String> getSelectedChangeCategoryIds() {
        return selectedChangeCategoryIds;
    }

    public void setSelectedChangeCategoryIds(List<String> selectedChangeCategoryIds) {
        this.selectedChangeCategoryIds = selectedChangeCategoryIds;
    }

    /**
     * Always returns the shared BigDecimal.ZERO constant, whose value is zero with scale 0.
     */
    public BigDecimal getZero() {
        return BigDecimal.ZERO;
    }

    public Integer getReportingPeriodId() {
        return reportingPeriodId;
    }

    public void setReportingPeriodId(Integer reportingPeriodId) {
        this.reportingPeriodId = reportingPeriodId;
    }

    public String getReturnState() {
        return returnState;
    }

    public void setReturnState(String returnState) {
        this.returnState = returnState;
    }

    /**
     * May return null, since the constructor does not create this map.
     */
    public Map<Integer, Integer> getPartnerPeriodMap() {
        return partnerPeriodMap;
    }

    public void setPartnerPeriodMap(Map<Integer, Integer> partnerPeriodMap) {
        this.partnerPeriodMap = partnerPeriodMap;
    }

    public List<ChangerequestDTO> getChangerequests() {
        return changerequests;
    }

    public void setChangerequests(List<ChangerequestDTO> changerequests) {
        this.changerequests = changerequests;
    }

    public ProjectDTO getOldProject() {
        return oldProject;
    }

    public void setOldProject(ProjectDTO oldProject) {
        this.oldProject = oldProject;
    }

    public ProjectDTO getNewProject() {
        return newProject;
    }

    public void setNewProject(ProjectDTO newProject) {
        this.newProject = newProject;
    }

    /**
     * Can return null only if null was passed to setShowReporting.
     */
    public Boolean getShowReporting() {
        return showReporting;
    }

    public void setShowReporting(Boolean showReporting) {
        this.showReporting = showReporting;
    }

    public ActivityDTO getActivity() {
        return activity;
    }

    public void setActivity(ActivityDTO activity) {
        this.activity = activity;
    }

    public List<PartnerHasUserDTO> getProjectContacts() {
        return projectContacts;
    }

    public void setProjectContacts(List<PartnerHasUserDTO> projectContacts) {
        this.projectContacts = projectContacts;
    }

    public boolean isKeepFlowScopeBudget() {
        return keepFlowScopeBudget;
    }

    /**
     * Switching the flag does not copy entries between the two budget maps, so values stored under
     * one setting are not visible through the getter under the other.
     */
    public void setKeepFlowScopeBudget(boolean keepFlowScopeBudget) {
        this.keepFlowScopeBudget = keepFlowScopeBudget;
    }
}
