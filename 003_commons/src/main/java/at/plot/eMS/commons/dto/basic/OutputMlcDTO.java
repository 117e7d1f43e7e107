/*
 * Holds the title and description of one output in one language, with no validation. The owning
 * output id is excluded from java-object-diff comparisons, so a diff between two instances reports
 * only language, title and description changes.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * One language's title and description of an output.
 */
public class OutputMlcDTO implements Serializable {

    private static final long serialVersionUID = 7258275622620287922L;

    /**
     * Refers back to the owning output by id alone, not by object reference.
     */
    private Integer outputId;
    private String language;
    private String title;
    private String description;

    @ObjectDiffProperty(excluded = true)
    public Integer getOutputId() {
        return outputId;
    }

    public void setOutputId(final Integer outputId) {
        this.outputId = outputId;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }
}
