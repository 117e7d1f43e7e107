/*
 * How a lead was captured: read from a tag or entered manually.
 */
package com.gallabex.messeinfo.participant.data;

/**
 * How a lead was captured.
 */
public enum LeadSource {

	TAG,
	MANUAL;
}
