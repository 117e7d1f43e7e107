/*
 * Serializable value object for base report data; it declares no state.
 */
package com.gallabex.messeinfo.report.data;

import java.io.Serializable;

/**
 * Data of a base report (value object).
 */
public class BaseReportVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
