/*
 * Builds the WHERE fragment that matches participants whose available hotel cost coverage (nights
 * and offering set, no booking) belongs to the searched hotel. The hotel is reached through the
 * offering and its contingent. Only EQUAL and NOT_EQUAL are accepted, and NOT_EQUAL wraps
 * everything in not(...). A NO_KEY value negates the availability conditions and binds nothing.
 * Any other value goes into values for the one ? placeholder.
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

public class HasAvailableHotelCostCoverageForHotelSQLField extends LongIDSQLField {

	private static final long serialVersionUID = 1L;

	public static final String KEY = "hasAvailableHotelCostCoverageForHotel";

	public HasAvailableHotelCostCoverageForHotelSQLField(List<SQLFieldPath> pathList) throws ErrorMessageException, RemoteException {

		super(KEY, null, false, true, HotelLabel.HasAvailableHotelCostCoverageForHotel, pathList);

	}

	@Override
	public String getWhereTerm(final Object value, SQLOperator sqlOperator, final List values) throws InvalidValuesException {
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

		StringBuilder sqlTerm = new StringBuilder();

		// Prefixes open in operator-then-NO_KEY order and close in the opposite order, keeping
		// parentheses balanced.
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
			// The inner join requires both the offering and its contingent row; if either is
			// missing, the subquery yields null and the comparison fails.
			sqlTerm.append(" select hc.FK_HOTEL");
			sqlTerm.append(" from HOTEL_OFFERING ho join HOTEL_CONTINGENT hc on hc.ID = ho.FK_HOTEL_CONTINGENT");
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
