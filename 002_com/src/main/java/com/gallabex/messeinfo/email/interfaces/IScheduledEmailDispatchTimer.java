package com.gallabex.messeinfo.email.interfaces;

import java.util.Date;

/** Interface for scheduling Email Dispatches */
public interface IScheduledEmailDispatchTimer {
	
	/**
	 * Starts a timer so that the given dispatch order is sent at sendDate.
	 */
	void startTimerForScheduledDispatch(Long dispatchOrderId, Date sendDate);
	
}
