/*
 * Serializable type for a user report dir with related data; it declares no state.
 */
package com.gallabex.messeinfo.report.data;

import java.io.Serializable;

/**
 * A user report dir together with related data (composite value object).
 */
public class UserReportDirCVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
