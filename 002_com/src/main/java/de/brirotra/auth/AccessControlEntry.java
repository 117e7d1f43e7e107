/*
 * Serializable holder of one access control entry; it declares no fields besides its serial
 * version.
 */
package de.brirotra.auth;

import java.io.Serializable;

/**
 * One entry of an access control list (see ACLProvider).
 */
public class AccessControlEntry implements Serializable {

	private static final long serialVersionUID = 1L;

}
