/*
 * Serializable type without state of its own beyond its serialVersionUID.
 */
package com.gallabex.messeinfo.participant.data;

import java.io.Serializable;

/**
 * Data of a programme point type (value object).
 */
public class ProgrammePointTypeVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
