/*
 * Serializable settings type with no options of its own beyond its serialVersionUID.
 */
package com.gallabex.messeinfo.participant.interfaces;

import java.io.Serializable;

/**
 * Which related data the server adds to a EventCVO.
 */
public class EventCVOSettings implements Serializable {

	private static final long serialVersionUID = 1L;
}
