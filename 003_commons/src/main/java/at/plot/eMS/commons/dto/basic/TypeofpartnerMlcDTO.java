/*
 * Holds one language's label for a type of partner, with no id field of its own beyond the parent
 * type id.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * One language's label of a type of partner.
 */
public class TypeofpartnerMlcDTO implements Serializable {

    private static final long serialVersionUID = 7935792918084831955L;

    private Integer typeofpartnerId;
    private String language;
    private String label;

    /**
     * Excluded from diffs, so only the language and the label are compared when two entries are
     * diffed.
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getTypeofpartnerId() {
        return typeofpartnerId;
    }

    public void setTypeofpartnerId(final Integer typeofpartnerId) {
        this.typeofpartnerId = typeofpartnerId;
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
