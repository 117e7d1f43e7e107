/*
 * Serializable answer that the server returns for a submitted lead.
 */
package com.gallabex.messeinfo.participant.data;

import java.io.Serializable;

/**
 * Lead response, as the server hands it out.
 */
public class LeadResponse implements Serializable {

	private static final long serialVersionUID = 1L;
}
