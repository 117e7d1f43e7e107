/*
 * Links one user, by id, to a project object in a named role. The link id and the project
 * reference are excluded from java-object-diff comparisons, so a diff of two assignments looks
 * only at user id and role and never descends into the project.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * Assigns a user to a project in a role (applicant, reader, co-worker, officer, ...).
 */
public class ProjectHasUserDTO implements Serializable {

    private static final long serialVersionUID = -5532905592990872716L;

    private Integer id;
    private ProjectDTO project;
    private Integer userId;
    /**
     * Free text; nothing here restricts it to a fixed set of roles.
     */
    private String roleInProject;

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    @ObjectDiffProperty(excluded = true)
    public ProjectDTO getProject() {
        return project;
    }

    public void setProject(final ProjectDTO project) {
        this.project = project;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(final Integer userId) {
        this.userId = userId;
    }

    public String getRoleInProject() {
        return roleInProject;
    }

    public void setRoleInProject(final String roleInProject) {
        this.roleInProject = roleInProject;
    }
}
