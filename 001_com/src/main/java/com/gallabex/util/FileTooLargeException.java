/*
 * Checked exception for a file too large to read into one byte array, with a fixed message.
 */
package com.gallabex.util;

/**
 * Thrown when a file is too large to be held in one byte array.
 */
public class FileTooLargeException extends Exception {

	private static final long serialVersionUID = 1L;

	public FileTooLargeException() {
		super("The file is too large to be read into memory.");
	}
}
