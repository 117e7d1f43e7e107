/*
 * Holds the string keys that name the email fields for bookings, event, language, participant or
 * profile, attachments and the QR encoder.
 */
package com.gallabex.messeinfo.email;

public interface EmailConstants {
	
	// Names of email fields
	
	String EMAIL_FIELD_BOOKING_INFO_BUILDER = "bookingInfo";
	String EMAIL_FIELD_ALL_BOOKINGS = "allBookings";
	
	String EMAIL_FIELD_EVENT = "event";
	String EMAIL_FIELD_LANGUAGE = "lang";
	String EMAIL_FIELD_PARTICIPANT_OR_PROFILE = "p";
	String EMAIL_FIELD_PARTICIPANT = "participant";
	String EMAIL_FIELD_PROFILE = "profile";
	
	String EMAIL_FIELD_ATTACHMENTS = "attachments";
	
	String EMAIL_FIELD_QRENCODER = "qrEncoder";

}
