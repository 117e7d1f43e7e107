/*
 * Holds one language's activity text for a communication activity, referring to the owner by id
 * only.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * One language's text of a communication activity.
 */
public class CommactivityMlcDTO implements Serializable {

    private static final long serialVersionUID = 8122505996491477729L;

    private Integer commactivityId;
    private String language;
    private String activity;

    /**
     * Excluded from diffs, so an entry is judged by its language and text, not by the activity it
     * belongs to.
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getCommactivityId() {
        return commactivityId;
    }

    public void setCommactivityId(final Integer commactivityId) {
        this.commactivityId = commactivityId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(final String activity) {
        this.activity = activity;
    }
}
