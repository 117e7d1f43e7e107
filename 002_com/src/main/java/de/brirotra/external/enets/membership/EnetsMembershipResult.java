/*
 * Serializable class without data; it holds only its serialVersionUID.
 */
package de.brirotra.external.enets.membership;

import java.io.Serializable;

/**
 * Result of enets membership.
 */
public class EnetsMembershipResult implements Serializable {

	private static final long serialVersionUID = 1L;
}
