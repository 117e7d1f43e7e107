/*
 * Serializable composite value object of a participant's leads together with related data.
 */
package com.gallabex.messeinfo.participant.data;

import java.io.Serializable;

/**
 * A participant leads together with related data (composite value object).
 */
public class ParticipantLeadsCVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
