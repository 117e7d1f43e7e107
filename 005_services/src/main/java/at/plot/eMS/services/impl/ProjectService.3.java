package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.ActivitiesoutsideMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupMlcDTO;
import at.plot.eMS.db.entity.Activitiesoutside;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.Projecttargetgroup;
import at.plot.eMS.services.interfaces.IProjectService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("projectService")
public class ProjectService extends EMSGlobalService implements IProjectService {

    @Override
    @Transactional(rollbackFor = {Exception.class})
    public ProjectDTO saveProjectTargetgroups(ProjectDTO projectDTO, String userName, Integer userId) throws Exception {
        Project project = entityMapperService.createProjectForChildren(projectDTO);
        Projecttargetgroup projecttargetgroup;
        for (ProjecttargetgroupDTO projecttargetgroupDTO : projectDTO.getProjecttargetgroups()) {
            projecttargetgroupDTO.setProject(dTOMapperService.createProjectForChildren(project));
            projecttargetgroup = entityMapperService.createProjecttargetgroupEntity(projecttargetgroupDTO, project);
            // The entity must be saved before its id is read, because each child Mlc row below is
            // linked through that id.
            projecttargetgroupDAO.save(projecttargetgroup);
            projecttargetgroupDTO.setId(projecttargetgroup.getId());
            for (ProjecttargetgroupMlcDTO projecttargetgroupMlcDTO : projecttargetgroupDTO.getProjecttargetgroupMlcs()) {
                projecttargetgroupMlcDTO.setProjecttargetgroupId(projecttargetgroup.getId());
                projecttargetgroupMlcDAO.save(entityMapperService.createProjecttargetgroupMlcEntity(projecttargetgroupMlcDTO, projecttargetgroup));
            }
        }
        // Audit is written only when a user id is given. A name alone is not enough.
        if ((userId != null))
            logAudit(userName, userId, projectDTO.getTitle(), projectDTO.getId(), null, null, "SAVE", "PROJECT_TARGETGROUP");
        // The same DTO is returned, now carrying the new ids.
        return projectDTO;
    }

    @Override
    @Transactional(readOnly = true)
    public ProjectDTO loadActivitiesOutside(ProjectDTO projectDTO) throws Exception {
        Activitiesoutside activitiesoutside = activitiesoutsideDAO.findByProjectID(projectDTO.getId());
        // If no row exists, any activities-outside already on the DTO is left unchanged.
        if (activitiesoutside != null) {
            projectDTO.setActivitiesoutside(dTOMapperService.createActivitiesoutsideDTO(activitiesoutside));
        }
        return projectDTO;
    }

    @Override
    @Transactional(rollbackFor = {Exception.class})
    public ProjectDTO saveActivitiesOutside(ProjectDTO projectDTO, String userName, Integer userId) throws Exception {
        Project project = entityMapperService.createProjectForChildren(projectDTO);
        Activitiesoutside activitiesoutside = entityMapperService.createActivitiesoutsideEntity(projectDTO.getActivitiesoutside());
        activitiesoutside.setProject(project);
        activitiesoutsideDAO.save(activitiesoutside);
        for (ActivitiesoutsideMlcDTO item : projectDTO.getActivitiesoutside().getActivitiesoutsidesMlc()) {
            // The parent id exists only after the save above. A null activities-outside DTO fails
            // here at the latest, and the whole save rolls back.
            item.setActivitiesoutsideId(activitiesoutside.getId());
            activitiesoutsideMlcDAO.save(entityMapperService.createActivitiesoutsideMlcEntity(item));
        }
        if ((userId != null))
            logAudit(userName, userId, projectDTO.getTitle(), projectDTO.getId(), null, null, "SAVE", "ACTIVITIES_OUTSIDE");
        return projectDTO;
    }
}
