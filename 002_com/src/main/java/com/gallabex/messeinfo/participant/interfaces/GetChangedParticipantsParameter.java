package com.gallabex.messeinfo.participant.interfaces;

import com.gallabex.time.I18NTimestamp;

import java.io.Serializable;

/**
 * Parameter for reading the Participants of an Event that have changed since a given edit time.
 */
public class GetChangedParticipantsParameter implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long eventId;
	private I18NTimestamp editTime;

	/**
	 * Whether any changes of core participant data should be regarded. This means, whether a Participant is considered
	 * to be changed, if any of his core data has been changed.
	 */
	private boolean regardParticipantCoreData;

	/**
	 * Whether any changes of custom field values should be regarded. This means, whether a Participant is considered
	 * to be changed, if any of his custom field values has been changed.
	 */
	private boolean regardParticipantCustomFieldValues;

	/**
	 * Whether any changes of programme bookings should be regarded. This means, whether a Participant is considered
	 * to be changed, if any of his programme bookings has been changed.
	 */
	private boolean regardProgrammeBookings;

	/**
	 * Whether any changes of hotel bookings should be regarded. This means, whether a Participant is considered
	 * to be changed, if any of his hotel bookings has been changed.
	 */
	private boolean regardHotelBookings;

	/**
	 * Whether any changes of invoices should be regarded. This means, whether a Participant is considered to be changed,
	 * if any of his invoices has been changed.
	 */
	private boolean regardInvoices;

	/**
	 * Whether any changes of payments should be regarded. This means, whether a Participant is considered to be changed,
	 * if any of his payments has been changed.
	 */
	private boolean regardPayments;

	/**
	 * Whether any changes of clearings should be regarded. This means, whether a Participant is considered to be changed,
	 * if any of his clearings has been changed.
	 */
	private boolean regardClearings;

	/**
	 * Whether any changes of participant files should be regarded. This means, whether a Participant is considered to be changed,
	 * if any of his participant files has been changed.
	 */
	private boolean regardParticipantFiles;

	/**
	 * Whether any changes of badges should be regarded. This means, whether a Participant is considered to be changed,
	 * if any of his badges has been changed
	 */
	private boolean regardBadges;

	/**
	 * Whether any changes of leads should be regarded. This means, whether a Participant is considered to be changed,
	 * if any of his leads has been changed.
	 */
	private boolean regardLeads;

	/**
	 * Whether any changes of first lead should be regarded. This means, whether a Participant is considered to be changed,
	 * if any of his first lead has been changed.
	 */
	private boolean regardFirstLead;


	/**
	 * Leaves eventId and editTime null and every regard flag false.
	 */
	public GetChangedParticipantsParameter() {
	}


	/**
	 * Sets only the event and edit time. All regard flags start false, so a query built this way
	 * regards no kind of change until flags are set.
	 */
	public GetChangedParticipantsParameter(Long eventId, I18NTimestamp editTime) {
		this.eventId(eventId);
		this.editTime(editTime);
	}


	/**
	 * Returns the id of the Event for which Participants should be returned.
	 *
	 * @return The id of the Event.
	 */
	public Long getEventId() {
		return eventId;
	}


	/**
	 * The fluent setters return this so calls can chain, e.g. new
	 * GetChangedParticipantsParameter(eventId, editTime).regardAll().regardLeads(true).
	 */
	public GetChangedParticipantsParameter eventId(Long eventId) {
		this.eventId = eventId;
		return this;
	}


	/**
	 * Returns a timestamp indicating when Participants must have been edited to be included in the result.
	 *
	 * @return The timestamp.
	 */
	public I18NTimestamp getEditTime() {
		return editTime;
	}


	public GetChangedParticipantsParameter editTime(I18NTimestamp editTime) {
		this.editTime = editTime;
		return this;
	}


	/**
	 * Sets eight flags to true but leaves regardBadges, regardLeads and regardFirstLead as they
	 * were. Callers who need those must set them separately, and nothing is ever switched off
	 * here.
	 */
	public GetChangedParticipantsParameter regardAll() {
		this.regardParticipantCoreData(true);
		this.regardParticipantCustomFieldValues(true);
		this.regardProgrammeBookings(true);
		this.regardHotelBookings(true);
		this.regardInvoices(true);
		this.regardPayments(true);
		this.regardClearings(true);
		this.regardParticipantFiles(true);
		return this;
	}


	public boolean isRegardParticipantCoreData() {
		return regardParticipantCoreData;
	}


	public GetChangedParticipantsParameter regardParticipantCoreData(boolean regardParticipantCoreData) {
		this.regardParticipantCoreData = regardParticipantCoreData;
		return this;
	}


	public boolean isRegardParticipantCustomFieldValues() {
		return regardParticipantCustomFieldValues;
	}


	public GetChangedParticipantsParameter regardParticipantCustomFieldValues(boolean regardParticipantCustomFieldValues) {
		this.regardParticipantCustomFieldValues = regardParticipantCustomFieldValues;
		return this;
	}


	public boolean isRegardProgrammeBookings() {
		return regardProgrammeBookings;
	}


	public GetChangedParticipantsParameter regardProgrammeBookings(boolean regardProgrammeBookings) {
		this.regardProgrammeBookings = regardProgrammeBookings;
		return this;
	}


	public boolean isRegardHotelBookings() {
		return regardHotelBookings;
	}


	public GetChangedParticipantsParameter regardHotelBookings(boolean regardHotelBookings) {
		this.regardHotelBookings = regardHotelBookings;
		return this;
	}


	public boolean isRegardInvoices() {
		return regardInvoices;
	}


	public GetChangedParticipantsParameter regardInvoices(boolean regardInvoices) {
		this.regardInvoices = regardInvoices;
		return this;
	}


	public boolean isRegardPayments() {
		return regardPayments;
	}


	public GetChangedParticipantsParameter regardPayments(boolean regardPayments) {
		this.regardPayments = regardPayments;
		return this;
	}


	public boolean isRegardClearings() {
		return regardClearings;
	}


	public GetChangedParticipantsParameter regardClearings(boolean regardClearings) {
		this.regardClearings = regardClearings;
		return this;
	}


	public boolean isRegardParticipantFiles() {
		return regardParticipantFiles;
	}


	public GetChangedParticipantsParameter regardParticipantFiles(boolean regardParticipantFiles) {
		this.regardParticipantFiles = regardParticipantFiles;
		return this;
	}


	public boolean isRegardBadges() {
		return regardBadges;
	}


	/**
	 * Not touched by regardAll().
	 */
	public GetChangedParticipantsParameter regardBadges(boolean regardBadges) {
		this.regardBadges = regardBadges;
		return this;
	}


	public boolean isRegardLeads() {
		return regardLeads;
	}


	public GetChangedParticipantsParameter regardLeads(boolean regardLeads) {
		this.regardLeads = regardLeads;
		return this;
	}


	public boolean isRegardFirstLead() {
		return regardFirstLead;
	}


	public GetChangedParticipantsParameter regardFirstLead(boolean regardFirstLead) {
		this.regardFirstLead = regardFirstLead;
		return this;
	}


	/**
	 * Multi-line output with one flag per line. The labels are padded to equal width so the values
	 * line up in a column.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("GetChangedParticipantsParameter [");
		{
			sb.append("eventId=").append(eventId);
			sb.append(", editTime=").append(editTime);

			sb.append(",\n  regardParticipantCoreData:          ").append(regardParticipantCoreData);
			sb.append(",\n  regardParticipantCustomFieldValues: ").append(regardParticipantCustomFieldValues);
			sb.append(",\n  regardProgrammeBookings:            ").append(regardProgrammeBookings);
			sb.append(",\n  regardHotelBookings:                ").append(regardHotelBookings);
			sb.append(",\n  regardInvoices:                     ").append(regardInvoices);
			sb.append(",\n  regardPayments:                     ").append(regardPayments);
			sb.append(",\n  regardClearings:                    ").append(regardClearings);
			sb.append(",\n  regardParticipantFiles:             ").append(regardParticipantFiles);
			sb.append(",\n  regardBadges:                       ").append(regardBadges);
			sb.append(",\n  regardLeads:                        ").append(regardLeads);
			sb.append(",\n  regardFirstLead:                    ").append(regardFirstLead);
		}
		sb.append("\n]");

		return sb.toString();
	}

}
