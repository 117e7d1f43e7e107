/*
 * Serializable composite for a reminder and its related data; it declares no fields.
 */
package com.gallabex.messeinfo.invoice.data;

import java.io.Serializable;

/**
 * A reminder together with related data (composite value object).
 */
public class ReminderCVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
