/*
 * Serializable holder for a user group with related data; it declares no fields of its own.
 */
package com.gallabex.messeinfo.account.data;

import java.io.Serializable;

/**
 * A user group together with related data (composite value object).
 */
public class UserGroupCVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
