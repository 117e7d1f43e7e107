/*
 * Builds a multi-line summary of a recipient's hotel bookings for each result row. getExtendedData
 * loads the recipient's bookings through the hotel booking manager and sorts them with the
 * arrival-and-names comparator. It keeps only bookings that list the recipient as a benefit
 * recipient and are not cancelled, and writes one line per booking into an I18NPattern.
 * hasExtendedData returns true to signal that getExtendedData supplies this value.
 */
package com.gallabex.messeinfo.hotel.participant.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.hotel.HotelLabel;
import com.gallabex.messeinfo.hotel.data.ArrivalInfo;
import com.gallabex.messeinfo.hotel.data.HotelBookingCVO;
import com.gallabex.messeinfo.hotel.data.HotelBookingCVOSettings;
import com.gallabex.messeinfo.hotel.data.HotelBookingCVO_Arrival_Names_Comparator;
import com.gallabex.messeinfo.hotel.data.HotelBookingVO;
import com.gallabex.messeinfo.hotel.data.HotelContingentCVOSettings;
import com.gallabex.messeinfo.hotel.data.HotelOfferingCVOSettings;
import com.gallabex.messeinfo.hotel.data.SmokerType;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.LongIDSQLField;
import com.gallabex.time.TimeFormatter;

import de.brirotra.LookupService;
import de.brirotra.auth.AuthorizationException;

import java.util.Collections;
import java.util.List;

public class HotelBookingsSQLField extends LongIDSQLField {
    
    private static final long serialVersionUID = 1L;


    /**
     * One day-precision formatter, shared by all instances, is used for both the arrival and the
     * departure of each line.
     */
    private static final TimeFormatter TIME_FORMATTER = TimeFormatter.getInstance( "dd.MM.yyyy" );

    
    
    public HotelBookingsSQLField(List<SQLFieldPath> pathList) {
		super( 
			"hotelBookings", 
			"ps.ID", 
			true, 
			false, 
			HotelLabel.HotelBookings, 
			pathList 
		);
	}

	@Override
	public boolean hasExtendedData() {
		return true;
	}

	
	@Override
	public Object getExtendedData(Object value) throws AuthorizationException {

		// The cast runs before the try block, so a value that is not a Long throws
		// ClassCastException to the caller instead of being returned as message text.
		Long recipientPK = (Long) value;
		I18NPattern infos = new I18NPattern();

		try {
			// The hotel name and room definition are requested because the loop falls back to them
			// when the contingent name or the offering description is null. The contingent
			// settings are set because every line reads the offering's contingent.
			HotelBookingCVOSettings hotelBookingCVOSettings = new HotelBookingCVOSettings();
			hotelBookingCVOSettings.withHotelName = true;
			hotelBookingCVOSettings.hotelOfferingCVOSettings = new HotelOfferingCVOSettings();
			hotelBookingCVOSettings.withRoomDefinition = true;
			hotelBookingCVOSettings.hotelOfferingCVOSettings.hotelContingentCVOSettings = new HotelContingentCVOSettings();

			List<HotelBookingCVO> hotelBookingCVOs = LookupService.getHotelBookingMgr().getHotelBookingCVOsByRecipient(recipientPK, hotelBookingCVOSettings);

			// order the bookings by arrival and names
			Collections.sort(hotelBookingCVOs, HotelBookingCVO_Arrival_Names_Comparator.getInstance());

			// Counts only lines that are actually written, so skipped bookings never cause a
			// leading newline and the first divider comes before the second matching booking.
			int line = 0;
			for (HotelBookingCVO hotelBookingCVO : hotelBookingCVOs) {
				HotelBookingVO hotelBookingVO = hotelBookingCVO.getHotelBookingVO();

				// The manager already queries by recipient, yet each booking is checked again: it
				// must name the recipient among its benefit recipients and be uncancelled to
				// produce a line.
				if (hotelBookingVO.getBenefitRecipientPKs().contains(recipientPK) &&
						!hotelBookingVO.isCancelled()) {

					// Add a divider between the individual lines
					if (line++ > 0) {
						infos.add("\n");
					}

					// Each line reads arrival - departure, contingent, offering, followed by
					// arrival info, smoker type and the twin room label only when present. For
					// example, a twin-room booking without arrival info or smoker type ends in the
					// offering and then the twin room label.
					infos.add(TIME_FORMATTER.format(hotelBookingVO.getArrival()));
					infos.add(" - ");
					infos.add(TIME_FORMATTER.format(hotelBookingVO.getDeparture()));

					/*
					 * The name of the contingent; if no name has been added to the contingent, the name of the hotel will be used
					 */
					String contingentName = hotelBookingCVO.getHotelOfferingCVO().getHotelContingentCVO().getHcName();
					if (contingentName == null) {
						contingentName = hotelBookingCVO.getHotelName();
					}
					infos.add(", ");
					infos.add(contingentName);

					/*
					 * The description of the HotelOffering; if no description has been added to the HotelOffering, the name of the room
					 * definition will be used
					 * 
					 * The description is a LanguageString
					 */
					LanguageString offeringName = hotelBookingCVO.getHotelOfferingCVO().getDescription();
					if (offeringName == null) {
						offeringName = hotelBookingCVO.getRoomDefinitionVO().getName();
					}
					infos.add(", ");
					infos.add(offeringName);

					// Arrival info
					ArrivalInfo arrivalInfo = hotelBookingVO.getArrivalInfo();
					if (arrivalInfo != null) {
						infos.add(", ");
						infos.add(arrivalInfo);
					}

					// Smoker
					SmokerType smokerType = hotelBookingVO.getSmokerType();
					if (smokerType != null) {
						infos.add(", ");
						infos.add(smokerType);
					}

					// Twin room
					if (hotelBookingVO.isTwinRoom()) {
						infos.add(", ");
						infos.add(HotelLabel.HotelBooking_TwinRoom);
					}
				}
			}
			// When no booking qualifies, an empty pattern is returned, not null.
			return infos;
		}
		catch (Exception e) {
			// Any failure during loading or formatting is returned as the exception text, so
			// callers receive either an I18NPattern or a String.
			return e.toString();
		}
	}
}
