/*
 * Serializable type holding no state beyond its serialVersionUID.
 */
package com.gallabex.messeinfo.participant.data;

import java.io.Serializable;

/**
 * Data of a work group (value object).
 */
public class WorkGroupVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
