/*
 * Holds one macro-regional strategy's id, title and abbreviation as a serializable bean; only the
 * id is excluded from java-object-diff comparisons, so diffs report title and abbreviation changes
 * only.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * A macro-regional strategy that projects can contribute to.
 */
public class MacroregionalstrategyDTO implements Serializable {

    private static final long serialVersionUID = -6220744044614077649L;

    private Integer id;
    private String title;
    private String abbreviation;

    /**
     * Explicit because the two-argument constructor would otherwise remove Java's implicit
     * no-argument one.
     */
    public MacroregionalstrategyDTO() {
    }

    /**
     * Sets id and title only; abbreviation stays null.
     */
    public MacroregionalstrategyDTO(final Integer id, final String title) {
        this.id = id;
        this.title = title;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(final String abbreviation) {
        this.abbreviation = abbreviation;
    }
}
