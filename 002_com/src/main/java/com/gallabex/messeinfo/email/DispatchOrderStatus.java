package com.gallabex.messeinfo.email;

/**
 * State of an e-mail dispatch order.
 */
public enum DispatchOrderStatus {

	NEW,
	SCHEDULED,
	PROCESSED;
}
