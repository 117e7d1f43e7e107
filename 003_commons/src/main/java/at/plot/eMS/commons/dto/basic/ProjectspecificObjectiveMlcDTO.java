/*
 * Holds one language's title and explanation for a project specific objective, keyed by objective
 * id and language. The id is excluded from java-object-diff comparisons, so a diff reports changes
 * to language, title and explanation only.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * One language's title and explanation of a project specific objective.
 */
public class ProjectspecificObjectiveMlcDTO implements Serializable {

    private static final long serialVersionUID = -4524007155535102166L;

    /**
     * Integer wrapper, null until set by the constructor or the setter.
     */
    private Integer projectspecificObjectiveId;
    private String language;
    private String title;
    private String explanation;

    /**
     * Creates an empty instance with all fields null, to be filled through setters.
     */
    public ProjectspecificObjectiveMlcDTO() {
    }

    /**
     * Sets the two identifying fields and leaves title and explanation null for later setters.
     */
    public ProjectspecificObjectiveMlcDTO(final Integer projectspecificObjectiveId, final String language) {
        this.projectspecificObjectiveId = projectspecificObjectiveId;
        this.language = language;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getProjectspecificObjectiveId() {
        return projectspecificObjectiveId;
    }

    public void setProjectspecificObjectiveId(final Integer projectspecificObjectiveId) {
        this.projectspecificObjectiveId = projectspecificObjectiveId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(final String explanation) {
        this.explanation = explanation;
    }
}
