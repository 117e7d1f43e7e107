/*
 * Identifies an ActivityMlc row by activity id and language, with equals and hashCode over both
 * fields so JPA can compare keys by value.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link ActivityMlc}.
 */
@Embeddable
public class ActivityMlcId implements Serializable {

    private static final long serialVersionUID = 29210196905303L;

    /**
     * Primitive int, so an unset id is 0, and passing a null Integer to the constructor or setter
     * throws on unboxing.
     */
    private int activityId;
    private String language;

    public ActivityMlcId() {
    }

    public ActivityMlcId(int activityId, String language) {
        this.activityId = activityId;
        this.language = language;
    }

    @Column(name = "activity_id", nullable = false)
    public int getActivityId() {
        return this.activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActivityMlcId)) {
            return false;
        }
        ActivityMlcId other = (ActivityMlcId) obj;
        return Objects.equals(this.activityId, other.activityId)
                && Objects.equals(this.language, other.language);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal keys share a hash. Changing a
        // field after the key is in a hash-based set or map puts it out of reach of lookups.
        return Objects.hash(activityId, language);
    }
}
