/*
 * Serializable settings object for UserAccountCVO; it declares no fields of its own.
 */
package com.gallabex.messeinfo.account.data;

import java.io.Serializable;

/**
 * Which related data the server adds to a UserAccountCVO.
 */
public class UserAccountCVOSettings implements Serializable {

	private static final long serialVersionUID = 1L;
}
