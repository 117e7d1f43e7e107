/*
 * Extended-data field that renders a participant's active hotel bookings as display text.
 * getExtendedData loads all bookings for the recipient through the hotel booking manager and sorts
 * them by arrival. It keeps those that list the recipient as benefit recipient and are not
 * cancelled, and appends one line per booking to an I18NPattern. Within a line, arrival, smoker
 * type, twin-room label, hotel info and payment info appear in that order, each only when present,
 * separated by commas.
 */
package com.gallabex.messeinfo.hotel.participant.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.messeinfo.hotel.HotelLabel;
import com.gallabex.messeinfo.hotel.data.ArrivalInfo;
import com.gallabex.messeinfo.hotel.data.HotelBookingVO;
import com.gallabex.messeinfo.hotel.data.HotelBookingVO_Arrival_Comparator;
import com.gallabex.messeinfo.hotel.data.SmokerType;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.LongIDSQLField;
import com.gallabex.util.StringHelper;

import de.brirotra.LookupService;
import de.brirotra.auth.AuthorizationException;

import java.util.Collections;
import java.util.List;

public class HotelBookingInfosSQLField extends LongIDSQLField {

	private static final long serialVersionUID = 1L;


	public HotelBookingInfosSQLField(final List<SQLFieldPath> pathList) {
		super("hotelBookingInfos", "ps.ID", true, false, HotelLabel.HotelBookingInfos, pathList);
	}


	@Override
	public boolean hasExtendedData() {
		return true;
	}


	/**
	 * @return An I18NPattern with the infos of all active hotel bookings of this recipient, one line per booking.
	 *         In an error case a String with the error message is returned.
	 */
	@Override
	public Object getExtendedData(final Object value) throws AuthorizationException {
		// The cast is outside the try, so a value that is not a Long throws instead of being
		// returned as text.
		Long recipientPK = (Long) value;

		// Benötigte Infos zusammen sammeln und
		// in einem I18NPattern speichern.
		I18NPattern infos = new I18NPattern();
		try {
			List<HotelBookingVO> hotelBookingVOs = LookupService.getHotelBookingMgr().getHotelBookingVOsByRecipientPK(recipientPK);

			// Collections.sort reorders the received list itself.
			Collections.sort(hotelBookingVOs, HotelBookingVO_Arrival_Comparator.getInstance());

			int lineCount = 0;
			for ( HotelBookingVO hotelBookingVO : hotelBookingVOs) {
				if (hotelBookingVO.getBenefitRecipientPKs().contains(recipientPK) && ! hotelBookingVO.isCancelled()) {

					// jede Buchung in einer eigenen Zeile
					if (lineCount++ > 0) {
						// A newline precedes every booking after the first; lineCount counts only
						// bookings that passed the filter.
						infos.add("\n");
					}

					// Size after the newline: a comma is added only once this booking has
					// contributed a part, so arrival plus twin room gives "arrival, twin-room
					// label" with no leading comma.
					int infoSize = infos.size();

					// Ankunft
					ArrivalInfo arrivalInfo = hotelBookingVO.getArrivalInfo();
					if (arrivalInfo != null) {
						infos.add(arrivalInfo);
					}

					// Raucher ?
					SmokerType smokerType = hotelBookingVO.getSmokerType();
					if (smokerType != null) {
						if (infos.size() > infoSize) {
							infos.add(", ");
						}

						infos.add(smokerType);
					}

					// gemeinsames Zimmer mit ... ?
					if (hotelBookingVO.isTwinRoom()) {
						if (infos.size() > infoSize) {
							infos.add(", ");
						}

						infos.add(HotelLabel.HotelBooking_TwinRoom);
					}

					// hotelInfo
					if (StringHelper.isNotEmpty(hotelBookingVO.getHotelInfo())) {
						if (infos.size() > infoSize) {
							infos.add(", ");
						}

						infos.add(hotelBookingVO.getHotelInfo());
					}

					// hotelPaymentInfo
					if (StringHelper.isNotEmpty(hotelBookingVO.getHotelPaymentInfo())) {
						if (infos.size() > infoSize) {
							infos.add(", ");
						}

						infos.add(hotelBookingVO.getHotelPaymentInfo());
					}
				}
			}

			return infos;
		}
		catch (Exception e) {
			// Any failure while loading or formatting yields the exception text as a String
			// instead of the pattern.
			return e.toString();
		}
	}
}
