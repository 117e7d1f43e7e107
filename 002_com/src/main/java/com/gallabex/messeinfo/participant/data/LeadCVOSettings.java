/*
 * Serializable set of options that choose which related data a LeadCVO receives.
 */
package com.gallabex.messeinfo.participant.data;

import java.io.Serializable;

/**
 * Which related data the server adds to a LeadCVO.
 */
public class LeadCVOSettings implements Serializable {

	private static final long serialVersionUID = 1L;
}
