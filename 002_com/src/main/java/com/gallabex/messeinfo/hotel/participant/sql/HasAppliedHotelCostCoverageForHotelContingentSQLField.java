/*
 * Builds the filter for participants whose hotel cost coverage points to a non-cancelled booking
 * in a given hotel contingent. The booking is joined to its offering to reach the contingent key.
 * Only EQUAL and NOT_EQUAL are accepted. The value is either a contingent key, bound to a single
 * placeholder, or the inherited NO_KEY marker. NO_KEY inverts the test, so it matches participants
 * with no such covered booking at all.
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

public class HasAppliedHotelCostCoverageForHotelContingentSQLField extends LongIDSQLField {

	private static final long serialVersionUID = 1L;

	public static final String KEY = "hasAppliedHotelCostCoverageForHotelContingent";


	public HasAppliedHotelCostCoverageForHotelContingentSQLField(List<SQLFieldPath> allowedPathList)
	throws ErrorMessageException, RemoteException {
		super(KEY, null, false, true, HotelLabel.HasAppliedHotelCostCoverageForHotelContingent, allowedPathList);
	}


	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List parameterList) throws InvalidValuesException {
		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}


		// A null value is rejected with a localized message naming this field's key, because the
		// condition always needs a value to compare or the NO_KEY marker.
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
		// Example: NOT_EQUAL with value 42 gives not(ps.HOTEL_COST_COVERAGE_BOOKING_ID is not null
		// and exists (... and ho.FK_HOTEL_CONTINGENT = ?)) and adds 42 to parameterList.
		if (sqlOperator.equals(SQLOperator.NOT_EQUAL)) {
			sb.append("not(");
		}
		else if (!sqlOperator.equals(SQLOperator.EQUAL)) {
			throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
		}

		// NO_KEY negates the whole conjunction that follows. In the NO_KEY branch below, the two
		// closing parentheses close both the exists and this not.
		if (value.equals(NO_KEY)) {
			sb.append("not (");
		}


		sb.append("ps.HOTEL_COST_COVERAGE_BOOKING_ID is not null");
		sb.append(" and exists (");
		sb.append("   select hb.ID");
		sb.append("   from HOTEL_BOOKING hb");
		sb.append("   join HOTEL_OFFERING ho on ho.ID = hb.FK_HOTEL_OFFERING");
		sb.append("   where hb.ID = ps.HOTEL_COST_COVERAGE_BOOKING_ID");
		sb.append("   and hb.CANCEL_TIME is null");
		if (value.equals(NO_KEY)) {
			sb.append(")");
			sb.append(")");
		}
		else {
			sb.append("   and ho.FK_HOTEL_CONTINGENT = ?");
			sb.append(")");
		}
		if (sqlOperator.equals(SQLOperator.NOT_EQUAL)) {
			sb.append(")");
		}

		// One value is added for the single placeholder (none for NO_KEY). The order must stay in
		// step with the ? in the subquery.
		if (!value.equals(NO_KEY)) {
			parameterList.add(value);
		}

		return sb.toString();
	}

}
