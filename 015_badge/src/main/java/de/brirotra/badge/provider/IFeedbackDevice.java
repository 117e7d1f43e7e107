package de.brirotra.badge.provider;

/**
 * Interface used to give feedback to the user of the scanner
 * 
 */
public interface IFeedbackDevice {

	/**
	 * gives the user feedback on the Type of the last scan
	 */
	void giveFeedback(FeedbackType type);
}
