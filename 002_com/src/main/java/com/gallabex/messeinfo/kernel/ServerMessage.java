/*
 * Serializable server message about an operation's outcome; it declares no fields of its own.
 */
package com.gallabex.messeinfo.kernel;

import java.io.Serializable;

/**
 * A message of the server to the client about the outcome of an operation.
 */
public class ServerMessage implements Serializable {

	private static final long serialVersionUID = 1L;
}
