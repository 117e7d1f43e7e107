/*
 * Declares no fields besides serialVersionUID, so every instance carries no state.
 */
package de.brirotra.push;

import java.io.Serializable;

/**
 * Push job, as the server hands it out.
 */
public class PushJob implements Serializable {

	private static final long serialVersionUID = 1L;
}
