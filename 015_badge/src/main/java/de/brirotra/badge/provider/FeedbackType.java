package de.brirotra.badge.provider;

/**
 * Feedback types
 */
public enum FeedbackType {
	
	/**
	 * These two values are the only outcomes an IFeedbackDevice can signal for a scan.
	 */
	GOOD,
	BAD;

}
