/*
 * Serializable configuration object, with no fields of its own.
 */
package com.gallabex.messeinfo.config;

import java.io.Serializable;

/**
 * Config, as the server hands it out.
 */
public class Config implements Serializable {

	private static final long serialVersionUID = 1L;
}
