/*
 * Declares one operation that builds the participant field structure for an event, and reports any
 * failure as an ErrorMessageException.
 */
package de.brirotra.portal;

import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.portal.participant.PortalParticipantFields;

public interface PortalParticipantFieldsManager {

	/**
	 * Build the data structure <code>PortalParticipantFields</code>.
	 *
	 * @throws ErrorMessageException
	 */
	public PortalParticipantFields getPortalParticipantFieldsByEvent(Long eventId) throws ErrorMessageException;

}
