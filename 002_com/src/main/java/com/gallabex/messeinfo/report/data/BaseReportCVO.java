/*
 * Serializable type for a base report with its related data; it declares no state.
 */
package com.gallabex.messeinfo.report.data;

import java.io.Serializable;

/**
 * A base report together with related data (composite value object).
 */
public class BaseReportCVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
