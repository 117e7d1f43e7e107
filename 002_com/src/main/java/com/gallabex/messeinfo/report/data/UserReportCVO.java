/*
 * Serializable type for a user report with its related data; it declares no state.
 */
package com.gallabex.messeinfo.report.data;

import java.io.Serializable;

/**
 * A user report together with related data (composite value object).
 */
public class UserReportCVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
