package com.gallabex.messeinfo.report;

import com.gallabex.messeinfo.kernel.sql.SQLParameter;
import com.gallabex.messeinfo.participant.report.parameter.WhereField;
import com.gallabex.report.parameter.IReportParameter;

import java.util.List;

/**
 * Report parameter type whose filter criteria are given as a list of WhereField. Its
 * DESCRIPTION_ID is the fixed value "whereClause".
 */
public interface IWhereClauseReportParameter extends IReportParameter {

	public static final String DESCRIPTION_ID = "whereClause";


	public List<WhereField> getWhereFields();


	/**
	 * After the a successful database query the ReportParameters of the (Configurable)ReportGenerator
	 * are filled with the result of the query.
	 * But further processing is based on the List of SQLParameters if the reportParameters child was
	 * derived from WhereClauseReportParameters.
	 * So in the callAfterReportDataQuery() method this setter has to be called before validating and generating
	 * the report.
	 */
	public void setSQLParameters(List<SQLParameter> sqlParameterList) ;

}
