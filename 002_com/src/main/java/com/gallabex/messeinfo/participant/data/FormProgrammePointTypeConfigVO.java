/*
 * Serializable value object that holds a form's configuration for one programme point type.
 */
package com.gallabex.messeinfo.participant.data;

import java.io.Serializable;

/**
 * Data of a form programme point type config (value object).
 */
public class FormProgrammePointTypeConfigVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
