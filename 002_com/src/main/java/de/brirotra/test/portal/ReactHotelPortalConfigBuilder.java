/*
 * Builds a ReactHotelPortalConfig fully determined by an int index. A boolean table made once at
 * class load and shared by all calls supplies three flags from the row at index % BOOLEAN_COUNT.
 * The enum fields and the language cycle through their values by the same index, and ids, URLs and
 * counts use the index directly.
 */
package de.brirotra.test.portal;

import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.hotel.data.HotelContingentType;
import com.gallabex.util.BitHelper;

import de.brirotra.portal.type.react.hotel.ReactHotelPortalConfig;
import de.brirotra.portal.type.standard.registration.PayAmountCalculation;

import java.util.List;

public class ReactHotelPortalConfigBuilder {

    private static final int HOTEL_CONTINGENT_TYPE_COUNT = HotelContingentType.values().length;

	/**
	 * Number of boolean values to be varied in resulting instances
	 */
	private static final int BOOLEAN_COUNT = 3;

	private static final boolean[][] booleanCombinations = BitHelper.getSomeBooleanArrays(BOOLEAN_COUNT);

	/**
	 * This is a sum rather than a product, so it does not count every pairing of a boolean row
	 * with a contingent type.
	 */
	public static final int COMBINATION_COUNT = booleanCombinations.length + HOTEL_CONTINGENT_TYPE_COUNT;


	public static ReactHotelPortalConfig build(int index, List<String> languageList) {
		boolean[] booleanArray = booleanCombinations[ index % BOOLEAN_COUNT ];

		ReactHotelPortalConfig instance = new ReactHotelPortalConfig();

		// The index wraps around the enum, so consecutive indexes step through every constant in
		// turn.
		instance.setHotelContingentType( HotelContingentType.values()[ index % HotelContingentType.values().length ] );

		int i = 0;
		// Three reads in total, for start page, close invoices and confirmation email, matching
		// BOOLEAN_COUNT.
		instance.setShowStartPage(booleanArray[i++]);

	    // languageList must be non-empty, or the modulo throws ArithmeticException.
	    instance.setToProfilePortalButtonLabel(new LanguageString(languageList.get(index % languageList.size()), "toProfilePortalButtonLabel" + index));
	    instance.setProfilePortalUrl("http://" + index + ".profile.portal.com");
	    instance.setDefaultParticipantTypeId(100L + index);

		instance.setCloseInvoices(booleanArray[i++]);
        instance.setGroupMemberCount(index);
        instance.setDefaultAvailabeRoomsFilter(index);
        instance.setPayAmountCalculation( PayAmountCalculation.values()[ index % PayAmountCalculation.values().length ]);

	    // Alternative Domain
	    instance.setAlternativeDomain("http://" + index + ".alternative.domain.com");

	    // URL nach Logout
	    instance.setUrlAfterLogout("http://" + index + ".url.after.logout.com");

	    // Bestätigungsemail nach Bezahlung
        instance.setRegistrationConfirmationEmailAfterPayment(booleanArray[i++]);

        // Google Tag Manager - head
        instance.setGoogleTagManagerHead("googleTagManagerHead" + index );

        // Google Tag Manager - body
        instance.setGoogleTagManagerBody("googleTagManagerBody" + index );

		return instance;
	}

}
