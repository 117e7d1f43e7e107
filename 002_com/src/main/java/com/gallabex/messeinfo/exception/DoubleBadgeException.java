/*
 * Error whose no-argument constructor always supplies
 * ParticipantMessage.DoubleBadgeExceptionMessage, so all instances carry the same localized
 * message.
 */
package com.gallabex.messeinfo.exception;

import com.gallabex.messeinfo.participant.ParticipantMessage;
import com.gallabex.util.exception.ErrorMessageException;

public class DoubleBadgeException extends ErrorMessageException {

	private static final long serialVersionUID = 1L;
	
	public DoubleBadgeException(){
		super(ParticipantMessage.DoubleBadgeExceptionMessage);
	}

}
