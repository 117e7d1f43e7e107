/*
 * Holds one language's description of an application call, and declares IGenericComparator with
 * String as its type argument.
 */
package at.plot.eMS.commons.dto.basic;

import at.plot.eMS.commons.dto.interfaces.IGenericComparator;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * One language's description of an application call.
 */
public class ApplicationCallMlcDTO implements Serializable, IGenericComparator<String> {

    private static final long serialVersionUID = 2812066211662971415L;

    private Integer id;
    private String language;
    private String description;

    /**
     * Excluded from diffs, so comparing two call texts looks only at the language and the
     * description.
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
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
