/*
 * Serializable value object of an impersonal account; it declares no data fields.
 */
package com.gallabex.messeinfo.invoice.data;

import java.io.Serializable;

/**
 * Data of a impersonal account (value object).
 */
public class ImpersonalAccountVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
