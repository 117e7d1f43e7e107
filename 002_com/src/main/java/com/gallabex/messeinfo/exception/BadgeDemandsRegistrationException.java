/*
 * Error whose no-argument constructor always supplies ParticipantMessage.BadgeDemandsRegistration,
 * so every instance reports the same localized message.
 */
package com.gallabex.messeinfo.exception;

import com.gallabex.messeinfo.participant.ParticipantMessage;
import com.gallabex.util.exception.ErrorMessageException;

public class BadgeDemandsRegistrationException extends ErrorMessageException {

	private static final long serialVersionUID = 1L;

	public BadgeDemandsRegistrationException() {
		super (ParticipantMessage.BadgeDemandsRegistration);
	}
}
