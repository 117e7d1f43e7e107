package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.ActivitiesoutsideMlcDTO;
import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.ActivityMlcDTO;
import at.plot.eMS.commons.dto.basic.ContributionTypeDTO;
import at.plot.eMS.commons.dto.basic.DeliverableDTO;
import at.plot.eMS.commons.dto.basic.DeliverableMlcDTO;
import at.plot.eMS.commons.dto.basic.DescriptionMlcDTO;
import at.plot.eMS.commons.dto.basic.HorizontalprinciplesDTO;
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyContributionDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyContributionMlcDTO;
import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.OutputHasOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputMlcDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerMlcDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectcontextMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectfocusMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectprincipalsDTO;
import at.plot.eMS.commons.dto.basic.ProjectrelevanceMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectsummaryMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupMlcDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageMlcDTO;
import at.plot.eMS.commons.dto.basic.WpImplementationMlcDTO;
import at.plot.eMS.commons.dto.basic.WpInvestmentMlcDTO;
import at.plot.eMS.commons.enums.Projectroles;
import at.plot.eMS.db.entity.Activitiesoutside;
import at.plot.eMS.db.entity.ActivitiesoutsideMlc;
import at.plot.eMS.db.entity.Activity;
import at.plot.eMS.db.entity.ActivityMlc;
import at.plot.eMS.db.entity.Applicationcall;
import at.plot.eMS.db.entity.Contributiontype;
import at.plot.eMS.db.entity.Deliverable;
import at.plot.eMS.db.entity.DeliverableMlc;
import at.plot.eMS.db.entity.DescriptionMlc;
import at.plot.eMS.db.entity.Horizontalprinciples;
import at.plot.eMS.db.entity.MacroregionalstrategyContribution;
import at.plot.eMS.db.entity.Output;
import at.plot.eMS.db.entity.OutputIndicator;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.PartnerMlc;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.ProjectHasUser;
import at.plot.eMS.db.entity.ProjectcontextMlc;
import at.plot.eMS.db.entity.Projectfocus;
import at.plot.eMS.db.entity.ProjectfocusMlc;
import at.plot.eMS.db.entity.Projectprincipals;
import at.plot.eMS.db.entity.ProjectprincipalsMlc;
import at.plot.eMS.db.entity.ProjectprincipalsMlcId;
import at.plot.eMS.db.entity.Projectrelevance;
import at.plot.eMS.db.entity.ProjectrelevanceMlc;
import at.plot.eMS.db.entity.ProjectspecificObjective;
import at.plot.eMS.db.entity.ProjectsummaryMlc;
import at.plot.eMS.db.entity.Projecttargetgroup;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.db.entity.WorkpackageMlc;
import at.plot.eMS.db.entity.WpCommunication;
import at.plot.eMS.db.entity.WpImplementation;
import at.plot.eMS.db.entity.WpImplementationMlc;
import at.plot.eMS.db.entity.WpImplementationMlcId;
import at.plot.eMS.db.entity.WpInvestment;
import at.plot.eMS.db.entity.WpInvestmentMlc;
import at.plot.eMS.db.entity.WpInvestmentMlcId;
import at.plot.eMS.db.entity.WpManagement;
import at.plot.eMS.db.entity.WpPreparation;
import at.plot.eMS.services.interfaces.IProjectService;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implements IProjectService interface. Contains all project relevant methods.
 *
 */
@Service("projectService")
public class ProjectService	extends EMSGlobalService
		implements IProjectService {
	
	/**
	 * Creates a new project and all of its dependent records in one transaction. Because
	 * rollbackFor is Exception, checked exceptions also roll back everything saved here, not only
	 * runtime exceptions. The incoming DTO is updated in place with generated ids and is also
	 * returned.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public ProjectDTO saveEmptyProject(ProjectDTO projectDTO, List<LanguageDTO> languagelist, Integer callId, Map<Integer, ContributionTypeDTO> contributiontypeList, Integer programmeId, Integer userId, String userName) throws Exception {
		// Every new project starts with attachments enabled.
		projectDTO.setAttachmentsenabled(true);
		
		Project project = entityMapperService.createProjectEntity(projectDTO);
		// The project id comes from the programme's number sequence and is assigned before the
		// first save.
		project.setProjectid(projectnumberDAO.getNextId(programmeId));
		
		// When the call does not ask applicants for an acronym, one is built from the programme
		// prefix and the project id, e.g. prefix "AB" and id 42 give "AB42".
		if (!projectDTO.getApplicationCall().getProjectAcronym())
			project.setAcronym(dataCache.getProgramme().getProjectidPrefix()+project.getProjectid());
		
		// The project is saved before any child record so its generated id is available as their
		// foreign key.
		projectDAO.save(project);
		projectDTO.setId(project.getId());
		
		ProjectHasUser projectHasUser = new ProjectHasUser();
		projectHasUser.setProject(project);
		// The user is referenced by id only; no user data is loaded or changed.
		User user = new User();
		user.setId(userId);
		projectHasUser.setUser(user);
		
		// The creating user becomes the project's applicant.
		projectHasUser.setRoleInProject(Projectroles.APPLICANT.getKey());
		projectHasUserDAO.save(projectHasUser);
		projectDTO.getProjectHasUsers().add(dTOMapperService.createProjectHasUserDTO(projectHasUser));
		
		// Each parent record (activities outside, relevance, focus) is saved before its language
		// entries, which take the parent's id.
		Activitiesoutside activitiesoutside = entityMapperService.createActivitiesoutsideEntity(projectDTO.getActivitiesoutside());
		activitiesoutside.setProject(project);
		activitiesoutsideDAO.save(activitiesoutside);
		projectDTO.getActivitiesoutside().setId(activitiesoutside.getId());
		
		Projectrelevance projectrelevance = entityMapperService.createProjectrelevanceEntity(projectDTO.getProjectrelevances());
		projectrelevance.setProject(project);
		projectrelevanceDAO.save(projectrelevance);
		projectDTO.getProjectrelevances().setId(projectrelevance.getId());
		
		Projectfocus projectfocus = entityMapperService.createProjectfocusEntity(projectDTO.getProjectfocuses());
		projectfocus.setProject(project);
		projectfocusDAO.save(projectfocus);
		projectDTO.getProjectfocuses().setId(projectfocus.getId());
		
		// The language maps are keyed by string. Each entry gets the new project id before it is
		// turned into an entity.
		for (String d : projectDTO.getDescriptionMlcsMap().keySet()) {
			((DescriptionMlcDTO) projectDTO.getDescriptionMlcsMap().get(d)).setProjectId(project.getId());
			DescriptionMlc descriptionMlc = entityMapperService.createdescriptionMlcEntity((DescriptionMlcDTO) projectDTO.getDescriptionMlcsMap().get(d), project);
			descriptionmlcDAO.save(descriptionMlc);
		}
		
		for (String d : projectDTO.getProjectcontextsMap().keySet()) {
			((ProjectcontextMlcDTO) projectDTO.getProjectcontextsMap().get(d)).setProjectId(project.getId());
			ProjectcontextMlc projectcontext = entityMapperService.createProjectcontextEntity((ProjectcontextMlcDTO) projectDTO.getProjectcontextsMap().get(d));
			projectcontextDAO.save(projectcontext);
		}
		
		for (String d : projectDTO.getProjectsummaryMlcMap().keySet()) {
			((ProjectsummaryMlcDTO) projectDTO.getProjectsummaryMlcMap().get(d)).setProjectId(project.getId());
			ProjectsummaryMlc projectsummary = entityMapperService.createProjectsummaryEntity((ProjectsummaryMlcDTO) projectDTO.getProjectsummaryMlcMap().get(d), project);
			projectsummaryDAO.save(projectsummary);
		}
		
		for (String d : projectDTO.getActivitiesoutside().getActivitiesoutsidesMlcMap().keySet()) {
			((ActivitiesoutsideMlcDTO) projectDTO.getActivitiesoutside().getActivitiesoutsidesMlcMap().get(d)).setActivitiesoutsideId(activitiesoutside.getId());
			ActivitiesoutsideMlc activitiesoutsideMlc = entityMapperService.createActivitiesoutsideMlcEntity((ActivitiesoutsideMlcDTO) projectDTO.getActivitiesoutside().getActivitiesoutsidesMlcMap().get(d));
			activitiesoutsideMlcDAO.save(activitiesoutsideMlc);
		}
		 
		for (String d : projectDTO.getProjectrelevances().getProjectrelevanceMlcsMap().keySet()) {
			 ((ProjectrelevanceMlcDTO) projectDTO.getProjectrelevances().getProjectrelevanceMlcsMap().get(d)).setProjectrelevanceId(projectrelevance.getId());
			 ProjectrelevanceMlc projectrelevanceMlc = entityMapperService.createProjectrelevanceMlcEntity((ProjectrelevanceMlcDTO) projectDTO.getProjectrelevances().getProjectrelevanceMlcsMap().get(d), projectrelevance);
			 projectrelevanceMlcDAO.save(projectrelevanceMlc);
		}
		
		for (String d : projectDTO.getProjectfocuses().getProjectfocusMlcsMap().keySet()) {
			((ProjectfocusMlcDTO) projectDTO.getProjectfocuses().getProjectfocusMlcsMap().get(d)).setProjectfocusId(projectfocus.getId());
			ProjectfocusMlc projectfocusMlc = entityMapperService.createProjectfocusMlcEntity((ProjectfocusMlcDTO) projectDTO.getProjectfocuses().getProjectfocusMlcsMap().get(d), projectfocus);
			projectfocusMlcDAO.save(projectfocusMlc);	
		}
				
		// Principles are collected from three sources in this order: those without specification,
		// those on the call DTO, then those on the loaded call entity. The order decides which
		// object is kept when ids repeat.
		List<Horizontalprinciples> horizontalprincipleses = horizontalprinciplesDAO.getAllWithoutSpecification();
		Applicationcall applicationcall = (Applicationcall) applicationcallDAO.findByID(Applicationcall.class, callId);
		
		for (HorizontalprinciplesDTO horizontalprinciplesDTO : projectDTO.getApplicationCall().getHorizontalprincipleses()){
			Horizontalprinciples horizontalprinciples = new Horizontalprinciples();
			horizontalprinciples.setId(horizontalprinciplesDTO.getId());
			horizontalprincipleses.add(horizontalprinciples);
		}
		
		horizontalprincipleses.addAll(applicationcall.getHorizontalprincipleses());
		List<Integer> idlist = new ArrayList<Integer>();
		Contributiontype contype = new Contributiontype();
		ContributionTypeDTO contypeDTO = new ContributionTypeDTO();
		
		// The contribution type prefers the "neutral" entry, otherwise any one value of the map.
		// Which value that is depends on the map's iteration order. With an empty map, the id
		// comes from a freshly built ContributionTypeDTO.
		if(dataCache.getContributionTypeMap().containsKey("neutral")){
			contypeDTO = (ContributionTypeDTO) dataCache.getContributionTypeMap().get("neutral");
		}else if(dataCache.getContributionTypeMap().size() > 0){
			contypeDTO = (ContributionTypeDTO) dataCache.getContributionTypeMap().values().iterator().next();
		}
		
		contype.setId(contypeDTO.getId());
		List<ProjectprincipalsDTO>  projectprincipalesesDTO =  new LinkedList<ProjectprincipalsDTO>();
		
		// idlist keeps one Projectprincipals row per principle id, with the first occurrence
		// winning. The combined list can contain the same id more than once: an id in both the
		// unspecified list and the call's list is saved only once.
		for (Horizontalprinciples horizontalprinciples : horizontalprincipleses){
			if (!idlist.contains(horizontalprinciples.getId())){
				Projectprincipals projectprincipals = new Projectprincipals();
				projectprincipals.setContributiontype(contype);
				projectprincipals.setHorizontalprinciples(horizontalprinciples);
				projectprincipals.setProject(project);
				projectprincipalsDAO.save(projectprincipals);
				
				// Each principle gets one empty description per language. The key is (principle
				// id, language id), so the principle must already be saved to have an id.
				for (LanguageDTO languageDTO : languagelist){
					ProjectprincipalsMlc projectprincipalsMlc = new ProjectprincipalsMlc();
					projectprincipalsMlc.setDescription("");
					projectprincipalsMlc.setId(new ProjectprincipalsMlcId(projectprincipals.getId(), languageDTO.getLanguageId()));
					projectprincipalsMlcDAO.save(projectprincipalsMlc);
					projectprincipals.getProjectprincipalsMlcs().add(projectprincipalsMlc);
				}
				projectprincipalesesDTO.add(dTOMapperService.createProjectprincipalsDTO(projectprincipals, contributiontypeList));
				idlist.add(horizontalprinciples.getId());
			}
			
		}
		
		projectDTO.setProjectprincipals(projectprincipalesesDTO);
		
		for (PartnerDTO partner : projectDTO.getPartners()) {
			// Partners without a project are linked to this DTO; partners that already have a
			// project keep it.
			if (partner.getProject() == null) {
				partner.setProject(projectDTO);
			}
			Partner partnerent = entityMapperService.createPartnerEntity(partner, project);
			partnerDAO.save(partnerent);
			partner.setId(partnerent.getId());
			// The saved version is copied back so the DTO matches the stored partner.
			partner.setVersion(partnerent.getVersion());
			for (PartnerMlcDTO partnerMlcDTO : partner.getMlcList()) {
				partnerMlcDTO.setPartnerId(partnerent.getId());
				
				PartnerMlc partnermlcent = entityMapperService.createPartnerMlcEntity(partnerMlcDTO);
				partnermlcent.setPartner(partnerent);
				partnermlcDAO.save(partnermlcent);
			}
			// One audit entry is written per saved partner.
			logAudit(userName, userId, project.getTitle(), project.getId(), null, partnerent.getId(), "SAVE", "PARTNER");
		}
		
		for (ProjectspecificObjectiveDTO projectspecificObjectiveDTO :projectDTO.getProjectspecificObjectives()) {
			ProjectspecificObjective projectspecificObjective = entityMapperService.createProjectspecificObjectiveEntity(projectspecificObjectiveDTO, project);
			
			projectspecificojbectiveDAO.save(projectspecificObjective);
			projectspecificObjectiveDTO.setId(projectspecificObjective.getId());
			
			// An objective that arrives without MLCs gets one blank title and explanation per
			// language, keyed by language id. Supplied MLCs are kept as they are.
			if (projectspecificObjectiveDTO.getProjectspecificObjectiveMlcs() == null || projectspecificObjectiveDTO.getProjectspecificObjectiveMlcs().size() == 0) {
				projectspecificObjectiveDTO.setProjectspecificObjectiveMlcs(new TreeMap<>());
				for (LanguageDTO languageDTO : languagelist) {
					ProjectspecificObjectiveMlcDTO projectspecificObjectiveMlcDTO = new ProjectspecificObjectiveMlcDTO();
					projectspecificObjectiveMlcDTO.setProjectspecificObjectiveId(projectspecificObjective.getId());
					projectspecificObjectiveMlcDTO.setLanguage(languageDTO.getLanguageId());
					projectspecificObjectiveMlcDTO.setExplanation("");
					projectspecificObjectiveMlcDTO.setTitle("");
					projectspecificObjectiveDTO.getProjectspecificObjectiveMlcsMap().put(languageDTO.getLanguageId(), projectspecificObjectiveMlcDTO);
				}
			}
			// Every MLC, supplied or generated, is pointed at the saved objective's id before
			// mapping.
			for (ProjectspecificObjectiveMlcDTO projectspecificObjectiveMlcDTO :projectspecificObjectiveDTO.getProjectspecificObjectiveMlcs()) {
				projectspecificObjectiveMlcDTO.setProjectspecificObjectiveId(projectspecificObjective.getId());
				projectspecificobjectivemlcDAO.save(entityMapperService.createProjectspecificObjectiveMlcEntity(projectspecificObjectiveMlcDTO, projectspecificObjective));
			}
		}
		
		for (PeriodDTO periodDTO : projectDTO.getPeriods()) {
			Period period = entityMapperService.createPeriodEntity(periodDTO, project);
			periodDAO.save(period);
			periodDTO.setId(period.getId());
		}
		
		for (ProjecttargetgroupDTO projecttargetgroupDTO : projectDTO.getProjecttargetgroups()) {
			Projecttargetgroup projecttargetgroup = entityMapperService.createProjecttargetgroupEntity(projecttargetgroupDTO, project);
			projecttargetgroupDAO.save(projecttargetgroup);
			projecttargetgroupDTO.setId(projecttargetgroup.getId());
			for (ProjecttargetgroupMlcDTO projecttargetgroupMlcDTO : projecttargetgroupDTO.getProjecttargetgroupMlcs()) {
				projecttargetgroupMlcDTO.setProjecttargetgroupId(projecttargetgroup.getId());
				projecttargetgroupMlcDAO.save(entityMapperService.createProjecttargetgroupMlcEntity(projecttargetgroupMlcDTO, projecttargetgroup));
			}
		}
		
		for (MacroregionalstrategyContributionDTO macroregionalstrategyContributionDTO : projectDTO.getMacroregionalstrategyContributions()) {
			MacroregionalstrategyContribution macroregionalstrategyContribution = entityMapperService.createMacroregionalstrategyContributionEntity(macroregionalstrategyContributionDTO, project);
			macroregionalstrategyContributionDAO.save(macroregionalstrategyContribution);
			macroregionalstrategyContributionDTO.setId(macroregionalstrategyContribution.getId());
			macroregionalstrategyContributionDTO.setId(macroregionalstrategyContribution.getId());
			for (MacroregionalstrategyContributionMlcDTO macroregionalstrategyContributionMlcDTO : macroregionalstrategyContributionDTO.getMacroregionalstrategyContributionMlcs()) {
				macroregionalstrategyContributionMlcDTO.setMacroregionalstrategyContributionId(macroregionalstrategyContribution.getId());
				macroregionalstrategyContributionMlcDAO.save(entityMapperService.createMacroregionalstrategyContributionMlcEntity(macroregionalstrategyContributionMlcDTO, macroregionalstrategyContribution));
			}
		}
		
		for (WorkpackageDTO wp : projectDTO.getWorkpackages()) {
			Workpackage workpackageent = entityMapperService.createWorkpackageEntity(wp, project);
			workpackageDAO.save(workpackageent);
			wp.setId(workpackageent.getId());
		
			for (WorkpackageMlcDTO workpackageMlcDTO :wp.getWorkpackageMlcs()) {
				// The MLC DTO takes the workpackage id as its id before mapping.
				workpackageMlcDTO.setId(wp.getId());
				WorkpackageMlc wpmlc = entityMapperService.createWorkpackageMlcEntity(workpackageMlcDTO, workpackageent);
			
				workpackagemlcDAO.save(wpmlc);
			}
			
			// A type-specific detail is saved only when it is present and the workpackage type
			// equals the matching configured type. A detail whose type does not match is silently
			// not stored.
			if (wp.getWpInvestment() != null && wp.getType().equals(applicationSettings.getWptyp4())) {
				wp.getWpInvestment().setWorkpackageId(wp.getId());
				WpInvestment wpInvestment = entityMapperService.createWpInvestmentEntity(wp.getWpInvestment(), workpackageent, false);
				wpInvestmentDAO.save(wpInvestment);
				for (WpInvestmentMlcDTO wpInvestmentMlcDTO : wp.getWpInvestment().getWpInvestmentMlcs()) {
					WpInvestmentMlc wpInvestmentMlc = entityMapperService.createWpInvestmentMlcEntity(wpInvestmentMlcDTO, wpInvestment);
					// MLC keys are (workpackage id, language), so each language appears at most
					// once per investment.
					wpInvestmentMlc.setId(new WpInvestmentMlcId(wpInvestment.getWorkpackageId(), wpInvestmentMlcDTO.getLanguage()));
					wpInvestmentMlcDAO.save(wpInvestmentMlc);
				}
			}
			if (wp.getWpImplementation() != null && wp.getType().equals(applicationSettings.getWptyp5())) {
				wp.getWpImplementation().setWorkpackageId(wp.getId());
				WpImplementation wpImplementation = entityMapperService.createWpImplementationEntity(wp.getWpImplementation(), workpackageent, false);
				wpImplementationDAO.save(wpImplementation);
				for (WpImplementationMlcDTO wpImplementationMlcDTO : wp.getWpImplementation().getWpImplementationMlcs()) {
					WpImplementationMlc wpImplementationMlc = entityMapperService.createwpImplementationMlcEntity(wpImplementationMlcDTO, wpImplementation);
					wpImplementationMlc.setId(new WpImplementationMlcId(wpImplementation.getWorkpackageId(), wpImplementationMlcDTO.getLanguage()));
					wpImplementationMlcDAO.save(wpImplementationMlc);
				}
			}
			if (wp.getWpCommunication() != null && wp.getType().equals(applicationSettings.getWptyp3())) { 
				wp.getWpCommunication().setWorkpackageId(wp.getId());
				WpCommunication wpCommunication = entityMapperService.createWpCommunicationEntity(wp.getWpCommunication(), workpackageent, false);
				wpCommunicationDAO.save(wpCommunication);
			}
			if (wp.getWpManagement() != null && wp.getType().equals(applicationSettings.getWptyp2())) {
				wp.getWpManagement().setWorkpackageId(wp.getId());
				WpManagement wpManagement = entityMapperService.createWpManagementEntity(wp.getWpManagement(), workpackageent, false);
				wpManagementDAO.save(wpManagement);
			}
			if (wp.getWpPreparation() != null && wp.getType().equals(applicationSettings.getWptyp1())) {
				wp.getWpPreparation().setWorkpackageId(wp.getId());
				// Preparation is created with an empty list as its extra argument.
				WpPreparation wpPreparation = entityMapperService.createWpPreparationEntity(wp.getWpPreparation(), workpackageent, new LinkedList<>(), false);
				wpPreparationDAO.save(wpPreparation);
			}
			// Activities and outputs may be null, but their nested lists (MLCs, deliverables,
			// indicators) are iterated without a check and must not be null.
			if (wp.getActivities() != null) {
				for (ActivityDTO activityDTO : wp.getActivities()) {
					activityDTO.setWorkpackageID(wp.getId());
					Activity activity = entityMapperService.createActivityEntity(activityDTO, workpackageent);
					activityDAO.save(activity);
					for (ActivityMlcDTO activityMlcDTO : activityDTO.getActivityMlcs()) {
						// The MLC DTO must already carry a composite id object; only its activity
						// part is filled in here.
						activityMlcDTO.getId().setActivityId(activity.getId());
						ActivityMlc activityMlc = entityMapperService.createActivityMlcEntity(activityMlcDTO, activity);
						activityMlcDAO.save(activityMlc);
					}
					for (DeliverableDTO deliverableDTO : activityDTO.getDeliverables()) {
						deliverableDTO.setActivityID(activity.getId());
						Deliverable deliverable = entityMapperService.createDeliverableEntity(deliverableDTO, activity);
						deliverableDAO.save(deliverable);
						for (DeliverableMlcDTO deliverableMlcDTO : deliverableDTO.getDeliverableMlcs()) {
							// Likewise, the deliverable MLC's id object must exist; only the
							// deliverable part is set.
							deliverableMlcDTO.getId().setDeliverableId(deliverable.getId());
							DeliverableMlc deliverableMlc = entityMapperService.createDeliverableMlcEntity(deliverableMlcDTO, deliverable);
							deliverableMlcDAO.save(deliverableMlc);
						}
					}
				}
			}
			if (wp.getOutputs() != null) {
				for (OutputDTO outputDTO : wp.getOutputs()) {
					outputDTO.setWorkpackageId(wp.getId());
					Output output = entityMapperService.createOutputEntity(outputDTO, workpackageent);
					outputDAO.save(output);
					for (OutputMlcDTO outputMlcDTO : outputDTO.getOutputMlcs()) {
						outputMlcDTO.setOutputId(output.getId());
						outputMlcDAO.save(entityMapperService.createOutputMlcEntity(outputMlcDTO, output));
					}
					// Indicators that have no orderid are numbered after the highest orderid
					// already present. The maximum is found first, so new numbers never repeat an
					// existing one. Example: orderids 2, null, 5, null become 2, 6, 5, 7; if all
					// are null they become 1, 2, 3.
					int maxNr = 0;
					for (OutputHasOutputIndicatorDTO ohoiDTO : outputDTO.getOutputHasOutputIndicators()) {
						if (ohoiDTO.getOrderid()!=null && ohoiDTO.getOrderid()>maxNr) {
							maxNr=ohoiDTO.getOrderid();
						}
					}
					for (OutputHasOutputIndicatorDTO ohoiDTO : outputDTO.getOutputHasOutputIndicators()) {
						if (ohoiDTO.getOrderid()==null) {
							ohoiDTO.setOrderid(++maxNr);
						}
						// The indicator is referenced by id only, without being loaded.
						OutputIndicator oi = new OutputIndicator();
						oi.setId(ohoiDTO.getOutputIndicatorId());
						outputHasOutputIndicatorDAO.save(entityMapperService.createOutputHasOutputIndicatorEntity(ohoiDTO, output, oi));
					}
				}
			}
			// One audit entry is written per workpackage, naming its type.
			logAudit(userName, userId, projectDTO.getTitle(), project.getId(), wp.getId(), null, "CREATE", "WP: "+wp.getType());			
		}
		
		// if call uses simplified budgets: make sure there is a period for this
		if (projectDTO.getApplicationCall().isUsesimplifiedbudget()) {
			boolean hasSimplBudgetPeriod = false;
			for (Period period : project.getPeriods()) {		
				// A null flag counts as false.
				if (period.getForsimplifiedbudget() != null && period.getForsimplifiedbudget()) {
					hasSimplBudgetPeriod = true;
					break;
				}
			}
			if (!hasSimplBudgetPeriod) {
				Period period = new Period();
				period.setProject(project);
				// The extra simplified-budget period uses period number -1.
				period.setPeriodNumber(-1);
				period.setForsimplifiedbudget(true);
				periodDAO.save(period);
			}
		}	
		// The project-level audit entry is written last, after all children are saved.
		logAudit(userName, userId, projectDTO.getTitle(), projectDTO.getId(), null, null, "SAVE", "PROJECT");
		return projectDTO;
	}
}
