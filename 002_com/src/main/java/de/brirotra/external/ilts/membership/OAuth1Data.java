/*
 * Serializable class with no fields besides its serialVersionUID, so it carries no data.
 */
package de.brirotra.external.ilts.membership;

import java.io.Serializable;

/**
 * O auth1 data, as the server hands it out.
 */
public class OAuth1Data implements Serializable {

	private static final long serialVersionUID = 1L;
}
