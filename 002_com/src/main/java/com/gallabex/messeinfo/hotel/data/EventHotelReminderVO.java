/*
 * Serializable carrier declaring only its serialVersionUID, with no fields.
 */
package com.gallabex.messeinfo.hotel.data;

import java.io.Serializable;

/**
 * Data of a event hotel reminder (value object).
 */
public class EventHotelReminderVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
