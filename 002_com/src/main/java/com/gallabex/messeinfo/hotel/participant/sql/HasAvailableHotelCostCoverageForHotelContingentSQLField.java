/*
 * Builds the WHERE fragment for the search field whose key is stored in KEY. The fragment matches
 * rows where a hotel cost coverage is available: it has a night count and an offering but no
 * booking. Unless the value is NO_KEY, it also requires that the offering belongs to the hotel
 * contingent with the searched ID. getWhereTerm accepts only EQUAL and NOT_EQUAL, and NOT_EQUAL
 * wraps the whole term in not(...). The subquery refers to ps.HOTEL_COST_COVERAGE_OFFERING_ID, so
 * the enclosing query must provide that alias.
 */
package com.gallabex.messeinfo.hotel.participant.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.hotel.HotelLabel;
import com.gallabex.messeinfo.kernel.KernelMessages;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.LongIDSQLField;
import com.gallabex.util.exception.ErrorMessageException;

import java.rmi.RemoteException;
import java.util.List;

public class HasAvailableHotelCostCoverageForHotelContingentSQLField extends LongIDSQLField {

	private static final long serialVersionUID = 1L;

	public static final String KEY = "hasAvailableHotelCostCoverageForHotelContingent";

	public HasAvailableHotelCostCoverageForHotelContingentSQLField(List<SQLFieldPath> pathList) throws ErrorMessageException, RemoteException {

		super(KEY, null, false, true, HotelLabel.HasAvailableHotelCostCoverageForHotelContingent, pathList);

	}

	/**
	 * Example: EQUAL with 42 yields the three availability conditions plus "and ( select
	 * ho.FK_HOTEL_CONTINGENT ... ) = ?" and adds 42 to values. NOT_EQUAL with NO_KEY yields
	 * not(not (conditions)), which matches participants whose coverage is available.
	 */
	@Override
	public String getWhereTerm(final Object value, SQLOperator sqlOperator, final List values) throws InvalidValuesException {
		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}

		// Both checks run before anything is built or bound, so a rejected call leaves values
		// untouched.
		if (value == null) {
			String errorCode = KernelMessages.SelectedOperatorDemandsNonEmptyValue.name();
			I18NPattern message = new I18NPattern();
			message.add(KernelMessages.SelectedOperatorDemandsNonEmptyValue);
			message.add(" (");
			message.add(key);
			message.add(")");
			throw new InvalidValuesException(errorCode, message);
		}

		StringBuilder sqlTerm = new StringBuilder();

		// The operator prefix opens before the NO_KEY prefix, and their closing parentheses are
		// appended in reverse order, which keeps the nesting balanced.
		if (sqlOperator.equals(SQLOperator.NOT_EQUAL)) {
			sqlTerm.append("not(");
		}
		else if (!sqlOperator.equals(SQLOperator.EQUAL)) {
			throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
		}

		// insert "not (" if the value is NO_KEY
		final boolean noKey = value.equals(NO_KEY);
		if (noKey) {
			sqlTerm.append("not (");
		}

		sqlTerm.append("HOTEL_COST_COVERAGE_BOOKING_ID is null");
		sqlTerm.append(" and HOTEL_COST_COVERAGE_NUMBER_OF_NIGHTS is not null");
		sqlTerm.append(" and HOTEL_COST_COVERAGE_OFFERING_ID is not null");
		if (noKey) {
			sqlTerm.append(")");
		}
		else {
			sqlTerm.append(" and (");
			// The contingent is read from HOTEL_OFFERING; if no offering row matches, the subquery
			// yields null and "= ?" is not true.
			sqlTerm.append(" select ho.FK_HOTEL_CONTINGENT");
			sqlTerm.append(" from HOTEL_OFFERING ho");
			sqlTerm.append(" where ho.ID = ps.HOTEL_COST_COVERAGE_OFFERING_ID");
			sqlTerm.append(" ");
			sqlTerm.append(" ) = ?");
		}

		if (sqlOperator.equals(SQLOperator.NOT_EQUAL)) {
			sqlTerm.append(")");
		}

		// add search term to value list
		if (!noKey) {
			values.add(value);
		}

		return sqlTerm.toString();
	}

}
