/*
 * Portal type entity keyed by a String id that has no setter. The id of the standard registration
 * type is kept as a constant.
 */
package de.brirotra.portal;

import com.gallabex.messeinfo.kernel.IEntity;

/**
 * A type of portal; its id names it.
 */
public class PortalType implements IEntity<String> {

	private static final long serialVersionUID = 1L;

	public static final String STANDARD_REGISTRATION_PORTAL_TYPE = "standard.registration";

	private String id;


	public String getId() {
		return id;
	}
}
