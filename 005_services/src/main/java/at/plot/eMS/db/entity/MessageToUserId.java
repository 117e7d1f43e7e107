/*
 * Holds the two-column key of a MessageToUser row, a folder id plus a message id, as an embeddable
 * value. Its equals and hashCode let the persistence provider match rows and cached entities by
 * both columns together.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link MessageToUser}.
 */
@Embeddable
public class MessageToUserId implements Serializable {

    private static final long serialVersionUID = 15866801205040L;

    private Integer folderId;
    private Integer messageId;

    public MessageToUserId() {
    }

    /**
     * Arguments come message id first and folder id second, which is the reverse of the field
     * order: new MessageToUserId(5, 2) gives messageId 5 and folderId 2.
     */
    public MessageToUserId(Integer messageId, Integer folderId) {
        this.messageId = messageId;
        this.folderId = folderId;
    }

    @Column(name = "folder_id", nullable = false)
    public Integer getFolderId() {
        return this.folderId;
    }

    public void setFolderId(Integer folderId) {
        this.folderId = folderId;
    }

    @Column(name = "message_id", nullable = false)
    public Integer getMessageId() {
        return this.messageId;
    }

    public void setMessageId(Integer messageId) {
        this.messageId = messageId;
    }

    /**
     * Both parts are compared null-safely, so two keys whose fields are both null count as equal.
     * hashCode hashes the same two fields, which keeps it consistent with this method.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageToUserId)) {
            return false;
        }
        MessageToUserId other = (MessageToUserId) obj;
        return Objects.equals(this.folderId, other.folderId)
                && Objects.equals(this.messageId, other.messageId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(folderId, messageId);
    }
}
