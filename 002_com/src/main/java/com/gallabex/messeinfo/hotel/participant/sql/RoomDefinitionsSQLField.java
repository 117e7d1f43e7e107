/*
 * Lists the distinct room definition names of a recipient's active hotel bookings as one
 * LanguageString, one name per line. getExtendedData loads the recipient's bookings together with
 * their room definitions and sorts them by arrival and names. It skips cancelled bookings and
 * those that do not name the recipient as a benefit recipient, and appends each name only on its
 * first occurrence.
 */
package com.gallabex.messeinfo.hotel.participant.sql;

import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.hotel.HotelLabel;
import com.gallabex.messeinfo.hotel.data.HotelBookingCVO;
import com.gallabex.messeinfo.hotel.data.HotelBookingCVOSettings;
import com.gallabex.messeinfo.hotel.data.HotelBookingCVO_Arrival_Names_Comparator;
import com.gallabex.messeinfo.hotel.data.HotelBookingVO;
import com.gallabex.messeinfo.hotel.data.HotelOfferingCVOSettings;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.LongIDSQLField;

import de.brirotra.LookupService;
import de.brirotra.auth.AuthorizationException;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RoomDefinitionsSQLField extends LongIDSQLField {


    private static final long serialVersionUID = 1L;


    public RoomDefinitionsSQLField(List<SQLFieldPath> pathList) {
		super( 
			"roomDefinitions", 
			"ps.ID", 
			true, 
			false, 
			HotelLabel.RoomDefinitions, 
			pathList 
		);
	}

	@Override
	public boolean hasExtendedData() {
		return true;
	}

	
	@Override
	public Object getExtendedData(Object value) throws AuthorizationException {
		
		// The cast sits outside the try block, so a value that is not a Long escapes as
		// ClassCastException.
		Long recipientPK = (Long) value;
		// Remains null until a name is found, so a recipient with no qualifying booking yields
		// null.
		LanguageString names = null;
		
		try {
			HotelBookingCVOSettings hotelBookingCVOSettings = new HotelBookingCVOSettings();
			hotelBookingCVOSettings.hotelOfferingCVOSettings = new HotelOfferingCVOSettings();
			// Room definitions must be loaded because every qualifying booking reads its room
			// definition's name.
			hotelBookingCVOSettings.withRoomDefinition = true;
			
			List<HotelBookingCVO> hotelBookingCVOs = LookupService.getHotelBookingMgr().getHotelBookingCVOsByRecipient(recipientPK, hotelBookingCVOSettings);
			Collections.sort( hotelBookingCVOs, HotelBookingCVO_Arrival_Names_Comparator.getInstance() );

			// Name equality follows LanguageString equals and hashCode. The sorted order places
			// each name at its earliest booking: rooms X, Y, X give X, then Y.
			Set<LanguageString> nameSet = new HashSet<LanguageString>( hotelBookingCVOs.size() );
			
			for (HotelBookingCVO hotelBookingCVO : hotelBookingCVOs) {
				HotelBookingVO hotelBookingVO = hotelBookingCVO.getHotelBookingVO();
				
				if (
					hotelBookingVO.getBenefitRecipientPKs().contains(recipientPK) &&
					!hotelBookingVO.isCancelled()
				) {
					/*
					 *  The name of the room definition
					 * 
					 *  The name is a LanguageString
					 */
					LanguageString name = hotelBookingCVO.getRoomDefinitionVO().getName();
					if (!nameSet.contains(name)) {
						nameSet.add(name);
						// The first distinct name is copied into a new result object. Later names are
						// appended to it, each after a newline.
						if (names == null) {
							names = LanguageString.cloneIfNotNull(name);
						}
						else {
							names.append("\n");
							names.append(name);
						}
					}
				}
			}
		}
		catch (Exception e) {
			// Errors are reported as the exception's text, so callers may receive a
			// LanguageString, null or a String.
			return e.toString();
		}
		
		return names;
	}
}
