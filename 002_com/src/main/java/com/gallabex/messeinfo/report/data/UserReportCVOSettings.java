/*
 * Serializable settings type paired with UserReportCVO; it declares no state.
 */
package com.gallabex.messeinfo.report.data;

import java.io.Serializable;

/**
 * Which related data the server adds to a UserReportCVO.
 */
public class UserReportCVOSettings implements Serializable {

	private static final long serialVersionUID = 1L;
}
