/*
 * Checked exception for a spreadsheet whose repeated rows or columns exceed a sheet; it keeps only
 * a message.
 */
package com.gallabex.report.od;

/**
 * A spreadsheet repeats rows or columns beyond the size of a sheet.
 */
public class IllegalRowRangeException extends Exception {

	private static final long serialVersionUID = 1L;


	public IllegalRowRangeException(String message) {
		super(message);
	}
}
