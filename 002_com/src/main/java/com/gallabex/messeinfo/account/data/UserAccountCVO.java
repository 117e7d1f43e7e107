/*
 * Serializable holder for a user account with related data; it declares no fields of its own.
 */
package com.gallabex.messeinfo.account.data;

import java.io.Serializable;

/**
 * A user account together with related data (composite value object).
 */
public class UserAccountCVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
