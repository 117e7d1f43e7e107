/*
 * File metadata without content. Most fields have setters, but id and editTime do not, and
 * copyFrom is the only code shown that assigns them. toFile uses copyFrom to turn a summary into a
 * File whose content stays null. As a result, the two types share one field list that copyFrom
 * must keep complete.
 */
package de.brirotra.common;

import com.gallabex.messeinfo.kernel.IEntity;

import java.time.LocalDateTime;

/**
 * Data of a stored file without its content.
 */
public class FileSummary implements IEntity<Long> {

	private static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * id of the object the file belongs to
	 */
	private Long refId;

	private Long eventId;

	private String fileType;

	private String name;

	private String description;

	private String language;

	private String externalPath;

	private String internalPath;

	private String contentType;

	private LocalDateTime editTime;


	public Long getId() {
		return id;
	}

	public Long getRefId() {
		return refId;
	}

	public void setRefId(Long refId) {
		this.refId = refId;
	}

	public Long getEventId() {
		return eventId;
	}

	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getExternalPath() {
		return externalPath;
	}

	public void setExternalPath(String externalPath) {
		this.externalPath = externalPath;
	}

	public String getInternalPath() {
		return internalPath;
	}

	public void setInternalPath(String internalPath) {
		this.internalPath = internalPath;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public LocalDateTime getEditTime() {
		return editTime;
	}

	/**
	 * @return a new File with the data of this summary and no content
	 */
	public File toFile() {
		// The new File starts with content null; copyFrom fills only the fields declared in this
		// class.
		File file = new File();
		file.copyFrom(this);
		return file;
	}

	/**
	 * Every field added to this class must also be copied here, or toFile drops it without notice.
	 * The copied values are Long, String and LocalDateTime, all immutable, so changing either
	 * object through its setters never affects the other.
	 */
	protected void copyFrom(FileSummary other) {
		this.id = other.id;
		this.refId = other.refId;
		this.eventId = other.eventId;
		this.fileType = other.fileType;
		this.name = other.name;
		this.description = other.description;
		this.language = other.language;
		this.externalPath = other.externalPath;
		this.internalPath = other.internalPath;
		this.contentType = other.contentType;
		this.editTime = other.editTime;
	}
}
