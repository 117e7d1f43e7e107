/*
 * Searches and displays the night count of an available hotel cost coverage, meaning one with an
 * offering and a night count but no booking. getWhereTerm rejects a null operator or value. It
 * then ANDs the availability conditions with the comparison that the superclass's four-argument
 * getWhereTerm builds for HOTEL_COST_COVERAGE_NUMBER_OF_NIGHTS. Whatever that call adds to values
 * is the only binding. Any operator the superclass accepts passes through, and availability is
 * required for every one of them.
 */
package com.gallabex.messeinfo.hotel.participant.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.hotel.HotelLabel;
import com.gallabex.messeinfo.kernel.KernelMessages;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.IntegerSQLField;
import com.gallabex.util.exception.ErrorMessageException;

import java.rmi.RemoteException;
import java.util.List;

/**
 * SQLField that searches participants with costs coverage available.
 */
public class HasAvailableHotelCostCoverageWithNumberOfNightsSQLField extends IntegerSQLField {

	private static final long serialVersionUID = 1L;

	public static final String KEY = "hasAvailableHotelCostCoverageWithNumberOfNight";

	public HasAvailableHotelCostCoverageWithNumberOfNightsSQLField(List<SQLFieldPath> pathList) throws ErrorMessageException, RemoteException {

		super(KEY, null, true, true, HotelLabel.HasAvailableHotelCostCoverageWithNumberOfNights, pathList);

	}


	@Override
	public String getSelectTerm(String language) {
		StringBuilder sb = new StringBuilder();
		// The night count is returned only when the coverage has no booking and both the night
		// count and the offering are set.
		sb.append("select ps.HOTEL_COST_COVERAGE_NUMBER_OF_NIGHTS");
		sb.append(" where");
		sb.append(" ps.HOTEL_COST_COVERAGE_BOOKING_ID is null");
		sb.append(" and ps.HOTEL_COST_COVERAGE_NUMBER_OF_NIGHTS is not null");
		sb.append(" and ps.HOTEL_COST_COVERAGE_OFFERING_ID is not null");

		return sb.toString();
	}


	/**
	 * Combines the availability condition with the operator condition on the number of nights.
	 */
	@Override
	public String getWhereTerm(final Object value, final SQLOperator sqlOperator, final List values) throws InvalidValuesException {
		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}

		if (value == null) {
			String errorCode = KernelMessages.SelectedOperatorDemandsNonEmptyValue.name();
			I18NPattern message = new I18NPattern();
			message.add(KernelMessages.SelectedOperatorDemandsNonEmptyValue);
			message.add(" (");
			message.add(key);
			message.add(")");
			throw new InvalidValuesException(errorCode, message);
		}

		StringBuilder sb = new StringBuilder();

		sb.append("HOTEL_COST_COVERAGE_BOOKING_ID is null");
		sb.append(" and HOTEL_COST_COVERAGE_NUMBER_OF_NIGHTS is not null");
		sb.append(" and HOTEL_COST_COVERAGE_OFFERING_ID is not null");

		// The parentheses keep any "or" inside the superclass term from escaping the availability
		// conditions. For example, "X and A or B" without them would also match B rows that lack
		// available coverage.
		sb.append(" and (");
		String fieldName = "HOTEL_COST_COVERAGE_NUMBER_OF_NIGHTS";
		// The column name is passed in so the superclass builds the comparison against it and
		// records its parameters in the same values list.
		String whereTerm = super.getWhereTerm(fieldName, value, sqlOperator, values);

		sb.append(whereTerm);
		sb.append(")");

		return sb.toString();
	}
}
