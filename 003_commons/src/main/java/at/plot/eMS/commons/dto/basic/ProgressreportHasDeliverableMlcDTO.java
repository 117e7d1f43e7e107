/*
 * Holds one language's description of a progress-report deliverable entry, identified by the entry
 * id and the language. It can be built empty and filled by setters, or built with id and language
 * and given its description later. The id is excluded from java-object-diff comparisons, so diffs
 * report only language and description.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * One language's description of a deliverable in a progress report.
 */
public class ProgressreportHasDeliverableMlcDTO implements Serializable {

    private static final long serialVersionUID = 2969160328974771931L;

    private Integer progressreporthasdeliverableID;
    private String language;
    private String description;

    /**
     * No-argument form; every field stays null until set.
     */
    public ProgressreportHasDeliverableMlcDTO() {
    }

    /**
     * Leaves description null until setDescription is called.
     */
    public ProgressreportHasDeliverableMlcDTO(final Integer progressreporthasdeliverableID, final String language) {
        this.progressreporthasdeliverableID = progressreporthasdeliverableID;
        this.language = language;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getProgressreporthasdeliverableID() {
        return progressreporthasdeliverableID;
    }

    public void setProgressreporthasdeliverableID(final Integer progressreporthasdeliverableID) {
        this.progressreporthasdeliverableID = progressreporthasdeliverableID;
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
