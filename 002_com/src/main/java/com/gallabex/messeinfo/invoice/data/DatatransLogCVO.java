/*
 * Serializable composite for a datatrans log and its related data; it declares no fields.
 */
package com.gallabex.messeinfo.invoice.data;

import java.io.Serializable;

/**
 * A datatrans log together with related data (composite value object).
 */
public class DatatransLogCVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
