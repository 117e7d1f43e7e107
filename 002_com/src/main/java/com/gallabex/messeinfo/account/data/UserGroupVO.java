/*
 * Serializable value object of a user group, with no fields.
 */
package com.gallabex.messeinfo.account.data;

import java.io.Serializable;

/**
 * Data of a user group (value object).
 */
public class UserGroupVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
