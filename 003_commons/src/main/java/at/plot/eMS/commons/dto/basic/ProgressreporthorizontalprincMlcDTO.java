/*
 * Holds one language's description of a horizontal principle entry in a progress report,
 * identified by the entry id and the language. Instances are built empty or fully in one step, and
 * stay mutable through setters afterwards. The entry id is excluded from java-object-diff
 * comparisons, so only language and description take part in a diff.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * One language's description of a horizontal principle in a progress report.
 */
public class ProgressreporthorizontalprincMlcDTO implements Serializable {

    private static final long serialVersionUID = 1366326536716373306L;

    private Integer progressreporthorizontalprincId;
    private String language;
    private String description;

    /**
     * Leaves every field null, to be filled by setters.
     */
    public ProgressreporthorizontalprincMlcDTO() {
    }

    /**
     * Sets all three fields in one step; null arguments are stored as given.
     */
    public ProgressreporthorizontalprincMlcDTO(final Integer progressreporthorizontalprincId, final String language, final String description) {
        this.progressreporthorizontalprincId = progressreporthorizontalprincId;
        this.language = language;
        this.description = description;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getProgressreporthorizontalprincId() {
        return progressreporthorizontalprincId;
    }

    public void setProgressreporthorizontalprincId(final Integer progressreporthorizontalprincId) {
        this.progressreporthorizontalprincId = progressreporthorizontalprincId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }
}
