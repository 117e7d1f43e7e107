/*
 * Declares one job, sendStreamReminderEmails, plus shared constants: MINUTES set to 30, and keys
 * and email tag prefixes for upcoming live and video streams.
 */
package de.brirotra.event;

public interface StreamReminderEmailer {

	int MINUTES = 30;

	String PROGRAMME_POINT_KEY = "pp";
	String IS_UPCOMING_LIVE_STREAM_KEY = "isUpcomingLiveStream";
	String IS_UPCOMING_VIDEO_STREAM_KEY = "isUpcomingVideoStream";
	String UPCOMING_LIVE_STREAM_EMAIL_TAG_IDENTIFIER = "upcomingLiveStream.";
	String UPCOMING_VIDEO_STREAM_EMAIL_TAG_IDENTIFIER = "upcomingVideoStream.";

	void sendStreamReminderEmails();

}
