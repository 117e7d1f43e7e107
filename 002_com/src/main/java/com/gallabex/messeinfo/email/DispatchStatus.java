package com.gallabex.messeinfo.email;

/**
 * State of a single e-mail of a dispatch order.
 */
public enum DispatchStatus {

	NEW,
	SCHEDULED,
	SUCCESS,
	ERROR,
	NOT_SENT;
}
