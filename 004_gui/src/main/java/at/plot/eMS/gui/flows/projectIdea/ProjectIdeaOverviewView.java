/*
 * Backs the project idea list page: on its first init it loads into the flow-scoped
 * ProjectIdeaViewDTO either every idea, for users holding the JTS role, or only the ideas of the
 * current user. deleteProjectIdea removes an idea in persistence and from that list, writes an
 * audit entry, and shows a faces message only on failure. newProjectIdea gives the flow a blank
 * idea to edit.
 */
package at.plot.eMS.gui.flows.projectIdea;

import at.plot.eMS.commons.dto.basic.ProjectIdeaDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.composite.ProjectIdeaViewDTO;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IUserService;

import java.io.Serializable;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.stereotype.Component;

@Scope(value = "view")
@Component(value = "projectIdeaOverviewView")
public class ProjectIdeaOverviewView implements Serializable {
    private static final long serialVersionUID = -1113370493492251912L;

    @Autowired
    private IUiConfig uiConfig = null;

    @Autowired
    private IUserService userService = null;

    @Autowired
    private IProjectService projectService = null;

    @Autowired
    private IUserSession userSession = null;

    private boolean initialized = false;

    public ProjectIdeaOverviewView() {
        super();
    }

    /**
     * Sets only the id, which is all getProjectIdeasForUser is given to select the user's ideas.
     */
    private UserDTO getUser() {
        UserDetails userDetails = (UserDetails)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        User user = userService.getUserByUsername(userDetails.getUsername());
        UserDTO userDTO = new UserDTO();
        userDTO.setId(user.getId());
        return userDTO;
    }

    /**
     * Compares role names ignoring case, so "JTS" matches "jts". The authorities are cast to a
     * list of SimpleGrantedAuthority, so a different authority type fails when the loop reads it.
     */
    private boolean userHasRole(String role) {
        List<SimpleGrantedAuthority> roles = (List<SimpleGrantedAuthority>)SecurityContextHolder.getContext().getAuthentication().getAuthorities();
        for (SimpleGrantedAuthority current : roles) {
            if (role.toLowerCase().equals(current.getAuthority().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the loading once per view instance, so a later call does not reload the list over
     * in-page deletions.
     */
    public void init() {
        if (initialized) {
            return;
        }

        initialized = true;

        UserDTO userDTO = getUser();
        ProjectIdeaViewDTO viewDTO = getViewDTO();
        if (userHasRole("JTS")) {
            viewDTO.setProjectIdeas(projectService.getProjectIdeas());
        }
        else {
            viewDTO.setProjectIdeas(projectService.getProjectIdeasForUser(userDTO));
        }
    }

    /**
     * On success no message is shown; if the service throws, the list is left unchanged and an
     * error message is added instead.
     */
    public void deleteProjectIdea(ProjectIdeaDTO projectIdeaDTO) {
        try {
            projectService.deleteProjectIdea(projectIdeaDTO);
            getViewDTO().getProjectIdeas().remove(projectIdeaDTO);
            projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null, "DELETE",
                    new StringBuilder("PROJECT-IDEA ").append(projectIdeaDTO.getId()).toString());
        }
        catch (Exception e) {
            e.printStackTrace();
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, uiConfig.getValue("projectIdea.message.projectIdeaDeleteFailed.label"), uiConfig.getValue("projectIdea.message.projectIdeaDeleteFailed.label"));
            FacesContext.getCurrentInstance().addMessage(null, message);
        }
    }

    public ProjectIdeaViewDTO getViewDTO() {
        return (ProjectIdeaViewDTO) EMSUtil.getFlowScopeVar("projectIdeaViewDTO");
    }

    /**
     * Returns an idea with no id, which the manager's save treats as new and so attaches the
     * current user to it.
     */
    public ProjectIdeaDTO newProjectIdea() {
        return new ProjectIdeaDTO();
    }
}
