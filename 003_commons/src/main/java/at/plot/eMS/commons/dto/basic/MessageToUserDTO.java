/*
 * Plain serializable record of one message as seen by one recipient: the message id and message, a
 * folder id, two timestamps and three Boolean flags, each with a bare getter and setter. The int
 * fields default to 0, while the Date and Boolean fields default to null until set.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.Date;

/**
 * DTO to transport information to users who received certain messages.
 */
public class MessageToUserDTO implements Serializable {

    private static final long serialVersionUID = -3506492142501206242L;
    private int messageId;

    private MessageDTO message;
    
    private int folderId;

    /**
     * Written fully qualified but is the same java.util.Date type the getter and setter use
     * through the import.
     */
    private java.util.Date deletedFromTrash;

    private java.util.Date opened;

    /**
     * This flag and the next two are Boolean objects, so a caller that unboxes them must handle
     * null as well as true and false.
     */
    private Boolean receiver;

    private Boolean copy;

    private Boolean blindcopy;

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public MessageDTO getMessage() {
		return message;
	}

	public void setMessage(MessageDTO message) {
		this.message = message;
	}

	public Date getDeletedFromTrash() {
		return deletedFromTrash;
	}

	public void setDeletedFromTrash(Date deletedFromTrash) {
		this.deletedFromTrash = deletedFromTrash;
	}

	public Date getOpened() {
		return opened;
	}

	public void setOpened(Date opened) {
		this.opened = opened;
	}

	public Boolean getReceiver() {
		return receiver;
	}

	public void setReceiver(Boolean receiver) {
		this.receiver = receiver;
	}

	public Boolean getCopy() {
		return copy;
	}

	public void setCopy(Boolean copy) {
		this.copy = copy;
	}

	public Boolean getBlindcopy() {
		return blindcopy;
	}

	public void setBlindcopy(Boolean blindcopy) {
		this.blindcopy = blindcopy;
	}

	public int getFolderId() {
		return folderId;
	}

	public void setFolderId(int folderId) {
		this.folderId = folderId;
	}
}
