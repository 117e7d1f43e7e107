/*
 * Boolean search field whose positive condition matches participants ps who are recipients of at
 * least one row in EXT_HOTEL_BOOK_BEN_RECIP that is neither cancelled nor deleted.
 */
package com.gallabex.messeinfo.hotel.participant.sql;

import com.gallabex.messeinfo.hotel.HotelLabel;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.util.exception.ErrorMessageException;

import java.rmi.RemoteException;
import java.util.List;

public class HasHotelBookingSQLField extends BooleanSQLField {

	private static final long serialVersionUID = 1L;
	
	public static final String KEY = "hasHotelBooking";
	

	public HasHotelBookingSQLField(final List<SQLFieldPath> pathList) throws ErrorMessageException, RemoteException {
		super(KEY, null, false, true, HotelLabel.HasHotelBooking, pathList);
	}

	/**
	 * Unlike the hotel and contingent fields, this subquery does not compare FK_EVENT, so a
	 * booking in any event counts.
	 */
	protected static final String whereTerm = 
			"exists (" + 
			"  select FK_BOOKING" + 
			"  from EXT_HOTEL_BOOK_BEN_RECIP" + 
			"  where" + 
			"      FK_RECIPIENT = ps.ID" + 
			"  and CANCEL_TIME is null" + 
			"  and DELETE_TIME is null" +
			")";
	
	/**
	 * Returns the constant and binds no parameters, leaving values unchanged.
	 */
	@Override
	protected String getPositiveWhereTerm(final List values) {
		return whereTerm;
	}

}
