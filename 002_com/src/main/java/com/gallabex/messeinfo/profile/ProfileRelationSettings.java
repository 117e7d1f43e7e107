/*
 * A serializable settings holder that declares no flags of its own.
 */
package com.gallabex.messeinfo.profile;

import java.io.Serializable;

/**
 * Which related data the server adds to profile relation objects.
 */
public class ProfileRelationSettings implements Serializable {

	private static final long serialVersionUID = 1L;
}
