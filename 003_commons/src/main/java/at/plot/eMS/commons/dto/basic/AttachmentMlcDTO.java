/*
 * Holds one language's description of an attachment, with the attachment's id, the language code
 * and a reference back to the attachment object. Equality and hash code rest on the language code
 * alone. The id, language and back reference are excluded from object-diff comparisons, so only
 * the description is compared.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * Attachment Multilanguageclass.
 */
public class AttachmentMlcDTO implements Serializable {

    private static final long serialVersionUID = 582609136902477653L;
    private int               attachmentId;
    private String            language;
    /**
     * Points back to the owning attachment, and its getter is excluded from diffs, so a diff never
     * follows this link.
     */
    private AttachmentDTO      attachment;
    private String            description;

    /**
     * Only the language is compared, so entries for different attachments in the same language are
     * equal and would clash in a Set. Two entries with null languages are equal too.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null || getClass() != object.getClass())
            return false;

        AttachmentMlcDTO item = (AttachmentMlcDTO) object;

        if (language != null ? !language.equals(item.language) : item.language != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return language != null ? language.hashCode() : 0;
    }

    /**
     * Excluded from diffs and an int, so it reads 0 until setAttachmentId is called.
     */
    @ObjectDiffProperty(excluded = true)
    public int getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(int attachmentId) {
        this.attachmentId = attachmentId;
    }

    @ObjectDiffProperty(excluded = true)
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @ObjectDiffProperty(excluded = true)
    public AttachmentDTO getAttachment() {
        return attachment;
    }

    public void setAttachment(AttachmentDTO attachment) {
        this.attachment = attachment;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
