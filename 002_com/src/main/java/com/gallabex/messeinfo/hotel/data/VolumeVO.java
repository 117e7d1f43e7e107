/*
 * Serializable volume value object; it declares no data fields of its own.
 */
package com.gallabex.messeinfo.hotel.data;

import java.io.Serializable;

/**
 * Data of a volume (value object).
 */
public class VolumeVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
