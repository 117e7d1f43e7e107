/*
 * Builds the filter for participants whose hotel cost coverage points to a non-cancelled booking
 * at a given hotel. It walks from the booking through its offering and contingent to the hotel
 * key. The value is either a hotel key bound to one placeholder, or the inherited NO_KEY marker
 * for participants with no such booking. NOT_EQUAL wraps the whole condition in not(...).
 * Operators other than EQUAL and NOT_EQUAL are rejected.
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

public class HasAppliedHotelCostCoverageForHotelSQLField extends LongIDSQLField {

	private static final long serialVersionUID = 1L;

	public static final String KEY = "hasAppliedHotelCostCoverageForHotel";


	public HasAppliedHotelCostCoverageForHotelSQLField(List<SQLFieldPath> allowedPathList)
	throws ErrorMessageException, RemoteException {
		super(KEY, null, false, true, HotelLabel.HasAppliedHotelCostCoverageForHotel, allowedPathList);
	}


	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List parameterList) throws InvalidValuesException {
		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}


		if (value == null) {
			String xCode = KernelMessages.SelectedOperatorDemandsNonEmptyValue.name();
			I18NPattern message = new I18NPattern();
			message.add(KernelMessages.SelectedOperatorDemandsNonEmptyValue);
			message.add(" (");
			message.add(this.key);
			message.add(")");
			throw new InvalidValuesException(xCode, message);
		}


		StringBuilder sb = new StringBuilder();
		if (sqlOperator.equals(SQLOperator.NOT_EQUAL)) {
			sb.append("not(");
		}
		else if (!sqlOperator.equals(SQLOperator.EQUAL)) {
			throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
		}

		if (value.equals(NO_KEY)) {
			sb.append("not (");
		}


		sb.append("ps.HOTEL_COST_COVERAGE_BOOKING_ID is not null");
		sb.append(" and exists (");
		sb.append("   select hb.ID");
		sb.append("   from HOTEL_BOOKING hb");
		// Both joins are inner, so a booking without matching offering and contingent rows makes
		// the exists false. Under NO_KEY, such a participant therefore matches.
		sb.append("   join HOTEL_OFFERING ho on ho.ID = hb.FK_HOTEL_OFFERING");
		sb.append("   join HOTEL_CONTINGENT hc on hc.ID = ho.FK_HOTEL_CONTINGENT");
		sb.append("   where hb.ID = ps.HOTEL_COST_COVERAGE_BOOKING_ID");
		sb.append("   and hb.CANCEL_TIME is null");
		if (value.equals(NO_KEY)) {
			sb.append(")");
			sb.append(")");
		}
		else {
			sb.append("   and hc.FK_HOTEL = ?");
			sb.append(")");
		}

		if (sqlOperator.equals(SQLOperator.NOT_EQUAL)) {
			sb.append(")");
		}

		// The value is added only when a placeholder was written, which keeps the placeholders in
		// the SQL and the entries in parameterList in step.
		if (!value.equals(NO_KEY)) {
			parameterList.add(value);
		}

		return sb.toString();
	}

}
