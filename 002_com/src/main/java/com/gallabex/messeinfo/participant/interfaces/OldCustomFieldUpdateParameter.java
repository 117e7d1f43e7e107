/*
 * Serializable parameter type with no fields of its own beyond its serialVersionUID.
 */
package com.gallabex.messeinfo.participant.interfaces;

import java.io.Serializable;

/**
 * Parameters of old custom field update.
 */
public class OldCustomFieldUpdateParameter implements Serializable {

	private static final long serialVersionUID = 1L;
}
