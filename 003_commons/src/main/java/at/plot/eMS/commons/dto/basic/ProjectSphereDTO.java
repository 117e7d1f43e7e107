/*
 * Records one NUTS region, by its id string, for a project, with a flag for whether it lies
 * outside and an optional comment. The row id and the project back-reference are excluded from
 * java-object-diff comparisons.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * A region (NUTS) that a project has an effect on, inside or outside the programme area.
 */
public class ProjectSphereDTO implements Serializable {

    private static final long serialVersionUID = -1282228770113223208L;

    private Integer id;
    private ProjectDTO project;
    private String nutsId;
    /**
     * Boolean wrapper, so null means the flag was never set. Unboxing a null value throws
     * NullPointerException, so callers test for null before using it as a boolean.
     */
    private Boolean outside;
    private String comment;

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

    public String getNutsId() {
        return nutsId;
    }

    public void setNutsId(final String nutsId) {
        this.nutsId = nutsId;
    }

    public Boolean getOutside() {
        return outside;
    }

    public void setOutside(final Boolean outside) {
        this.outside = outside;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }
}
