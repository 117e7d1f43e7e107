/*
 * Checked exception for a failed report generation. Its constructors take a message, a cause or
 * both, and ODContent wraps script errors in it.
 */
package com.gallabex.report.od;

/**
 * A report could not be created from its template.
 */
public class ReportGenerationException extends Exception {

	private static final long serialVersionUID = 1L;


	public ReportGenerationException(String message) {
		super(message);
	}


	public ReportGenerationException(Throwable cause) {
		super(cause);
	}


	public ReportGenerationException(String message, Throwable cause) {
		super(message, cause);
	}
}
