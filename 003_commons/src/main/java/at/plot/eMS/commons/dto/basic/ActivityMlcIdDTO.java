/*
 * Pairs an activity id with a language code as one serializable value. The class defines no equals
 * or hashCode, so two instances with the same pair are still different objects. The no-arg
 * constructor leaves the id at 0 and the language null.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * Activity Multilanguageclass.
 */
public class ActivityMlcIdDTO implements Serializable {

    private static final long serialVersionUID = -3848804792376549716L;
    private int               activityId;
    private String            language;

    public ActivityMlcIdDTO(int activityId, String language) {
        super();
        this.activityId = activityId;
        this.language = language;
    }

    public ActivityMlcIdDTO() {
        super();
    }

    @ObjectDiffProperty(excluded = true)
    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }


}
