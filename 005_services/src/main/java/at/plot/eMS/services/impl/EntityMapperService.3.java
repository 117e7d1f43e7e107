package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.ChangecategoryDTO;
import at.plot.eMS.commons.dto.basic.DecisionLetterDTO;
import at.plot.eMS.commons.dto.basic.FlcDTO;
import at.plot.eMS.commons.dto.basic.IndicativebudgetDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectcontactDTO;
import at.plot.eMS.commons.dto.basic.ProjectfocusMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectrelevanceMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectsummaryMlcDTO;
import at.plot.eMS.commons.dto.basic.RecommendationDTO;
import at.plot.eMS.commons.dto.basic.RiskDTO;
import at.plot.eMS.commons.dto.basic.StrategicpartnershipMlcDTO;
import at.plot.eMS.db.dao.interfaces.IPriorityAxisDAO;
import at.plot.eMS.db.dao.interfaces.IResultIndicatorDAO;
import at.plot.eMS.db.dao.interfaces.ISpecificObjectiveDAO;
import at.plot.eMS.db.dao.interfaces.ISubprogrammeDAO;
import at.plot.eMS.db.entity.Activitiesoutside;
import at.plot.eMS.db.entity.Applicationcall;
import at.plot.eMS.db.entity.Attachment;
import at.plot.eMS.db.entity.Changecategory;
import at.plot.eMS.db.entity.Changerequest;
import at.plot.eMS.db.entity.Decisionletters;
import at.plot.eMS.db.entity.DescriptionMlc;
import at.plot.eMS.db.entity.Flc;
import at.plot.eMS.db.entity.Indicativebudget;
import at.plot.eMS.db.entity.MacroregionalstrategyContribution;
import at.plot.eMS.db.entity.Nuts;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.PriorityAxis;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.Projectcontact;
import at.plot.eMS.db.entity.Projectfocus;
import at.plot.eMS.db.entity.ProjectfocusMlc;
import at.plot.eMS.db.entity.ProjectfocusMlcId;
import at.plot.eMS.db.entity.Projectprincipals;
import at.plot.eMS.db.entity.Projectrelevance;
import at.plot.eMS.db.entity.ProjectrelevanceMlc;
import at.plot.eMS.db.entity.ProjectrelevanceMlcId;
import at.plot.eMS.db.entity.ProjectspecificObjective;
import at.plot.eMS.db.entity.ProjectsummaryMlc;
import at.plot.eMS.db.entity.ProjectsummaryMlcId;
import at.plot.eMS.db.entity.Projecttargetgroup;
import at.plot.eMS.db.entity.Recommendation;
import at.plot.eMS.db.entity.ResultIndicator;
import at.plot.eMS.db.entity.SpecificObjective;
import at.plot.eMS.db.entity.Startupdata;
import at.plot.eMS.db.entity.Subprogramme;
import at.plot.eMS.db.entity.Timeslot;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.services.interfaces.IEntityMapperService;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Converts DTOs into persistence entities.
 */
@Service("entityMapperService")
public class EntityMapperService implements IEntityMapperService, Serializable {

    @Autowired
    private ISubprogrammeDAO subprogrammeDAO;

    @Autowired
    private IPriorityAxisDAO priorityaxisDAO;

    @Autowired
    private IResultIndicatorDAO resultindicatorDAO;

    @Autowired
    private ISpecificObjectiveDAO specificobjectiveDAO;

    @Override
    public Project createProjectEntity(ProjectDTO projectDTO) {
        Project project = new Project();

        project.setAcronym(projectDTO.getAcronym());

        // BudgetCalculationPart
        project.setBudgetStaffRate(projectDTO.getBudgetStaffRate());
        project.setBudOfficeFlat(projectDTO.getBudOfficeFlat());
        project.setBudOfficeRate(projectDTO.getBudOfficeRate());
        project.setBudStaffFlat(projectDTO.getBudStaffFlat());

        project.setFinalreportenabled(projectDTO.getFinalreportenabled());

        Projectrelevance pr = new Projectrelevance();
        // getProjectrelevances() must not be null. The relevance is attached both here and again
        // through createProjectrelevanceEntity.
        pr.setId(projectDTO.getProjectrelevances().getId());
        pr.setProject(project);
        pr.setCoopcritDevelopment(projectDTO.getProjectrelevances().getCoopcritDevelopment());
        pr.setCoopcritFinance(projectDTO.getProjectrelevances().getCoopcritFinance());
        pr.setCoopcritImplementation(projectDTO.getProjectrelevances().getCoopcritImplementation());
        pr.setCoopcritStaffing(projectDTO.getProjectrelevances().getCoopcritStaffing());
        pr.setCoopcritCommunication(projectDTO.getProjectrelevances().getCoopcritCommunication());
        pr.setCoopcritDecisionmaking(projectDTO.getProjectrelevances().getCoopcritDecisionmaking());
        pr.setCoopcritLongtermeffects(projectDTO.getProjectrelevances().getCoopcritLongtermeffects());
        pr.setCoopcritKnowledge(projectDTO.getProjectrelevances().getCoopcritKnowledge());
        project.getProjectrelevances().add(pr);

        project.setRecommendationcondition(projectDTO.getRecommendationcondition());
        // This value is overwritten further down by getFundingcondition(), so getCondition() never
        // reaches the returned entity.
        project.setFundingcondition(projectDTO.getCondition());

        project.setEnd(projectDTO.getEnd());
        project.setId(projectDTO.getId());
        project.setProjectstatus(projectDTO.getProjectstatus());
        project.setPreparecostsPayed(projectDTO.getPreparecostsPayed());
        project.setLeadPartner(projectDTO.getLeadPartner());
        project.setLeadPartnerEngl(projectDTO.getLeadPartnerEngl());
        project.setRegionLeadPartner(projectDTO.getCountryLeadPartner());

        // getActivitiesoutside() must not be null. The same DTO is mapped again further down
        // through createActivitiesoutsideEntity.
        Activitiesoutside ao = new Activitiesoutside();
        ao.setActivitiesOutsideAmount(projectDTO.getActivitiesoutside().getActivitiesOutsideAmount());
        ao.setOutsideUnionErdfAmount(projectDTO.getActivitiesoutside().getOutsideUnionErdfAmount());
        ao.setMarketingCost(projectDTO.getActivitiesoutside().getMarketingCost());

        project.getActivitiesoutsides().add(ao);

        // The application call is attached as an id-only reference. getApplicationCall() must not
        // be null.
        Applicationcall applicationcall = new Applicationcall();
        applicationcall.setId(projectDTO.getApplicationCall().getId());
        project.setApplicationcall(applicationcall);

        // A timeslot is set only when both the DTO and its id are present. Otherwise any existing
        // timeslot is cleared.
        if ((projectDTO.getTimeslot() != null) && (projectDTO.getTimeslot().getId() != null)) {
            Timeslot timeslot = new Timeslot();
            timeslot.setId(projectDTO.getTimeslot().getId());
            project.setTimeslot(timeslot);
        } else {
            project.setTimeslot(null);
        }

        project.setRecalculate(projectDTO.isRecalculate());
        project.setEvaluatioonResult(projectDTO.getEvaluationResult());
        project.setHashcode(projectDTO.getHashcode());
        project.setDurationinmonths(projectDTO.getDurationinmonths());
        project.setEstimatedduration(projectDTO.getEstimatedduration());
        // A given id becomes an id-only reference without a DAO lookup, unlike subprogramme and
        // specific objective, which are loaded.
        if (projectDTO.getPriorityAxisId() != null) {
            PriorityAxis pa = new PriorityAxis();
            pa.setId(projectDTO.getPriorityAxisId());
            project.setPriorityAxis(pa);
        } else {
            // With no priority axis id, the first row from findAll is used, so at least one
            // PriorityAxis must exist; otherwise get(0) throws IndexOutOfBoundsException.
            project.setPriorityAxis(priorityaxisDAO.findAll(PriorityAxis.class).get(0));
        }
        project.setProjectid(projectDTO.getProjectid());

        project.setVersion(projectDTO.getVersion());
        project.setProjectversion(projectDTO.getProjectversion());

        // PROJECTFOCUS

        project.getProjectfocuses().add(createProjectfocusEntity(projectDTO.getProjectfocuses()));

        // ACTIVITIES OUTSIDE EU
        project.getActivitiesoutsides().add(createActivitiesoutsideEntity(projectDTO.getActivitiesoutside()));

        // PROJECT RELEVANCE
        project.getProjectrelevances().add(createProjectrelevanceEntity(projectDTO.getProjectrelevances()));

        // The result indicator goes on the focus returned first by the iterator. A missing DTO
        // indicator or a null id both give an empty ResultIndicator without an id rather than
        // null.
        if (projectDTO.getProjectfocuses().getResultIndicator() != null) {
            if (projectDTO.getProjectfocuses().getResultIndicator().getId() != null) {
                project.getProjectfocuses().iterator().next().setResultIndicator(resultindicatorDAO
                        .findByID(ResultIndicator.class, projectDTO.getProjectfocuses().getResultIndicator().getId()));
            } else {
                // Placeholder indicator without id when the DTO indicator has no id.
                project.getProjectfocuses().iterator().next().setResultIndicator(new ResultIndicator());
            }
        } else
            project.getProjectfocuses().iterator().next().setResultIndicator(new ResultIndicator());

        // without a specific objective the first one is taken
        if ((projectDTO.getSpecificObjectiveId() != null) && (projectDTO.getSpecificObjectiveId() != 0))
            project.setSpecificObjective(
                    specificobjectiveDAO.findByID(SpecificObjective.class, projectDTO.getSpecificObjectiveId()));
        else
            project.setSpecificObjective(specificobjectiveDAO.findAll(SpecificObjective.class).get(0));
        // The specific objective above falls back to the first stored row for a null id or 0, so
        // at least one must exist.
        project.setStart(projectDTO.getStart());
        project.setSubmission(projectDTO.getSubmission());

        // A null subprogramme id clears the relation. A non-null id is loaded through the DAO.
        if (projectDTO.getSubprogrammeId() != null) {
            Subprogramme sub = subprogrammeDAO.findByID(Subprogramme.class, projectDTO.getSubprogrammeId());
            project.setSubprogramme(sub);
        } else {
            project.setSubprogramme(null);
        }
        project.setTitle(projectDTO.getTitle());
        project.setValidfrom(projectDTO.getValidfrom());
        project.setValidto(projectDTO.getValidto());
        project.setFundingcondition(projectDTO.getFundingcondition());
        project.setPhase1submission(projectDTO.getPhase1submission());

        // MLC's
        Set<DescriptionMlc> descriptionMlcs = new HashSet<>();
        project.setDescriptionMlcs(descriptionMlcs);

        project.setProjectcontextMlcs(new HashSet<>());

        // The set holds the entry added near the top and the one from
        // createActivitiesoutsideEntity, so only the entry the iterator returns first gets the
        // empty MLC set.
        project.getActivitiesoutsides().iterator().next().setActivitiesoutsideMlcs(new HashSet<>());

        Set<Workpackage> workpackages = new HashSet<>();
        project.setWorkpackages(workpackages);

        Set<Projecttargetgroup> projecttargetgroups = new HashSet<>();
        project.setProjecttargetgroups(projecttargetgroups);

        Set<ProjectspecificObjective> projectspecificObjectives = new HashSet<>();
        project.setProjectspecificObjectives(projectspecificObjectives);

        Set<Projectprincipals> projectprincipalses = new HashSet<>();
        project.setProjectprincipalses(projectprincipalses);

        Set<Period> periods = new HashSet<>();
        project.setPeriods(periods);

        Set<Partner> partners = new HashSet<>();
        project.setPartners(partners);

        Set<MacroregionalstrategyContribution> macroregionalstrategyContributions = new HashSet<>();
        project.setMacroregionalstrategyContributions(macroregionalstrategyContributions);

        Set<Changecategory> changecategories = new HashSet<>();
        // Change categories are reduced to id-only references. Whether duplicate ids collapse
        // depends on Changecategory's equals and hashCode.
        for (ChangecategoryDTO cc : projectDTO.getChangecategories()) {
            Changecategory ccentity = new Changecategory();
            ccentity.setId(cc.getId());
            changecategories.add(ccentity);
        }
        project.setChangecategories(changecategories);

        project.setDateMcDecision(projectDTO.getDateMcDecision());
        project.setMcAprDate(projectDTO.getMcAprDate());
        project.setMcConditionalAprDate(projectDTO.getMcConditionalAprDate());

        Set<Attachment> attachments = new HashSet<>();
        project.setAttachments(attachments);

        project.setContracttext(projectDTO.getContracttext());
        project.setContractbudget(projectDTO.getContractbudget());
        // The DTO's date is only checked for null. The entity gets the current time, not the DTO
        // value. When it is null the setter is skipped and the entity keeps its default.
        if (projectDTO.getContactprinted() != null)
            project.setContactprinted(new java.util.Date());
        Set<Projectcontact> projectcontacts = new HashSet<>();
        project.setProjectcontacts(projectcontacts);

        Set<Startupdata> startupdatas = new HashSet<>();
        project.setStartupdatas(startupdatas);

        Set<Changerequest> changerequestsForProjectNewId = new HashSet<>();
        project.setChangerequestsForProjectNewId(changerequestsForProjectNewId);

        Set<Changerequest> changerequestsForProjectOldId = new HashSet<>();
        project.setChangerequestsForProjectOldId(changerequestsForProjectOldId);

        Set<ProjectsummaryMlc> projectsummaryMlcs = new HashSet<>();
        project.setProjectsummaryMlcs(projectsummaryMlcs);

        Set<ProjectrelevanceMlc> projectrelevanceMlcs = new HashSet<>();
        // Same as for activities outside: the set holds two relevance entries, and the MLC set
        // goes only to the one iterated first.
        project.getProjectrelevances().iterator().next().setProjectrelevanceMlcs(projectrelevanceMlcs);

        Set<ProjectfocusMlc> projectfocusMlcs = new HashSet<>();
        project.getProjectfocuses().iterator().next().setProjectfocusMlcs(projectfocusMlcs);

        project.setAttachmentsenabled(projectDTO.getAttachmentsenabled());

        // Strategic partnership MLCs and risks are added to the project's existing sets instead of
        // replacing them.
        for (StrategicpartnershipMlcDTO mlcDTO : projectDTO.getStrategicpartnershipMlcDTOs()) {
            project.getStrategicpartnershipMlcs().add(createStrategicpartnershipMlcEntity(mlcDTO));
        }

        for (RiskDTO riskDTO : projectDTO.getRisks()) {
            project.getRisks().add(createRiskEntity(riskDTO));
        }

        // Relies on createIndicativebudget returning an empty set, never null, for a missing DTO.
        project.setIndicativebudgets(createIndicativebudget(projectDTO.getIndicativebudget()));

        final Set<Decisionletters> decisionLetters = new HashSet<>();
        // Only the map's values are used; its keys are ignored.
        for (final DecisionLetterDTO decisionLetterDTO : projectDTO.getDecisionLetters().values()) {
            decisionLetters.add(createDecisionLetterEntity(decisionLetterDTO));
        }

        project.setDecisionletterses(decisionLetters);

        final Set<Recommendation> recommendations = new HashSet<>();
        for (final RecommendationDTO recommendationDTO : projectDTO.getRecommendations()) {
            recommendations.add(createRecommendationEntity(recommendationDTO));
        }
        project.setRecommendations(recommendations);

        project.setPostponed(projectDTO.getPostponed());
        project.setPostponedDate(projectDTO.getPostponedDate());
        project.setPostponedFinDate(projectDTO.getPostponedFinDate());
        project.setPostponedOrignalId(projectDTO.getPostponedOrignalId());

        project.setContractBody(projectDTO.getContractBody());

        // TEST PROJECTS
        project.setTest(projectDTO.getTest());

        return project;
    }

    @Override
    public Set<Indicativebudget> createIndicativebudget(IndicativebudgetDTO indicativebudgetDTO) {
        // Returns a mutable set with at most one element. A null DTO gives an empty set.
        HashSet<Indicativebudget> ret = new HashSet<>();
        if (indicativebudgetDTO == null)
            return ret;
        Indicativebudget indbudget = new Indicativebudget();
        indbudget.setId(indicativebudgetDTO.getId());
        indbudget.setTotal(indicativebudgetDTO.getTotal());
        indbudget.setTotalerdf(indicativebudgetDTO.getTotalerdf());
        indbudget.setTotalinvestment(indicativebudgetDTO.getTotalinvestment());
        indbudget.setTotalinvestmenterdf(indicativebudgetDTO.getTotalinvestmenterdf());
        ret.add(indbudget);
        return ret;
    }

    @Override
    public ProjectsummaryMlc createProjectsummaryEntity(ProjectsummaryMlcDTO projectsummaryDTO,
            Project project) {
        // The composite id (language, project id) comes from the DTO, not from the project
        // argument. That argument only sets the association, so the two can disagree.
        ProjectsummaryMlc projectsummary = new ProjectsummaryMlc();
        ProjectsummaryMlcId projectsummaryId = new ProjectsummaryMlcId();

        projectsummaryId.setLanguage(projectsummaryDTO.getLanguage());
        projectsummaryId.setProjectId(projectsummaryDTO.getProjectId());
        projectsummary.setId(projectsummaryId);
        projectsummary.setProjectsummary(projectsummaryDTO.getProjectsummary());

        projectsummary.setVersion(projectsummaryDTO.getVersion());
        projectsummary.setProject(project);

        return projectsummary;
    }


    @Override
    public ProjectrelevanceMlc createProjectrelevanceMlcEntity(ProjectrelevanceMlcDTO projectrelevanceDTO,
            Projectrelevance pr) {
        // The id's relevance id comes from the DTO, independently of pr, which only sets the
        // association.
        ProjectrelevanceMlc projectrelevance = new ProjectrelevanceMlc();
        ProjectrelevanceMlcId projectrelevanceId = new ProjectrelevanceMlcId();

        projectrelevanceId.setLanguage(projectrelevanceDTO.getLanguage());
        projectrelevanceId.setProjectrelevanceId(projectrelevanceDTO.getProjectrelevanceId());
        projectrelevance.setId(projectrelevanceId);
        projectrelevance.setCoopcritDevelopmentDesc(projectrelevanceDTO.getCoopcritDevelopmentDesc());
        projectrelevance.setCoopcritFinancesDesc(projectrelevanceDTO.getCoopcritFinancesDesc());
        projectrelevance.setCoopcritImplementationDesc(projectrelevanceDTO.getCoopcritImplementationDesc());
        projectrelevance.setCoopcritStaffingDesc(projectrelevanceDTO.getCoopcritStaffingDesc());
        projectrelevance.setCoopcritCommunicationDesc(projectrelevanceDTO.getCoopcritCommunicationDesc());
        projectrelevance.setCoopcritDecisionmakingDesc(projectrelevanceDTO.getCoopcritDecisionmakingDesc());
        projectrelevance.setCoopcritLongtermeffectsDesc(projectrelevanceDTO.getCoopcritLongtermeffectsDesc());
        projectrelevance.setCoopcritKnowledgeDesc(projectrelevanceDTO.getCoopcritKnowledgeDesc());
        projectrelevance.setCooperationReason(projectrelevanceDTO.getCooperationReason());
        projectrelevance.setProjectApproach(projectrelevanceDTO.getProjectApproach());
        projectrelevance.setTerritorialChallenges(projectrelevanceDTO.getTerritorialChallenges());
        projectrelevance.setProjectrelevance(pr);

        return projectrelevance;
    }

    @Override
    public ProjectfocusMlc createProjectfocusMlcEntity(ProjectfocusMlcDTO projectfocusMlcDTO, Projectfocus projectfocus) {
        // The id's focus id is taken from the DTO, not from the projectfocus argument, which only
        // sets the association.
        ProjectfocusMlc projectfocusMlc = new ProjectfocusMlc();
        ProjectfocusMlcId projectfocusMlcId = new ProjectfocusMlcId();

        projectfocusMlcId.setLanguage(projectfocusMlcDTO.getLanguage());
        projectfocusMlcId.setProjectfocusId(projectfocusMlcDTO.getProjectfocusId());
        projectfocusMlc.setId(projectfocusMlcId);
        projectfocusMlc.setDurability(projectfocusMlcDTO.getDurability());
        projectfocusMlc.setMainObjective(projectfocusMlcDTO.getMainObjective());
        projectfocusMlc.setProgrammeResult(projectfocusMlcDTO.getProgrammeResult());
        projectfocusMlc.setTransferability(projectfocusMlcDTO.getTransferability());
        projectfocusMlc.setProjectfocus(projectfocus);

        return projectfocusMlc;
    }

    @Override
    public Projectcontact createProjectContactEntity(ProjectcontactDTO projectcontactDTO) {

        Projectcontact projectcontact = new Projectcontact();
        projectcontact.setId(projectcontactDTO.getId());
        // A partner is linked only for a positive id. A null partner, null id, zero or negative id
        // all leave the contact without one.
        if ((projectcontactDTO.getPartner() != null) && (projectcontactDTO.getPartner().getId() != null)
                && (projectcontactDTO.getPartner().getId() > 0)) {
            // Id-only partner reference that carries the version too, presumably for optimistic
            // locking on the partner.
            Partner partner = new Partner();
            partner.setId(projectcontactDTO.getPartner().getId());
            partner.setVersion(projectcontactDTO.getPartner().getVersion());
            projectcontact.setPartner(partner);
        } else {
            projectcontact.setPartner(null);

        }

        projectcontact.setProject(createProjectForChildren(projectcontactDTO.getProject()));

        // A Nuts reference is always attached, even when getNutsId() returns null.
        Nuts nuts = new Nuts();
        nuts.setId(projectcontactDTO.getNutsId());
        projectcontact.setNuts(nuts);

        projectcontact.setEmail(projectcontactDTO.getEmail());
        projectcontact.setInstitution(projectcontactDTO.getInstitution());
        projectcontact.setMobile(projectcontactDTO.getMobile());
        projectcontact.setName(projectcontactDTO.getName());

        projectcontact.setPostalcode(projectcontactDTO.getPostalcode());
        projectcontact.setRole(projectcontactDTO.getRole());
        projectcontact.setStreet(projectcontactDTO.getStreet());
        projectcontact.setTel(projectcontactDTO.getTel());
        projectcontact.setUrl(projectcontactDTO.getUrl());

        projectcontact.setCity(projectcontactDTO.getCity());
        projectcontact.setHousenumber(projectcontactDTO.getHousenumber());
        projectcontact.setSex(projectcontactDTO.getSex());
        projectcontact.setLastname(projectcontactDTO.getLastname());

        return projectcontact;
    }

    @Override
    public Flc creaetFlcEntity(FlcDTO flcDTO) {
        // The partner is used without a null check, so flcDTO.getPartner() must be non-null,
        // unlike in createProjectContactEntity.
        Flc flc = new Flc();
        flc.setFlcId(flcDTO.getId());
        Partner partner = new Partner();
        partner.setId(flcDTO.getPartner().getId());
        partner.setVersion(flcDTO.getPartner().getVersion());
        flc.setPartner(partner);

        // As with contacts, the Nuts reference is set whatever the DTO's nuts id is.
        Nuts nuts = new Nuts();
        nuts.setId(flcDTO.getNutsId());
        flc.setNuts(nuts);

        flc.setAccepted(flcDTO.getAccepted());

        flc.setAcceptedBy(flcDTO.getAcceptedBy());
        flc.setApprovingdocumentpath(flcDTO.getApprovingdocumentpath());
        flc.setCity(flcDTO.getCity());
        flc.setHousenumber(flcDTO.getHousenumber());
        flc.setInstitutionname(flcDTO.getInstitutionname());
        flc.setPostalcode(flcDTO.getPostalcode());
        flc.setStreet(flcDTO.getStreet());
        flc.setLastname(flcDTO.getLastname());
        flc.setSex(flcDTO.getSex());
        flc.setName(flcDTO.getName());

        return flc;
    }
}
