/*
 * Direction a scan records: passing a point, entering, or leaving.
 */
package com.gallabex.messeinfo.participant.data;

/**
 * Direction of a lead (a scanned badge): a participant passing a point, entering or leaving.
 */
public enum LeadDirection {

	PASS,
	IN,
	OUT;
}
