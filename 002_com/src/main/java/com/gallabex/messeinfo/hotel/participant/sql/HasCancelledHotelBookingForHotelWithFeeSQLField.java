package com.gallabex.messeinfo.hotel.participant.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.hotel.HotelLabel;
import com.gallabex.messeinfo.hotel.data.ArrivalInfo;
import com.gallabex.messeinfo.hotel.data.HotelBookingCVO;
import com.gallabex.messeinfo.hotel.data.HotelBookingCVOSettings;
import com.gallabex.messeinfo.hotel.data.HotelBookingCVO_Arrival_Names_Comparator;
import com.gallabex.messeinfo.hotel.data.HotelBookingVO;
import com.gallabex.messeinfo.hotel.data.HotelContingentCVOSettings;
import com.gallabex.messeinfo.hotel.data.HotelOfferingCVOSettings;
import com.gallabex.messeinfo.hotel.data.SmokerType;
import com.gallabex.messeinfo.kernel.KernelMessages;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.LongIDSQLField;
import com.gallabex.time.TimeFormatter;

import de.brirotra.LookupService;
import de.brirotra.auth.AuthorizationException;

import java.util.Collections;
import java.util.List;

/**
 * Participants with cancelled booking with fee in the specified hotel.
 */
public class HasCancelledHotelBookingForHotelWithFeeSQLField extends LongIDSQLField {

	private static final long serialVersionUID = 2L;

	/**
	 * Used for both arrival and departure, so each line starts as "dd.MM.yyyy - dd.MM.yyyy".
	 */
	private static final TimeFormatter TIME_FORMATTER = TimeFormatter.getInstance("dd.MM.yyyy");

	public static final String KEY = "hasCancelledHotelBookingForHotelWithFee";

	public HasCancelledHotelBookingForHotelWithFeeSQLField(List<SQLFieldPath> pathList) {
		// The value bound in getWhereTerm is matched against FK_HOTEL, so any contingent of that
		// hotel qualifies.
		super(KEY, "ps.ID", true, true, HotelLabel.HasCancelledHotelBookingForHotelWithFee, pathList);
	}

	@Override
	public boolean hasExtendedData() {
		return true;
	}

	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values)
	throws InvalidValuesException {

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

		// Only EQUAL and NOT_EQUAL are accepted. NOT_EQUAL produces "not exists (...)", and any
		// other operator throws.
		if ( SQLOperator.NOT_EQUAL.equals(sqlOperator) ) {
			sqlTerm.append("not");
			sqlTerm.append(" ");
		}
		else if ( !SQLOperator.EQUAL.equals(sqlOperator) ) {
			throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
		}

		// exists (select FK_BOOKING
		//         from EXT_HOTEL_BOOK_BEN_RECIP
		//         where FK_RECIPIENT = ps.ID
		//         and   CANCEL_TIME is not null
		//         and   DELETE_TIME is null
		//         and   AMOUNT_CF > 0
		//         and   FK_HOTEL = ?
		//         and   FK_EVENT = ps.FK_EVENT)

		sqlTerm.append("exists");
		sqlTerm.append(" ");
		sqlTerm.append("(select FK_BOOKING");

		sqlTerm.append(" from EXT_HOTEL_BOOK_BEN_RECIP");
		sqlTerm.append(" where FK_RECIPIENT = ps.ID");
		sqlTerm.append(" and CANCEL_TIME is not null");
		sqlTerm.append(" and DELETE_TIME is null");
		// AMOUNT_CF > 0 is the "with fee" condition. The without-fee fields use AMOUNT_CF = 0.
		sqlTerm.append(" and AMOUNT_CF > 0");

		// This is the single placeholder and takes the one value added to values above.
		sqlTerm.append(" and FK_HOTEL=?");
		sqlTerm.append(" and FK_EVENT=ps.FK_EVENT)");

		return sqlTerm.toString();
	}

	/**
	 * @return an I18NPattern with one line per booking, or the error message if an error occurred.
	 */
	@Override
	public Object getExtendedData(Object value) throws AuthorizationException {
		// The cast is outside the try, so a non-Long value throws rather than being returned as
		// text.
		Long recipientPK = (Long)value;
		I18NPattern infos = new I18NPattern();

		try {
			// get all hotel booking cancelled with fee
			HotelBookingCVOSettings hotelBookingCVOSettings = new HotelBookingCVOSettings();
			hotelBookingCVOSettings.withHotelName = true;
			hotelBookingCVOSettings.hotelOfferingCVOSettings = new HotelOfferingCVOSettings();
			// The room definition is loaded because it is the fallback for the offering
			// description below.
			hotelBookingCVOSettings.withRoomDefinition = true;
			hotelBookingCVOSettings.hotelOfferingCVOSettings.hotelContingentCVOSettings = new HotelContingentCVOSettings();

			List<HotelBookingCVO> hotelBookingCVOs = LookupService.getHotelBookingMgr().getCancelledWithFeeHotelBookingCVOsByRecipient(
				recipientPK,
				hotelBookingCVOSettings
			);

			// sort by the arrival of the hotel bookings. So the names
			// list is ordered by the arrival dates.
			Collections.sort(hotelBookingCVOs, HotelBookingCVO_Arrival_Names_Comparator.getInstance());

			int line = 0;
			for (HotelBookingCVO hotelBookingCVO : hotelBookingCVOs) {
				HotelBookingVO hotelBookingVO = hotelBookingCVO.getHotelBookingVO();

				// double-check if the recipient belongs to the booking
				if (hotelBookingVO.getBenefitRecipientPKs().contains(recipientPK)) {
					// The post-increment leaves the first matching booking without a leading
					// newline. Bookings skipped by the recipient check do not count.
					if (line++ > 0) {
						infos.add("\n");
					}

					// Line layout: "arrival - departure, contingent, offering", then arrival info,
					// smoker type and twin room, each only when present.
					infos.add(TIME_FORMATTER.format(hotelBookingVO.getArrival()));
					infos.add(" - ");
					infos.add(TIME_FORMATTER.format(hotelBookingVO.getDeparture()));

					// get the hotel name
					String contingentName = hotelBookingCVO.getHotelOfferingCVO().getHotelContingentCVO().getHcName();
					// A contingent without a name falls back to the hotel name.
					if ( contingentName == null ) {
						contingentName = hotelBookingCVO.getHotelName();
					}
					infos.add(", ");
					infos.add(contingentName);

					// Add either the hoteloffering name or roomdefinition name (Einzelzimmer/Doppelzimmer)
					LanguageString offeringName = hotelBookingCVO.getHotelOfferingCVO().getDescription();
					// An offering without a description falls back to the room definition name.
					if ( offeringName == null ) {
						offeringName = hotelBookingCVO.getRoomDefinitionVO().getName();
					}
					infos.add(", ");
					infos.add(offeringName);


					ArrivalInfo arrivalInfo = hotelBookingVO.getArrivalInfo();
					if ( arrivalInfo != null ) {
						infos.add(", ");
						infos.add(arrivalInfo);
					}

					SmokerType smokerType = hotelBookingVO.getSmokerType();
					if ( smokerType != null ) {
						infos.add(", ");
						infos.add(smokerType);
					}

					if ( hotelBookingVO.isTwinRoom() ) {
						infos.add(", ");
						infos.add(HotelLabel.HotelBooking_TwinRoom);
					}
				}
			}

		}
		catch (Exception e) {
			// Any failure inside the try is returned as the exception text instead of being
			// thrown.
			return e.toString();
		}

		// On success an I18NPattern is returned. On error a String is returned.
		return infos;
	}

}
