/*
 * Serializable value object with the data of a location.
 */
package com.gallabex.messeinfo.participant.data;

import java.io.Serializable;

/**
 * Data of a location (value object).
 */
public class LocationVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
