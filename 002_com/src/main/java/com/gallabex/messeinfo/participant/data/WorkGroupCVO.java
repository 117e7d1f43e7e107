/*
 * Serializable type with no state of its own beyond its fixed serialVersionUID.
 */
package com.gallabex.messeinfo.participant.data;

import java.io.Serializable;

/**
 * A work group together with related data (composite value object).
 */
public class WorkGroupCVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
