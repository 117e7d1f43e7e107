/*
 * Holds nothing beyond its serialVersionUID, so all instances have identical content.
 */
package de.brirotra.push;

import java.io.Serializable;

/**
 * Push setting, as the server hands it out.
 */
public class PushSetting implements Serializable {

	private static final long serialVersionUID = 1L;
}
