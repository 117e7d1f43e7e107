/*
 * Serializable composite value object of a lead together with its related data.
 */
package com.gallabex.messeinfo.participant.data;

import java.io.Serializable;

/**
 * A lead together with related data (composite value object).
 */
public class LeadCVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
