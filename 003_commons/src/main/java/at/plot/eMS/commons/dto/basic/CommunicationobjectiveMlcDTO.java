/*
 * Holds one language's description of a communication objective, referring to the objective by id
 * rather than by object.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * One language's description of a communication objective.
 */
public class CommunicationobjectiveMlcDTO implements Serializable {

    private static final long serialVersionUID = 3533659023329965896L;

    private Integer communicationobjectiveId;
    private String language;
    private String description;

    /**
     * Excluded from diffs, so two entries for different objectives with the same language and text
     * compare as unchanged.
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getCommunicationobjectiveId() {
        return communicationobjectiveId;
    }

    public void setCommunicationobjectiveId(final Integer communicationobjectiveId) {
        this.communicationobjectiveId = communicationobjectiveId;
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
