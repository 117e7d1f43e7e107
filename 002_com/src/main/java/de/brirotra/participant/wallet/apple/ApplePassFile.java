/*
 * Serializable holder for a wallet pass file; it declares no fields beyond its serial version.
 */
package de.brirotra.participant.wallet.apple;

import java.io.Serializable;

/**
 * Apple pass file, as the server hands it out.
 */
public class ApplePassFile implements Serializable {

	private static final long serialVersionUID = 1L;
}
