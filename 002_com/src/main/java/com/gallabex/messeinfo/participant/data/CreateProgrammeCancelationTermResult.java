/*
 * Serializable result returned after a programme cancellation term is created.
 */
package com.gallabex.messeinfo.participant.data;

import java.io.Serializable;

/**
 * Result of create programme cancelation term.
 */
public class CreateProgrammeCancelationTermResult implements Serializable {

	private static final long serialVersionUID = 1L;
}
