/*
 * Maps one row of table applicationcallattachment_mlc, which holds one language's description of
 * an Applicationcallattachment. Its embedded key pairs the attachment id with a language. The same
 * applicationcallattachment_id column backs a lazy, read-only reference to the attachment, so the
 * key alone decides which attachment a row belongs to.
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
 * Language-dependent texts of {@link Applicationcallattachment}, one row per language.
 */
@Entity
@Table(name = "applicationcallattachment_mlc")
public class ApplicationcallattachmentMlc implements Serializable {

    private static final long serialVersionUID = 30300294658452L;

    private ApplicationcallattachmentMlcId id;
    private Applicationcallattachment applicationcallattachment;
    private String description;

    public ApplicationcallattachmentMlc() {
    }

    @EmbeddedId
    @AttributeOverrides({
            // For this entity, these overrides replace the column settings declared on the key
            // class's getters.
            @AttributeOverride(name = "applicationcallattachmentId", column = @Column(name = "applicationcallattachment_id", nullable = false)),
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)) })
    public ApplicationcallattachmentMlcId getId() {
        return this.id;
    }

    public void setId(ApplicationcallattachmentMlcId id) {
        this.id = id;
    }

    /**
     * Not insertable or updatable because the embedded key already writes
     * applicationcallattachment_id. When creating a row, set the id, since setting only this
     * reference leaves the stored key unchanged.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicationcallattachment_id", insertable = false, updatable = false)
    public Applicationcallattachment getApplicationcallattachment() {
        return this.applicationcallattachment;
    }

    public void setApplicationcallattachment(Applicationcallattachment applicationcallattachment) {
        this.applicationcallattachment = applicationcallattachment;
    }

    @Column(name = "description", columnDefinition = "TEXT")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
