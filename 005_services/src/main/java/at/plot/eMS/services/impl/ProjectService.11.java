package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.ActivitiesoutsideMlcDTO;
import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.AttachmentDTO;
import at.plot.eMS.commons.dto.basic.ChangecategoryDTO;
import at.plot.eMS.commons.dto.basic.CostOverviewDTO;
import at.plot.eMS.commons.dto.basic.DeliverableDTO;
import at.plot.eMS.commons.dto.basic.DescriptionMlcDTO;
import at.plot.eMS.commons.dto.basic.IndicativebudgetDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyContributionDTO;
import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.OutputHasOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PrivateContributionDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectHasUserDTO;
import at.plot.eMS.commons.dto.basic.ProjectcontactDTO;
import at.plot.eMS.commons.dto.basic.ProjectcontextMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectfocusMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectprincipalsDTO;
import at.plot.eMS.commons.dto.basic.ProjectrelevanceMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.ProjectsummaryMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.RiskDTO;
import at.plot.eMS.commons.dto.basic.RiskMlcDTO;
import at.plot.eMS.commons.dto.basic.RiskMlcIdDTO;
import at.plot.eMS.commons.dto.basic.StartupdataDTO;
import at.plot.eMS.commons.dto.basic.StartupdataMlcDTO;
import at.plot.eMS.commons.dto.basic.StrategicpartnershipMlcDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.ProjectSphere;
import at.plot.eMS.db.entity.Startupdata;
import at.plot.eMS.db.entity.StartupdataMlc;
import at.plot.eMS.services.interfaces.IProjectService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("projectService")
public class ProjectService extends EMSGlobalService implements IProjectService{

    /**
     * Builds the next version of a project as a new DTO with a null id. Scalar fields are copied.
     * Child items read from the original get their ids cleared (or set to -1) and are re-parented
     * to the new DTO. Risks, cost overviews, change categories, strategic partnerships and the
     * indicative budget are rebuilt as new DTOs. The new DTO must come with non-null
     * projectfocuses, projectrelevances and activitiesoutside, because they are filled without a
     * null check.
     */
    @Override
	public ProjectDTO copyProjectDTO(final ProjectDTO projectOriginal) {
        ProjectDTO projectDTO = new ProjectDTO();
        projectDTO.setId(null);
        projectDTO.setProjectid(projectOriginal.getProjectid());
        if(projectOriginal.getSpecificObjectiveId() != null){
            projectDTO.setSpecificObjectiveId(projectOriginal.getSpecificObjectiveId());
        }
        if(projectOriginal.getProjectfocuses().getResultIndicator() != null){
            projectDTO.getProjectfocuses().setResultIndicator(projectOriginal.getProjectfocuses().getResultIndicator());
        }
        if(projectOriginal.getPriorityAxisId() != null){
            projectDTO.setPriorityAxisId(projectOriginal.getPriorityAxisId());
        }
        if(projectOriginal.getSubprogrammeId() != null){
            projectDTO.setSubprogrammeId(projectOriginal.getSubprogrammeId());
        }
        projectDTO.setLeadPartner(projectOriginal.getLeadPartner());
        projectDTO.setLeadPartnerEngl(projectOriginal.getLeadPartnerEngl());
        projectDTO.setCountryLeadPartner(projectOriginal.getCountryLeadPartner());
        projectDTO.setAcronym(projectOriginal.getAcronym());
        projectDTO.setTitle(projectOriginal.getTitle());
        projectDTO.setStart(projectOriginal.getStart());
        projectDTO.setEnd(projectOriginal.getEnd());
        projectDTO.setPreparecostsPayed(projectOriginal.getPreparecostsPayed());
        projectDTO.setRecommendationcondition(projectOriginal.getRecommendationcondition());
        projectDTO.setCondition(projectOriginal.getCondition());

        // A missing version counts as none, so the copy becomes version 1. Otherwise it is one
        // higher, e.g. 3 becomes 4.
        if (projectOriginal.getProjectversion() != null) {
            projectDTO.setProjectversion(projectOriginal.getProjectversion() + 1);
        } else {
            projectDTO.setProjectversion(1);
        }
        projectDTO.setValidfrom(projectOriginal.getValidfrom());
        projectDTO.setValidto(projectOriginal.getValidto());
        projectDTO.setSubmission(projectOriginal.getSubmission());
        projectDTO.setContractBody(projectOriginal.getContractBody());
        projectDTO.getProjectrelevances().setCoopcritDevelopment(projectOriginal.getProjectrelevances().getCoopcritDevelopment());
        projectDTO.getProjectrelevances().setCoopcritImplementation(projectOriginal.getProjectrelevances().getCoopcritImplementation());
        projectDTO.getProjectrelevances().setCoopcritStaffing(projectOriginal.getProjectrelevances().getCoopcritStaffing());
        projectDTO.getProjectrelevances().setCoopcritFinance(projectOriginal.getProjectrelevances().getCoopcritFinance());
        projectDTO.getProjectrelevances().setCoopcritCommunication(projectOriginal.getProjectrelevances().getCoopcritCommunication());
        projectDTO.getProjectrelevances().setCoopcritDecisionmaking(projectOriginal.getProjectrelevances().getCoopcritDecisionmaking());
        projectDTO.getProjectrelevances().setCoopcritLongtermeffects(projectOriginal.getProjectrelevances().getCoopcritLongtermeffects());
        projectDTO.getProjectrelevances().setCoopcritKnowledge(projectOriginal.getProjectrelevances().getCoopcritKnowledge());
        projectDTO.setBudgetStaffRate(projectOriginal.getBudgetStaffRate());
        projectDTO.setBudOfficeFlat(projectOriginal.getBudOfficeFlat());
        projectDTO.setBudOfficeRate(projectOriginal.getBudOfficeRate());
        projectDTO.setBudStaffFlat(projectOriginal.getBudStaffFlat());
        projectDTO.getActivitiesoutside().setActivitiesOutsideAmount(projectOriginal.getActivitiesoutside().getActivitiesOutsideAmount());
        projectDTO.getActivitiesoutside().setOutsideUnionErdfAmount(projectOriginal.getActivitiesoutside().getOutsideUnionErdfAmount());
        projectDTO.getActivitiesoutside().setMarketingCost(projectOriginal.getActivitiesoutside().getMarketingCost());
        projectDTO.setDurationinmonths(projectOriginal.getDurationinmonths());
        projectDTO.setHashcode(projectOriginal.getHashcode());
        // A copy is always flagged for recalculation, whatever the original's flag was.
        projectDTO.setRecalculate(true);
        projectDTO.setEvaluationResult(projectOriginal.getEvaluationResult());

        projectDTO.setTest(projectOriginal.getTest());
        projectDTO.setFundingcondition(projectOriginal.getFundingcondition());
        projectDTO.setPhase1submission(projectOriginal.getPhase1submission());
        // This overrides the contract body copied earlier, so a null body becomes an empty string
        // in the copy.
        if (projectOriginal.getContractBody() != null) {
            projectDTO.setContractBody(projectOriginal.getContractBody());
        } else {
            projectDTO.setContractBody("");
        }
        // A null postponed flag becomes false, so the copy never carries null here.
        if (projectOriginal.getPostponed() != null) {
            projectDTO.setPostponed(projectOriginal.getPostponed());
        } else {
            projectDTO.setPostponed(false);
        }
        projectDTO.setPostponedDate(projectOriginal.getPostponedDate());
        projectDTO.setPostponedFinDate(projectOriginal.getPostponedFinDate());
        projectDTO.setPostponedOrignalId(projectOriginal.getPostponedOrignalId());

        List<PartnerDTO> partners = new ArrayList<>();
        for (final PartnerDTO p : projectOriginal.getPartners()) {
            p.setId(null);
            p.setProject(projectDTO);
            // The sort must run before the ids are nulled below, because the comparator reads
            // them. Every private contribution id must be non-null here. Example: ids 7 and 3 give
            // 7 - 3 = 4, so 3 sorts first.
            Collections.sort(p.getPrivatecontributions(), new Comparator<PrivateContributionDTO>() {
                @Override
                public int compare(final PrivateContributionDTO o1, final PrivateContributionDTO o2) {
                    return o1.getPrivatecontributionId().intValue() - o2.getPrivatecontributionId().intValue();
                }
            });
            partners.add(p);
            for (PrivateContributionDTO item : p.getPrivatecontributions()) {
                item.setPrivatecontributionId(null);
            }
        }
        Collections.sort(partners, dataCache.getPartnercomparator());

        List<ProjectspecificObjectiveDTO> projectspecificObjectives = new LinkedList<>();
        for (final ProjectspecificObjectiveDTO d : projectOriginal.getProjectspecificObjectives()) {
            d.setId(null);
            d.setProject(projectDTO);
            d.setCommunicationobjectives(new LinkedList<>());
            projectspecificObjectives.add(d);
        }
        Collections.sort(projectspecificObjectives, dataCache.getPspecobjcomparator());

        // Workpackages keep the original's order; unlike the other lists, no comparator is
        // applied.
        List<WorkpackageDTO> workpackages = new LinkedList<>();
        for (final WorkpackageDTO d : projectOriginal.getWorkpackages()) {
            d.setId(null);
            d.setProject(projectDTO);
            for (ActivityDTO act : d.getActivities()) {
                // Activities, deliverables and outputs are marked with -1, while their output
                // indicator links get null. Code that tells new rows from old ones must accept
                // both markers.
                act.setId(-1);
                for (DeliverableDTO del : act.getDeliverables()) {
                    del.setId(-1);
                }
            }
            for (OutputDTO outpt : d.getOutputs()) {
                outpt.setId(-1);
                for (OutputHasOutputIndicatorDTO ohoi : outpt.getOutputHasOutputIndicators()) {
                    ohoi.setId(null);
                }

            }
            workpackages.add(d);
        }


        List<PeriodDTO> periods = new ArrayList<>();
        for (final PeriodDTO d : projectOriginal.getPeriods()) {
            d.setId(null);
            d.setProject(projectDTO);
            periods.add(d);
        }
        Collections.sort(periods, dataCache.getPeriodcomparator());

        List<ProjecttargetgroupDTO> projecttargetgroups = new ArrayList<>();
        for (final ProjecttargetgroupDTO d : projectOriginal.getProjecttargetgroups()) {
            d.setId(null);
            d.setProject(projectDTO);
            projecttargetgroups.add(d);
        }
        Collections.sort(projecttargetgroups, dataCache.getProjtgcomparator());

        List<MacroregionalstrategyContributionDTO> macroregionalstrategyContributions = new ArrayList<>();
        for (final MacroregionalstrategyContributionDTO d : projectOriginal.getMacroregionalstrategyContributions()) {
            d.setId(null);
            d.setProject(projectDTO);
            macroregionalstrategyContributions.add(d);
        }
        Collections.sort(macroregionalstrategyContributions, dataCache.getMacrostratcomparator());

        List<ProjectprincipalsDTO> projectprincipals = new ArrayList<>();
        for (final ProjectprincipalsDTO d : projectOriginal.getProjectprincipals()) {
            d.setId(null);
            d.setProject(projectDTO);
            projectprincipals.add(d);
        }
        Collections.sort(projectprincipals, dataCache.getProjprincipalcomparator());

        List<ProjectHasUserDTO> projectHasUsers = new ArrayList<>();
        // Unlike the other children, user links keep their own ids; only the project reference
        // changes.
        for (ProjectHasUserDTO item : projectOriginal.getProjectHasUsers()) {
            item.setProject(projectDTO);
            projectHasUsers.add(item);
        }
        Collections.sort(projectHasUsers, dataCache.getProjusercomparator());

        projectDTO.setPartners(partners);
        projectDTO.setProjectspecificObjectives(projectspecificObjectives);
        projectDTO.setWorkpackages(workpackages);
        projectDTO.setPeriods(periods);
        projectDTO.setProjecttargetgroups(projecttargetgroups);
        projectDTO.setMacroregionalstrategyContributions(macroregionalstrategyContributions);
        projectDTO.setProjectprincipals(projectprincipals);
        projectDTO.setProjectHasUsers(projectHasUsers);

        List<AttachmentDTO> attachmentDTOs = new ArrayList<>();
        for (AttachmentDTO attachment : projectOriginal.getAttachmentDTOs()) {
            attachment.setId(null);
            attachment.setProject(projectDTO);
            attachmentDTOs.add(attachment);
        }
        Collections.sort(attachmentDTOs, dataCache.getAttachmentcomparator());
        projectDTO.setAttachmentDTOs(attachmentDTOs);
        projectDTO.setContracttext(projectOriginal.getContracttext());
        projectDTO.setContractbudget(projectOriginal.getContractbudget());
        projectDTO.setContactprinted(projectOriginal.getContactprinted());

        List<ProjectcontactDTO> projectcontactDTOs = new ArrayList<>();
        for (ProjectcontactDTO projectcontact : projectOriginal.getProjectcontactDTOs()) {
            projectcontact.setId(null);
            projectcontact.setProject(projectDTO);
            projectcontactDTOs.add(projectcontact);
        }
        projectDTO.setProjectcontactDTOs(projectcontactDTOs);

        List<StartupdataDTO> startupdataDTOs = new ArrayList<>();
        for (StartupdataDTO startupdata : projectOriginal.getStartupdataDTOs()) {
            startupdata.setId(null);
            startupdata.setProject(projectDTO);
            startupdataDTOs.add(startupdata);
        }
        projectDTO.setStartupdataDTOs(startupdataDTOs);
        projectDTO.setApplicationCall(projectOriginal.getApplicationCall());

        Map<String, DescriptionMlcDTO> descriptionMlcs = new TreeMap<>(dataCache.getTreemapcomparator());
        for (DescriptionMlcDTO d : projectOriginal.getDescriptionMlcs()) {
            // The new project's id is still null at this point, so every copied description gets a
            // null project id.
            d.setProjectId(projectDTO.getId());
            // Keyed by language, so if two entries share a language, the later one replaces the
            // earlier.
            descriptionMlcs.put(d.getLanguage(), d);
        }
        projectDTO.setDescriptionMlcs(descriptionMlcs);

        Map<String, ProjectcontextMlcDTO> projectcontexts = new TreeMap<>(dataCache.getTreemapcomparator());
        for (ProjectcontextMlcDTO item : projectOriginal.getProjectcontexts()) {
            item.setProjectId(projectDTO.getId());
            projectcontexts.put(item.getLanguage(), item);
        }
        projectDTO.setProjectcontexts(projectcontexts);

        Map<String, ActivitiesoutsideMlcDTO> activitiesoutsides = new TreeMap<>(dataCache.getTreemapcomparator());
        for (ActivitiesoutsideMlcDTO item : projectOriginal.getActivitiesoutside().getActivitiesoutsidesMlc()) {
            // The id comes from the new DTO's own activitiesoutside, not from the original's.
            item.setActivitiesoutsideId(projectDTO.getActivitiesoutside().getId());
            activitiesoutsides.put(item.getLanguage(), item);
        }
        projectDTO.getActivitiesoutside().setActivitiesoutsidesMlc(activitiesoutsides);

        Map<String, ProjectsummaryMlcDTO> projectsummaryMlcs;
        // The cache comparator is used only when a summary exists for every content language.
        // Otherwise the map falls back to natural String order of the language keys. The two cases
        // can iterate in different orders.
        if (projectOriginal.getProjectsummaryMlcs().size() == dataCache.getContentLanguageDTOs().size()) {
            projectsummaryMlcs = new TreeMap<>(dataCache.getTreemapcomparator());
        } else {
            projectsummaryMlcs = new TreeMap<>();
        }
        for (ProjectsummaryMlcDTO ps : projectOriginal.getProjectsummaryMlcs()) {
            ps.setProjectId(projectDTO.getId());
            projectsummaryMlcs.put(ps.getLanguage(), ps);
        }
        projectDTO.setProjectsummaryMlcs(projectsummaryMlcs);

        Map<String, ProjectrelevanceMlcDTO> projectrelevanceMlcs = new TreeMap<>(dataCache.getTreemapcomparator());
        for (ProjectrelevanceMlcDTO pr : projectOriginal.getProjectrelevances().getProjectrelevanceMlcs()) {
            pr.setProjectrelevanceId(projectDTO.getProjectrelevances().getId());
            projectrelevanceMlcs.put(pr.getLanguage(), pr);
        }
        projectDTO.getProjectrelevances().setProjectrelevanceMlcs(projectrelevanceMlcs);

        Map<String, ProjectfocusMlcDTO> projectfocusMlcs = new TreeMap<>(dataCache.getTreemapcomparator());
        for (ProjectfocusMlcDTO pf : projectOriginal.getProjectfocuses().getProjectfocusMlcs()) {
            pf.setProjectfocusId(projectDTO.getProjectfocuses().getId());
            projectfocusMlcs.put(pf.getLanguage(), pf);
        }
        projectDTO.getProjectfocuses().setProjectfocusMlcs(projectfocusMlcs);
        projectDTO.setProjectstatus(projectOriginal.getProjectstatus());

        List<CostOverviewDTO> costOverviewDTOs = new ArrayList<>();
        for (CostOverviewDTO item : projectOriginal.getCostOverviews()) {
            // Only fund and amount are carried over; the first two constructor arguments are left
            // null.
            CostOverviewDTO cov = new CostOverviewDTO(null, null, item.getFund(), item.getAmount());
            costOverviewDTOs.add(cov);
        }
        projectDTO.setCostOverviews(costOverviewDTOs);

        List<ChangecategoryDTO> changecategories = new ArrayList<>();
        for (ChangecategoryDTO item : projectOriginal.getChangecategories()) {
            // Change categories keep the original id and label; only the DTO instances are new.
            changecategories.add(new ChangecategoryDTO(item.getId(), item.getLabel()));
        }
        projectDTO.setChangecategories(changecategories);
        // The Date is cloned so that changing it on one project does not change it on the other. A
        // null date stays unset in the copy.
        if (projectOriginal.getDateMcDecision() != null) {
            projectDTO.setDateMcDecision((Date) projectOriginal.getDateMcDecision().clone());
        }

        if (projectOriginal.getMcAprDate() != null) {
            projectDTO.setMcAprDate((Date) projectOriginal.getMcAprDate().clone());
        }

        if (projectOriginal.getMcConditionalAprDate() != null) {
            projectDTO.setMcConditionalAprDate((Date) projectOriginal.getMcConditionalAprDate().clone());
        }
        projectDTO.setAttachmentsenabled(projectOriginal.getAttachmentsenabled());
        // The original must have an indicative budget. The copy gets its totals, with a null id
        // and a null last argument.
        IndicativebudgetDTO ib_orig = projectOriginal.getIndicativebudget();
        IndicativebudgetDTO ib = new IndicativebudgetDTO(null, ib_orig.getTotal(), ib_orig.getTotalerdf(), ib_orig.getTotalinvestment(), ib_orig.getTotalinvestmenterdf(), null );
        projectDTO.setIndicativebudget(ib);
        projectDTO.setTimeslot(projectOriginal.getTimeslot());

        projectDTO.setLeadApplicantName(projectOriginal.getLeadApplicantName());
        projectDTO.setLeadPartnerName(projectOriginal.getLeadPartnerName());
        projectDTO.setEstimatedduration(projectOriginal.getEstimatedduration());

        List<StrategicpartnershipMlcDTO> strategicpartnershipMlcDTOs = new LinkedList<>();
        for (StrategicpartnershipMlcDTO item : projectOriginal.getStrategicpartnershipMlcDTOs()) {
            // Each entry is a new DTO with a null id, pointing at the new project.
            strategicpartnershipMlcDTOs.add(new StrategicpartnershipMlcDTO(null, projectDTO, item.getLanguage(), item.getStrategicpartnership(), item.getAssociation(), item.getConcept()));
        }
        projectDTO.setStrategicpartnershipMlcDTOs(strategicpartnershipMlcDTOs);

        List<RiskDTO> riskList = new LinkedList<>();
        for (RiskDTO item : projectOriginal.getRisks()) {
            // Risks are rebuilt rather than re-parented. The new RiskDTO has no id, and its texts
            // are copied per language.
            RiskDTO riskDTO = new RiskDTO();
            riskDTO.setEnd(item.getEnd());
            riskDTO.setNumber(item.getNumber());
            riskDTO.setProject(projectDTO);
            riskDTO.setRiskimpact(item.getRiskimpact());
            riskDTO.setRisklikelihood(item.getRisklikelihood());
            riskDTO.setStart(item.getStart());
            List<RiskMlcDTO> riskMlcList = new LinkedList<>();
            for (RiskMlcDTO item2 : item.getRiskMlcs()) {
                RiskMlcDTO riskMlcDTO = new RiskMlcDTO();
                riskMlcDTO.setDescription(item2.getDescription());
                riskMlcDTO.setMitigation(item2.getMitigation());
                riskMlcDTO.setRisk(riskDTO);
                riskMlcDTO.setTitle(item2.getTitle());
                // The new language text id carries only the language. Every original text must
                // have a non-null id to read it from.
                RiskMlcIdDTO id = new RiskMlcIdDTO();
                id.setLanguage(item2.getId().getLanguage());
                riskMlcDTO.setId(id);
                riskMlcList.add(riskMlcDTO);
            }
            riskDTO.setRiskMlcs(riskMlcList);
            riskList.add(riskDTO);
        }
        projectDTO.setRisks(riskList);

        return projectDTO;
    }

    /**
     * Copies each sphere of the old project to the new one as a new row. The new project must
     * already have an id and version. A bare Project holding just those two values serves as the
     * reference. With rollbackFor = Exception.class, a failure on any sphere undoes the saves
     * already made, including for checked exceptions.
     */
    @Override
	@Transactional(rollbackFor = Exception.class)
    public void copyProjectSpheres(final Integer oldProjectId, final ProjectDTO newProject) {
        List<ProjectSphere> spheres = projectSphereDAO.getProjectSpheresFromProject(oldProjectId);
        Project project = new Project();
        project.setId(newProject.getId());
        project.setVersion(newProject.getVersion());
        for (ProjectSphere item : spheres) {
            ProjectSphere sphere = new ProjectSphere();
            // A null id makes each save a new sphere instead of overwriting the old project's one.
            sphere.setId(null);
            sphere.setProject(project);
            sphere.setNutsId(item.getNutsId());
            sphere.setOutside(item.getOutside());
            sphere.setComment(item.getComment());
            projectSphereDAO.save(sphere);
        }
    }

    /**
     * Saves the per-language startup data texts of the original for the new project. stupMapper
     * must have an entry for every startup data id in originalProj, or the lookup fails with a
     * NullPointerException. The id inside each itemMlc is rewritten in place on the DTO passed in.
     * Any exception rolls back the saves made so far.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void copySupplementaryMlc(final ProjectDTO originalProj, final ProjectDTO newProject, final Map<Integer, Startupdata> stupMapper) {
        for (StartupdataDTO item : originalProj.getStartupdataDTOs()) {
            for (StartupdataMlcDTO itemMlc : item.getStartupdataMlcs().values()) {
                StartupdataMlc startupdataMlc = new StartupdataMlc();
                // stupMapper is keyed by the old startup data id; afterwards the id points to the new entity
                itemMlc.getId().setStartupdataId(stupMapper.get(itemMlc.getId().getStartupdataId()).getId());
                // The id entity is built after the rewrite above, so it carries the new startup
                // data id.
                startupdataMlc.setId(entityMapperService.createStartupdataMlcIdEntity(itemMlc.getId()));
                startupdataMlc.setStartupdata(stupMapper.get(itemMlc.getId().getStartupdataId()));
                startupdataMlc.setComment(itemMlc.getComment());
                startupdataMlc.setAdditionalInformation(itemMlc.getAdditionalInformation());
                startupdataMlcDAO.save(startupdataMlc);
            }
        }
    }

}
