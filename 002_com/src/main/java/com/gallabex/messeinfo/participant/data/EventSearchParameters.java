/*
 * Serializable set of criteria passed to an event search.
 */
package com.gallabex.messeinfo.participant.data;

import java.io.Serializable;

/**
 * Parameters of event search.
 */
public class EventSearchParameters implements Serializable {

	private static final long serialVersionUID = 1L;
}
