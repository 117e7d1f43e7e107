/*
 * Holds the title and description of one activity in one language, keyed by an id built from the
 * activity id and the language.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * One language's title and description of an activity.
 */
public class ActivityMlcDTO implements Serializable {

    private static final long serialVersionUID = -3893181161447818466L;

    private ActivityMlcIdDTO id;
    private String title;
    private String description;

    /**
     * Leaves the id null; setId has to be called before the object identifies a row.
     */
    public ActivityMlcDTO() {
    }

    /**
     * Builds the composite id from both values at once, so id, activity and language always stay
     * together.
     */
    public ActivityMlcDTO(final int activityId, final String language) {
        this.id = new ActivityMlcIdDTO(activityId, language);
    }

    /**
     * Excluded from diffs, so only the title and description count as changes.
     */
    @ObjectDiffProperty(excluded = true)
    public ActivityMlcIdDTO getId() {
        return id;
    }

    public void setId(final ActivityMlcIdDTO id) {
        this.id = id;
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
