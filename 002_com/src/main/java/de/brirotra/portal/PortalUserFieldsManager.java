package de.brirotra.portal;

import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.portal.user.PortalUserFields;

/**
 * Builds the field structure for user account forms.
 */
public interface PortalUserFieldsManager {

	/**
	 * Build the data structure <code>PortalUserFields</code>.
	 * 
	 * @throws ErrorMessageException
	 */
	public PortalUserFields getPortalUserFields() throws ErrorMessageException;

}
