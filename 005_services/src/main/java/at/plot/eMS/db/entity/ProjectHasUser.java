/*
 * Maps one project_has_user row, linking a project and a user with a free-text role. The mapping
 * annotations sit on the getters, so the persistence provider reads and writes state through these
 * getters and setters rather than the fields.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Link between {@link Project} and {@link User}.
 */
@Entity
@Table(name = "project_has_user")
public class ProjectHasUser implements Serializable {

    private static final long serialVersionUID = 24481533969780L;

    private Integer id;
    private Project project;
    private String roleInProject;
    private User user;

    public ProjectHasUser() {
    }

    /**
     * The database assigns the key on insert through an identity column, so id is null on a new
     * instance until it has been persisted and flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Lazily fetched, so this may return an unloaded proxy that loads only when touched inside an
     * open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_id")
    public Project getProject() {
        return this.project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    @Column(name = "role_in_project")
    public String getRoleInProject() {
        return this.roleInProject;
    }

    public void setRoleInProject(String roleInProject) {
        this.roleInProject = roleInProject;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id")
    public User getUser() {
        return this.user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
