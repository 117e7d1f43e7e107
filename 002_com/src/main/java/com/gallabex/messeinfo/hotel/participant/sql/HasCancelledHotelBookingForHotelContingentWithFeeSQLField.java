/*
 * Finds participants who are benefit recipients of a cancelled, undeleted booking with AMOUNT_CF
 * above zero, in a given hotel contingent and within the participant's own event. It also lists
 * those bookings' names as extended data. getWhereTerm binds the contingent ID to its one ? and
 * builds an exists subquery on EXT_HOTEL_BOOK_BEN_RECIP correlated with ps, negated for NOT_EQUAL.
 * hasExtendedData reports true. getExtendedData casts its value to Long, loads that recipient's
 * cancelled-with-fee bookings through LookupService, and returns a newline-separated list of
 * distinct names.
 */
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

public class HasCancelledHotelBookingForHotelContingentWithFeeSQLField extends LongIDSQLField {

	private static final long serialVersionUID = 2L;

	public static final String KEY = "hasCancelledHotelBookingForHotelContingentWithFee";

	public HasCancelledHotelBookingForHotelContingentWithFeeSQLField(List<SQLFieldPath> pathList) {
		super(KEY, "ps.ID", true, true, HotelLabel.HasCancelledHotelBookingForHotelContingentWithFee, pathList);
	}

	@Override
	public boolean hasExtendedData() {
		return true;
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

		// There is no NO_KEY case here; the value is always bound to the FK_HOTEL_CONTINGENT
		// placeholder.
		values.add(value);
		StringBuilder sqlTerm = new StringBuilder(200);

		if (SQLOperator.NOT_EQUAL.equals(sqlOperator)) {
			// Placed before "exists", this gives "not exists (...)", which matches participants
			// with no such booking in that contingent.
			sqlTerm.append("not ");
		}
		else if (!SQLOperator.EQUAL.equals(sqlOperator)) {
			throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
		}

		sqlTerm.append("exists (select FK_BOOKING");
		sqlTerm.append(" from EXT_HOTEL_BOOK_BEN_RECIP");
		sqlTerm.append(" where FK_RECIPIENT = ps.ID");
		sqlTerm.append(" and CANCEL_TIME is not null");
		sqlTerm.append(" and DELETE_TIME is null");
		sqlTerm.append(" and AMOUNT_CF > 0");
		sqlTerm.append(" and FK_HOTEL_CONTINGENT=?");
		// Correlating FK_EVENT with ps.FK_EVENT limits matches to bookings of the participant's
		// own event.
		sqlTerm.append(" and FK_EVENT=ps.FK_EVENT)");

		return sqlTerm.toString();
	}


	/**
	 * Example: sorted bookings for the recipient with contingent names A, then none (hotel H),
	 * then A give "A\nH". No matching bookings give an empty string.
	 */
	@Override
	public Object getExtendedData(Object value) throws AuthorizationException {
		Long recipientPK = (Long) value;
		StringBuilder names = new StringBuilder();

		try {
			// Settings are filled in for the parts the loop reads: the hotel name and, through the
			// offering settings, the contingent.
			HotelBookingCVOSettings hotelBookingCVOSettings = new HotelBookingCVOSettings();
			hotelBookingCVOSettings.withHotelName = true;
			hotelBookingCVOSettings.hotelOfferingCVOSettings = new HotelOfferingCVOSettings();
			hotelBookingCVOSettings.hotelOfferingCVOSettings.hotelContingentCVOSettings = new HotelContingentCVOSettings();
			// The lookup takes only the recipient, so names from every contingent are listed, not
			// just the searched one.
			List<HotelBookingCVO> hotelBookingCVOs = LookupService.getHotelBookingMgr().getCancelledWithFeeHotelBookingCVOsByRecipient(recipientPK, hotelBookingCVOSettings);


			// Sort the cancelled bookings
			Collections.sort(hotelBookingCVOs, HotelBookingCVO_Arrival_Names_Comparator.getInstance());

			// The set drops repeats, so each name appears once, at its first position in the
			// sorted order.
			Set<String> nameSet = new HashSet<>( hotelBookingCVOs.size() );
			for (HotelBookingCVO hotelBookingCVO : hotelBookingCVOs) {
				HotelBookingVO hotelBookingVO = hotelBookingCVO.getHotelBookingVO();

				// only bookings whose benefit recipients include the recipient
				if (hotelBookingVO.getBenefitRecipientPKs().contains(recipientPK)) {
					String name = hotelBookingCVO.getHotelOfferingCVO().getHotelContingentCVO().getHotelContingentVO().getName();
					// An unnamed contingent falls back to the hotel name; if that is also null,
					// StringBuilder writes it as "null".
					if (name == null) {
						name = hotelBookingCVO.getHotelName();
					}

					// Each name only once
					if (!nameSet.contains(name)) {
						nameSet.add(name);

						if (names.length() > 0) {
							names.append("\n");
						}
						names.append(name);
					}
				}
			}
		}
		catch (Exception e) {
			// Any failure is returned as the exception's text in place of the names, and names
			// gathered so far are dropped.
			return e.toString();
		}

		return names.toString();
	}

}
