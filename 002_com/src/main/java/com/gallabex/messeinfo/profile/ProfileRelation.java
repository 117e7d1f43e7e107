/*
 * An entity with a Long ID that declares no fields of its own.
 */
package com.gallabex.messeinfo.profile;

import com.gallabex.messeinfo.kernel.IEntity;

/**
 * A relation between two profiles.
 */
public class ProfileRelation implements IEntity<Long> {

	private static final long serialVersionUID = 1L;
}
