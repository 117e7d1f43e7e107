/*
 * Maps one row of table attachment_mlc: the description of an Attachment in one language, keyed by
 * attachment id plus language.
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
 * Language-dependent texts of {@link Attachment}, one row per language.
 */
@Entity
@Table(name = "attachment_mlc")
public class AttachmentMlc implements Serializable {

    private static final long serialVersionUID = 10053533681191L;

    private AttachmentMlcId id;
    private Attachment attachment;
    private String description;

    public AttachmentMlc() {
    }

    @EmbeddedId
    @AttributeOverrides({
            // For this entity, these overrides take precedence over the key class's own column
            // settings.
            @AttributeOverride(name = "attachmentId", column = @Column(name = "attachment_id", nullable = false)),
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)) })
    public AttachmentMlcId getId() {
        return this.id;
    }

    public void setId(AttachmentMlcId id) {
        this.id = id;
    }

    /**
     * A read-only view of attachment_id, since the embedded key already writes that column. Build
     * the key with the attachment's id, because setting only this reference leaves the row
     * pointing where the key says.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "attachment_id", insertable = false, updatable = false)
    public Attachment getAttachment() {
        return this.attachment;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    /**
     * columnDefinition sets the DDL type directly, and it applies only when the schema is
     * generated from the mapping.
     */
    @Column(name = "description", columnDefinition = "TEXT")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
