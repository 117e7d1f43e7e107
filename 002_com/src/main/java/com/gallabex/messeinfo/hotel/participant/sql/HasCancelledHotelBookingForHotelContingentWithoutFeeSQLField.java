package com.gallabex.messeinfo.hotel.participant.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.hotel.HotelLabel;
import com.gallabex.messeinfo.hotel.data.HotelBookingCVO;
import com.gallabex.messeinfo.hotel.data.HotelBookingCVOSettings;
import com.gallabex.messeinfo.hotel.data.HotelBookingCVO_Arrival_Names_Comparator;
import com.gallabex.messeinfo.hotel.data.HotelBookingVO;
import com.gallabex.messeinfo.hotel.data.HotelContingentCVOSettings;
import com.gallabex.messeinfo.hotel.data.HotelOfferingCVOSettings;
import com.gallabex.messeinfo.kernel.KernelMessages;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.LongIDSQLField;

import de.brirotra.LookupService;
import de.brirotra.auth.AuthorizationException;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Participants with cancelled booking in the specified hotel contingent.
 */
public class HasCancelledHotelBookingForHotelContingentWithoutFeeSQLField extends LongIDSQLField {

	private static final long serialVersionUID = 2L;

	public static final String KEY = "hasCancelledHotelBookingForHotelContingentWithoutFee";

	public HasCancelledHotelBookingForHotelContingentWithoutFeeSQLField(List<SQLFieldPath> pathList) {
		// The filter column is ps.ID. The value bound to the "?" in getWhereTerm is compared
		// against FK_HOTEL_CONTINGENT, not against this column.
		super(KEY, "ps.ID", true, true, HotelLabel.HasCancelledHotelBookingForHotelContingentWithoutFee, pathList);
	}

	@Override
	public boolean hasExtendedData() {
		// Tells the framework that getExtendedData below supplies the per-participant detail text.
		return true;
	}

	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {

		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}

		// First check also for the emptiness of the value,
		// as some operators don't need a value and therefore this check should not be done inside an if statement.
		// Here we don't process IS_EMPTY and IS_NOT_EMPTY.
		if (value == null) {
			String errorCode = KernelMessages.SelectedOperatorDemandsNonEmptyValue.name();

			// i18n errorMessage
			I18NPattern message = new I18NPattern();
			message.add(KernelMessages.SelectedOperatorDemandsNonEmptyValue);
			message.add(" (");
			message.add(key);
			message.add(")");

			throw new InvalidValuesException(errorCode, message);
		}

		// add value to values
		values.add(value);

		// prepare sqlTerm
		StringBuilder sqlTerm = new StringBuilder(200);

		// Only EQUAL and NOT_EQUAL are accepted. NOT_EQUAL turns the term into "not exists (...)",
		// and any other operator throws.
		if (SQLOperator.NOT_EQUAL.equals(sqlOperator)) {
			sqlTerm.append("not");
			sqlTerm.append(" ");
		}
		else if (!SQLOperator.EQUAL.equals(sqlOperator)) {
			throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
		}

		// exists (select FK_BOOKING
		//         from EXT_HOTEL_BOOK_BEN_RECIP
		//         where FK_RECIPIENT = ps.ID
		//         and   CANCEL_TIME is not null
		//         and   DELETE_TIME is null
		//         and   AMOUNT_CF = 0
		//         and   FK_HOTEL_CONTINGENT = ?
		//         and   FK_EVENT = ps.FK_EVENT)

		sqlTerm.append("exists");
		sqlTerm.append(" ");
		sqlTerm.append("(select FK_BOOKING");

		sqlTerm.append(" from EXT_HOTEL_BOOK_BEN_RECIP");
		sqlTerm.append(" where FK_RECIPIENT = ps.ID");
		sqlTerm.append(" and CANCEL_TIME is not null");
		sqlTerm.append(" and DELETE_TIME is null");
		// AMOUNT_CF = 0 is the "without fee" condition. The with-fee fields use AMOUNT_CF > 0.
		sqlTerm.append(" and AMOUNT_CF = 0");

		// This is the only placeholder and takes the single value added to values above. Any
		// further "?" needs its value added in the same order.
		sqlTerm.append(" and FK_HOTEL_CONTINGENT=?");
		// Only bookings of the participant's own event count.
		sqlTerm.append(" and FK_EVENT=ps.FK_EVENT)");

		return sqlTerm.toString();
	}

	/**
	 * @return the names of the hotel contingents, one per line, or the error message if an error occurred.
	 */
	@Override
	public Object getExtendedData(Object value) throws AuthorizationException {
		// The cast runs before the try, so a non-Long value throws here instead of being returned
		// as text.
		Long recipientPK = (Long)value;
		StringBuilder names = new StringBuilder();


		try {
			// get all hotel booking cancelled without fee
			HotelBookingCVOSettings hotelBookingCVOSettings = new HotelBookingCVOSettings();
			// The hotel name and the nested offering and contingent data are requested because the
			// getter chain and fallback in the loop read them.
			hotelBookingCVOSettings.withHotelName = true;
			hotelBookingCVOSettings.hotelOfferingCVOSettings = new HotelOfferingCVOSettings();
			hotelBookingCVOSettings.hotelOfferingCVOSettings.hotelContingentCVOSettings = new HotelContingentCVOSettings();

			List<HotelBookingCVO> hotelBookingCVOs = LookupService.getHotelBookingMgr().getCancelledWithoutFeeHotelBookingCVOsByRecipient(
				recipientPK,
				hotelBookingCVOSettings
			);

			// sort by the arrival of the hotel bookings. So the names
			// list is ordered by the arrival dates.
			Collections.sort(hotelBookingCVOs, HotelBookingCVO_Arrival_Names_Comparator.getInstance());

			// collect all hotel names
			Set<String> nameSet = new HashSet<>(hotelBookingCVOs.size());

			for (HotelBookingCVO hotelBookingCVO : hotelBookingCVOs) {
				HotelBookingVO hotelBookingVO = hotelBookingCVO.getHotelBookingVO();

				// double-check if the recipient belongs to the booking
				if (hotelBookingVO.getBenefitRecipientPKs().contains(recipientPK)) {

					// get the hotel name
					String name = hotelBookingCVO.getHotelOfferingCVO().getHotelContingentCVO().getHotelContingentVO().getName();
					// Bookings whose contingent has no name fall back to the hotel name.
					if (name == null) {
						name = hotelBookingCVO.getHotelName();
					}

					// If this hotel name is not already in the set we store the hotel name.
					if (!nameSet.contains(name)) {
						nameSet.add(name);
						// A newline is added only between names, so there is no trailing newline.
						// No matching booking yields "".
						if (names.length() > 0) {
							names.append("\n");
						}
						names.append(name);
					}

				}
			}

		}
		catch (Exception e) {
			return e.toString();
		}

		return names.toString();
	}

}
