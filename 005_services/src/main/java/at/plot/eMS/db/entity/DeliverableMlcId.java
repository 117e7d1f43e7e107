/*
 * Composite key of a per-language deliverable text: the deliverable's id plus a language code of
 * up to 10 characters, compared by value.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link DeliverableMlc}.
 */
@Embeddable
public class DeliverableMlcId implements Serializable {

    private static final long serialVersionUID = 14592127352393L;

    /**
     * The field is a primitive int, so a key made by the no-argument constructor has deliverableId
     * 0 until set, never null.
     */
    private int deliverableId;
    private String language;

    public DeliverableMlcId() {
    }

    public DeliverableMlcId(int deliverableId, String language) {
        this.deliverableId = deliverableId;
        this.language = language;
    }

    @Column(name = "deliverable_id", nullable = false)
    public int getDeliverableId() {
        return this.deliverableId;
    }

    public void setDeliverableId(int deliverableId) {
        this.deliverableId = deliverableId;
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
        if (!(obj instanceof DeliverableMlcId)) {
            return false;
        }
        DeliverableMlcId other = (DeliverableMlcId) obj;
        // Objects.equals boxes both ints and compares them by value, so 5 equals 5, while language
        // uses String equality, where null matches only null.
        return Objects.equals(this.deliverableId, other.deliverableId)
                && Objects.equals(this.language, other.language);
    }

    @Override
    public int hashCode() {
        // The hash is built from the same two fields that equals uses, so equal keys hash alike.
        return Objects.hash(deliverableId, language);
    }
}
