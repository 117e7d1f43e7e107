/*
 * Serializable carrier that declares only its serialVersionUID and no fields of its own.
 */
package com.gallabex.messeinfo.email.data;

import java.io.Serializable;

/**
 * Email dispatch for participant info, as the server hands it out.
 */
public class EmailDispatchForParticipantInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
