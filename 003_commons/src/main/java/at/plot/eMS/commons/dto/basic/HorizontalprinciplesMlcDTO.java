/*
 * Serializable bean holding a title and a description for a horizontalprinciplesId and a language,
 * with plain setters and no constructor beyond the default.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * One language's title and description of a horizontal principle.
 */
public class HorizontalprinciplesMlcDTO implements Serializable {

    private static final long serialVersionUID = 4854648344375274613L;

    /**
     * A primitive int, so an unset id reads as 0 rather than null, and callers cannot tell an
     * unset id from a real 0.
     */
    private int horizontalprinciplesId;
    private String language;
    private String title;
    private String description;

    /**
     * Excluded from object diffs, so two entries compare by language, title and description.
     */
    @ObjectDiffProperty(excluded = true)
    public int getHorizontalprinciplesId() {
        return horizontalprinciplesId;
    }

    public void setHorizontalprinciplesId(final int horizontalprinciplesId) {
        this.horizontalprinciplesId = horizontalprinciplesId;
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
