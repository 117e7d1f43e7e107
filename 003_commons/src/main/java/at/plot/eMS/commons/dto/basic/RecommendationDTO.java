/*
 * Attaches a categorised text to a project object. The id and the project reference are excluded
 * from java-object-diff comparisons, so a diff of two recommendations compares only category and
 * text.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * A recommendation on a project (for step 1 or step 2 of the assessment).
 */
public class RecommendationDTO implements Serializable {

    private static final long serialVersionUID = 2204980518775891798L;

    private Integer id;
    private ProjectDTO project;
    /**
     * Free-text category; nothing here limits it to the assessment steps the class comment names.
     */
    private String category;
    private String text;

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

    public String getCategory() {
        return category;
    }

    public void setCategory(final String category) {
        this.category = category;
    }

    public String getText() {
        return text;
    }

    public void setText(final String text) {
        this.text = text;
    }
}
