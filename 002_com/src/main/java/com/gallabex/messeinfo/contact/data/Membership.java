/*
 * Holds a membership's status, type, begin and end as a serializable bean. It also publishes one
 * FieldMetadata constant per property, naming the property and its type for the validation
 * library.
 */
package com.gallabex.messeinfo.contact.data;

import com.gallabex.time.I18NDate;

import de.brirotra.core.validation.FieldMetadata;

import java.io.Serializable;

/**
 * Membership of a participant in the society that organises the event.
 */
public class Membership implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each string names the matching field below; nothing checks the two at compile time, so
	 * renaming a field means changing its string as well.
	 */
	public static final FieldMetadata STATUS = new FieldMetadata(Membership.class, "status", String.class);

	public static final FieldMetadata TYPE = new FieldMetadata(Membership.class, "type", String.class);

	/**
	 * Begin and end use I18NDate and have no ordering check; an end before the begin is accepted.
	 */
	public static final FieldMetadata BEGIN = new FieldMetadata(Membership.class, "begin", I18NDate.class);

	public static final FieldMetadata END = new FieldMetadata(Membership.class, "end", I18NDate.class);

	/**
	 * Status and type are free strings, not enums.
	 */
	private String status;

	private String type;

	private I18NDate begin;

	private I18NDate end;


	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public I18NDate getBegin() {
		return begin;
	}

	public void setBegin(I18NDate begin) {
		this.begin = begin;
	}

	public I18NDate getEnd() {
		return end;
	}

	public void setEnd(I18NDate end) {
		this.end = end;
	}
}
