package de.brirotra.portal;

import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.portal.profile.PortalProfileFields;

/**
 * Unlike the participant variant, this takes no event ID.
 */
public interface PortalProfileFieldsManager {

	/**
	 * Build the data structure <code>PortalProfileFields</code>.
	 *
	 * @throws ErrorMessageException
	 */
	public PortalProfileFields getPortalProfileFields() throws ErrorMessageException;

}
