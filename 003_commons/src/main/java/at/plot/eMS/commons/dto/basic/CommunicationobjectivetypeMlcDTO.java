/*
 * Holds one language's label of a communication objective type, referring to the type by id only.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * One language's label of a communication objective type.
 */
public class CommunicationobjectivetypeMlcDTO implements Serializable {

    private static final long serialVersionUID = -4079230130037840882L;

    private Integer communicationobjectivetypeId;
    private String language;
    private String label;

    /**
     * Excluded from diffs, so entries are compared by language and label alone.
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getCommunicationobjectivetypeId() {
        return communicationobjectivetypeId;
    }

    public void setCommunicationobjectivetypeId(final Integer communicationobjectivetypeId) {
        this.communicationobjectivetypeId = communicationobjectivetypeId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }
}
