package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.ActivitiesoutsideMlcDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallDTO;
import at.plot.eMS.commons.dto.basic.ContributionTypeDTO;
import at.plot.eMS.commons.dto.basic.DecisionLetterDTO;
import at.plot.eMS.commons.dto.basic.DescriptionMlcDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerHasUserDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectHasUserDTO;
import at.plot.eMS.commons.dto.basic.ProjectcontextMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectfocusMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectprincipalsDTO;
import at.plot.eMS.commons.dto.basic.ProjectprincipalsMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectrelevanceMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectsummaryMlcDTO;
import at.plot.eMS.commons.dto.basic.RecommendationDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.enums.PartnerRole;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.entity.Activitiesoutside;
import at.plot.eMS.db.entity.ActivitiesoutsideMlc;
import at.plot.eMS.db.entity.Decisionletters;
import at.plot.eMS.db.entity.DescriptionMlc;
import at.plot.eMS.db.entity.FinanceReport;
import at.plot.eMS.db.entity.Flc;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.PartnerHasUser;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.ProjectHasUser;
import at.plot.eMS.db.entity.ProjectcontextMlc;
import at.plot.eMS.db.entity.Projectfocus;
import at.plot.eMS.db.entity.ProjectfocusMlc;
import at.plot.eMS.db.entity.Projectprincipals;
import at.plot.eMS.db.entity.ProjectprincipalsMlc;
import at.plot.eMS.db.entity.Projectrelevance;
import at.plot.eMS.db.entity.ProjectrelevanceMlc;
import at.plot.eMS.db.entity.ProjectsummaryMlc;
import at.plot.eMS.db.entity.Recommendation;
import at.plot.eMS.db.entity.Risk;
import at.plot.eMS.db.entity.StrategicpartnershipMlc;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IDTOMapperService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

// Maps database entities to their DTO counterparts.
@Service("dTOMapperService")
public class DTOMapperService implements IDTOMapperService, Serializable{
	
	@Autowired
	private IDataCache dataCache;
	
	/**
	 * Builds the full project view: the application call with timeslot dates applied, per-language
	 * text maps, risks, decision letters by step, and recommendations.
	 */
	@Override
	public ProjectDTO createProjectDTO(Project project, Map<Integer, ContributionTypeDTO> contributiontypeList){
		ProjectDTO projectDTO = new ProjectDTO();
		projectDTO = setProjectStuff(project, projectDTO, contributiontypeList);
		// The application call is mapped without a null check here, so this method needs a project
		// with an application call.
		projectDTO.setApplicationCall(createApplicationCallDTO(project.getApplicationcall()));
		
		if(project.getTimeslot()!=null){
			projectDTO.setTimeslot(createTimeslotDTO(project.getTimeslot()));
			
			// The timeslot's dates overwrite the start, end and first-step deadline copied from
			// the application call. This must run after setApplicationCall, or the call DTO built
			// there would replace these values.
			projectDTO.getApplicationCall().setStart(projectDTO.getTimeslot().getStart());
			projectDTO.getApplicationCall().setEnd(projectDTO.getTimeslot().getEnd());
			projectDTO.getApplicationCall().setFirstStepDeadline(projectDTO.getTimeslot().getFirstStepDeadline());
		}
		
		//DescriptionMLC
		@SuppressWarnings("unchecked")
		Map<String, DescriptionMlcDTO> descriptionMlcs = new TreeMap(dataCache
				.getTreemapcomparator());
		for (DescriptionMlc d : project.getDescriptionMlcs()) {
			// Keyed by language, so a second entry with the same language replaces the first.
			// Iteration order follows the cached comparator rather than insertion order.
			descriptionMlcs.put(d.getId().getLanguage(), createDescriptionMlcDTO(d));
		}
		projectDTO.setDescriptionMlcs(descriptionMlcs);
		//Projectcontext
		@SuppressWarnings("unchecked")
		Map<String, ProjectcontextMlcDTO> projectcontexts = new TreeMap(dataCache.getTreemapcomparator());
		for(ProjectcontextMlc item : project.getProjectcontextMlcs()){
			projectcontexts.put(item.getId().getLanguage(), createProjectcontextDTO(item));
		}
		projectDTO.setProjectcontexts(projectcontexts);
		
		//Activitiesoutside
		@SuppressWarnings("unchecked")
		Map<String, ActivitiesoutsideMlcDTO> activitiesoutsides = new TreeMap(dataCache.getTreemapcomparator());
		if (project.getActivitiesoutsides() != null && project.getActivitiesoutsides().size() > 0) {
			// Only the first Activitiesoutside the set's iterator returns is read, so if a project
			// holds several, which one is shown depends on that set's iteration order. A null or
			// empty set leaves the map empty, and the empty map is still assigned below.
			for(ActivitiesoutsideMlc item : ((Activitiesoutside)project.getActivitiesoutsides().iterator().next()).getActivitiesoutsideMlcs()){
				activitiesoutsides.put(item.getId().getLanguage(), createActivitiesoutsideMlcDTO(item));
			}
		}
		projectDTO.getActivitiesoutside().setActivitiesoutsidesMlc(activitiesoutsides);
		
		//Projectsummary: the language comparator is only used when every content language is present
		@SuppressWarnings("unchecked")
		Map<String, ProjectsummaryMlcDTO> projectsummaryMlcs ;
		// A partial set of summaries skips the cached language comparator, so the map is never
		// ordered by that comparator unless every content language has an entry.
		if(project.getProjectsummaryMlcs().size() == dataCache.getContentLanguageDTOs().size()) {
			projectsummaryMlcs = new TreeMap(dataCache.getTreemapcomparator());
		}
		else {
			// Without a comparator the language keys sort in natural String order.
			projectsummaryMlcs = new TreeMap();
		}
		for (ProjectsummaryMlc ps : project.getProjectsummaryMlcs()) {
			projectsummaryMlcs.put(ps.getId().getLanguage(), createProjectsummaryDTO(ps));
		}
		projectDTO.setProjectsummaryMlcs(projectsummaryMlcs);
		
		
		//Projectrelevance
		@SuppressWarnings("unchecked")
		Map<String, ProjectrelevanceMlcDTO> projectrelevanceMlcs = new TreeMap(dataCache.getTreemapcomparator()); 
		if (project.getProjectrelevances() != null && project.getProjectrelevances().size() > 0) {
			// Only the first Projectrelevance is read, with the same iterator-order rule and
			// empty-map result as the activities above.
			for (ProjectrelevanceMlc pr : ((Projectrelevance)project.getProjectrelevances().iterator().next()).getProjectrelevanceMlcs()) {
				projectrelevanceMlcs.put(pr.getId().getLanguage(),createProjectrelevanceMlcDTO(pr));
			}
		}
		projectDTO.getProjectrelevances().setProjectrelevanceMlcs(projectrelevanceMlcs);
		
		//Projectfocus
		@SuppressWarnings("unchecked")
		Map<String, ProjectfocusMlcDTO> projectfocusMlcs = new TreeMap(dataCache.getTreemapcomparator()); 
		if (project.getProjectfocuses() != null && project.getProjectfocuses().size() > 0) {
			// Only the first Projectfocus is read; a null or empty set still yields an empty map
			// on the DTO.
			for (ProjectfocusMlc pf : ((Projectfocus)project.getProjectfocuses().iterator().next()).getProjectfocusMlcs()) {
				projectfocusMlcs.put(pf.getId().getLanguage(),createProjectfocusMlcDTO(pf));
			}
		}
		projectDTO.getProjectfocuses().setProjectfocusMlcs(projectfocusMlcs);
		
		// Strategic partnership and risk DTOs are appended to the lists already on the DTO, in
		// entity iteration order.
		for(StrategicpartnershipMlc mlc : project.getStrategicpartnershipMlcs()){
			projectDTO.getStrategicpartnershipMlcDTOs().add(createStrategicpartnershipMlcDTO(mlc));
		}
		//Risk
		for(Risk risk : project.getRisks()){
			projectDTO.getRisks().add(createRiskDTO(risk));
		}
		
		projectDTO.setFinalreportenabled(project.getFinalreportenabled());
		
		Map<String, DecisionLetterDTO> decisionLetterDTOs = new HashMap<>();
		for(Decisionletters decisionletter : project.getDecisionletterses()){
			// Keyed by step in a HashMap: letters sharing a step keep only the last one iterated,
			// and the map has no defined order.
			decisionLetterDTOs.put(decisionletter.getStep(), createDecisionLetterDTO(decisionletter,false));
		}
		projectDTO.setDecisionLetters(decisionLetterDTOs);
		
		// Recommendations keep the iteration order of the entity collection.
		List<RecommendationDTO> recommendationDTOs = new ArrayList<>();
		for(Recommendation recommendation : project.getRecommendations()){
			recommendationDTOs.add(createRecommendationDTO(recommendation));
		}
		projectDTO.setRecommendations(recommendationDTOs);
		
		return projectDTO;
	}
	
	@Override
	public ProjectDTO createProjectForChildren(Project project){
		ProjectDTO projectDTO = new ProjectDTO();
		projectDTO.setId(project.getId());
		projectDTO.setVersion(project.getVersion());
		projectDTO.setProjectid(project.getProjectid());
		projectDTO.setAcronym(project.getAcronym());
		projectDTO.setTitle(project.getTitle());
		return projectDTO;
	}
	
	@Override
	public PartnerDTO createPartnerForChildren(Partner partner){
		PartnerDTO partnerDTO = new PartnerDTO();
		partnerDTO.setId(partner.getId());
		partnerDTO.setName(partner.getName());
		partnerDTO.setNameEngl(partner.getNameEngl());
		partnerDTO.setVersion(partner.getVersion());
		partnerDTO.setPartnerNumber(partner.getPartnerNumber());
        partnerDTO.setCofinancingrate(partner.getCofinancingrate());
        // The cofinancing source id is set only when a source exists; otherwise the DTO field
        // stays unset.
        if(partner.getCofinancingsource()!=null) {
            partnerDTO.setCofinancingsource_id(partner.getCofinancingsource().getId());
        }
		return partnerDTO;
	}

	@Override
	public PeriodDTO createPeriodForChildren(Period period) {
		PeriodDTO periodDTO = new PeriodDTO();
		periodDTO.setId(period.getId());
		periodDTO.setVersion(period.getVersion());
		periodDTO.setPeriodNumber(period.getPeriodNumber());
		periodDTO.setStart(period.getStart());
		periodDTO.setEnd(period.getEnd());
		periodDTO.setForsimplifiedbudget(
				(period.getForsimplifiedbudget() != null) ? period.getForsimplifiedbudget().booleanValue() : false);
		return periodDTO;
	}
	
	@Override
	public WorkpackageDTO createWorkpackageForChildren(Workpackage workpackage) {
		WorkpackageDTO workpackageDTO = new WorkpackageDTO();
		workpackageDTO.setId(workpackage.getId());
		workpackageDTO.setVersion(workpackage.getVersion());
		workpackageDTO.setAutogenerated(workpackage.getAutogenerated());
		if(workpackageDTO.getAutogenerated()==null) {
		    workpackageDTO.setAutogenerated(false);
		}
		return workpackageDTO;
	}

	/**
	 * Starts from the lightweight child copy and adds only what mail content needs; the contract
	 * body is never null.
	 */
	@Override
	public ProjectDTO createProjectDTOforMail(Project project) {
		ProjectDTO projectDTO = createProjectForChildren(project);
		projectDTO.setTitle(project.getTitle());
		projectDTO.setProjectid(project.getProjectid());
		if(project.getContractBody()!=null){
			projectDTO.setContractBody(project.getContractBody());
		}else{
			projectDTO.setContractBody("");
		}
		return projectDTO;
	}

	/**
	 * Requires a project with a priority axis, specific objective and application call, since all
	 * three are dereferenced without null checks.
	 */
	@Override
	public ProjectDTO createProjectDTOforProjectReport(Project project) {
		ProjectDTO projectDTO = new ProjectDTO();
		projectDTO.setId(project.getId());
		projectDTO.setVersion(project.getVersion());
		projectDTO.setTitle(project.getTitle());
		projectDTO.setPriorityAxisId(project.getPriorityAxis().getId());
		projectDTO.setProjectid(project.getProjectid());
		projectDTO.setProjectstatus(project.getProjectstatus());
		projectDTO.setSpecificObjectiveId(project.getSpecificObjective().getId());
		
		// A missing contract body becomes an empty string, so the DTO never carries null there.
		if(project.getContractBody()!=null){
			projectDTO.setContractBody(project.getContractBody());
		}else{
			projectDTO.setContractBody("");
		}
		
		List<FinanceReportDTO> financeReportDTOs = new ArrayList<>();
		for(FinanceReport financeReport : project.getFinanceReports()){
			FinanceReportDTO financeReportDTO = new FinanceReportDTO();
			financeReportDTO.setId(financeReport.getId());
			financeReportDTO.setCurrent(financeReport.getCurrent());
			financeReportDTOs.add(financeReportDTO);
		}
		projectDTO.setFinanceReportDTOs(financeReportDTOs);
		
		// The application call is reduced to a new DTO carrying only its id.
		projectDTO.setApplicationCall(new ApplicationCallDTO());
		projectDTO.getApplicationCall().setId(project.getApplicationcall().getId());
		// A null postponed flag is reported as false.
		if(project.getPostponed()!=null) {
			projectDTO.setPostponed(project.getPostponed());
		} else {
			projectDTO.setPostponed(false);
		}
		projectDTO.setPostponedDate(project.getPostponedDate());
		projectDTO.setPostponedFinDate(project.getPostponedFinDate());
		projectDTO.setPostponedOrignalId(project.getPostponedOrignalId());
		
		return projectDTO;
	}
	
	/**
	 * The application call and timeslot are optional here, unlike in createProjectDTO, but the
	 * priority axis must be present.
	 */
	@Override
	public ProjectDTO createProjectDTOforFlcInstitution(Project project) {
		ProjectDTO projectDTO = new ProjectDTO();
		projectDTO.setId(project.getId());
		projectDTO.setVersion(project.getVersion());
		projectDTO.setTitle(project.getTitle());
		projectDTO.setProjectid(project.getProjectid());
		projectDTO.setAcronym(project.getAcronym());
		
		if(project.getContractBody()!=null){
			projectDTO.setContractBody(project.getContractBody());
		}else{
			projectDTO.setContractBody("");
		}
		
		if(project.getApplicationcall()!=null){		
			projectDTO.setApplicationCall(createApplicationCallDTO(project.getApplicationcall()));
			if(project.getTimeslot()!=null){
			
				projectDTO.setTimeslot(createTimeslotDTO(project.getTimeslot()));
								
				projectDTO.getApplicationCall().setStart(projectDTO.getTimeslot().getStart());
				projectDTO.getApplicationCall().setEnd(projectDTO.getTimeslot().getEnd());
				projectDTO.getApplicationCall().setFirstStepDeadline(projectDTO.getTimeslot().getFirstStepDeadline());
			}
		}
				
		List<PartnerDTO> partnerDTOs = new ArrayList<>();
		for(Partner partner : project.getPartners()){
			// Associated partners are left out of the FLC institution view, and every partner must
			// have a non-null role for this comparison.
			if(!partner.getRole().equals(PartnerRole.ASSOCIATEDTOPARTNER.getValue())){
				partnerDTOs.add(createPartnerDTO(partner));
			}
		}
		// Sorted on the "id" property through Utils.sort so the partner list order does not depend
		// on the entity set's iteration order.
		Utils.sort(partnerDTOs, "id",true);
		projectDTO.setPartners(partnerDTOs);
		projectDTO.setPriorityAxisId(project.getPriorityAxis().getId());

		List<ProjectHasUserDTO> projectHasUsers = new ArrayList<>();
		for (ProjectHasUser item : project.getProjectHasUsers()) {
			projectHasUsers.add(createProjectHasUserDTO(item));
		}
		// Project users are ordered by the comparator held in the data cache.
		Collections.sort(projectHasUsers, dataCache.getProjusercomparator());
		projectDTO.setProjectHasUsers(projectHasUsers);

		return projectDTO;
	}

	@Override
	public PartnerDTO createPartnerDTOforFlc(Partner partner) {
		PartnerDTO partnerDTO = new PartnerDTO();
		partnerDTO.setId(partner.getId());
		partnerDTO.setVersion(partner.getVersion());
		partnerDTO.setName(partner.getName());
		// The partner must have a Nuts; a null Nuts throws a NullPointerException before any user
		// or FLC data is mapped.
		partnerDTO.setNuts_id(partner.getNuts().getId());
		partnerDTO.setNutsLabel(partner.getNuts().getNutslabel());
		
		List<PartnerHasUserDTO> partnerHasUserDTOs = new ArrayList<>();
		for(PartnerHasUser partnerHasUser : partner.getPartnerHasUsers()){
			partnerHasUserDTOs.add(createPartnerHasUserDTO(partnerHasUser));
		}
		partnerDTO.setPartnerHasUserDTOs(partnerHasUserDTOs);
		
		// Each Flc overwrites the previous one, so only the last Flc in iteration order remains on
		// the DTO.
		for(Flc flc : partner.getFlcs()){
			partnerDTO.setFlcDTO(createFlcDTO(flc));
		}
		
		// An FLC institution with a null id or id 0 counts as absent. Any exception while mapping
		// it is printed and dropped, and the partner DTO is returned without an FLC institution.
		try{
			if(partner.getFlcinstitution()!=null && partner.getFlcinstitution().getId()!=null && partner.getFlcinstitution().getId()!=0){
				partnerDTO.setFlcinstitutionDTO(createFlcinstitutionDTO(partner.getFlcinstitution()));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return partnerDTO;
	}

	@Override
	public ProjectsummaryMlcDTO createProjectsummaryDTO(ProjectsummaryMlc projectsummary) {
		ProjectsummaryMlcDTO projectsummaryDTO = new ProjectsummaryMlcDTO();
		projectsummaryDTO.setLanguage(projectsummary.getId().getLanguage());
		projectsummaryDTO.setProjectId(projectsummary.getProject().getId());
		projectsummaryDTO.setProjectsummary(projectsummary.getProjectsummary());
		projectsummaryDTO.setVersion(projectsummary.getVersion());
		return projectsummaryDTO;
	}
	
	@Override
	public ProjectrelevanceMlcDTO createProjectrelevanceMlcDTO(ProjectrelevanceMlc projectrelevance) {
		ProjectrelevanceMlcDTO projectrelevanceDTO = new ProjectrelevanceMlcDTO();
		projectrelevanceDTO.setLanguage(projectrelevance.getId().getLanguage());
		projectrelevanceDTO.setProjectrelevanceId(projectrelevance.getId().getProjectrelevanceId());
		projectrelevanceDTO.setCoopcritDevelopmentDesc(projectrelevance.getCoopcritDevelopmentDesc());
		projectrelevanceDTO.setCoopcritFinancesDesc(projectrelevance.getCoopcritFinancesDesc());
		projectrelevanceDTO.setCoopcritImplementationDesc(projectrelevance.getCoopcritImplementationDesc());
		projectrelevanceDTO.setCoopcritStaffingDesc(projectrelevance.getCoopcritStaffingDesc());
		projectrelevanceDTO.setCoopcritCommunicationDesc(projectrelevance.getCoopcritCommunicationDesc());
		projectrelevanceDTO.setCoopcritDecisionmakingDesc(projectrelevance.getCoopcritDecisionmakingDesc());
		projectrelevanceDTO.setCoopcritLongtermeffectsDesc(projectrelevance.getCoopcritLongtermeffectsDesc());
		projectrelevanceDTO.setCoopcritKnowledgeDesc(projectrelevance.getCoopcritKnowledgeDesc());
		projectrelevanceDTO.setCooperationReason(projectrelevance.getCooperationReason());
		projectrelevanceDTO.setProjectApproach(projectrelevance.getProjectApproach());
		projectrelevanceDTO.setTerritorialChallenges(projectrelevance.getTerritorialChallenges());
		return projectrelevanceDTO;
	}
	
	@Override
	public ProjectfocusMlcDTO createProjectfocusMlcDTO(ProjectfocusMlc projectfocusMlc) {
		ProjectfocusMlcDTO projectfocusMlcDTO = new ProjectfocusMlcDTO();
		projectfocusMlcDTO.setProjectfocusId(projectfocusMlc.getId().getProjectfocusId());
		projectfocusMlcDTO.setLanguage(projectfocusMlc.getId().getLanguage());
		projectfocusMlcDTO.setDurability(projectfocusMlc.getDurability());
		projectfocusMlcDTO.setMainObjective(projectfocusMlc.getMainObjective());
		projectfocusMlcDTO.setProgrammeResult(projectfocusMlc.getProgrammeResult());
		projectfocusMlcDTO.setTransferability(projectfocusMlc.getTransferability());
		return projectfocusMlcDTO;
	}
	
    @Override
    public ProjectprincipalsDTO createProjectprincipalsDTO(Projectprincipals d, Map<Integer, ContributionTypeDTO> contributiontypeList) {
        ProjectprincipalsDTO projectprincipalsDTO = new ProjectprincipalsDTO();
        // A contribution type DTO from the passed map is reused when its id is present. Otherwise,
        // or when the map is null, a new DTO holding only the id is created.
        if (contributiontypeList != null && contributiontypeList.containsKey(d.getContributiontype().getId())) {
            projectprincipalsDTO.setContributiontype(contributiontypeList.get(d.getContributiontype().getId()));
        } else {
            projectprincipalsDTO.setContributiontype(new ContributionTypeDTO(d.getContributiontype().getId()));
        }
        projectprincipalsDTO.setVersion(d.getVersion());
        // Needs the principal's project and that project's application call to be non-null.
        projectprincipalsDTO.setHorizontalprinciple(createHorizontalprinciplesDTO(d.getHorizontalprinciples(), d.getProject().getApplicationcall().getId()));
        projectprincipalsDTO.setId(d.getId());
        // The lightweight project copy keeps the nested project down to id, version, project id,
        // acronym and title instead of a full project mapping.
        projectprincipalsDTO.setProject(createProjectForChildren(d.getProject()));
        @SuppressWarnings("unchecked")
        Map<String, ProjectprincipalsMlcDTO> projectprincipalsmlcDTOs = new TreeMap(
                dataCache.getTreemapcomparator());
        for (ProjectprincipalsMlc ppmlc : d.getProjectprincipalsMlcs()) {
            projectprincipalsmlcDTOs.put(ppmlc.getId().getLanguage(), createProjectprincipalsMlcDTO(ppmlc));
        }
        projectprincipalsDTO.setProjectprincipalsMlcs(projectprincipalsmlcDTOs);
        return projectprincipalsDTO;
    }

	public ProjectprincipalsMlcDTO createProjectprincipalsMlcDTO(ProjectprincipalsMlc ppmlc) {
	    ProjectprincipalsMlcDTO projectprincipalsMlcDTO = new ProjectprincipalsMlcDTO();
	    projectprincipalsMlcDTO.setDescription(ppmlc.getDescription());
	    projectprincipalsMlcDTO.setLanguage(ppmlc.getId().getLanguage());
	    projectprincipalsMlcDTO.setProjectprincipalsId(ppmlc.getId().getProjectprincipalsId());
	    return projectprincipalsMlcDTO;
	} 
	
}
