package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.ActivitiesoutsideDTO;
import at.plot.eMS.commons.dto.basic.AttachmentDTO;
import at.plot.eMS.commons.dto.basic.ChangecategoryDTO;
import at.plot.eMS.commons.dto.basic.ContributionTypeDTO;
import at.plot.eMS.commons.dto.basic.CostOverviewDTO;
import at.plot.eMS.commons.dto.basic.FlcDTO;
import at.plot.eMS.commons.dto.basic.FlcinstitutionDTO;
import at.plot.eMS.commons.dto.basic.IndicativebudgetDTO;
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyContributionDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectHasUserDTO;
import at.plot.eMS.commons.dto.basic.ProjectcontactDTO;
import at.plot.eMS.commons.dto.basic.ProjectfocusDTO;
import at.plot.eMS.commons.dto.basic.ProjectprincipalsDTO;
import at.plot.eMS.commons.dto.basic.ProjectrelevanceDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.StartupdataDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.db.entity.Activitiesoutside;
import at.plot.eMS.db.entity.Attachment;
import at.plot.eMS.db.entity.Changecategory;
import at.plot.eMS.db.entity.CostOverview;
import at.plot.eMS.db.entity.Flc;
import at.plot.eMS.db.entity.Flcinstitution;
import at.plot.eMS.db.entity.Indicativebudget;
import at.plot.eMS.db.entity.MacroregionalstrategyContribution;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.ProjectHasUser;
import at.plot.eMS.db.entity.Projectcontact;
import at.plot.eMS.db.entity.Projectfocus;
import at.plot.eMS.db.entity.Projectprincipals;
import at.plot.eMS.db.entity.Projectrelevance;
import at.plot.eMS.db.entity.ProjectspecificObjective;
import at.plot.eMS.db.entity.Projecttargetgroup;
import at.plot.eMS.db.entity.Startupdata;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IDTOMapperService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service bean, registered under the name "dTOMapperService", that turns database entities
 * into DTOs. It also implements Serializable.
 */
@Service("dTOMapperService")
public class DTOMapperService implements IDTOMapperService, Serializable {

    @Autowired
    private IDataCache dataCache;

    /**
     * Copies a Project entity into the given DTO and returns that same DTO. Null fields are
     * replaced by defaults, so callers get no nulls for version, contract body, the relevance,
     * focus and outside-activities parts, or the Boolean flags. createEmptyProjectDTO passes a
     * freshly constructed Project, so every step here has to cope with an entity that holds no
     * stored values.
     */
    private ProjectDTO setProjectStuff(Project project, ProjectDTO projectDTO, Map<Integer, ContributionTypeDTO> contributiontypeList) {
        projectDTO.setId(project.getId());
        projectDTO.setVersion(project.getVersion());
        projectDTO.setProjectid(project.getProjectid());
        projectDTO.setAcronym(project.getAcronym());
        projectDTO.setTitle(project.getTitle());
        projectDTO.setStart(project.getStart());
        projectDTO.setEnd(project.getEnd());
        projectDTO.setLeadPartner(project.getLeadPartner());
        projectDTO.setLeadPartnerEngl(project.getLeadPartnerEngl());
        projectDTO.setCountryLeadPartner(project.getRegionLeadPartner());
        // A project without a stored version is shown as version 1.
        if (project.getProjectversion() != null) {
            projectDTO.setProjectversion(project.getProjectversion());
        } else {
            projectDTO.setProjectversion(1);
        }
        projectDTO.setValidfrom(project.getValidfrom());
        projectDTO.setValidto(project.getValidto());
        projectDTO.setSubmission(project.getSubmission());
        // A null contract body becomes an empty string so that later text handling does not need a
        // null check.
        if (project.getContractBody() != null) {
            projectDTO.setContractBody(project.getContractBody());
        } else {
            projectDTO.setContractBody("");
        }
        // Only the first element of the relevance set is mapped, and any further elements are
        // ignored. With an empty set the DTO still gets a relevance object, with every cooperation
        // criterion set to false and an empty map, so readers need no null checks.
        if (project.getProjectrelevances().size() > 0) {
            projectDTO.setProjectrelevances(createProjectrelevanceDTO((Projectrelevance) project.getProjectrelevances().iterator().next()));
        } else {
            projectDTO.setProjectrelevances(new ProjectrelevanceDTO());
            projectDTO.getProjectrelevances().setCoopcritDevelopment(false);
            projectDTO.getProjectrelevances().setCoopcritImplementation(false);
            projectDTO.getProjectrelevances().setCoopcritStaffing(false);
            projectDTO.getProjectrelevances().setCoopcritFinance(false);
            projectDTO.getProjectrelevances().setCoopcritCommunication(false);
            projectDTO.getProjectrelevances().setCoopcritDecisionmaking(false);
            projectDTO.getProjectrelevances().setCoopcritLongtermeffects(false);
            projectDTO.getProjectrelevances().setCoopcritKnowledge(false);
            // The empty map is ordered by the cache's shared comparator, so entries added to it
            // later sort the same way as elsewhere.
            projectDTO.getProjectrelevances().setProjectrelevanceMlcs(new TreeMap<>(dataCache.getTreemapcomparator()));
        }
        if (project.getProjectfocuses().size() > 0) {
            projectDTO.setProjectfocuses(createProjectfocusDTO((Projectfocus) project.getProjectfocuses().iterator().next()));
        } else {
            projectDTO.setProjectfocuses(new ProjectfocusDTO());
            projectDTO.getProjectfocuses().setProjectfocusMlcs(new TreeMap<>(dataCache.getTreemapcomparator()));
        }

        if (project.getActivitiesoutsides().size() > 0) {
            projectDTO.setActivitiesoutside(createActivitiesoutsideDTO((Activitiesoutside) project.getActivitiesoutsides().iterator().next()));
        } else {
            projectDTO.setActivitiesoutside(new ActivitiesoutsideDTO());
            projectDTO.getActivitiesoutside().setActivitiesoutsidesMlc(new TreeMap<>(dataCache.getTreemapcomparator()));
        }
        projectDTO.setBudgetStaffRate(project.getBudgetStaffRate());
        projectDTO.setBudOfficeFlat(project.getBudStaffFlat());
        projectDTO.setBudOfficeRate(project.getBudOfficeRate());
        projectDTO.setBudStaffFlat(project.getBudStaffFlat());
        projectDTO.setProjectstatus(project.getProjectstatus());
        // This has to stay after the DTO is created above, because it writes into that object. The
        // amounts are defaulted to zero only when an outside-activities entity exists; in the
        // empty branch they stay as the new ActivitiesoutsideDTO leaves them.
        if (project.getActivitiesoutsides().size() > 0) {
            if (((Activitiesoutside) project.getActivitiesoutsides().iterator().next()).getActivitiesOutsideAmount() != null) {
                projectDTO.getActivitiesoutside().setActivitiesOutsideAmount(((Activitiesoutside) project.getActivitiesoutsides().iterator().next()).getActivitiesOutsideAmount());
            } else {
                projectDTO.getActivitiesoutside().setActivitiesOutsideAmount(BigDecimal.ZERO);
            }
            if (((Activitiesoutside) project.getActivitiesoutsides().iterator().next()).getOutsideUnionErdfAmount() != null) {
                projectDTO.getActivitiesoutside().setOutsideUnionErdfAmount(((Activitiesoutside) project.getActivitiesoutsides().iterator().next()).getOutsideUnionErdfAmount());
            } else {
                projectDTO.getActivitiesoutside().setOutsideUnionErdfAmount(BigDecimal.ZERO);
            }
            if (((Activitiesoutside) project.getActivitiesoutsides().iterator().next()).getMarketingCost() != null) {
                projectDTO.getActivitiesoutside().setMarketingCost(((Activitiesoutside) project.getActivitiesoutsides().iterator().next()).getMarketingCost());
            } else {
                projectDTO.getActivitiesoutside().setMarketingCost(BigDecimal.ZERO);
            }
        }
        projectDTO.setEvaluationResult(project.getEvaluatioonResult());
        projectDTO.setHashcode(project.getHashcode());
        projectDTO.setDurationinmonths(project.getDurationinmonths());
        projectDTO.setRecommendationcondition(project.getRecommendationcondition());
        projectDTO.setCondition(project.getFundingcondition());
        projectDTO.setEstimatedduration(project.getEstimatedduration());
        // These reference ids are copied only when the related entity is present; otherwise the
        // DTO fields keep their initial values.
        if (project.getSpecificObjective() != null) {
            projectDTO.setSpecificObjectiveId(project.getSpecificObjective().getId());
        }
        if (project.getPriorityAxis() != null) {
            projectDTO.setPriorityAxisId(project.getPriorityAxis().getId());
        }
        if (project.getSubprogramme() != null) {
            projectDTO.setSubprogrammeId(project.getSubprogramme().getId());
        } else {
            project.setSubprogramme(null);
        }

        // A missing recalculate flag defaults to true, unlike the other Boolean flags, which
        // default to false.
        if (project.getRecalculate() == null) {
            projectDTO.setRecalculate(true);
        } else {
            projectDTO.setRecalculate(project.getRecalculate());
        }

        projectDTO.setFundingcondition(project.getFundingcondition());
        projectDTO.setPhase1submission(project.getPhase1submission());
        // Each child collection is mapped and then sorted with a comparator from dataCache. The
        // DTO order therefore comes from those comparators, not from the entity's iteration order.
        List<ProjectspecificObjectiveDTO> projectspecificObjectives = new LinkedList<>();
        for (ProjectspecificObjective d : project.getProjectspecificObjectives()) {
            projectspecificObjectives.add(createProjectspecificObjectiveDTO(d));
        }
        Collections.sort(projectspecificObjectives, dataCache.getPspecobjcomparator());
        List<WorkpackageDTO> workpackages = new LinkedList<>();
        for (Workpackage d : project.getWorkpackages()) {
            workpackages.add(createWorkpackageDTO(d));
        }
        Collections.sort(workpackages, dataCache.getWpComparator());
        List<PeriodDTO> periods = new ArrayList<>();
        for (Period d : project.getPeriods()) {
            // Periods flagged for the simplified budget are left out of the DTO. The null check
            // must come first, because comparing a null Boolean with true unboxes it and would
            // throw.
            if (d.getForsimplifiedbudget() != null && d.getForsimplifiedbudget() == true) {
                continue;
            } else {
                periods.add(createPeriodDTO(d));
            }
        }
        Collections.sort(periods, dataCache.getPeriodcomparator());
        List<ProjecttargetgroupDTO> projecttargetgroups = new ArrayList<>();
        for (Projecttargetgroup d : project.getProjecttargetgroups()) {
            projecttargetgroups.add(createProjecttargetgroupDTO(d));
        }
        Collections.sort(projecttargetgroups, dataCache.getProjtgcomparator());
        List<MacroregionalstrategyContributionDTO> macroregionalstrategyContributions = new ArrayList<>();
        for (MacroregionalstrategyContribution d : project.getMacroregionalstrategyContributions()) {
            macroregionalstrategyContributions.add(createMacroregionalstrategyContributionDTO(d));
        }
        Collections.sort(macroregionalstrategyContributions, dataCache.getMacrostratcomparator());
        List<ProjectprincipalsDTO> projectprincipals = new ArrayList<>();
        for (Projectprincipals d : project.getProjectprincipalses()) {
            projectprincipals.add(createProjectprincipalsDTO(d, contributiontypeList));
        }
        Collections.sort(projectprincipals, dataCache.getProjprincipalcomparator());
        List<ProjectHasUserDTO> projectHasUsers = new ArrayList<>();
        for (ProjectHasUser item : project.getProjectHasUsers()) {
            projectHasUsers.add(createProjectHasUserDTO(item));
        }
        Collections.sort(projectHasUsers, dataCache.getProjusercomparator());
        // Cost overviews, contacts, startup data and change categories are not sorted, so they
        // keep whatever order the entity collection returns.
        List<CostOverviewDTO> costOverviews = new ArrayList<>();
        for (CostOverview item : project.getCostOverviews()) {
            costOverviews.add(createCostOverviewDTO(item));
        }
        projectDTO.setProjectspecificObjectives(projectspecificObjectives);
        projectDTO.setWorkpackages(workpackages);
        projectDTO.setPeriods(periods);
        projectDTO.setProjecttargetgroups(projecttargetgroups);
        projectDTO.setMacroregionalstrategyContributions(macroregionalstrategyContributions);
        projectDTO.setProjectprincipals(projectprincipals);
        projectDTO.setProjectHasUsers(projectHasUsers);
        projectDTO.setCostOverviews(costOverviews);
        List<AttachmentDTO> attachmentDTOs = new ArrayList<>();
        for (Attachment attachment : project.getAttachments()) {
            attachmentDTOs.add(createAttachmentDTO(attachment));
        }
        Collections.sort(attachmentDTOs, dataCache.getAttachmentcomparator());
        projectDTO.setAttachmentDTOs(attachmentDTOs);
        projectDTO.setContracttext(project.getContracttext());
        projectDTO.setContractbudget(project.getContractbudget());
        projectDTO.setContactprinted(project.getContactprinted());
        List<ProjectcontactDTO> projectcontactDTOs = new ArrayList<>();
        for (Projectcontact projectcontact : project.getProjectcontacts()) {
            projectcontactDTOs.add(createProjectcontactDTO(projectcontact));
        }
        projectDTO.setProjectcontactDTOs(projectcontactDTOs);

        List<StartupdataDTO> startupdataDTOs = new ArrayList<>();
        for (Startupdata startupdata : project.getStartupdatas()) {
            startupdataDTOs.add(createStartupdataDTO(startupdata));
        }
        projectDTO.setStartupdataDTOs(startupdataDTOs);
        List<ChangecategoryDTO> changecategories = new ArrayList<>();
        for (Changecategory cc : project.getChangecategories()) {
            changecategories.add(createChangecategory(cc));
        }
        projectDTO.setChangecategories(changecategories);
        projectDTO.setDateMcDecision(project.getDateMcDecision());
        projectDTO.setMcConditionalAprDate(project.getMcConditionalAprDate());
        projectDTO.setMcAprDate(project.getMcAprDate());
        projectDTO.setAttachmentsenabled(project.getAttachmentsenabled());
        // If there are several indicative budgets, each one overwrites the previous, so the last
        // one iterated wins. If there are none, the DTO's indicative budget is never set.
        for (Indicativebudget indbud : project.getIndicativebudgets()) {
            projectDTO.setIndicativebudget(createIndicativebudget(indbud));
        }
        // A null value for any of these flags is reported as false.
        if (project.getPreparecostsPayed() != null) {
            projectDTO.setPreparecostsPayed(project.getPreparecostsPayed());
        } else {
            projectDTO.setPreparecostsPayed(false);
        }
        if(project.getPostponed() != null){
          projectDTO.setPostponed(project.getPostponed());
        }else{
          projectDTO.setPostponed(false);
        }
        projectDTO.setPostponedDate(project.getPostponedDate());
        projectDTO.setPostponedFinDate(project.getPostponedFinDate());
        projectDTO.setPostponedOrignalId(project.getPostponedOrignalId());
        if(project.getTest()!=null){
          projectDTO.setTest(project.getTest());
        }else{
          projectDTO.setTest(false);
        }
        return projectDTO;
    }

    /**
     * Copies only the id and the four totals. The totals are passed through as they are, with no
     * null defaults.
     */
    @Override
    public IndicativebudgetDTO createIndicativebudget(Indicativebudget indbud) {
        IndicativebudgetDTO indicativeBudgetDTO = new IndicativebudgetDTO();
        indicativeBudgetDTO.setId(indbud.getId());
        indicativeBudgetDTO.setTotal(indbud.getTotal());
        indicativeBudgetDTO.setTotalerdf(indbud.getTotalerdf());
        indicativeBudgetDTO.setTotalinvestment(indbud.getTotalinvestment());
        indicativeBudgetDTO.setTotalinvestmenterdf(indbud.getTotalinvestmenterdf());
        return indicativeBudgetDTO;
    }

    @Override
    public ChangecategoryDTO createChangecategory(Changecategory cc) {
        ChangecategoryDTO changecategoryDTO = new ChangecategoryDTO();
        changecategoryDTO.setId(cc.getId());
        changecategoryDTO.setLabel(cc.getLabel());
        return changecategoryDTO;
    }

    /**
     * Copies the amount and fund unchanged. The project is reduced to its id.
     */
    @Override
    public CostOverviewDTO createCostOverviewDTO(CostOverview costOverview) {
        CostOverviewDTO costOverviewDTO = new CostOverviewDTO();
        costOverviewDTO.setAmount(costOverview.getAmount());
        costOverviewDTO.setFund(costOverview.getFund());
        costOverviewDTO.setId(costOverview.getId());
        // The cost overview must belong to a project, because its id is read here without a null
        // check.
        costOverviewDTO.setProjectId(costOverview.getProject().getId());
        return costOverviewDTO;
    }

    @Override
    public ProjectcontactDTO createProjectcontactDTO(Projectcontact projectcontact) {
        ProjectcontactDTO projectcontactDTO = new ProjectcontactDTO();
        projectcontactDTO.setId(projectcontact.getId());
        // A contact without a partner gets a placeholder PartnerDTO with id 0 instead of null.
        // Code reading the contact can therefore check the id and skip the null check.
        if (projectcontact.getPartner() != null) {
            projectcontactDTO.setPartner(createPartnerForChildren(projectcontact.getPartner()));
        } else {
            PartnerDTO partnerDTO = new PartnerDTO();
            partnerDTO.setId(0);
            projectcontactDTO.setPartner(partnerDTO);
        }
        projectcontactDTO.setProject(createProjectForChildren(projectcontact.getProject()));
        // The nuts reference is read without a null check, so every contact must have one.
        projectcontactDTO.setNutsId(projectcontact.getNuts().getId());
        projectcontactDTO.setEmail(projectcontact.getEmail());
        projectcontactDTO.setInstitution(projectcontact.getInstitution());
        projectcontactDTO.setMobile(projectcontact.getMobile());
        projectcontactDTO.setName(projectcontact.getName());
        projectcontactDTO.setPostalcode(projectcontact.getPostalcode());
        projectcontactDTO.setRole(projectcontact.getRole());
        projectcontactDTO.setStreet(projectcontact.getStreet());
        projectcontactDTO.setTel(projectcontact.getTel());
        projectcontactDTO.setUrl(projectcontact.getUrl());
        projectcontactDTO.setCity(projectcontact.getCity());
        projectcontactDTO.setHousenumber(projectcontact.getHousenumber());
        projectcontactDTO.setSex(projectcontact.getSex());
        projectcontactDTO.setLastname(projectcontact.getLastname());
        return projectcontactDTO;
    }

    @Override
    public FlcDTO createFlcDTO(Flc flc) {
        FlcDTO flcDTO = new FlcDTO();
        // The DTO id comes from getFlcId. The partner is not fully mapped: only its id and version
        // are copied. The partner and nuts must both be non-null.
        flcDTO.setId(flc.getFlcId());
        flcDTO.setPartner(new PartnerDTO());
        flcDTO.getPartner().setId(flc.getPartner().getId());
        flcDTO.getPartner().setVersion(flc.getPartner().getVersion());
        flcDTO.setNutsId(flc.getNuts().getId());
        flcDTO.setAccepted(flc.getAccepted());
        flcDTO.setAcceptedBy(flc.getAcceptedBy());
        flcDTO.setApprovingdocumentpath(flc.getApprovingdocumentpath());
        flcDTO.setCity(flc.getCity());
        flcDTO.setHousenumber(flc.getHousenumber());
        flcDTO.setInstitutionname(flc.getInstitutionname());
        flcDTO.setPostalcode(flc.getPostalcode());
        flcDTO.setStreet(flc.getStreet());
        flcDTO.setName(flc.getName());
        flcDTO.setLastname(flc.getLastname());
        flcDTO.setSex(flc.getSex());
        flcDTO.setEmail(flc.getEmail());
        flcDTO.setTelephone(flc.getTelephone());
        return flcDTO;
    }

    @Override
    public FlcinstitutionDTO createFlcinstitutionDTO(Flcinstitution flcinstitution) {
        FlcinstitutionDTO flcinstitutionDTO = new FlcinstitutionDTO();
        flcinstitutionDTO.setId(flcinstitution.getId());
        flcinstitutionDTO.setApprovaldocumentpath(flcinstitution.getApprovaldocumentpath());
        flcinstitutionDTO.setEmail(flcinstitution.getEmail());
        flcinstitutionDTO.setHousenumber(flcinstitution.getHousenumber());
        flcinstitutionDTO.setMobile(flcinstitution.getMobile());
        flcinstitutionDTO.setName(flcinstitution.getName());
        flcinstitutionDTO.setPostcode(flcinstitution.getPostcode());
        flcinstitutionDTO.setStreet(flcinstitution.getStreet());
        flcinstitutionDTO.setTelephone(flcinstitution.getTelephone());
        flcinstitutionDTO.setUploaded(flcinstitution.getUploaded());
        flcinstitutionDTO.setUploadUserId(flcinstitution.getUploadUserId());
        flcinstitutionDTO.setNutsDTO(createNutsDTO(flcinstitution.getNuts()));
        flcinstitutionDTO.setBody(flcinstitution.getBody());
        // Each linked partner is mapped in its children form, and each user is mapped with
        // createUserDTO. Both lists are new lists, and they are empty when the institution has no
        // links.
        List<PartnerDTO> partners = new ArrayList<>();
        for (Partner partner : flcinstitution.getPartners()) {
            partners.add(createPartnerForChildren(partner));
        }
        flcinstitutionDTO.setPartners(partners);
        List<UserDTO> users = new ArrayList<>();
        for (User user : flcinstitution.getUsers()) {
            users.add(createUserDTO(user));
        }
        flcinstitutionDTO.setUsers(users);
        return flcinstitutionDTO;
    }

    @Override
    public ProjectDTO createEmptyProjectDTO(List<LanguageDTO> languagelist, Map<Integer, ContributionTypeDTO> contributiontypeList) {
        // Builds the DTO for a new project from a blank entity, then forces state SAVED and
        // version 1. Start and end are both set to the current moment, so the initial duration is
        // zero until the user edits them.
        ProjectDTO projectDTO = setProjectStuff(new Project(), new ProjectDTO(), contributiontypeList);
        projectDTO.setProjectstatus(ProjectState.SAVED.getKey());
        projectDTO.setProjectversion(1);
        projectDTO.setStart(new Date());
        projectDTO.setEnd(new Date());
        projectDTO.setPreparecostsPayed(false);
        return projectDTO;
    }
}
