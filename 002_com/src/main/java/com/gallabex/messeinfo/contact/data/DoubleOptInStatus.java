/*
 * Lists the three double opt-in states of an e-mail address.
 */
package com.gallabex.messeinfo.contact.data;

/**
 * State of the double opt-in of a person's e-mail address.
 */
public enum DoubleOptInStatus {

	NONE,
	REQUESTED,
	CONFIRMED;
}
