package com.gallabex.messeinfo.report;

import java.util.Objects;

public class ReportTemplateFileHelper {

	/**
	 * file type of user templates
	 */
	public static final String REPORT_USER_TEMPLATE_FILE_TYPE = "report.userTemplate";

	/**
	 * file type of base templates
	 */
	public static final String REPORT_BASE_TEMPLATE_FILE_TYPE = "report.baseTemplate";


	/**
	 * build file id for user report templates
	 * 
	 * @param userReportPK
	 * @return file id
	 */
	public static String buildUserTemplatePath(Long userReportPK) {
		// A null key fails with NullPointerException instead of yielding a path ending in "null".
		Objects.requireNonNull(userReportPK);

		// Example: userReportPK 42 gives "/report/user/42".
		return "/report/user/" + userReportPK;
	}
	

	/**
	 * build file id for base report templates
	 * 
	 * @param baseReportPK
	 * @return file id
	 */
	public static String buildBaseTemplatePath(Long baseReportPK) {
		Objects.requireNonNull(baseReportPK);

		String baseTemplatePath = "/report/base/" + baseReportPK;
		return baseTemplatePath;
	}
	
}
