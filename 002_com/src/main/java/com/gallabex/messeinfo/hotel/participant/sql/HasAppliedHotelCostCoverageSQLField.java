/*
 * A yes/no participant field for whether a hotel cost coverage booking is set. For filtering, it
 * supplies a fixed positive condition on HOTEL_COST_COVERAGE_BOOKING_ID to the BooleanSQLField
 * base. For display, it uses a scalar subquery that yields the hotel name, followed in brackets by
 * the offering description or the room name, from the non-cancelled booking.
 */
package com.gallabex.messeinfo.hotel.participant.sql;

import com.gallabex.messeinfo.hotel.HotelLabel;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.util.exception.ErrorMessageException;

import java.rmi.RemoteException;
import java.util.List;

public class HasAppliedHotelCostCoverageSQLField extends BooleanSQLField {

	private static final long serialVersionUID = 1L;

	public static final String KEY = "hasAppliedHotelCostCoverage";

	/**
	 * The condition carries no table alias and no placeholder, so getPositiveWhereTerm leaves
	 * parameterList unchanged.
	 */
	protected static final String whereTerm = "HOTEL_COST_COVERAGE_BOOKING_ID is not null";


	public HasAppliedHotelCostCoverageSQLField(List<SQLFieldPath> allowedPathList)
	throws ErrorMessageException, RemoteException {
        super(KEY, null, true, true, HotelLabel.HasAppliedHotelCostCoverage, allowedPathList);
    }


	@Override
	public String getSelectTerm(String language) {
		StringBuilder sb = new StringBuilder();
		sb.append("select h.NAME1");
		sb.append(" || ' (' || ");
		// Uses the offering description when it is present and the room definition name otherwise,
		// each read through getString in the requested language. Example: hotel name Seehotel and
		// description Suite give Seehotel (Suite).
		sb.append(" (case when ");
		sb.append("ho.DESCRIPTION is not null then");
		sb.append(" getString('");
		sb.append(language);
		sb.append("',");
		sb.append("ho.DESCRIPTION,");
		sb.append("true) ");
		sb.append(" else ");
		sb.append(" getString('");
		sb.append(language);
		sb.append("',");
		sb.append("rd.NAME,");
		sb.append("true) ");
		sb.append(" end)");
		sb.append(" || ')' ");
		sb.append(" from HOTEL_BOOKING hb");
		sb.append(" join HOTEL_OFFERING ho on ho.ID = hb.FK_HOTEL_OFFERING");
		sb.append(" join HOTEL_CONTINGENT hc on hc.ID = ho.FK_HOTEL_CONTINGENT");
		sb.append(" join HOTEL h on h.ID = hc.FK_HOTEL");
		sb.append(" join ROOM_DEFINITION rd on ho.FK_ROOM_DEFINITION = rd.ID");
		sb.append(" where hb.ID = ps.HOTEL_COST_COVERAGE_BOOKING_ID");
		sb.append(" and hb.CANCEL_TIME is null");
		return sb.toString();
	}


	@Override
	protected String getPositiveWhereTerm(List parameterList) {
		return whereTerm;
	}
}
