/*
 * Produces the distinct contingent names of a recipient's active hotel bookings as one
 * newline-separated string. getExtendedData loads the recipient's bookings, sorts them by arrival
 * and names, and drops bookings that are cancelled or do not list the recipient as a benefit
 * recipient. It appends each remaining name only the first time it is seen.
 */
package com.gallabex.messeinfo.hotel.participant.sql;

import com.gallabex.messeinfo.hotel.HotelLabel;
import com.gallabex.messeinfo.hotel.data.HotelBookingCVO;
import com.gallabex.messeinfo.hotel.data.HotelBookingCVOSettings;
import com.gallabex.messeinfo.hotel.data.HotelBookingCVO_Arrival_Names_Comparator;
import com.gallabex.messeinfo.hotel.data.HotelBookingVO;
import com.gallabex.messeinfo.hotel.data.HotelContingentCVOSettings;
import com.gallabex.messeinfo.hotel.data.HotelOfferingCVOSettings;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.LongIDSQLField;

import de.brirotra.LookupService;
import de.brirotra.auth.AuthorizationException;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HotelContingentsSQLField extends LongIDSQLField {
    
    private static final long serialVersionUID = 1L;
    
    
    public HotelContingentsSQLField(List<SQLFieldPath> pathList) {
		super( 
			"hotelContingents", 
			"ps.ID", 
			true, 
			false, 
			HotelLabel.HotelContingents, 
			pathList 
		);
	}

	@Override
	public boolean hasExtendedData() {
		return true;
	}

	
	@Override
	@SuppressWarnings("deprecation")
	public Object getExtendedData(Object value) throws AuthorizationException {
		
		// The cast happens outside the try block, so a value that is not a Long propagates as
		// ClassCastException.
		Long recipientPK = (Long) value;
		StringBuilder names = new StringBuilder();
		
		try {
			// The hotel name is loaded because it replaces a missing contingent name. The nested
			// offering and contingent settings are set for the contingent lookup in the loop.
			HotelBookingCVOSettings hotelBookingCVOSettings = new HotelBookingCVOSettings();
			hotelBookingCVOSettings.withHotelName = true;
			hotelBookingCVOSettings.hotelOfferingCVOSettings = new HotelOfferingCVOSettings();
			hotelBookingCVOSettings.hotelOfferingCVOSettings.hotelContingentCVOSettings = new HotelContingentCVOSettings();

			List<HotelBookingCVO> hotelBookingCVOs = LookupService.getHotelBookingMgr().getHotelBookingCVOsByRecipient(recipientPK, hotelBookingCVOSettings);
			Collections.sort( hotelBookingCVOs, HotelBookingCVO_Arrival_Names_Comparator.getInstance() );
			
			// Tracks names already written. Because the list is sorted first, each name appears at
			// the position of its earliest booking: contingents A, B, A in sorted order give A and
			// B on two lines.
			Set<String> nameSet = new HashSet<String>( hotelBookingCVOs.size() );
			
			for (HotelBookingCVO hotelBookingCVO : hotelBookingCVOs) {
				HotelBookingVO hotelBookingVO = hotelBookingCVO.getHotelBookingVO();
				
				if (
					hotelBookingVO.getBenefitRecipientPKs().contains(recipientPK) &&
					!hotelBookingVO.isCancelled()
				) {
					/*
					 *  The name of the contingent;
					 *  if no name has been added to the contingent, the name of the hotel will be used
					 */
					String name = hotelBookingCVO.getHotelOfferingCVO().getHotelContingentCVO().getHotelContingentVO().getName();
					
					// no name specified?
					if (name == null) {
						name = hotelBookingCVO.getHotelName();
					}
					
					// A fallback hotel name is compared like any other name, so an unnamed
					// contingent and a contingent named exactly like that hotel collapse into one
					// entry.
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
			// On failure the exception text replaces the result, and any names collected so far
			// are discarded.
			return e.toString();
		}
		
		// Returns an empty string when no booking qualifies.
		return names.toString();
	}

}
