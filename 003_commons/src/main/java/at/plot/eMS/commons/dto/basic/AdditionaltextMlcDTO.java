/*
 * Holds one language's text for an additional text entry, with a plain integer id.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * One language's text of an additional question of a call.
 */
public class AdditionaltextMlcDTO implements Serializable {

    private static final long serialVersionUID = -8929192589070557114L;

    private Integer id;
    private String language;
    private String text;

    /**
     * Excluded from diffs, so two entries with the same language and text compare as unchanged
     * even when their ids differ.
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

    public String getText() {
        return text;
    }

    public void setText(final String text) {
        this.text = text;
    }
}
