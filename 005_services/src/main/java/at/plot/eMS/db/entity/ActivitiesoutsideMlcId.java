/*
 * Pairs an Activitiesoutside id with a language code to identify one ActivitiesoutsideMlc row,
 * with value equality so JPA can match keys.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link ActivitiesoutsideMlc}.
 */
@Embeddable
public class ActivitiesoutsideMlcId implements Serializable {

    private static final long serialVersionUID = 9529191279129L;

    /**
     * Integer wrapper, so a key built with the no-argument constructor holds null here until it is
     * set.
     */
    private Integer activitiesoutsideId;
    private String language;

    public ActivitiesoutsideMlcId() {
    }

    /**
     * The argument order is language, then id, unlike ActivityMlcId and AdditionaltextMlcId; the
     * differing types make a swapped call fail to compile.
     */
    public ActivitiesoutsideMlcId(String language, Integer activitiesoutsideId) {
        this.language = language;
        this.activitiesoutsideId = activitiesoutsideId;
    }

    @Column(name = "activitiesoutside_id", nullable = false)
    public Integer getActivitiesoutsideId() {
        return this.activitiesoutsideId;
    }

    public void setActivitiesoutsideId(Integer activitiesoutsideId) {
        this.activitiesoutsideId = activitiesoutsideId;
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
        if (!(obj instanceof ActivitiesoutsideMlcId)) {
            return false;
        }
        ActivitiesoutsideMlcId other = (ActivitiesoutsideMlcId) obj;
        // Equal only when both id and language match, e.g. (7, "de") differs from (7, "en"). Null
        // fields compare equal to null, and hashCode uses the same two fields.
        return Objects.equals(this.activitiesoutsideId, other.activitiesoutsideId)
                && Objects.equals(this.language, other.language);
    }

    @Override
    public int hashCode() {
        return Objects.hash(activitiesoutsideId, language);
    }
}
