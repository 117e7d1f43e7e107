/*
 * Serializable user session; it declares no fields of its own.
 */
package com.gallabex.messeinfo.kernel;

import java.io.Serializable;

/**
 * A session of a user on the server.
 */
public class Session implements Serializable {

	private static final long serialVersionUID = 1L;
}
