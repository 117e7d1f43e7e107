/*
 * Serializable settings type paired with UserReportDirCVO; it declares no state.
 */
package com.gallabex.messeinfo.report.data;

import java.io.Serializable;

/**
 * Which related data the server adds to a UserReportDirCVO.
 */
public class UserReportDirCVOSettings implements Serializable {

	private static final long serialVersionUID = 1L;
}
