/*
 * Holds one language's label for a type of financing, with no id field of its own beyond the
 * parent type id.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * One language's label of a type of financing.
 */
public class TypeOfFinancingMlcDTO implements Serializable {

    private static final long serialVersionUID = 671117097110487736L;

    private Integer typeOfFinancingId;
    private String language;
    private String label;

    /**
     * Excluded from diffs, so only the language and the label are compared when two entries are
     * diffed.
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getTypeOfFinancingId() {
        return typeOfFinancingId;
    }

    public void setTypeOfFinancingId(final Integer typeOfFinancingId) {
        this.typeOfFinancingId = typeOfFinancingId;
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
