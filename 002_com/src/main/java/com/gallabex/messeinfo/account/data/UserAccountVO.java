/*
 * Value object of a user account with a Long key. It exposes FieldMetadata descriptors for the
 * String properties userID and password and declares no fields of its own.
 */
package com.gallabex.messeinfo.account.data;

import com.gallabex.messeinfo.kernel.data.AbstractVO;

import de.brirotra.core.validation.FieldMetadata;

/**
 * Data of a user account of the application.
 */
public class UserAccountVO extends AbstractVO<Long> {

	private static final long serialVersionUID = 1L;

	public static final FieldMetadata USER_ID = new FieldMetadata(UserAccountVO.class, "userID", String.class);

	public static final FieldMetadata PASSWORD = new FieldMetadata(UserAccountVO.class, "password", String.class);
}
