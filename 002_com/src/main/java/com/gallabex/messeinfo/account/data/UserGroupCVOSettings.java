/*
 * Serializable settings object for UserGroupCVO, with no fields of its own.
 */
package com.gallabex.messeinfo.account.data;

import java.io.Serializable;

/**
 * Which related data the server adds to a UserGroupCVO.
 */
public class UserGroupCVOSettings implements Serializable {

	private static final long serialVersionUID = 1L;
}
