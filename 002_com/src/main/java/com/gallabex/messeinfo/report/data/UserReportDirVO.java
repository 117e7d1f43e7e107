/*
 * Serializable value object for user report dir data; it declares no state.
 */
package com.gallabex.messeinfo.report.data;

import java.io.Serializable;

/**
 * Data of a user report dir (value object).
 */
public class UserReportDirVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
