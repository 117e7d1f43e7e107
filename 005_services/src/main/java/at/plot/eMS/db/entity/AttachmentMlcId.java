/*
 * Composite key value for AttachmentMlc: an attachment id and a language code, equal when both
 * match.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link AttachmentMlc}.
 */
@Embeddable
public class AttachmentMlcId implements Serializable {

    private static final long serialVersionUID = 3698957171071L;

    private Integer attachmentId;
    private String language;

    public AttachmentMlcId() {
    }

    /**
     * Arguments come id first, then language, which is the reverse of the order in the other key
     * classes here.
     */
    public AttachmentMlcId(Integer attachmentId, String language) {
        this.attachmentId = attachmentId;
        this.language = language;
    }

    @Column(name = "attachment_id", nullable = false)
    public Integer getAttachmentId() {
        return this.attachmentId;
    }

    public void setAttachmentId(Integer attachmentId) {
        this.attachmentId = attachmentId;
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
        // Rejects null and other types, while subclasses still pass the instanceof test.
        if (!(obj instanceof AttachmentMlcId)) {
            return false;
        }
        AttachmentMlcId other = (AttachmentMlcId) obj;
        // Null-safe on both fields, so a key built with the no-arg constructor equals another such
        // key. For example, (3, "de") equals (3, "de") but not (3, "en").
        return Objects.equals(this.attachmentId, other.attachmentId)
                && Objects.equals(this.language, other.language);
    }

    @Override
    public int hashCode() {
        return Objects.hash(attachmentId, language);
    }
}
