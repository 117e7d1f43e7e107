/*
 * Maps one deliverable_mlc row holding the title and description of a deliverable in one language.
 * The row is keyed by deliverable id plus language code, so one deliverable has at most one row
 * per language. The deliverable link reuses the key's deliverable_id column read-only.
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
 * Language-dependent texts of {@link Deliverable}, one row per language.
 */
@Entity
@Table(name = "deliverable_mlc")
public class DeliverableMlc implements Serializable {

    private static final long serialVersionUID = 25784576531268L;

    private DeliverableMlcId id;
    private Deliverable deliverable;
    private String description;
    private String title;

    public DeliverableMlc() {
    }

    /**
     * The key is the only writer of deliverable_id, so build it from the deliverable's id and the
     * language before persisting, for example new DeliverableMlcId(7, language).
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "deliverableId", column = @Column(name = "deliverable_id", nullable = false)),
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)) })
    public DeliverableMlcId getId() {
        return this.id;
    }

    public void setId(DeliverableMlcId id) {
        this.id = id;
    }

    /**
     * This is a read-only join over the key column, so setDeliverable changes only the in-memory
     * reference and must agree with id.deliverableId.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "deliverable_id", insertable = false, updatable = false)
    public Deliverable getDeliverable() {
        return this.deliverable;
    }

    public void setDeliverable(Deliverable deliverable) {
        this.deliverable = deliverable;
    }

    @Column(name = "description", columnDefinition = "TEXT")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Column(name = "title", columnDefinition = "TEXT")
    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
