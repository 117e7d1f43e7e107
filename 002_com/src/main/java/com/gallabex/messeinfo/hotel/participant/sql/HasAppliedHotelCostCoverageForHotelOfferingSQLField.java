/*
 * Builds the filter for participants whose hotel cost coverage points to a non-cancelled booking
 * of a given hotel offering. The booking's offering key is compared directly, with no join. EQUAL
 * and NOT_EQUAL are the only operators allowed. Any other operator, or a null one, raises
 * IllegalArgumentException, and a null value raises InvalidValuesException.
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

public class HasAppliedHotelCostCoverageForHotelOfferingSQLField extends LongIDSQLField {

	private static final long serialVersionUID = 1L;

	public static final String KEY = "hasAppliedHotelCostCoverageForHotelOffering";


	public HasAppliedHotelCostCoverageForHotelOfferingSQLField(List<SQLFieldPath> allowedPathList)
	throws ErrorMessageException, RemoteException {
		super(KEY, null, false, true, HotelLabel.HasAppliedHotelCostCoverageForHotelOffering, allowedPathList);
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

		// The inherited NO_KEY value selects participants without a non-cancelled cost-covered
		// booking. It opens a not ( that the two closing parentheses further down balance, and no
		// parameter is added for it.
		if (value.equals(NO_KEY)) {
			sb.append("not (");
		}


		sb.append("ps.HOTEL_COST_COVERAGE_BOOKING_ID is not null");
		sb.append(" and exists (");
		sb.append("   select hb.ID");
		sb.append("   from HOTEL_BOOKING hb");
		sb.append("   where hb.ID = ps.HOTEL_COST_COVERAGE_BOOKING_ID");
		sb.append("   and hb.CANCEL_TIME is null");
		if (value.equals(NO_KEY)) {
			sb.append(")");
			sb.append(")");
		}
		else {
			sb.append("   and hb.FK_HOTEL_OFFERING = ?");
			sb.append(")");
		}
		if (sqlOperator.equals(SQLOperator.NOT_EQUAL)) {
			sb.append(")");
		}

		// For value 7 with EQUAL, the SQL ends in and hb.FK_HOTEL_OFFERING = ?) and 7 is added as
		// the only bind value. The enclosing query must supply the alias ps.
		if (!value.equals(NO_KEY)) {
			parameterList.add(value);
		}

		return sb.toString();
	}

}
