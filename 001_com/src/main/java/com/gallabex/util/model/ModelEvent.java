/*
 * Event passed to ModelListeners; getSource returns the Model whose data was reloaded.
 */
package com.gallabex.util.model;

import java.util.EventObject;

/**
 * Tells that the data of a {@link Model} changed; the model is the source.
 */
public class ModelEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public ModelEvent(Model<?> model) {
		super(model);
	}

}
