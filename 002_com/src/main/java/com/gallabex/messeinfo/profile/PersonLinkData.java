/*
 * A serializable holder for person link data that declares no fields of its own.
 */
package com.gallabex.messeinfo.profile;

import java.io.Serializable;

/**
 * Person link data, as the server hands it out.
 */
public class PersonLinkData implements Serializable {

	private static final long serialVersionUID = 1L;
}
