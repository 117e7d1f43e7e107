/*
 * Exposes the number of cost-covered nights on a participant's hotel cost coverage booking as an
 * integer field. For display, it reads COST_COVERED_NIGHTS from that booking if it is not
 * cancelled. For filtering, it wraps the inherited integer comparison on the same column in an
 * exists subquery tied to ps.HOTEL_COST_COVERAGE_BOOKING_ID.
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

public class HasAppliedHotelCostCoverageWithNumberOfNightsSQLField extends IntegerSQLField {

	private static final long serialVersionUID = 1L;

	public static final String KEY = "hasAppliedHotelCostCoverageWithNumberOfNight";


	public HasAppliedHotelCostCoverageWithNumberOfNightsSQLField(List<SQLFieldPath> allowedPathList)
	throws ErrorMessageException, RemoteException {
        super(KEY, null, true, true, HotelLabel.HasAppliedHotelCostCoverageWithNumberOfNights, allowedPathList);
    }


	@Override
	public String getSelectTerm(String language) {
		// Returns no row when the participant has no cost coverage booking or the booking is
		// cancelled, so the subquery then yields SQL null.
		StringBuilder sb = new StringBuilder();
		sb.append("select hb.COST_COVERED_NIGHTS");
		sb.append(" from HOTEL_BOOKING hb");
		sb.append(" where");
		sb.append(" hb.ID = ps.HOTEL_COST_COVERAGE_BOOKING_ID");
		sb.append(" and hb.CANCEL_TIME is null");
		sb.toString();
		return sb.toString();
	}


	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List parameterList)
	throws InvalidValuesException {
		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}


		// A null value is rejected before any SQL is built, and the message names this field's
		// key.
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
		sb.append("exists (");
		sb.append("select ID ");
		sb.append("from HOTEL_BOOKING ");
		sb.append("where HOTEL_BOOKING.ID = ps.HOTEL_COST_COVERAGE_BOOKING_ID ");
		sb.append(" and HOTEL_BOOKING.CANCEL_TIME is null");
		sb.append(" and (");
		// The full table name is used because this subquery does not alias HOTEL_BOOKING. Example:
		// for value 3, the inherited comparison tests COST_COVERED_NIGHTS against 3 and adds the
		// bind values it needs to parameterList.
		sb.append(super.getWhereTerm("HOTEL_BOOKING.COST_COVERED_NIGHTS", value, sqlOperator, parameterList));
		sb.append("))");
		return sb.toString();
	}
}
