/*
 * Holds one file for EmailUtil: its bytes, file name and MIME type, plus an image flag. Only the
 * data can be replaced after construction; name, type and flag are fixed.
 */
package de.brirotra.email;

import java.io.Serializable;

/**
 * A file sent with an e-mail: as attachment, or as inline image that the HTML text shows with
 * "cid:" and the file name.
 */
public class EmailAttachment implements Serializable {

	private static final long serialVersionUID = 1L;

	private byte[] data;

	private final String name;

	private final String contentType;

	private final boolean image;


	public EmailAttachment(byte[] data, String name, String contentType) {
		// The three-argument form sets the image flag to false.
		this(data, name, contentType, false);
	}


	public EmailAttachment(byte[] data, String name, String contentType, boolean image) {
		this.data = data;
		this.name = name;
		this.contentType = contentType;
		this.image = image;
	}


	public byte[] getData() {
		// Returns the array itself, so changes to it change the attachment.
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public String getContentType() {
		return contentType;
	}

	public boolean isImage() {
		return image;
	}
}
