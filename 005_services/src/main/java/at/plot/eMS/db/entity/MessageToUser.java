/*
 * Maps one delivery of a Message into a Folder, keyed by the pair of folder id and message id. It
 * carries copy, blind copy and receiver flags and timestamps for opening and removal from the
 * trash. The Folder and Message references are read-only views of the key columns, so the key
 * decides where the row belongs.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Table {@code message_to_user}.
 */
@Entity
@Table(name = "message_to_user")
public class MessageToUser implements Serializable {

    private static final long serialVersionUID = 32913144373350L;

    private MessageToUserId id;
    /**
     * The three recipient flags are separate boxed columns; nothing here makes them exclusive, and
     * any of them may be null.
     */
    private Boolean blindcopy;
    private Boolean copy;
    private Date deletedFromTrash;
    private Folder folder;
    private Message message;
    private Date opened;
    private Boolean receiver;

    public MessageToUser() {
    }

    /**
     * The overrides pin the key to the folder_id and message_id columns, both not null. Because
     * the key is the primary key, a given message can sit in a given folder only once.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "folderId", column = @Column(name = "folder_id", nullable = false)),
            @AttributeOverride(name = "messageId", column = @Column(name = "message_id", nullable = false)) })
    public MessageToUserId getId() {
        return this.id;
    }

    public void setId(MessageToUserId id) {
        this.id = id;
    }

    @Column(name = "blindcopy")
    public Boolean getBlindcopy() {
        return this.blindcopy;
    }

    public void setBlindcopy(Boolean blindcopy) {
        this.blindcopy = blindcopy;
    }

    @Column(name = "copy")
    public Boolean getCopy() {
        return this.copy;
    }

    public void setCopy(Boolean copy) {
        this.copy = copy;
    }

    @Column(name = "deleted_from_trash")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDeletedFromTrash() {
        return this.deletedFromTrash;
    }

    public void setDeletedFromTrash(Date deletedFromTrash) {
        this.deletedFromTrash = deletedFromTrash;
    }

    /**
     * Not insertable or updatable, because the key writes folder_id. Setting another Folder here
     * moves nothing, so change the key's folder id instead.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "folder_id", insertable = false, updatable = false)
    public Folder getFolder() {
        return this.folder;
    }

    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    /**
     * The same rule holds for message_id: the key must carry the message's id, which exists only
     * once the Message has been inserted.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "message_id", insertable = false, updatable = false)
    public Message getMessage() {
        return this.message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    @Column(name = "opened")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getOpened() {
        return this.opened;
    }

    public void setOpened(Date opened) {
        this.opened = opened;
    }

    @Column(name = "receiver")
    public Boolean getReceiver() {
        return this.receiver;
    }

    public void setReceiver(Boolean receiver) {
        this.receiver = receiver;
    }
}
