/*
 * Serializable container type with no state of its own beyond its fixed serialVersionUID.
 */
package com.gallabex.messeinfo.participant.data;

import java.io.Serializable;

/**
 * Programme point stream container, as the server hands it out.
 */
public class ProgrammePointStreamContainer implements Serializable {

	private static final long serialVersionUID = 1L;
}
