package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.ActivityMlcDTO;
import at.plot.eMS.commons.dto.basic.ActivityMlcIdDTO;
import at.plot.eMS.commons.dto.basic.CommactivityDTO;
import at.plot.eMS.commons.dto.basic.CommactivityMlcDTO;
import at.plot.eMS.commons.dto.basic.DeliverableDTO;
import at.plot.eMS.commons.dto.basic.DeliverableMlcDTO;
import at.plot.eMS.commons.dto.basic.DeliverableMlcIdDTO;
import at.plot.eMS.commons.dto.basic.DescriptionMlcDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyContributionDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyContributionMlcDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupMlcDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.TargetgroupDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageMlcDTO;
import at.plot.eMS.commons.dto.basic.WpImplementationDTO;
import at.plot.eMS.commons.dto.basic.WpImplementationHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpImplementationMlcDTO;
import at.plot.eMS.db.entity.Activity;
import at.plot.eMS.db.entity.ActivityMlc;
import at.plot.eMS.db.entity.ActivityMlcId;
import at.plot.eMS.db.entity.Commactivity;
import at.plot.eMS.db.entity.CommactivityMlc;
import at.plot.eMS.db.entity.Deliverable;
import at.plot.eMS.db.entity.DeliverableMlc;
import at.plot.eMS.db.entity.DeliverableMlcId;
import at.plot.eMS.db.entity.DescriptionMlc;
import at.plot.eMS.db.entity.MacroregionalstrategyContribution;
import at.plot.eMS.db.entity.MacroregionalstrategyContributionMlc;
import at.plot.eMS.db.entity.Partnerprogressreport;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.Progressreport;
import at.plot.eMS.db.entity.Projecttargetgroup;
import at.plot.eMS.db.entity.ProjecttargetgroupMlc;
import at.plot.eMS.db.entity.SpecificObjective;
import at.plot.eMS.db.entity.Targetgroup;
import at.plot.eMS.db.entity.WorkpackageMlc;
import at.plot.eMS.db.entity.WpImplementation;
import at.plot.eMS.db.entity.WpImplementationHasPartner;
import at.plot.eMS.db.entity.WpImplementationMlc;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IDTOMapperService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.hibernate.Hibernate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("dTOMapperService")
public class DTOMapperService implements IDTOMapperService, Serializable {

  @Autowired
  private IDataCache dataCache;

  @Override
  public MacroregionalstrategyContributionDTO createMacroregionalstrategyContributionDTO(
      MacroregionalstrategyContribution macroregionalstrategyContribution) {
    MacroregionalstrategyContributionDTO macroregionalstrategyContributionDTO = new MacroregionalstrategyContributionDTO();
    macroregionalstrategyContributionDTO
        .setId(macroregionalstrategyContribution.getId());
    macroregionalstrategyContributionDTO
        .setVersion(macroregionalstrategyContribution.getVersion());
    // The strategy and its id must be non-null, or intValue() throws. The DTO carries only the id
    // and title, not the whole strategy entity.
    MacroregionalstrategyDTO macroregionalstrategyDTO = new MacroregionalstrategyDTO(
        macroregionalstrategyContribution.getMacroregionalstrategy().getId()
            .intValue(),
        macroregionalstrategyContribution.getMacroregionalstrategy().getTitle());
    macroregionalstrategyContributionDTO
        .setMacroregionalstrategy(macroregionalstrategyDTO);
    macroregionalstrategyContributionDTO
        .setProject(createProjectForChildren(macroregionalstrategyContribution.getProject()));
    List<MacroregionalstrategyContributionMlcDTO> macroregionalstrategyContributionMlcs = new ArrayList<MacroregionalstrategyContributionMlcDTO>();
    for (MacroregionalstrategyContributionMlc mmlc : macroregionalstrategyContribution
        .getMacroregionalstrategyContributionMlcs()) {
      macroregionalstrategyContributionMlcs.add(createMacroregionalstrategyContributionMlcDTO(mmlc));
    }
    // Sorted after mapping, so the order in which the entity collection returns its MLC rows does
    // not matter.
    Collections.sort(macroregionalstrategyContributionMlcs, dataCache.getMacrostratMlccomparator());
    macroregionalstrategyContributionDTO
        .setMacroregionalstrategyContributionMlcs(macroregionalstrategyContributionMlcs);
    return macroregionalstrategyContributionDTO;
  }

  /**
   * Not part of the interface; a public helper used for each language row above. Both id fields
   * come from the row's composite key.
   */
  public MacroregionalstrategyContributionMlcDTO createMacroregionalstrategyContributionMlcDTO(
      MacroregionalstrategyContributionMlc mmlc) {
    MacroregionalstrategyContributionMlcDTO macroregionalstrategyContributionMlcDTO = new MacroregionalstrategyContributionMlcDTO();
    macroregionalstrategyContributionMlcDTO.setDescription(mmlc.getDescription());
    macroregionalstrategyContributionMlcDTO.setLanguage(mmlc.getId().getLanguage());
    macroregionalstrategyContributionMlcDTO
        .setMacroregionalstrategyContributionId(mmlc.getId().getMacroregionalstrategyContributionId());
    return macroregionalstrategyContributionMlcDTO;
  }

  @Override
  public PeriodDTO createPeriodDTO(Period entity) {
    PeriodDTO periodDTO = new PeriodDTO();
    periodDTO.setDurationmonths(entity.getDurationmonths());
    periodDTO.setEnd(entity.getEnd());
    periodDTO.setId(entity.getId());
    periodDTO.setVersion(entity.getVersion());
    periodDTO.setProject(createProjectForChildren(entity.getProject()));
    periodDTO.setReporting(entity.getReporting());
    periodDTO.setStart(entity.getStart());
    periodDTO.setPeriodNumber(entity.getPeriodNumber());
    // A null flag in the entity is treated as false, so the DTO never carries a tri-state value.
    periodDTO.setForsimplifiedbudget(entity.getForsimplifiedbudget() != null
        ? entity.getForsimplifiedbudget().booleanValue()
        : false);
    // The report lists are always set, but empty here. Callers that need the reports must use
    // createPeriodForReportDTO.
    List<PartnerprogressreportDTO> partnerprogressreportDTOs = new ArrayList<PartnerprogressreportDTO>();
    periodDTO.setPartnerprogressreportDTOs(partnerprogressreportDTOs);
    List<ProgressreportDTO> progressreportDTOs = new ArrayList<ProgressreportDTO>();
    periodDTO.setProgressreportDTOs(progressreportDTOs);
    return periodDTO;
  }

  @Override
  public PeriodDTO createPeriodForReportDTO(Period entity, boolean forCopy) {
    PeriodDTO periodDTO = new PeriodDTO();
    periodDTO.setDurationmonths(entity.getDurationmonths());
    periodDTO.setEnd(entity.getEnd());
    periodDTO.setId(entity.getId());
    periodDTO.setVersion(entity.getVersion());
    periodDTO.setProject(createProjectForChildren(entity.getProject()));
    periodDTO.setReporting(entity.getReporting());
    periodDTO.setStart(entity.getStart());
    periodDTO.setPeriodNumber(entity.getPeriodNumber());
    periodDTO.setForsimplifiedbudget(entity.getForsimplifiedbudget() != null
        ? entity.getForsimplifiedbudget().booleanValue()
        : false);
    // All scalar fields are set before the reports are mapped. Each partner report receives this
    // partially built periodDTO, so it sees those fields, but not the report lists, which are set
    // only after each loop.
    List<PartnerprogressreportDTO> partnerprogressreportDTOs = new ArrayList<PartnerprogressreportDTO>();
    // When the entity collection is null, the setter is skipped and the DTO keeps whatever list
    // its own constructor gave it. An empty collection still sets an empty list.
    if (entity.getPartnerprogressreports() != null) {
      for (Partnerprogressreport partnerprogressreport : entity.getPartnerprogressreports()) {
        partnerprogressreportDTOs
            .add(createpPartnerprogressreportForOverviewDTO(partnerprogressreport, periodDTO, forCopy));
      }
      periodDTO.setPartnerprogressreportDTOs(partnerprogressreportDTOs);
    }
    List<ProgressreportDTO> progressreportDTOs = new ArrayList<ProgressreportDTO>();
    if (entity.getProgressreports() != null) {
      for (Progressreport progressreport : entity.getProgressreports()) {
        progressreportDTOs.add(createProgressreportForOverviewDTO(progressreport, forCopy));
      }
      periodDTO.setProgressreportDTOs(progressreportDTOs);
    }
    return periodDTO;
  }

  @Override
  public DescriptionMlcDTO createDescriptionMlcDTO(DescriptionMlc descriptionMlc) {
    DescriptionMlcDTO descriptionMlcDTO = new DescriptionMlcDTO();
    descriptionMlcDTO.setLanguage(descriptionMlc.getId().getLanguage());
    descriptionMlcDTO.setProjectId(descriptionMlc.getId().getProjectId());
    descriptionMlcDTO.setTerritorialChallenges(descriptionMlc.getTerritorialChallenges());
    descriptionMlcDTO.setProjectApproach(descriptionMlc.getProjectApproach());
    descriptionMlcDTO.setCooperationReason(descriptionMlc.getCooperationReason());
    descriptionMlcDTO.setProgrammcustom1(descriptionMlc.getProgrammcustom1());
    descriptionMlcDTO.setProgrammcustom2(descriptionMlc.getProgrammcustom2());
    descriptionMlcDTO.setProgrammcustom3(descriptionMlc.getProgrammcustom3());
    descriptionMlcDTO.setCoopcritDevelopmentDesc(descriptionMlc.getCoopcritDevelopmentDesc());
    descriptionMlcDTO.setCoopcritImplementationDesc(descriptionMlc.getCoopcritImplementationDesc());
    descriptionMlcDTO.setCoopcritStaffingDesc(descriptionMlc.getCoopcritStaffingDesc());
    descriptionMlcDTO.setCoopcritFinancesDesc(descriptionMlc.getCoopcritFinancesDesc());
    descriptionMlcDTO.setProjectsummary(descriptionMlc.getProjectsummary());
    descriptionMlcDTO.setMainObjective(descriptionMlc.getMainObjective());
    descriptionMlcDTO.setProgrammeResult(descriptionMlc.getProgrammeResult());
    descriptionMlcDTO.setDurability(descriptionMlc.getDurability());
    descriptionMlcDTO.setTransferability(descriptionMlc.getTransferability());
    descriptionMlcDTO.setKnowledgeUseage(descriptionMlc.getKnowledgeUseage());
    descriptionMlcDTO.setSynergies(descriptionMlc.getSynergies());
    descriptionMlcDTO.setActivitiesOutside(descriptionMlc.getActivitiesOutside());
    descriptionMlcDTO.setStrategiesinvolvement(descriptionMlc.getStrategiesinvolvement());
    return descriptionMlcDTO;
  }

  @Override
  public WorkpackageMlcDTO createWorkpackageMlcDTO(WorkpackageMlc workpackageMlc) {
    WorkpackageMlcDTO workpackageMlcDTO = new WorkpackageMlcDTO();
    // The DTO's id is the workpackage id taken from the composite key, so rows for different
    // languages of one workpackage share the same id.
    workpackageMlcDTO.setId(workpackageMlc.getId().getWorkpackageId());
    workpackageMlcDTO.setLanguage(workpackageMlc.getId().getLanguage());
    workpackageMlcDTO.setActivitiescontributionStrategy(workpackageMlc.getActivitiescontributionStrategy());
    workpackageMlcDTO.setTitle(workpackageMlc.getTitle());
    return workpackageMlcDTO;
  }

  @Override
  public CommactivityDTO createCommactivityDTO(Commactivity commactivity) {
    CommactivityDTO commactivityDTO = new CommactivityDTO();
    // Any exception while mapping yields a placeholder with id 0, an empty description and an
    // empty language map. A null commactivity, as passed by createActivityDTO when the activity
    // has none, ends up here.
    try {
      commactivityDTO.setId(commactivity.getId());
      commactivityDTO.setDescr(commactivity.getDescr());
      // Keyed by language. If two rows share a language, the later one replaces the earlier.
      // Iteration follows the cache's comparator.
      Map<String, CommactivityMlcDTO> commactivityMlcs = new TreeMap<String, CommactivityMlcDTO>(
          dataCache.getTreemapcomparator());
      for (CommactivityMlc comactmlc : commactivity.getCommactivityMlcs()) {
        String key = comactmlc.getId().getLanguage();
        commactivityMlcs.put(key, createCommactivityMlcDTO(comactmlc));
      }
      commactivityDTO.setCommactivityMlcs(commactivityMlcs);
    } catch (Exception e) {
      // Replaces every field, because values set before the failure would otherwise stay
      // half-filled.
      commactivityDTO.setCommactivityMlcs(new TreeMap<String, CommactivityMlcDTO>(dataCache.getTreemapcomparator()));
      commactivityDTO.setId(0);
      commactivityDTO.setDescr("");
    }
    return commactivityDTO;
  }

  public CommactivityMlcDTO createCommactivityMlcDTO(CommactivityMlc cmlc) {
    CommactivityMlcDTO commactivityMlcDTOs = new CommactivityMlcDTO();
    commactivityMlcDTOs.setActivity(cmlc.getActivity());
    // The commactivity id is read from the associated entity, not from the row's composite key, so
    // that association must be loaded and non-null.
    commactivityMlcDTOs.setCommactivityId(cmlc.getCommactivity().getId());
    commactivityMlcDTOs.setLanguage(cmlc.getId().getLanguage());
    return commactivityMlcDTOs;
  }

  @Override
  public ActivityMlcIdDTO createActivityMlcIdDTO(ActivityMlcId activityMlcId) {
    ActivityMlcIdDTO activityMlcIdDTO = new ActivityMlcIdDTO();
    activityMlcIdDTO.setActivityId(activityMlcId.getActivityId());
    activityMlcIdDTO.setLanguage(activityMlcId.getLanguage());
    return activityMlcIdDTO;
  }

  @Override
  public ActivityMlcDTO createActivityMlcDTO(ActivityMlc activityMlc) {
    ActivityMlcDTO activityMlcDTO = new ActivityMlcDTO();
    activityMlcDTO.setId(createActivityMlcIdDTO(activityMlc.getId()));
    activityMlcDTO.setTitle(activityMlc.getTitle());
    activityMlcDTO.setDescription(activityMlc.getDescription());
    return activityMlcDTO;
  }

  @Override
  public DeliverableMlcIdDTO createDeliverableMlcIdDTO(DeliverableMlcId deliverableMlcId) {
    DeliverableMlcIdDTO deliverableMlcIdDTO = new DeliverableMlcIdDTO();
    deliverableMlcIdDTO.setDeliverableId(deliverableMlcId.getDeliverableId());
    deliverableMlcIdDTO.setLanguage(deliverableMlcId.getLanguage());
    return deliverableMlcIdDTO;
  }

  @Override
  public DeliverableMlcDTO createDeliverableMlcDTO(DeliverableMlc deliverableMlc) {
    DeliverableMlcDTO deliverableMlcDTO = new DeliverableMlcDTO();
    deliverableMlcDTO.setId(createDeliverableMlcIdDTO(deliverableMlc.getId()));
    deliverableMlcDTO.setTitle(deliverableMlc.getTitle());
    deliverableMlcDTO.setDescription(deliverableMlc.getDescription());
    return deliverableMlcDTO;
  }

  @Override
  public DeliverableDTO createDeliverableDTO(Deliverable deliverable) {
    // The DTO is built with the same comparator that orders its language map below.
    DeliverableDTO deliverableDTO = new DeliverableDTO(dataCache.getTreemapcomparator());
    deliverableDTO.setId(deliverable.getId());
    // The activity association must be non-null. Only its id is copied.
    deliverableDTO.setActivityID(deliverable.getActivity().getId());
    deliverableDTO.setNumber(deliverable.getNumber());
    deliverableDTO.setTargetvalue(deliverable.getTargetvalue());
    deliverableDTO.setDeliverydate(deliverable.getDeliverydate());
    Map<String, DeliverableMlcDTO> deliverableMlcs = new TreeMap<String, DeliverableMlcDTO>(
        dataCache.getTreemapcomparator());
    for (DeliverableMlc delmlc : deliverable.getDeliverableMlcs()) {
      deliverableMlcs.put(delmlc.getId().getLanguage(), createDeliverableMlcDTO(delmlc));
    }
    deliverableDTO.setDeliverableMlcs(deliverableMlcs);
    return deliverableDTO;
  }

  @Override
  public ActivityDTO createActivityDTO(Activity activity) {
    // The same comparator as the language map below is given to the DTO.
    ActivityDTO activityDTO = new ActivityDTO(dataCache.getTreemapcomparator());
    activityDTO.setId(activity.getId());
    activityDTO.setWorkpackageID((activity.getWorkpackage().getId()));
    activityDTO.setNumber(activity.getNumber());
    activityDTO.setStart(activity.getStart());
    activityDTO.setEnd(activity.getEnd());
    activityDTO.setBudget(activity.getBudget());
    activityDTO.setRegionalImpact(activity.getRegionalImpact());
    // Never null in the result: a missing commactivity becomes the id-0 placeholder inside
    // createCommactivityDTO.
    activityDTO.setCommactivity(createCommactivityDTO(activity.getCommactivity()));
    Map<String, ActivityMlcDTO> activityMlcs = new TreeMap<String, ActivityMlcDTO>(dataCache.getTreemapcomparator());
    for (ActivityMlc actmlc : activity.getActivityMlcs()) {
      activityMlcs.put(actmlc.getId().getLanguage(), createActivityMlcDTO(actmlc));
    }
    List<DeliverableDTO> deliverables = new ArrayList<DeliverableDTO>();
    for (Deliverable del : activity.getDeliverables()) {
      deliverables.add(createDeliverableDTO(del));
    }
    // Sorted before it is handed to the DTO, so the DTO's list is already ordered by the cache's
    // deliverable comparator.
    Collections.sort(deliverables, dataCache.getDeliverablecomparator());
    activityDTO.setActivityMlcs(activityMlcs);
    activityDTO.setDeliverables(deliverables);
    return activityDTO;
  }

  @Override
  public WpImplementationMlcDTO createWpImplementationMlcDTO(WpImplementationMlc wpImplementationMlc) {
    WpImplementationMlcDTO wpImplementationMlcDTO = new WpImplementationMlcDTO();
    wpImplementationMlcDTO.setWpImplementationWorkpackageId(wpImplementationMlc.getId().getWpImplementationWorkpackageId());
    wpImplementationMlcDTO.setLanguage(wpImplementationMlc.getId().getLanguage());
    wpImplementationMlcDTO.setTargetgroupinvolvement(wpImplementationMlc.getTargetgroupinvolvement());
    wpImplementationMlcDTO.setReuse(wpImplementationMlc.getReuse());
    wpImplementationMlcDTO.setExternalreuse(wpImplementationMlc.getExternalreuse());
    return wpImplementationMlcDTO;
  }

  @Override
  public WpImplementationDTO createWpImplementationDTO(WpImplementation wpImplementation) {
    WpImplementationDTO wpImplementationDTO = new WpImplementationDTO();
    // Boolean.TRUE.equals treats null the same as false. Only true is written; otherwise the DTO
    // keeps its default.
    if (Boolean.TRUE.equals(wpImplementation.getLongterm())) {
      wpImplementationDTO.setLongterm(true);
    }
    wpImplementationDTO.setWorkpackageId(wpImplementation.getWorkpackageId());
    List<WpImplementationHasPartnerDTO> wpImplementationHasPartners = new ArrayList<>();
    for (WpImplementationHasPartner wip : wpImplementation.getWpImplementationHasPartners()) {
      wpImplementationHasPartners.add(createWpImplementationHasPartnerDTO(wip));
    }
    // Partner links are ordered by the cache's comparator, not by the entity collection's order.
    Collections.sort(wpImplementationHasPartners, dataCache.getWpImplhPComparator());
    wpImplementationDTO.setWpImplementationHasPartners(wpImplementationHasPartners);
    Map<String, WpImplementationMlcDTO> wpImplementationMlcs = new TreeMap<String, WpImplementationMlcDTO>(
        dataCache.getTreemapcomparator());
    for (WpImplementationMlc wpImplementationMlc : wpImplementation
        .getWpImplementationMlcs()) {
      wpImplementationMlcs.put(wpImplementationMlc.getId().getLanguage(),
          createWpImplementationMlcDTO(wpImplementationMlc));
    }
    // The map is used only to order rows by language and to collapse duplicate languages. The DTO
    // receives its values as a list in comparator order. For example, rows "en", "de", "en" give
    // two entries, with the last "en" kept.
    wpImplementationDTO.setWpImplementationMlcs(new LinkedList<WpImplementationMlcDTO>(wpImplementationMlcs.values()));
    return wpImplementationDTO;
  }

  @Override
  public ProjecttargetgroupMlcDTO createProjecttargetgroupMlcDTO(ProjecttargetgroupMlc projecttargetgroupMlc) {
    ProjecttargetgroupMlcDTO projecttargetgroupMlcDTO = new ProjecttargetgroupMlcDTO();
    projecttargetgroupMlcDTO.setProjecttargetgroupId(projecttargetgroupMlc.getId().getProjecttargetgroupId());
    projecttargetgroupMlcDTO.setLanguage(projecttargetgroupMlc.getId().getLanguage());
    projecttargetgroupMlcDTO.setTargetgroupspecification(projecttargetgroupMlc.getTargetgroupspecification());
    return projecttargetgroupMlcDTO;
  }

  @Override
  public ProjecttargetgroupDTO createProjecttargetgroupDTO(Projecttargetgroup projecttargetgroup) {
    ProjecttargetgroupDTO projecttargetgroupDTO = new ProjecttargetgroupDTO();
    projecttargetgroupDTO.setId(projecttargetgroup.getId());
    projecttargetgroupDTO.setProject(createProjectForChildren(projecttargetgroup.getProject()));
    projecttargetgroupDTO.setTargetgroup(createTargetgroupDTO(projecttargetgroup.getTargetgroup()));
    projecttargetgroupDTO.setTargetvalue(projecttargetgroup.getTargetvalue());
    projecttargetgroupDTO.setVersion(projecttargetgroup.getVersion());
    // One entry per language. A duplicate language keeps the last row mapped.
    Map<String, ProjecttargetgroupMlcDTO> projecttargetgroupMlcs = new TreeMap<String, ProjecttargetgroupMlcDTO>(
        dataCache.getTreemapcomparator());
    for (ProjecttargetgroupMlc pmlc : projecttargetgroup.getProjecttargetgroupMlcs()) {
      projecttargetgroupMlcs.put(pmlc.getId().getLanguage(), createProjecttargetgroupMlcDTO(pmlc));
    }
    projecttargetgroupDTO.setProjecttargetgroupMlcs(projecttargetgroupMlcs);
    return projecttargetgroupDTO;
  }

  @Override
  public TargetgroupDTO createTargetgroupDTO(Targetgroup targetgroup) {
    TargetgroupDTO targetgroupDTO = new TargetgroupDTO();
    targetgroupDTO.setId(targetgroup.getId());
    targetgroupDTO.setTargetgroup(targetgroup.getTargetgroup());
    // Specific objectives are copied only if the lazy collection is already loaded. This avoids
    // triggering a load, or a lazy-initialization failure outside a session. When it is not
    // loaded, the DTO's list is left untouched.
    if (Hibernate.isInitialized(targetgroup.getSpecificObjectives())) {
      for (SpecificObjective obj : targetgroup.getSpecificObjectives()) {
        // Only the id of each objective is copied; its other fields stay unset in the DTO.
        SpecificObjectiveDTO objDTO = new SpecificObjectiveDTO();
        objDTO.setId(obj.getId());
        targetgroupDTO.getSpecificObjectives().add(objDTO);
      }
    }
    return targetgroupDTO;
  }

}
