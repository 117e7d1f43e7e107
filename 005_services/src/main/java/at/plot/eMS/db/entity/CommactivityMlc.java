/*
 * Holds one language's activity text for a Commactivity, identified by the pair of activity id and
 * language in CommactivityMlcId. The commactivity_id column is mapped twice, once in the key and
 * once by the association. Only the key's copy is ever written.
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
 * Language-dependent texts of {@link Commactivity}, one row per language.
 */
@Entity
@Table(name = "commactivity_mlc")
public class CommactivityMlc implements Serializable {

    private static final long serialVersionUID = 8474015151895L;

    private CommactivityMlcId id;
    private String activity;
    private Commactivity commactivity;

    public CommactivityMlc() {
    }

    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "commactivityId", column = @Column(name = "commactivity_id", nullable = false)),
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)) })
    public CommactivityMlcId getId() {
        return this.id;
    }

    public void setId(CommactivityMlcId id) {
        this.id = id;
    }

    @Column(name = "activity", columnDefinition = "TEXT")
    public String getActivity() {
        return this.activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    /**
     * Marked not insertable and not updatable because the key already writes commactivity_id. Set
     * the key's commactivityId to the same activity's id, since changing only this reference is
     * not stored.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "commactivity_id", insertable = false, updatable = false)
    public Commactivity getCommactivity() {
        return this.commactivity;
    }

    public void setCommactivity(Commactivity commactivity) {
        this.commactivity = commactivity;
    }
}
