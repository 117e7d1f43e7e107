/*
 * Serializable type with no state of its own beyond its fixed serialVersionUID.
 */
package com.gallabex.messeinfo.participant.data;

import java.io.Serializable;

/**
 * Data of a programme cancelation term (value object).
 */
public class ProgrammeCancelationTermVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
