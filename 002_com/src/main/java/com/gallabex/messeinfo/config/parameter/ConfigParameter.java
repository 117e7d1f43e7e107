/*
 * Base node of the UI configuration tree: one visibility flag that starts true, so an element
 * shows until it is switched off.
 */
package com.gallabex.messeinfo.config.parameter;

import java.io.Serializable;

/**
 * A configurable element of the user interface, e.g. a field: whether it is shown.
 */
public class ConfigParameter implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean visible = true;


	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
