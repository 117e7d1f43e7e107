/*
 * Adds byte content to the file data of FileSummary; FileSummary.toFile creates one of these with
 * content left null.
 */
package de.brirotra.common;

/**
 * A stored file with its content.
 */
public class File extends FileSummary {

	private static final long serialVersionUID = 1L;

	private byte[] content;


	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}
}
