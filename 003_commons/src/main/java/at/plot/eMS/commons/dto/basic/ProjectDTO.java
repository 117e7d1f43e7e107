/*
 * Carries one project's data as a serializable bean: scalar fields, nested DTOs, lists and
 * String-keyed maps, mostly reached through plain getters and setters. The constructor fills
 * defaults (empty strings, current-time dates, empty collections and a few empty nested objects),
 * so callers can add to collections and nested objects right away without null checks. Getters
 * marked ObjectDiffProperty(excluded = true) are skipped by the java-object-diff library when two
 * instances are compared, which keeps ids, versions, derived views and a number of other fields
 * out of any diff result. Derived getters compute their answer from shared state on every call:
 * workpackage lookups filter the workpackages list by type, role lookups scan projectHasUsers, and
 * list views copy the values of the String-keyed maps.
 */
package at.plot.eMS.commons.dto.basic;

import at.plot.eMS.commons.dto.interfaces.IConvertible;
import at.plot.eMS.commons.enums.Projectroles;
import at.plot.eMS.commons.enums.WorkpackageType;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ProjectDTO implements Serializable, IConvertible {

  /**
   * Fixed so that streams written by an earlier build of this class still deserialize; changing
   * the value makes such streams fail with InvalidClassException.
   */
  private static final long serialVersionUID = 4960094594873020550L;

  /**
   * The id getter is excluded from diffing, and so are the getters for projectid, version,
   * projectversion and hashcode, so two instances that differ only in these values produce no
   * difference for them.
   */
  private Integer id;
  private Integer specificObjectiveId;
  private Integer priorityAxisId;
  private Integer subprogrammeId;
  /**
   * Held as a full nested object, unlike the three id fields above, which are plain Integers; the
   * constructor leaves applicationCall null.
   */
  private ApplicationCallDTO applicationCall;

  private String acronym;
  private String title;
  private java.util.Date start;
  private java.util.Date end;
  private Integer projectversion;
  private java.util.Date validfrom;
  private java.util.Date validto;
  private java.util.Date submission;

  /**
   * None of these four flags and rates is set by the constructor, so they start null; callers must
   * treat null as unset, because unboxing a null Boolean or calling a method on a null BigDecimal
   * throws NullPointerException.
   */
  private Boolean budStaffFlat;
  private BigDecimal budgetStaffRate;
  private Boolean budOfficeFlat;
  private BigDecimal budOfficeRate;

  private Integer projectid;
  private String projectstatus;
  private String contracttext;
  private java.util.Date contactprinted;
  private String contractbudget;
  private String programmePriority;
  private String programmePrioritySpecificObjective;
  private String projectPrefix;
  /**
   * Primitive boolean, so it can never be null; the constructor sets it to true, and its getter is
   * excluded from diffing.
   */
  private boolean recalculate;

  private BigDecimal evaluationResult;

  private List<PartnerDTO> partners;
  /**
   * The constructor stores a TreeMap here, so getDescriptionMlcs lists values in ascending key
   * order; for keys "en" and "de" the list comes out as the "de" value, then the "en" value. A map
   * passed to the setter replaces it, and the list order then follows that map's own iteration.
   */
  private Map<String, DescriptionMlcDTO> descriptionMlcs;

  private List<ProjectspecificObjectiveDTO> projectspecificObjectives;

  private List<WorkpackageDTO> workpackages;
  private List<PeriodDTO> periods;
  private List<ProjecttargetgroupDTO> projecttargetgroups;
  private List<MacroregionalstrategyContributionDTO> macroregionalstrategyContributions;
  private List<ProjectprincipalsDTO> projectprincipals;
  private List<ProjectHasUserDTO> projectHasUsers;

  private List<AttachmentDTO> attachmentDTOs;
  private List<AdditionaltextDTO> additionaltextDTOs;
  private List<ProjectcontactDTO> projectcontactDTOs;
  private List<StartupdataDTO> startupdataDTOs;
  /**
   * Both String-keyed maps here and projectsummaryMlcs follow the same pattern as descriptionMlcs:
   * a TreeMap from the constructor, a live-map getter and a copied values list that is excluded
   * from diffing.
   */
  private Map<String, ProjectcontextMlcDTO> projectcontexts;

  private Integer version;
  private String hashcode;
  private Integer durationinmonths;
  private Map<String, ProjectsummaryMlcDTO> projectsummaryMlcs;
  private ActivitiesoutsideDTO activitiesoutside;
  private ProjectrelevanceDTO projectrelevances;
  private ProjectfocusDTO projectfocuses;
  private List<FinanceReportDTO> financeReportDTOs;
  private Boolean attachmentsenabled;
  private List<CostOverviewDTO> costOverviews;
  private String recommendationcondition;
  private String leadPartner;
  private String leadPartnerEngl;
  private String countryLeadPartner;
  private List<ChangecategoryDTO> changecategories;
  private java.util.Date dateMcDecision;
  private java.util.Date mcConditionalAprDate;
  private java.util.Date mcAprDate;
  private String fundingcondition;
  private java.util.Date phase1submission;
  private String condition;
  private String leadApplicantName;
  private String leadPartnerName;
  private Integer estimatedduration;
  private List<StrategicpartnershipMlcDTO> strategicpartnershipMlcDTOs;
  private IndicativebudgetDTO indicativebudget;
  private List<RiskDTO> risks;

  private TimeslotDTO timeslot;
  private Boolean hasReports;
  private Boolean preparecostsPayed;

  private String histAttachmentpath;
  private String histAttachmentdescription;
  private String histWhodecided;
  private java.util.Date histApprovaldate;
  private String historyComment;
  private Boolean postponed;
  private java.util.Date postponedDate;
  private java.util.Date postponedFinDate;
  private Integer postponedOrignalId;
  private String amendmendnumber;
  private java.util.Date signatureDate;

  /**
   * Field initializers run before the constructor body, so decisionLetters, recommendations,
   * projectSpheres and purchaseOfLands are non-null after construction even though the constructor
   * never mentions them.
   */
  private Map<String, DecisionLetterDTO> decisionLetters = new HashMap<>();
  private List<RecommendationDTO> recommendations = new ArrayList<>();

  private List<SubBudgetLineDTO> subbudgetlines;
  private SubprogrammDTO subprogramme;
  private PriorityAxisDTO priorityAxis;
  private SpecificObjectiveDTO specificObjective;
  private Integer histAttachmentuserId;
  private java.util.Date histAttachmentdate;
  private Boolean finalreportenabled;

  /**
   * Starts false through the constructor, but the field is a Boolean and its setter accepts null,
   * so getMrChecked can still return null later.
   */
  private Boolean mrChecked;

  private List<ProjectSphereDTO> projectSpheres = new ArrayList<>();

  private String contractBody;
  private List<PurchaseOfLandDTO> purchaseOfLands = new ArrayList<>();

  private Boolean test;

  /**
   * Sets defaults only; id, all budget flags and rates, the status and contract strings, and most
   * dates and nested objects stay null. Every list and map the derived getters read (workpackages,
   * projectHasUsers and the three String-keyed maps) is created here, so those getters work on a
   * fresh instance.
   */
  public ProjectDTO() {
    this.specificObjectiveId = null;
    this.priorityAxisId = null;
    this.subprogrammeId = null;

    this.acronym = "";
    this.title = "";
    this.projectversion = 0;
    this.recalculate = true;

    this.projectid = null;
    // Each date is its own Date instance holding the construction time, so mutating one through
    // its getter leaves the others untouched; start and end begin equal up to a few milliseconds.
    this.start = new java.util.Date();
    this.end = new java.util.Date();
    this.validfrom = new java.util.Date();
    this.validto = new java.util.Date();
    this.submission = new java.util.Date();

    this.partners = new ArrayList<PartnerDTO>();
    this.descriptionMlcs = new TreeMap<String, DescriptionMlcDTO>();
    this.projectspecificObjectives = new ArrayList<ProjectspecificObjectiveDTO>();
    this.workpackages = new ArrayList<WorkpackageDTO>();
    this.periods = new ArrayList<PeriodDTO>();
    this.projecttargetgroups = new ArrayList<ProjecttargetgroupDTO>();
    this.macroregionalstrategyContributions = new ArrayList<MacroregionalstrategyContributionDTO>();
    this.projectprincipals = new ArrayList<ProjectprincipalsDTO>();
    this.projectHasUsers = new ArrayList<ProjectHasUserDTO>();
    this.attachmentDTOs = new ArrayList<AttachmentDTO>();
    this.additionaltextDTOs = new ArrayList<AdditionaltextDTO>();
    this.projectcontactDTOs = new ArrayList<ProjectcontactDTO>();
    this.startupdataDTOs = new ArrayList<StartupdataDTO>();

    this.projectcontexts = new TreeMap<String, ProjectcontextMlcDTO>();
    this.version = null;
    this.projectsummaryMlcs = new TreeMap<String, ProjectsummaryMlcDTO>();
    // These three nested objects and indicativebudget below are created empty rather than left
    // null, so callers can fill their fields through the getters straight away.
    this.activitiesoutside = new ActivitiesoutsideDTO();
    this.projectrelevances = new ProjectrelevanceDTO();
    this.projectfocuses = new ProjectfocusDTO();

    this.financeReportDTOs = new ArrayList<FinanceReportDTO>();
    // attachmentsenabled begins false here, but getAttachmentsenabled also maps a later null to
    // false, so this default is not the only guard.
    this.attachmentsenabled = false;

    this.costOverviews = new ArrayList<CostOverviewDTO>();

    this.changecategories = new ArrayList<ChangecategoryDTO>();
    this.leadApplicantName = "";

    this.subbudgetlines = new ArrayList<SubBudgetLineDTO>();

    this.strategicpartnershipMlcDTOs = new ArrayList<StrategicpartnershipMlcDTO>();
    this.risks = new ArrayList<RiskDTO>();

    this.indicativebudget = new IndicativebudgetDTO();
    // hasReports stays null, not false, so unboxing getHasReports() into a boolean before a setter
    // has run throws NullPointerException.
    this.hasReports = null;
    mrChecked = false;
  }

  /**
   * Excluded from diffing, so changes inside the indicative budget never appear in a comparison of
   * two project instances.
   */
  @ObjectDiffProperty(excluded = true)
  public IndicativebudgetDTO getIndicativebudget() {
    return indicativebudget;
  }

  public void setIndicativebudget(IndicativebudgetDTO indicativebudget) {
    this.indicativebudget = indicativebudget;
  }

  /**
   * Implements the getId declared by IConvertible (Serializable declares no methods); it is
   * excluded from diffing so that comparing two stored instances does not report differing ids.
   */
  @Override
  @ObjectDiffProperty(excluded = true)
  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  /**
   * @return the specificObjectiveId
   */
  public Integer getSpecificObjectiveId() {
    return specificObjectiveId;
  }

  /**
   * @param specificObjectiveId the specificObjectiveId to set
   */
  public void setSpecificObjectiveId(Integer specificObjectiveId) {
    this.specificObjectiveId = specificObjectiveId;
  }

  /**
   * @return the priorityAxisId
   */
  public Integer getPriorityAxisId() {
    return priorityAxisId;
  }

  /**
   * @param priorityAxisId the priorityAxisId to set
   */
  public void setPriorityAxisId(Integer priorityAxisId) {
    this.priorityAxisId = priorityAxisId;
  }

  /**
   * @return the subprogrammeId
   */
  public Integer getSubprogrammeId() {
    return subprogrammeId;
  }

  /**
   * @param subprogrammeId the subProgrammeId to set
   */
  public void setSubprogrammeId(Integer subprogrammeId) {
    this.subprogrammeId = subprogrammeId;
  }

  /**
   * @return the acronym
   */
  public String getAcronym() {
    return acronym;
  }

  /**
   * @param acronym the acronym to set
   */
  public void setAcronym(String acronym) {
    this.acronym = acronym;
  }

  /**
   * @return the title
   */
  public String getTitle() {
    return title;
  }

  /**
   * @param title the title to set
   */
  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * @return the start
   */
  public java.util.Date getStart() {
    return start;
  }

  /**
   * @param start the start to set
   */
  public void setStart(java.util.Date start) {
    this.start = start;
  }

  /**
   * @return the end
   */
  public java.util.Date getEnd() {
    return end;
  }

  /**
   * @param end the end to set
   */
  public void setEnd(java.util.Date end) {
    this.end = end;
  }

  /**
   * @return the projectversion
   */
  @ObjectDiffProperty(excluded = true)
  public Integer getProjectversion() {
    return projectversion;
  }

  /**
   * @param projectversion the projectversion to set
   */
  public void setProjectversion(Integer projectversion) {
    this.projectversion = projectversion;
  }

  /**
   * @return the validfrom
   */
  public java.util.Date getValidfrom() {
    return validfrom;
  }

  /**
   * @param validfrom the validfrom to set
   */
  public void setValidfrom(java.util.Date validfrom) {
    this.validfrom = validfrom;
  }

  /**
   * @return the validto
   */
  public java.util.Date getValidto() {
    return validto;
  }

  /**
   * @param validto the validto to set
   */
  public void setValidto(java.util.Date validto) {
    this.validto = validto;
  }

  public java.util.Date getSubmission() {
    return submission;
  }

  public void setSubmission(java.util.Date submission) {
    this.submission = submission;
  }

  public Boolean getBudStaffFlat() {
    return budStaffFlat;
  }

  public void setBudStaffFlat(Boolean budStaffFlat) {
    this.budStaffFlat = budStaffFlat;
  }

  public BigDecimal getBudgetStaffRate() {
    return budgetStaffRate;
  }

  public void setBudgetStaffRate(BigDecimal budgetStaffRate) {
    this.budgetStaffRate = budgetStaffRate;
  }

  public Boolean getBudOfficeFlat() {
    return budOfficeFlat;
  }

  public void setBudOfficeFlat(Boolean budOfficeFlat) {
    this.budOfficeFlat = budOfficeFlat;
  }

  public BigDecimal getBudOfficeRate() {
    return budOfficeRate;
  }

  public void setBudOfficeRate(BigDecimal budOfficeRate) {
    this.budOfficeRate = budOfficeRate;
  }

  @ObjectDiffProperty(excluded = true)
  public Integer getProjectid() {
    return projectid;
  }

  public void setProjectid(Integer projectid) {
    this.projectid = projectid;
  }

  @ObjectDiffProperty(excluded = true)
  public String getProjectstatus() {
    return projectstatus;
  }

  public void setProjectstatus(String projectstatus) {
    this.projectstatus = projectstatus;
  }

  /**
   * Returns the live list, not a copy, so adding or removing partners through it changes this
   * object; the same holds for every list getter here except the map-backed list views.
   */
  public List<PartnerDTO> getPartners() {
    return partners;
  }

  public void setPartners(List<PartnerDTO> partners) {
    this.partners = partners;
  }

  /**
   * Returns the live map, so puts and removes through it land directly in this object and show up
   * in the next getDescriptionMlcs call.
   */
  public Map<String, DescriptionMlcDTO> getDescriptionMlcsMap() {
    return this.descriptionMlcs;
  }

  @ObjectDiffProperty(excluded = true)
  public List<DescriptionMlcDTO> getDescriptionMlcs() {
    // Builds a new ArrayList from the map's values on each call, so adding to or removing from the
    // returned list never changes the map; editing an element does, because the elements
    // themselves are shared. If a setter stored null, this call throws NullPointerException.
    return new ArrayList<DescriptionMlcDTO>(this.descriptionMlcs.values());
  }

  /**
   * Replaces the whole map, including its ordering; see the descriptionMlcs field for how a
   * TreeMap orders the list view.
   */
  public void setDescriptionMlcs(Map<String, DescriptionMlcDTO> descriptionMlcs) {
    this.descriptionMlcs = descriptionMlcs;
  }

  public List<ProjectspecificObjectiveDTO> getProjectspecificObjectives() {
    return projectspecificObjectives;
  }

  public void setProjectspecificObjectives(
      List<ProjectspecificObjectiveDTO> projectspecificObjectives) {
    this.projectspecificObjectives = projectspecificObjectives;
  }

  public List<WorkpackageDTO> getWorkpackages() {
    return workpackages;
  }

  public void setWorkpackages(List<WorkpackageDTO> workpackages) {
    this.workpackages = workpackages;
  }

  public List<PeriodDTO> getPeriods() {
    return periods;
  }

  public void setPeriods(List<PeriodDTO> periods) {
    this.periods = periods;
  }

  public List<ProjecttargetgroupDTO> getProjecttargetgroups() {
    return projecttargetgroups;
  }

  public void setProjecttargetgroups(List<ProjecttargetgroupDTO> projecttargetgroups) {
    this.projecttargetgroups = projecttargetgroups;
  }

  public List<MacroregionalstrategyContributionDTO> getMacroregionalstrategyContributions() {
    return macroregionalstrategyContributions;
  }

  public void setMacroregionalstrategyContributions(
      List<MacroregionalstrategyContributionDTO> macroregionalstrategyContributions) {
    this.macroregionalstrategyContributions = macroregionalstrategyContributions;
  }

  public List<ProjectprincipalsDTO> getProjectprincipals() {
    return projectprincipals;
  }

  public void setProjectprincipals(List<ProjectprincipalsDTO> projectprincipals) {
    this.projectprincipals = projectprincipals;
  }

  @ObjectDiffProperty(excluded = true)
  public ApplicationCallDTO getApplicationCall() {
    return applicationCall;
  }

  public void setApplicationCall(ApplicationCallDTO applicationCall) {
    this.applicationCall = applicationCall;
  }

  public List<AttachmentDTO> getAttachmentDTOs() {
    return attachmentDTOs;
  }

  public void setAttachmentDTOs(List<AttachmentDTO> attachmentDTOs) {
    this.attachmentDTOs = attachmentDTOs;
  }

  @ObjectDiffProperty(excluded = true)
  public List<ProjectHasUserDTO> getProjectHasUsers() {
    return projectHasUsers;
  }

  public void setProjectHasUsers(List<ProjectHasUserDTO> projectHasUsers) {
    this.projectHasUsers = projectHasUsers;
  }

  public List<AdditionaltextDTO> getAdditionaltextDTOs() {
    return additionaltextDTOs;
  }

  public void setAdditionaltextDTOs(List<AdditionaltextDTO> additionaltextDTOs) {
    this.additionaltextDTOs = additionaltextDTOs;
  }

  /**
   * Returns the value already trimmed down by setContracttext, not the raw input.
   */
  public String getContracttext() {
    return contracttext;
  }

  /**
   * Keeps only the HTML body content. For "<html><body> Text </body></html>", indexOf plus 6 (the
   * length of "<body>") yields " Text </body></html>", the cut at the last "</body>" yields " Text
   * ", and trim leaves "Text". Without "<body>" the value, including null, is stored untouched and
   * not trimmed. With "<body>" but no "</body>" everything after the tag is kept and trimmed. The
   * match is case-sensitive, so "<BODY>" is not stripped.
   */
  public void setContracttext(String contracttext) {
    if (contracttext != null && contracttext.contains("<body>")) {
      // indexOf finds the first "<body>", so text between an earlier and a later body tag is all
      // kept.
      contracttext = contracttext.substring(contracttext.indexOf("<body>") + 6);
      if (contracttext.contains("</body>")) {
        // lastIndexOf cuts at the final closing tag, so nested or repeated closing tags before it
        // remain in the result.
        contracttext = contracttext.substring(0, contracttext.lastIndexOf("</body>"));
      }
      contracttext = contracttext.trim();
    }
    this.contracttext = contracttext;
  }

  @ObjectDiffProperty(excluded = true)
  public java.util.Date getContactprinted() {
    return contactprinted;
  }

  public void setContactprinted(java.util.Date contactprinted) {
    this.contactprinted = contactprinted;
  }

  public String getContractbudget() {
    return contractbudget;
  }

  public void setContractbudget(String contractbudget) {
    this.contractbudget = contractbudget;
  }

  /**
   * Excluded from diffing, so toggling the flag never registers as a change of project content.
   */
  @ObjectDiffProperty(excluded = true)
  public boolean isRecalculate() {
    return this.recalculate;
  }

  public void setRecalculate(boolean recalculate) {
    this.recalculate = recalculate;
  }

  /**
   * @return the programmePriority
   */
  public String getProgrammePriority() {
    return programmePriority;
  }

  /**
   * @param programmePriority the programmePriority to set
   */
  public void setProgrammePriority(String programmePriority) {
    this.programmePriority = programmePriority;
  }

  /**
   * @return the programmePrioritySpecificObjective
   */
  public String getProgrammePrioritySpecificObjective() {
    return programmePrioritySpecificObjective;
  }

  /**
   * @param programmePrioritySpecificObjective the programmePrioritySpecificObjective to set
   */
  public void setProgrammePrioritySpecificObjective(String programmePrioritySpecificObjective) {
    this.programmePrioritySpecificObjective = programmePrioritySpecificObjective;
  }

  /**
   * @return the leadPartner
   */
  public String getLeadPartner() {
    return leadPartner;
  }

  /**
   * @param leadPartner the leadPartner to set
   */
  public void setLeadPartner(String leadPartner) {
    this.leadPartner = leadPartner;
  }

  /**
   * @return the projectPrefix
   */
  public String getProjectPrefix() {
    return projectPrefix;
  }

  /**
   * @param projectPrefix the projectPrefix to set
   */
  public void setProjectPrefix(String projectPrefix) {
    this.projectPrefix = projectPrefix;
  }

  public List<ProjectcontactDTO> getProjectcontactDTOs() {
    return projectcontactDTOs;
  }

  public void setProjectcontactDTOs(List<ProjectcontactDTO> projectcontactDTOs) {
    this.projectcontactDTOs = projectcontactDTOs;
  }

  public List<StartupdataDTO> getStartupdataDTOs() {
    return startupdataDTOs;
  }

  public void setStartupdataDTOs(List<StartupdataDTO> startupdataDTOs) {
    this.startupdataDTOs = startupdataDTOs;
  }

  @ObjectDiffProperty(excluded = true)
  public Integer getVersion() {
    return version;
  }

  public void setVersion(Integer version) {
    this.version = version;
  }

  public BigDecimal getEvaluationResult() {
    return evaluationResult;
  }

  public void setEvaluationResult(BigDecimal evaluationResult) {
    this.evaluationResult = evaluationResult;
  }

  /**
   * @return the hashcode
   */
  @ObjectDiffProperty(excluded = true)
  public String getHashcode() {
    return hashcode;
  }

  /**
   * @param hashcode the hashcode to set
   */
  public void setHashcode(String hashcode) {
    this.hashcode = hashcode;
  }

  /**
   * @return the durationinmonths
   */
  public Integer getDurationinmonths() {
    return durationinmonths;
  }

  /**
   * @param durationinmonths the durationinmonths to set
   */
  public void setDurationinmonths(Integer durationinmonths) {
    this.durationinmonths = durationinmonths;
  }

  /**
   * Returns a fresh list copied from the map on each call and is excluded from diffing, while
   * getProjectsummaryMlcMap exposes the live map without exclusion.
   */
  @ObjectDiffProperty(excluded = true)
  public List<ProjectsummaryMlcDTO> getProjectsummaryMlcs() {
    return new ArrayList<ProjectsummaryMlcDTO>(this.projectsummaryMlcs.values());
  }

  public Map<String, ProjectsummaryMlcDTO> getProjectsummaryMlcMap() {
    return projectsummaryMlcs;
  }

  public void setProjectsummaryMlcs(Map<String, ProjectsummaryMlcDTO> projectsummaryMlcs) {
    this.projectsummaryMlcs = projectsummaryMlcs;
  }

  /**
   * This getter and getProjectcontextsMlcMap return the same live map; only this one is excluded,
   * so the map appears once in a diff under the other getter's property.
   */
  @ObjectDiffProperty(excluded = true)
  public Map<String, ProjectcontextMlcDTO> getProjectcontextsMap() {
    return this.projectcontexts;
  }

  public Map<String, ProjectcontextMlcDTO> getProjectcontextsMlcMap() {
    return this.projectcontexts;
  }

  /**
   * Copies the map's values into a new list, in TreeMap key order unless a setter replaced the
   * map; changes to the list do not reach the map.
   */
  @ObjectDiffProperty(excluded = true)
  public List<ProjectcontextMlcDTO> getProjectcontexts() {
    return new ArrayList<ProjectcontextMlcDTO>(this.projectcontexts.values());
  }

  public void setProjectcontexts(Map<String, ProjectcontextMlcDTO> projectcontexts) {
    this.projectcontexts = projectcontexts;
  }

  public ActivitiesoutsideDTO getActivitiesoutside() {
    return activitiesoutside;
  }

  public void setActivitiesoutside(ActivitiesoutsideDTO activitiesoutside) {
    this.activitiesoutside = activitiesoutside;
  }

  public ProjectrelevanceDTO getProjectrelevances() {
    return projectrelevances;
  }

  public void setProjectrelevances(ProjectrelevanceDTO projectrelevances) {
    this.projectrelevances = projectrelevances;
  }

  public ProjectfocusDTO getProjectfocuses() {
    return projectfocuses;
  }

  public void setProjectfocuses(ProjectfocusDTO projectfocuses) {
    this.projectfocuses = projectfocuses;
  }

  /**
   * Returns the first workpackage whose type equals the PREPARATION type ignoring case, or null if
   * none matches; later matches are ignored. A null type never matches because
   * equalsIgnoreCase(null) is false. It iterates workpackages directly, so the list must be
   * non-null, as the constructor leaves it.
   */
  @ObjectDiffProperty(excluded = true)
  public WorkpackageDTO getWPPreparation() {
    for (WorkpackageDTO wp : this.workpackages) {
      if (WorkpackageType.PREPARATION.getType().equalsIgnoreCase(wp.getType())) {
        return wp;
      }
    }
    return null;
  }

  /**
   * Matches an IMPLEMENTATION workpackage only if its implementation details exist and longterm is
   * exactly TRUE; Boolean.TRUE.equals turns a null longterm into no match instead of an unboxing
   * error. Only the first such workpackage is returned, and null when none qualifies.
   */
  @ObjectDiffProperty(excluded = true)
  public WorkpackageDTO getWPLTE() {
    for (WorkpackageDTO wp : this.workpackages) {
      if (WorkpackageType.IMPLEMENTATION.getType().equalsIgnoreCase(wp.getType())
          && wp.getWpImplementation() != null && Boolean.TRUE.equals(wp.getWpImplementation().getLongterm())) {
        return wp;
      }
    }
    return null;
  }

  /**
   * Same first-match scan as getWPPreparation, but for the MANAGEMENT type; getWPCommunication
   * below repeats it for COMMUNICATION.
   */
  @ObjectDiffProperty(excluded = true)
  public WorkpackageDTO getWPManagement() {
    for (WorkpackageDTO wp : this.workpackages) {
      if (WorkpackageType.MANAGEMENT.getType().equalsIgnoreCase(wp.getType())) {
        return wp;
      }
    }
    return null;
  }

  @ObjectDiffProperty(excluded = true)
  public WorkpackageDTO getWPCommunication() {
    for (WorkpackageDTO wp : this.workpackages) {
      if (WorkpackageType.COMMUNICATION.getType().equalsIgnoreCase(wp.getType())) {
        return wp;
      }
    }
    return null;
  }

  /**
   * Collects IMPLEMENTATION or INVESTMENT workpackages that are not long-term, the complement of
   * the getWPLTE test. With an IMPLEMENTATION marked longterm, an IMPLEMENTATION with null
   * longterm and an INVESTMENT with no implementation details, getWPLTE returns the first and this
   * list holds the other two. Returns a new list, empty rather than null when nothing matches.
   */
  @ObjectDiffProperty(excluded = true)
  public List<WorkpackageDTO> getWPInvImplList() {
    List<WorkpackageDTO> ret = new ArrayList<WorkpackageDTO>();
    for (WorkpackageDTO wp : this.workpackages) {
      if ((WorkpackageType.IMPLEMENTATION.getType().equalsIgnoreCase(wp.getType()) || WorkpackageType.INVESTMENT
          .getType().equalsIgnoreCase(wp.getType())) && (wp.getWpImplementation() == null || !Boolean.TRUE.equals(wp.getWpImplementation().getLongterm()))) {
        ret.add(wp);
      }
    }
    return ret;
  }

  public List<FinanceReportDTO> getFinanceReportDTOs() {
    return financeReportDTOs;
  }

  public void setFinanceReportDTOs(List<FinanceReportDTO> financeReportDTOs) {
    this.financeReportDTOs = financeReportDTOs;
  }

  /**
   * Maps a stored null to false, so callers can unbox the result safely even after
   * setAttachmentsenabled(null).
   */
  public Boolean getAttachmentsenabled() {
    if (attachmentsenabled == null) {
      return false;
    } else {
      return attachmentsenabled;
    }
  }

  public void setAttachmentsenabled(Boolean attachmentsenabled) {
    this.attachmentsenabled = attachmentsenabled;
  }

  @ObjectDiffProperty(excluded = true)
  public List<CostOverviewDTO> getCostOverviews() {
    return costOverviews;
  }

  public void setCostOverviews(List<CostOverviewDTO> costOverviews) {
    this.costOverviews = costOverviews;
  }

  /**
   * @return the recommendationcondition
   */
  public String getRecommendationcondition() {
    return recommendationcondition;
  }

  /**
   * @param recommendationcondition the recommendationcondition to set
   */
  public void setRecommendationcondition(String recommendationcondition) {
    this.recommendationcondition = recommendationcondition;
  }

  /**
   * @return the countryLeadPartner
   */
  public String getCountryLeadPartner() {
    return countryLeadPartner;
  }

  /**
   * @return NUTS0 code of lead-partner (2 first letters of country-code)
   */
  @ObjectDiffProperty(excluded = true)
  public String getNUTS0LeadPartner() {
    // Only values longer than two characters are cut: "AT123" gives "AT", while "AT" or a null
    // value is returned as stored. The stored countryLeadPartner itself is never changed, so
    // getCountryLeadPartner still returns the full code.
    if (countryLeadPartner != null && countryLeadPartner.length() > 2) {
      return countryLeadPartner.substring(0, 2);
    }
    return countryLeadPartner;
  }

  public void setCountryLeadPartner(String countryLeadPartner) {
    this.countryLeadPartner = countryLeadPartner;
  }

  public String getLeadPartnerEngl() {
    return leadPartnerEngl;
  }

  public void setLeadPartnerEngl(String leadPartnerEngl) {
    this.leadPartnerEngl = leadPartnerEngl;
  }

  @ObjectDiffProperty(excluded = true)
  public List<ChangecategoryDTO> getChangecategories() {
    return changecategories;
  }

  public void setChangecategories(List<ChangecategoryDTO> changecategories) {
    this.changecategories = changecategories;
  }

  @ObjectDiffProperty(excluded = true)
  public java.util.Date getDateMcDecision() {
    return dateMcDecision;
  }

  public void setDateMcDecision(java.util.Date dateMcDecision) {
    this.dateMcDecision = dateMcDecision;
  }

  @ObjectDiffProperty(excluded = true)
  public java.util.Date getMcConditionalAprDate() {
    return mcConditionalAprDate;
  }

  public void setMcConditionalAprDate(java.util.Date mcConditionalAprDate) {
    this.mcConditionalAprDate = mcConditionalAprDate;
  }

  @ObjectDiffProperty(excluded = true)
  public java.util.Date getMcAprDate() {
    return mcAprDate;
  }

  public void setMcAprDate(java.util.Date mcAprDate) {
    this.mcAprDate = mcAprDate;
  }

  @ObjectDiffProperty(excluded = true)
  public List<SubBudgetLineDTO> getSubbudgetlines() {
    return subbudgetlines;
  }

  public void setSubbudgetlines(List<SubBudgetLineDTO> subbudgetlines) {
    this.subbudgetlines = subbudgetlines;
  }

  @ObjectDiffProperty(excluded = true)
  public String getLeadApplicantName() {
    return leadApplicantName;
  }

  public void setLeadApplicantName(String leadApplicantName) {
    this.leadApplicantName = leadApplicantName;
  }

  @ObjectDiffProperty(excluded = true)
  public String getLeadPartnerName() {
    return leadPartnerName;
  }

  public void setLeadPartnerName(String leadPartnerName) {
    this.leadPartnerName = leadPartnerName;
  }

  @ObjectDiffProperty(excluded = true)
  public String getCondition() {
    return condition;
  }

  public void setCondition(String condition) {
    this.condition = condition;
  }

  @ObjectDiffProperty(excluded = true)
  public List<StrategicpartnershipMlcDTO> getStrategicpartnershipMlcDTOs() {
    return strategicpartnershipMlcDTOs;
  }

  public void setStrategicpartnershipMlcDTOs(
      List<StrategicpartnershipMlcDTO> strategicpartnershipMlcDTOs) {
    this.strategicpartnershipMlcDTOs = strategicpartnershipMlcDTOs;
  }

  @ObjectDiffProperty(excluded = true)
  public List<RiskDTO> getRisks() {
    return risks;
  }

  public void setRisks(List<RiskDTO> risks) {
    this.risks = risks;
  }

  @ObjectDiffProperty(excluded = true)
  public String getFundingcondition() {
    return fundingcondition;
  }

  public void setFundingcondition(String fundingcondition) {
    this.fundingcondition = fundingcondition;
  }

  @ObjectDiffProperty(excluded = true)
  public java.util.Date getPhase1submission() {
    return phase1submission;
  }

  public void setPhase1submission(java.util.Date phase1submission) {
    this.phase1submission = phase1submission;
  }

  @ObjectDiffProperty(excluded = true)
  public Integer getEstimatedduration() {
    return estimatedduration;
  }

  public void setEstimatedduration(Integer estimatedduration) {
    this.estimatedduration = estimatedduration;
  }

  @ObjectDiffProperty(excluded = true)
  public TimeslotDTO getTimeslot() {
    return timeslot;
  }

  public void setTimeslot(TimeslotDTO timeslot) {
    this.timeslot = timeslot;
  }

  public Boolean getHasReports() {
    return hasReports;
  }

  public void setHasReports(Boolean hasReports) {
    this.hasReports = hasReports;
  }

  public Boolean getPreparecostsPayed() {
    return preparecostsPayed;
  }

  public void setPreparecostsPayed(Boolean preparecostsPayed) {
    this.preparecostsPayed = preparecostsPayed;
  }

  public Boolean getFinalreportenabled() {
    return finalreportenabled;
  }

  public void setFinalreportenabled(Boolean finalreportenabled) {
    this.finalreportenabled = finalreportenabled;
  }

  public String getHistAttachmentpath() {
    return histAttachmentpath;
  }

  public void setHistAttachmentpath(String histAttachmentpath) {
    this.histAttachmentpath = histAttachmentpath;
  }

  public String getHistAttachmentdescription() {
    return histAttachmentdescription;
  }

  public void setHistAttachmentdescription(String histAttachmentdescription) {
    this.histAttachmentdescription = histAttachmentdescription;
  }

  public String getHistWhodecided() {
    return histWhodecided;
  }

  public void setHistWhodecided(String histWhodecided) {
    this.histWhodecided = histWhodecided;
  }

  public java.util.Date getHistApprovaldate() {
    return histApprovaldate;
  }

  public void setHistApprovaldate(java.util.Date histApprovaldate) {
    this.histApprovaldate = histApprovaldate;
  }

  public String getHistoryComment() {
    return historyComment;
  }

  public void setHistoryComment(String historyComment) {
    this.historyComment = historyComment;
  }

  public String getAmendmendnumber() {
    return amendmendnumber;
  }

  public void setAmendmendnumber(String amendmendnumber) {
    this.amendmendnumber = amendmendnumber;
  }

  public java.util.Date getSignatureDate() {
    return signatureDate;
  }

  public void setSignatureDate(java.util.Date signatureDate) {
    this.signatureDate = signatureDate;
  }

  /**
   * Returns the live map created at field initialization; the setter may replace it with null,
   * after which this returns null.
   */
  public Map<String, DecisionLetterDTO> getDecisionLetters() {
    return decisionLetters;
  }

  public void setDecisionLetters(Map<String, DecisionLetterDTO> decisionLetters) {
    this.decisionLetters = decisionLetters;
  }

  /**
   * Live list, so additions through it persist; like decisionLetters it is only non-null until a
   * setter stores null.
   */
  public List<RecommendationDTO> getRecommendations() {
    return recommendations;
  }

  public void setRecommendations(List<RecommendationDTO> recommendations) {
    this.recommendations = recommendations;
  }

  /**
   * postponed and the related postponed dates and id have no default and start null.
   */
  public Boolean getPostponed() {
    return postponed;
  }

  public void setPostponed(Boolean postponed) {
    this.postponed = postponed;
  }

  public java.util.Date getPostponedDate() {
    return postponedDate;
  }

  public void setPostponedDate(java.util.Date postponedDate) {
    this.postponedDate = postponedDate;
  }

  public java.util.Date getPostponedFinDate() {
    return postponedFinDate;
  }

  public void setPostponedFinDate(java.util.Date postponedFinDate) {
    this.postponedFinDate = postponedFinDate;
  }

  public Integer getPostponedOrignalId() {
    return postponedOrignalId;
  }

  public void setPostponedOrignalId(Integer postponedOrignalId) {
    this.postponedOrignalId = postponedOrignalId;
  }

  public SubprogrammDTO getSubprogramme() {
    return subprogramme;
  }

  public void setSubprogramme(SubprogrammDTO subprogramme) {
    this.subprogramme = subprogramme;
  }

  public SpecificObjectiveDTO getSpecificObjective() {
    return specificObjective;
  }

  public void setSpecificObjective(SpecificObjectiveDTO specificObjective) {
    this.specificObjective = specificObjective;
  }

  /**
   * Excluded from diffing, while getSpecificObjective and getSubprogramme carry no exclusion and
   * take part in comparisons.
   */
  @ObjectDiffProperty(excluded = true)
  public PriorityAxisDTO getPriorityAxis() {
    return priorityAxis;
  }

  @ObjectDiffProperty(excluded = true)
  public Boolean getMrChecked() {
    return mrChecked;
  }

  public void setMrChecked(Boolean mrChecked) {
    this.mrChecked = mrChecked;
  }

  public void setPriorityAxis(PriorityAxisDTO priorityAxis) {
    this.priorityAxis = priorityAxis;
  }

  public Integer getHistAttachmentuserId() {
    return histAttachmentuserId;
  }

  public void setHistAttachmentuserId(Integer histAttachmentuserId) {
    this.histAttachmentuserId = histAttachmentuserId;
  }

  public java.util.Date getHistAttachmentdate() {
    return histAttachmentdate;
  }

  public void setHistAttachmentdate(java.util.Date histAttachmentdate) {
    this.histAttachmentdate = histAttachmentdate;
  }

  public List<ProjectSphereDTO> getProjectSpheres() {
    return projectSpheres;
  }

  public void setProjectSpheres(List<ProjectSphereDTO> projectSpheres) {
    this.projectSpheres = projectSpheres;
  }

  public String getContractBody() {
    return contractBody;
  }

  public void setContractBody(String contractBody) {
    this.contractBody = contractBody;
  }

  public List<PurchaseOfLandDTO> getPurchaseOfLands() {
    return purchaseOfLands;
  }

  public void setPurchaseOfLands(List<PurchaseOfLandDTO> purchaseOfLands) {
    this.purchaseOfLands = purchaseOfLands;
  }

  public Boolean getTest() {
    return test;
  }

  public void setTest(Boolean test) {
    this.test = test;
  }

  /**
   * Scans projectHasUsers in order and returns the userId of the first entry whose role equals the
   * LEADPARTNER key; further lead-partner entries are ignored. Returns null when the list is null
   * or no entry matches, so null does not tell those two cases apart.
   */
  @ObjectDiffProperty(excluded = true)
  public Integer getLeadPartnerId() {
    if (projectHasUsers == null) {
      return null;
    }

    for (ProjectHasUserDTO item : projectHasUsers) {
      if (Projectroles.LEADPARTNER.getKey().equals(item.getRoleInProject())) {
        return item.getUserId();
      }
    }

    return null;
  }

  /**
   * Same first-match scan as getLeadPartnerId, for the APPLICANT role key; returns null on a null
   * list or when no applicant entry exists.
   */
  @ObjectDiffProperty(excluded = true)
  public Integer getLeadApplicantId() {
    if (projectHasUsers == null) {
      return null;
    }

    for (ProjectHasUserDTO item : projectHasUsers) {
      if (Projectroles.APPLICANT.getKey().equals(item.getRoleInProject())) {
        return item.getUserId();
      }
    }
    return null;
  }

  /**
   * Unlike the two single-id lookups, this returns every matching userId and never returns null,
   * only an empty set.
   */
  @ObjectDiffProperty(excluded = true)
  public Set<Integer> getOfficerIds() {
    // LinkedHashSet keeps ids in the order their entries appear and drops repeats, so two OFFICER
    // entries for user 7 followed by one for user 3 give [7, 3].
    Set<Integer> officerIds = new LinkedHashSet<>();
    if (projectHasUsers == null) {
      return officerIds;
    }
    for (ProjectHasUserDTO item : projectHasUsers) {
      if (Projectroles.OFFICER.getKey().equals(item.getRoleInProject())) {
        officerIds.add(item.getUserId());
      }
    }
    return officerIds;
  }

}
