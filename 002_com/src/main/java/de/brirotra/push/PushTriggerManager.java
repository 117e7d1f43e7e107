/*
 * Declares a query and two switches for whether push triggers are enabled, each of which may throw
 * ErrorMessageException.
 */
package de.brirotra.push;

import com.gallabex.util.exception.ErrorMessageException;

public interface PushTriggerManager {

	boolean isPushTriggersEnabled() throws ErrorMessageException;

	void enablePushTriggers() throws ErrorMessageException;

	void disablePushTriggers() throws ErrorMessageException;

}
