/*
 * Holds the object reference, event and storage path given at construction. None of the four
 * fields has a setter, so subclasses and callers can read them through the getters but never
 * change them afterwards.
 */
package de.brirotra.common.photo;

/**
 * Base of the uploaders of the photos of an object: the table and id of the object, its event
 * and the internal path under which its photos are stored.
 */
public abstract class PhotoUploader {

	private String refTable;

	private Long refId;

	private Long eventId;

	private String internalPath;


	public PhotoUploader(String refTable, Long refId, Long eventId, String internalPath) {
		this.refTable = refTable;
		this.refId = refId;
		this.eventId = eventId;
		this.internalPath = internalPath;
	}


	public String getRefTable() {
		return refTable;
	}

	public Long getRefId() {
		return refId;
	}

	public Long getEventId() {
		return eventId;
	}

	public String getInternalPath() {
		return internalPath;
	}
}
