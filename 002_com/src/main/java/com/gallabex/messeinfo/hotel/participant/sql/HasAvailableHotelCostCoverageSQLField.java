/*
 * Provides a boolean search on whether a participant's hotel cost coverage is available, meaning
 * it has an offering and a night count but no booking, plus a display value for it.
 * getPositiveWhereTerm returns the shared whereTerm constant and adds nothing to values.
 * getSelectTerm builds a correlated subquery on ps that renders the covered hotel and offering as
 * one text.
 */
package com.gallabex.messeinfo.hotel.participant.sql;

import com.gallabex.messeinfo.hotel.HotelLabel;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.util.exception.ErrorMessageException;

import java.rmi.RemoteException;
import java.util.List;

/**
 * SQLField that searches participants with costs coverage available.
 */
public class HasAvailableHotelCostCoverageSQLField extends BooleanSQLField {

	private static final long serialVersionUID = 1L;

	public static final String KEY = "hasAvailableHotelCostCoverage";

	/**
	 * Columns are unqualified, so they resolve against the table of the enclosing query.
	 */
	protected static final String whereTerm = "HOTEL_COST_COVERAGE_BOOKING_ID is null"
			+ " and HOTEL_COST_COVERAGE_NUMBER_OF_NIGHTS is not null"
			+ " and HOTEL_COST_COVERAGE_OFFERING_ID is not null";


	public HasAvailableHotelCostCoverageSQLField(List<SQLFieldPath> pathList) throws ErrorMessageException, RemoteException {

		super(KEY, null, true, true, HotelLabel.HasAvailableHotelCostCoverage, pathList);

	}


	/**
	 * The text is built by concatenating h.NAME1, ' (', the localized offering text and ')'. It
	 * uses ho.DESCRIPTION through the database function getString when that column is set,
	 * otherwise rd.NAME. Example: hotel "Park" with an undescribed offering in room "Double" gives
	 * "Park (" followed by getString of "Double" and ")".
	 */
	@Override
	public String getSelectTerm(String language) {
		// Result: hotel name followed by the offering description (or room name) in brackets

		// escape single quotes, the language is written into an SQL string literal
		String sqlLanguage = language == null ? null : language.replace("'", "''");

		StringBuilder sb = new StringBuilder();

		sb.append("select h.NAME1");
		sb.append(" || ' ('");
		sb.append(" || ");
		sb.append(" (case when ");
		sb.append("ho.DESCRIPTION is not null then");
		sb.append(" getString('");
		// For a null language, StringBuilder appends "null", so the literal passed to getString
		// becomes 'null'.
		sb.append(sqlLanguage);
		sb.append("',");
		sb.append("ho.DESCRIPTION,");
		sb.append("true) ");
		sb.append(" else ");
		sb.append(" getString('");
		sb.append(sqlLanguage);
		sb.append("',");
		sb.append("rd.NAME,");
		sb.append("true) ");
		sb.append(" end)");
		sb.append(" || ')' ");


		sb.append(" from HOTEL h");
		// All joins are inner joins, so a row appears only when the hotel, contingent, offering
		// and room definition all exist.
		sb.append(" join HOTEL_CONTINGENT hc");
		sb.append(" on hc.FK_HOTEL = h.ID");
		sb.append(" join HOTEL_OFFERING ho");
		sb.append(" on ho.FK_HOTEL_CONTINGENT = hc.ID");
		sb.append(" join ROOM_DEFINITION rd");
		sb.append(" on ho.FK_ROOM_DEFINITION = rd.ID");
		sb.append(" where");

		// This condition checks the offering link and the missing booking but not the night count,
		// unlike whereTerm.
		sb.append(" ps.HOTEL_COST_COVERAGE_OFFERING_ID = ho.ID");
		sb.append(" and ps.HOTEL_COST_COVERAGE_BOOKING_ID is null");

		return sb.toString();
	}


	@Override
	protected String getPositiveWhereTerm(List values) {
		return whereTerm;
	}

}
