/*
 * Error with a fixed message, ParticipantMessage.ParticipantStateDisallowsBadgePrint, set by its
 * no-argument constructor; instances carry no other state.
 */
package com.gallabex.messeinfo.exception;

import com.gallabex.messeinfo.participant.ParticipantMessage;
import com.gallabex.util.exception.ErrorMessageException;

public class ParticipantStateDisallowsBadgePrintException extends ErrorMessageException {

    private static final long serialVersionUID = 1L;

    public ParticipantStateDisallowsBadgePrintException() {
        super(ParticipantMessage.ParticipantStateDisallowsBadgePrint);
    }

}
