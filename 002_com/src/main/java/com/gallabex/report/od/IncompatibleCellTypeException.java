/*
 * Checked exception for a cell value that cannot be read as the requested type; it carries only a
 * message.
 */
package com.gallabex.report.od;

/**
 * The value of a cell cannot be read as the requested type, e.g. a text as number.
 */
public class IncompatibleCellTypeException extends Exception {

	private static final long serialVersionUID = 1L;


	public IncompatibleCellTypeException(String message) {
		super(message);
	}
}
