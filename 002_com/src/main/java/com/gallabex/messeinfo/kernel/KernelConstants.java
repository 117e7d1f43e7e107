/*
 * Holds the supported language codes, English and German.
 */
package com.gallabex.messeinfo.kernel;

public class KernelConstants {

	/**
	 * The supported languages
	 */
	public static final String[] SUPPORTED_LANGUAGES = {"en", "de"};

}
