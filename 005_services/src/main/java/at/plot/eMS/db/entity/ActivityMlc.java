/*
 * Holds the title and description of an Activity in one language, identified by the composite key
 * (activity id, language). The key writes activity_id, and the Activity association maps the same
 * column read-only for navigation.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Language-dependent texts of {@link Activity}, one row per language.
 */
@Entity
@Table(name = "activity_mlc")
public class ActivityMlc implements Serializable {

    private static final long serialVersionUID = 33471056564674L;

    /**
     * Assigned by the caller before persist, since an embedded id has no generator; its activityId
     * must name a saved Activity.
     */
    private ActivityMlcId id;
    private Activity activity;
    private String description;
    private String title;

    public ActivityMlc() {
    }

    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "activityId", column = @Column(name = "activity_id", nullable = false)),
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)) })
    public ActivityMlcId getId() {
        return this.id;
    }

    public void setId(ActivityMlcId id) {
        this.id = id;
    }

    /**
     * Read-only because activity_id is owned by the key. Changing this reference is ignored when
     * changes are flushed, so the key decides the parent.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "activity_id", insertable = false, updatable = false)
    public Activity getActivity() {
        return this.activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Column(name = "description", columnDefinition = "TEXT")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Title and description are TEXT columns with no mapped length.
     */
    @Column(name = "title", columnDefinition = "TEXT")
    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
