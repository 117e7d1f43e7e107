/*
 * Callback that Model.fireDataChange calls on the reloading thread after each refresh.
 */
package com.gallabex.util.model;

import java.util.EventListener;

/**
 * Listener to get notified when the data of a {@link Model} changes.
 */
public interface ModelListener extends EventListener {

	void dataChange(ModelEvent modelEvent);

}
