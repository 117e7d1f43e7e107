/*
 * Serializable class with a serialVersionUID and no fields.
 */
package com.gallabex.messeinfo.contact.data;

import java.io.Serializable;

/**
 * A note together with related data (composite value object).
 */
public class NoteCVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
