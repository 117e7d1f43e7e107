/*
 * Builds a ReactHotelSpeakerPortalConfig from an int index alone, with no language list. Nine
 * flags come in setter order from the row at index % BOOLEAN_COUNT of a table shared by all calls.
 * The pay calculation cycles through its enum by index, and the URLs and tag strings embed the
 * index.
 */
package de.brirotra.test.portal;

import com.gallabex.util.BitHelper;

import de.brirotra.portal.type.react.hotelspeaker.ReactHotelSpeakerPortalConfig;
import de.brirotra.portal.type.standard.registration.PayAmountCalculation;

public class ReactHotelSpeakerPortalConfigBuilder {

	/**
	 * Number of boolean values to be varied in resulting instances
	 */

	private static final int BOOLEAN_COUNT = 9;

	private static final boolean[][] booleanCombinations = BitHelper.getSomeBooleanArrays(BOOLEAN_COUNT);

	public static final int COMBINATION_COUNT = booleanCombinations.length;


	public static ReactHotelSpeakerPortalConfig build(int index) {
		// Index 20 picks row 2. The table needs at least nine rows, each with at least nine
		// entries.
		boolean[] booleanArray = booleanCombinations[ index % BOOLEAN_COUNT ];

		ReactHotelSpeakerPortalConfig instance = new ReactHotelSpeakerPortalConfig();

		int i = 0;
		instance.setShowStartPage(booleanArray[i++]);

        instance.setRegistrationWithPersonalLink(booleanArray[i++]);
        instance.setRegistrationWithVigenereCode(booleanArray[i++]);
        instance.setRegistrationWithEmail1AndVigenereCode(booleanArray[i++]);
        instance.setRegistrationWithLastNameAndVigenereCode(booleanArray[i++]);
        instance.setRegistrationWithLastNameAndParticipantNumber(booleanArray[i++]);
		instance.setCloseInvoices(booleanArray[i++]);
        // This enum lookup sits between two flag reads but does not advance i, so it leaves every
        // flag position unchanged.
        instance.setPayAmountCalculation( PayAmountCalculation.values()[ index % PayAmountCalculation.values().length ]);

        instance.setShowStepBar(booleanArray[i++]);
        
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
