/*
 * Serializable composite for an accountancy and its related data; it declares no fields of its
 * own.
 */
package com.gallabex.messeinfo.invoice.data;

import java.io.Serializable;

/**
 * A accountancy together with related data (composite value object).
 */
public class AccountancyCVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
