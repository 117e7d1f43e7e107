/*
 * Holds the metadata of one file attached to a mailbox message: name, type, description, upload
 * date and the uploading user's id. It stores no file content and validates nothing, so any field
 * may be null. The ids of the attachment, its message and its user are excluded from
 * java-object-diff comparisons, so a diff reports only changes to the descriptive fields and the
 * upload date.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * A file attached to a mailbox message.
 */
public class MailattachmentDTO implements Serializable {

    private static final long serialVersionUID = 5195379957922039592L;

    private Integer id;
    /**
     * Links the attachment to its message by id only, not by reference, so this field creates no
     * object cycle with MessageDTO's attachment list.
     */
    private Integer messageId;
    private String filename;
    private String filetype;
    private String description;
    private Date uploaded;
    private Integer userId;

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getMessageId() {
        return messageId;
    }

    public void setMessageId(final Integer messageId) {
        this.messageId = messageId;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(final String filename) {
        this.filename = filename;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(final String filetype) {
        this.filetype = filetype;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public Date getUploaded() {
        return uploaded;
    }

    public void setUploaded(final Date uploaded) {
        this.uploaded = uploaded;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(final Integer userId) {
        this.userId = userId;
    }
}
