package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.ActivitiesoutsideMlcDTO;
import at.plot.eMS.commons.dto.basic.AttachmentDTO;
import at.plot.eMS.commons.dto.basic.AttachmentMlcDTO;
import at.plot.eMS.commons.dto.basic.CostOverviewDTO;
import at.plot.eMS.commons.dto.basic.DescriptionMlcDTO;
import at.plot.eMS.commons.dto.basic.FlcDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyContributionDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyContributionMlcDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectHasUserDTO;
import at.plot.eMS.commons.dto.basic.ProjectcontactDTO;
import at.plot.eMS.commons.dto.basic.ProjectcontextMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectfocusMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectprincipalsDTO;
import at.plot.eMS.commons.dto.basic.ProjectprincipalsMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectrelevanceMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectsummaryMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupMlcDTO;
import at.plot.eMS.commons.dto.basic.RiskDTO;
import at.plot.eMS.commons.dto.basic.RiskMlcDTO;
import at.plot.eMS.commons.dto.basic.StartupdataDTO;
import at.plot.eMS.commons.dto.basic.StateaidDTO;
import at.plot.eMS.commons.dto.basic.StrategicpartnershipMlcDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.db.entity.Activitiesoutside;
import at.plot.eMS.db.entity.Attachment;
import at.plot.eMS.db.entity.AttachmentMlc;
import at.plot.eMS.db.entity.Flc;
import at.plot.eMS.db.entity.Indicativebudget;
import at.plot.eMS.db.entity.MacroregionalstrategyContribution;
import at.plot.eMS.db.entity.MacroregionalstrategyContributionMlc;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.Projectcontact;
import at.plot.eMS.db.entity.Projectfocus;
import at.plot.eMS.db.entity.Projectprincipals;
import at.plot.eMS.db.entity.Projectrelevance;
import at.plot.eMS.db.entity.ProjectspecificObjective;
import at.plot.eMS.db.entity.Projecttargetgroup;
import at.plot.eMS.db.entity.Risk;
import at.plot.eMS.db.entity.RiskMlc;
import at.plot.eMS.db.entity.RiskMlcId;
import at.plot.eMS.db.entity.Riskimpact;
import at.plot.eMS.db.entity.Risklikelihood;
import at.plot.eMS.db.entity.Startupdata;
import at.plot.eMS.db.entity.Stateaid;
import at.plot.eMS.db.entity.StrategicpartnershipMlc;
import at.plot.eMS.services.interfaces.IProjectService;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("projectService")
public class ProjectService extends EMSGlobalService implements IProjectService {

    /**
     * Saves a project and all its child records in one transaction. rollbackFor Exception also
     * rolls back on checked exceptions, so a failure in any child save undoes the project row and
     * every child saved before it.
     */
    @Override
    @Transactional(rollbackFor = { Exception.class })
    public ProjectDTO saveProject(ProjectDTO projectDTO, String userName, Integer userId) throws Exception {
        // After this block, start and end are never null. If both are missing, both become now. If
        // one is missing, it copies the other. Later code compares work package dates against
        // these values.
        if (projectDTO.getStart() == null && projectDTO.getEnd() == null) {
            Date now = new Date();
            projectDTO.setStart(now);
            projectDTO.setEnd(now);
        } else if (projectDTO.getStart() == null) {
            projectDTO.setStart(projectDTO.getEnd());
        } else if (projectDTO.getEnd() == null) {
            projectDTO.setEnd(projectDTO.getStart());
        }

        // The MR check flag is reset on every save, so any edit requires a new check.
        projectDTO.setMrChecked(false);

        Project project = this.entityMapperService.createProjectEntity(projectDTO);
        if (project.getProjectstatus() == null) {
            project.setProjectstatus( ProjectState.SAVED.getKey());
        }
        // when re-saving a project reset the status to saved state
        if (project.getProjectstatus().equals( ProjectState.CHECKED.getKey() ) || project.getProjectstatus().equals( ProjectState.PART_CHECKED.getKey() ) || project.getProjectstatus().equals( ProjectState.ALLOWEDCHECKED.getKey() )) {
            project.setProjectstatus( ProjectState.SAVED.getKey());
        }
        // Checked states of the second stage fall back to SAVED2. A null status became SAVED
        // above, so these equals calls never see null.
        if (project.getProjectstatus().equals( ProjectState.CHECKED2.getKey() ) || project.getProjectstatus().equals( ProjectState.ALLOWEDCHECKED2.getKey() )) {
            project.setProjectstatus( ProjectState.SAVED2.getKey());
        }

        // save project entity
        projectDAO.save(project);
        // The generated id and version are copied back so the returned DTO refers to the stored
        // row. Child records below use project.getId().
        projectDTO.setId(project.getId());
        projectDTO.setVersion(project.getVersion());

        // create repeated project entities: indicative budgets
        Set<Indicativebudget> indicativebudgetSet = this.entityMapperService.createIndicativebudget(projectDTO.getIndicativebudget());
        for (Indicativebudget indicativebudget : indicativebudgetSet) {
            indicativebudget.setProject(project);
            indicativebudgetDAO.save(indicativebudget);
        }

        for (DescriptionMlcDTO descriptionMlcDTO : projectDTO.getDescriptionMlcs()) {
            descriptionmlcDAO.save(this.entityMapperService.createdescriptionMlcEntity(descriptionMlcDTO, project));
        }

        for (ProjectcontextMlcDTO item : projectDTO.getProjectcontexts()) {
            item.setProjectId(project.getId());
            this.projectcontextDAO.save(this.entityMapperService.createProjectcontextEntity(item));
        }

        // activities outside, with their language entries
        Activitiesoutside activitiesoutside = this.entityMapperService.createActivitiesoutsideEntity(projectDTO.getActivitiesoutside());
        // Each parent record (here, and for relevance, focus, target groups, objectives,
        // principals, attachments and risks) is saved before its language rows, because those rows
        // take the parent's generated id.
        activitiesoutside.setProject(project);
        this.activitiesoutsideDAO.save(activitiesoutside);
        for (ActivitiesoutsideMlcDTO item : projectDTO.getActivitiesoutside().getActivitiesoutsidesMlc()) {
            item.setActivitiesoutsideId(activitiesoutside.getId());
            this.activitiesoutsideMlcDAO.save(this.entityMapperService.createActivitiesoutsideMlcEntity(item));
        }

        for (ProjectsummaryMlcDTO projectsummaryDTO : projectDTO.getProjectsummaryMlcs()) {
            projectsummaryDTO.setProjectId(project.getId());
            this.projectsummaryDAO.save(this.entityMapperService.createProjectsummaryEntity(projectsummaryDTO, project));
        }

        Projectrelevance projectrelevance = this.entityMapperService.createProjectrelevanceEntity(projectDTO.getProjectrelevances());
        projectrelevance.setProject(project);
        this.projectrelevanceDAO.save(projectrelevance);
        for (ProjectrelevanceMlcDTO item : projectDTO.getProjectrelevances().getProjectrelevanceMlcs()) {
            item.setProjectrelevanceId(projectrelevance.getId());
            this.projectrelevanceMlcDAO.save(this.entityMapperService.createProjectrelevanceMlcEntity(item, projectrelevance));
        }

        Projectfocus projectfocus = this.entityMapperService.createProjectfocusEntity(projectDTO.getProjectfocuses());
        projectfocus.setProject(project);
        this.projectfocusDAO.save(projectfocus);
        for (ProjectfocusMlcDTO projectfocusMlcDTO : projectDTO.getProjectfocuses().getProjectfocusMlcs()) {
            projectfocusMlcDTO.setProjectfocusId(projectfocus.getId());
            this.projectfocusMlcDAO.save(this.entityMapperService.createProjectfocusMlcEntity(projectfocusMlcDTO, projectfocus));
        }

        for (WorkpackageDTO workpackageDTO : projectDTO.getWorkpackages()) {
            boolean saveit = false;
            // For work packages of the first type, a missing end defaults to the project start,
            // and a missing start then defaults to that end. With project start 1 Mar and both
            // dates missing, the package becomes 1 Mar to 1 Mar.
            if (workpackageDTO.getType().equals(applicationSettings.getWptyp1())) {
                if (workpackageDTO.getEnd() == null) {
                    workpackageDTO.setEnd(projectDTO.getStart());
                    saveit = true;
                }
                if (workpackageDTO.getStart() == null) {
                    workpackageDTO.setStart(workpackageDTO.getEnd());
                    saveit = true;
                }
                if (saveit) {
                    if (workpackageDTO.getId() != null) {
                        // align period 0 with the corrected work package dates
                        for (PeriodDTO item : projectDTO.getPeriods()) {
                            if (item.getPeriodNumber().intValue() == 0) {
                                item.setStart(workpackageDTO.getStart());
                                item.setEnd(workpackageDTO.getEnd());
                                break;
                            }
                        }
                    }
                }

            } else if (workpackageDTO.getType().equals(applicationSettings.getWptyp2())) {
                // Work packages of the second type always span the whole project. A missing date
                // is filled in, and any date that differs from the project's is overwritten. For
                // example, a project running 1 Mar to 30 Jun forces the package to 1 Mar to 30
                // Jun.
                if (workpackageDTO.getEnd() == null) {
                    workpackageDTO.setEnd(projectDTO.getEnd());
                    saveit = true;
                }
                if (workpackageDTO.getStart() == null) {
                    workpackageDTO.setStart(projectDTO.getStart());
                    saveit = true;
                }
                // This cannot hit a null end, because the checks above fill it in first, and the
                // project dates were made non-null at the top of the method.
                if (!workpackageDTO.getEnd().equals(projectDTO.getEnd())) {
                    workpackageDTO.setEnd(projectDTO.getEnd());
                    saveit = true;
                }
                if (!workpackageDTO.getStart().equals(projectDTO.getStart())) {
                    workpackageDTO.setStart(projectDTO.getStart());
                    saveit = true;
                }
            }

            // Only existing work packages (non-null id) whose dates were filled in or corrected
            // are written here. New work packages are not created by this method.
            if (saveit) {
                if (workpackageDTO.getId() != null) {
                    // Child DTOs get a project reference built from the saved entity, so the
                    // mapper links them to the stored project.
                    workpackageDTO.setProject(this.dTOMapperService.createProjectForChildren(project));
                    this.workpackageDAO.save(this.entityMapperService.createWorkpackageEntity(workpackageDTO, projectDTO));
                }
            }
        }

        for (ProjecttargetgroupDTO projecttargetgroupDTO : projectDTO.getProjecttargetgroups()) {
            projecttargetgroupDTO.setProject(this.dTOMapperService.createProjectForChildren(project));
            Projecttargetgroup projecttargetgroup = this.entityMapperService.createProjecttargetgroupEntity(projecttargetgroupDTO, project);
            projecttargetgroupDAO.save(projecttargetgroup);
            projecttargetgroupDTO.setId(projecttargetgroup.getId());

            for (ProjecttargetgroupMlcDTO projecttargetgroupMlcDTO : projecttargetgroupDTO.getProjecttargetgroupMlcs()) {
                projecttargetgroupMlcDTO.setProjecttargetgroupId(projecttargetgroup.getId());
                this.projecttargetgroupMlcDAO.save(this.entityMapperService.createProjecttargetgroupMlcEntity(projecttargetgroupMlcDTO, projecttargetgroup));
            }
        }

        for (ProjectspecificObjectiveDTO projectspecificObjectiveDTO : projectDTO.getProjectspecificObjectives()) {
            projectspecificObjectiveDTO.setProject(this.dTOMapperService.createProjectForChildren(project));
            ProjectspecificObjective projectspecificObjective = this.entityMapperService.createProjectspecificObjectiveEntity(projectspecificObjectiveDTO, project);
            projectspecificojbectiveDAO.save(projectspecificObjective);
            projectspecificObjectiveDTO.setId(projectspecificObjective.getId());
            for (ProjectspecificObjectiveMlcDTO projectspecificObjectiveMlcDTO : projectspecificObjectiveDTO.getProjectspecificObjectiveMlcs()) {
                projectspecificObjectiveMlcDTO.setProjectspecificObjectiveId(projectspecificObjective.getId());
                this.projectspecificobjectivemlcDAO.save(this.entityMapperService.createProjectspecificObjectiveMlcEntity(projectspecificObjectiveMlcDTO, projectspecificObjective));
            }
        }

        for (ProjectprincipalsDTO projectprincipalsDTO : projectDTO.getProjectprincipals()) {
            projectprincipalsDTO.setProject(this.dTOMapperService.createProjectForChildren(project));
            Projectprincipals projectprincipals = this.entityMapperService.createProjectprincipalsEntity(projectprincipalsDTO, project);
            projectprincipalsDAO.save(projectprincipals);
            projectprincipalsDTO.setId(projectprincipals.getId());
            for (ProjectprincipalsMlcDTO projectprincipalsMlcDTO : projectprincipalsDTO.getProjectprincipalsMlcs()) {
                projectprincipalsMlcDTO.setProjectprincipalsId(projectprincipals.getId());
                this.projectprincipalsMlcDAO.save(this.entityMapperService.createProjectprincipalsMlcEntity(projectprincipalsMlcDTO, projectprincipals));
            }
        }

        for (PeriodDTO periodDTO : projectDTO.getPeriods()) {
            // Periods are saved after the work package loop, which may have moved period 0's
            // dates.
            periodDTO.setProject(this.dTOMapperService.createProjectForChildren(project));
            Period period = this.entityMapperService.createPeriodEntity(periodDTO, project);
            this.periodDAO.save(period);
            periodDTO.setId(period.getId());
        }
        
        for (AttachmentDTO attachmentDTO : projectDTO.getAttachmentDTOs()) {
            attachmentDTO.setProject(this.dTOMapperService.createProjectForChildren(project));
            Attachment attachment = this.entityMapperService.createAttachmentEntity(attachmentDTO, projectDTO);
            this.attachmentDAO.save(attachment);
            attachmentDTO.setId(attachment.getId());
            for (AttachmentMlcDTO amlcDTO : attachmentDTO.getAttachmentMlcs()) {
                amlcDTO.setAttachmentId(attachment.getId());
                AttachmentMlc amlc = this.entityMapperService.createAttachmentMlcEntity(amlcDTO);
                amlc.setAttachment(attachment);
                // The attachment id is also set inside the composite key, because the mapped
                // language row's key needs the generated attachment id.
                amlc.getId().setAttachmentId(attachment.getId());
                this.attachmentMlcDAO.save(amlc);
            }
        }

        // Contributions are keyed by strategy id, so duplicate strategies in the input collapse to
        // the last one. The TreeMap makes the new ones below get created in ascending strategy id
        // order.
        Map<Integer, MacroregionalstrategyContributionDTO> involvedMRSs = new TreeMap<>();
        for (MacroregionalstrategyContributionDTO macroregionalstrategyContributionDTO : projectDTO.getMacroregionalstrategyContributions()) {
            macroregionalstrategyContributionDTO.setProject(this.dTOMapperService.createProjectForChildren(project));
            involvedMRSs.put(macroregionalstrategyContributionDTO.getMacroregionalstrategy().getId(), macroregionalstrategyContributionDTO);
        }

        // update stored contributions that are still selected, delete the others;
        // what remains in the map afterwards is created new
        for (MacroregionalstrategyContribution macroregionalstrategyContribution : macroregionalstrategyContributionDAO.findAllfromProject(project.getId())) {
            if (involvedMRSs.containsKey(macroregionalstrategyContribution.getMacroregionalstrategy().getId())) {
                for (MacroregionalstrategyContributionMlc macroregionalstrategyContributionMlc : macroregionalstrategyContribution.getMacroregionalstrategyContributionMlcs()) {
                    for (MacroregionalstrategyContributionMlcDTO macroregionalstrategyContributionMlcDTO : involvedMRSs.get(macroregionalstrategyContribution.getMacroregionalstrategy().getId()).getMacroregionalstrategyContributionMlcs()) {
                        // Stored language rows are matched by language. A stored row with no
                        // matching DTO keeps its old description but is still saved. A DTO
                        // language with no stored row is ignored here.
                        if (macroregionalstrategyContributionMlc.getId().getLanguage().equals(macroregionalstrategyContributionMlcDTO.getLanguage())) {
                            macroregionalstrategyContributionMlc.setDescription(macroregionalstrategyContributionMlcDTO.getDescription());
                            break;
                        }
                    }
                    this.macroregionalstrategyContributionMlcDAO.save(macroregionalstrategyContributionMlc);
                }
            } else {
                // The language rows are deleted before their parent contribution.
                for (MacroregionalstrategyContributionMlc macroregionalstrategyContributionMlc : macroregionalstrategyContribution.getMacroregionalstrategyContributionMlcs()) {
                    this.macroregionalstrategyContributionMlcDAO.delete(macroregionalstrategyContributionMlc);
                }
                this.macroregionalstrategyContributionDAO.delete(macroregionalstrategyContribution);
            }
            // Each stored strategy is removed from the map whether it was updated or deleted, so
            // only strategies that are not yet stored reach the create loop below.
            involvedMRSs.remove(macroregionalstrategyContribution.getMacroregionalstrategy().getId());
        }
        
        // Only strategies that have no stored contribution for this project reach this loop. Each
        // one gets a new contribution plus its language rows.
        for (MacroregionalstrategyContributionDTO macroregionalstrategyContributionDTO : involvedMRSs.values()) {
            macroregionalstrategyContributionDTO.setProject(this.dTOMapperService.createProjectForChildren(project));
            MacroregionalstrategyContribution macroregionalstrategyContribution = this.entityMapperService.createMacroregionalstrategyContributionEntity(macroregionalstrategyContributionDTO, project);
            macroregionalstrategyContributionDAO.save(macroregionalstrategyContribution);
            macroregionalstrategyContributionDTO.setId(macroregionalstrategyContribution.getId());
            macroregionalstrategyContributionDTO.setId(macroregionalstrategyContribution.getId());
            for (MacroregionalstrategyContributionMlcDTO macroregionalstrategyContributionMlcDTO : macroregionalstrategyContributionDTO.getMacroregionalstrategyContributionMlcs()) {
                macroregionalstrategyContributionMlcDTO.setMacroregionalstrategyContributionId(macroregionalstrategyContribution.getId());
                this.macroregionalstrategyContributionMlcDAO.save(this.entityMapperService.createMacroregionalstrategyContributionMlcEntity(macroregionalstrategyContributionMlcDTO, macroregionalstrategyContribution));

            }
        }

        for (StartupdataDTO item : projectDTO.getStartupdataDTOs()) {
            item.setProject(this.dTOMapperService.createProjectForChildren(project));
            Startupdata stup = this.entityMapperService.createStartupdataEntity(item);
            this.startupdataDAO.save(stup);
            item.setId(stup.getId());
            for (StateaidDTO saitem : item.getStateaids()) {
                this.stateaidDAO.save(this.entityMapperService.createStateaidEntity(saitem));
            }
        }

        for (CostOverviewDTO item : projectDTO.getCostOverviews()) {
            this.costOverviewDAO.save(this.entityMapperService.createCostOverviewEntity(item, project));
        }

        for (ProjectHasUserDTO item : projectDTO.getProjectHasUsers()) {
            item.setProject(this.dTOMapperService.createProjectForChildren(project));
            this.projectHasUserDAO.save(this.entityMapperService.createProjectHasUserEntity(item));
        }

        for (StrategicpartnershipMlcDTO item : projectDTO.getStrategicpartnershipMlcDTOs()) {
            // The DTO's project link is cleared while mapping so the mapper does not see the full
            // project. The entity gets the saved project directly, and the DTO then points back to
            // projectDTO.
            item.setProject(null);
            StrategicpartnershipMlc spEntity = this.entityMapperService.createStrategicpartnershipMlcEntity(item);
            spEntity.setProject(project);
            item.setProject(projectDTO);
            this.strategicpartnershipMlcDAO.save(spEntity);
            item.setId(spEntity.getId());
        }

        // One Riskimpact and one Risklikelihood instance is kept per id for the whole save. All
        // risks that refer to the same id then share one object instead of several copies with the
        // same identity.
        Map<Integer, Riskimpact> impactMap = new LinkedHashMap<>();
        Map<Integer, Risklikelihood> rlikeMap = new LinkedHashMap<>();
        for (RiskDTO item : projectDTO.getRisks()) {
            Risk risk = new Risk();
            risk.setId(item.getId());
            risk.setNumber(item.getNumber());
            risk.setStart(item.getStart());
            risk.setEnd(item.getEnd());
            Riskimpact ri = null;
            if (item.getRiskimpact() != null && item.getRiskimpact().getId() != null) {
                if (impactMap.containsKey(item.getRiskimpact().getId())) {
                    ri = impactMap.get(item.getRiskimpact().getId());
                } else {
                    ri = new Riskimpact();
                    ri.setId(item.getRiskimpact().getId());
                    ri.setLevel(item.getRiskimpact().getLevel());
                    impactMap.put(ri.getId(), ri);
                }
            }
            risk.setRiskimpact(ri);

            Risklikelihood rl = null;
            if (item.getRisklikelihood() != null && item.getRisklikelihood().getId() != null) {
                if (rlikeMap.containsKey(item.getRisklikelihood().getId())) {
                    rl = rlikeMap.get(item.getRisklikelihood().getId());
                } else {
                    rl = new Risklikelihood();
                    rl.setId(item.getRisklikelihood().getId());
                    rl.setLevel(item.getRisklikelihood().getLevel());
                    rlikeMap.put(rl.getId(), rl);
                }
            }
            risk.setRisklikelihood(rl);
            risk.setProject(project);
            this.riskDAO.save(risk);
            item.setId(risk.getId());
            for (RiskMlcDTO item2 : item.getRiskMlcs()) {
                RiskMlc riskMlc = new RiskMlc();
                riskMlc.setDescription(item2.getDescription());
                riskMlc.setMitigation(item2.getMitigation());
                riskMlc.setTitle(item2.getTitle());
                riskMlc.setRisk(risk);

                // The language row's key is built from the language and the risk id. The risk must
                // therefore be saved first, and item2.getId() must not be null.
                RiskMlcId id = new RiskMlcId();
                id.setLanguage(item2.getId().getLanguage());
                id.setRiskId(risk.getId());
                riskMlc.setId(id);
                this.riskMlcDAO.save(riskMlc);
                // The generated risk id is written back into the DTO's key so the returned DTO
                // matches the stored rows.
                item2.getId().setRiskId(risk.getId());

            }
        }
        // An audit entry is written only when a user id is given. A null userId saves without
        // auditing.
        if (userId != null) {
            logAudit(userName, userId, project.getTitle(), project.getId(), null, null, "SAVE", "PROJECT");
        }
        return projectDTO;
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public void saveContract(ProjectDTO projectDTO) throws Exception {
        // Only the contract fields of the DTO are passed to the DAO, keyed by the project id.
        this.projectDAO.saveContract(projectDTO.getId(), projectDTO.getContracttext(), projectDTO.getContractBody(), projectDTO.getContactprinted(), projectDTO.getContractbudget());
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public ProjectcontactDTO saveContact(ProjectcontactDTO projectcontactDTO) {
        Projectcontact projectcontact = this.entityMapperService.createProjectContactEntity(projectcontactDTO);
        this.projectcontactDAO.save(projectcontact);
        // The generated id is copied back so the caller can keep working with the same DTO.
        projectcontactDTO.setId(projectcontact.getId());
        return projectcontactDTO;
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public StartupdataDTO saveStartupdata(StartupdataDTO startupdataDTO) {
        Startupdata startupdata = this.entityMapperService.createStartupdataEntity(startupdataDTO);
        this.startupdataDAO.save(startupdata);
        startupdataDTO.setId(startupdata.getId());
        return startupdataDTO;
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public FlcDTO saveFLC(FlcDTO flcDTO) {
        Flc flc = this.entityMapperService.createFlcEntity(flcDTO);
        this.flcDAO.save(flc);
        // The DTO id is taken from getFlcId, not from a getId accessor.
        flcDTO.setId(flc.getFlcId());
        return flcDTO;
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public StateaidDTO saveStateaid(StateaidDTO stateaidDTO) {
        Stateaid stateaid = this.entityMapperService.createStateaidEntity(stateaidDTO);
        this.stateaidDAO.save(stateaid);
        stateaidDTO.setId(stateaid.getId());
        return stateaidDTO;

    }

}
