/*
 * Only serialVersionUID is declared, so instances serialize with no field data.
 */
package de.brirotra.portal.user;

import java.io.Serializable;

/**
 * Portal user fields, as the server hands it out.
 */
public class PortalUserFields implements Serializable {

	private static final long serialVersionUID = 1L;
}
