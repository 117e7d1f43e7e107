/*
 * Holds one language's label for a partner sub-type and has no id field of its own: an entry is
 * the sub-type id, the language and the label.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * One language's label of a sub-type of partner.
 */
public class SubtypeofpartnerMlcDTO implements Serializable {

    private static final long serialVersionUID = -2206580475205399666L;

    private Integer subtypeofpartnerId;
    private String language;
    private String label;

    /**
     * Excluded from diffs, so only the language and the label are compared.
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getSubtypeofpartnerId() {
        return subtypeofpartnerId;
    }

    public void setSubtypeofpartnerId(final Integer subtypeofpartnerId) {
        this.subtypeofpartnerId = subtypeofpartnerId;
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
