/*
 * Lists the two roles a server can have, MAIN and REMOTE.
 */
package com.gallabex.messeinfo.kernel.interfaces;

public enum ServerRole
{
	MAIN,

	REMOTE
}
