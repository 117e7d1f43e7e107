/*
 * Builds a StandardGroupPortalConfig that depends only on an int index and a language list. Ten
 * flags are taken in setter order from the row at index % BOOLEAN_COUNT of a boolean table
 * computed once at class load. The participant type id, message text, URLs and tag strings embed
 * the index.
 */
package de.brirotra.test.portal;

import com.gallabex.i18n.LanguageString;
import com.gallabex.util.BitHelper;

import de.brirotra.portal.type.standard.group.StandardGroupPortalConfig;

import java.util.List;

public class StandardGroupPortalConfigBuilder {

	/**
	 * Number of boolean values to be varied in resulting instances
	 */

	private static final int BOOLEAN_COUNT = 10;

	private static final boolean[][] booleanCombinations = BitHelper.getSomeBooleanArrays(BOOLEAN_COUNT);

	public static final int COMBINATION_COUNT = booleanCombinations.length;


	public static StandardGroupPortalConfig build(int index, List<String> languageList) {
		// Index 23 picks row 3. The table needs at least ten rows, each with at least ten entries.
		boolean[] booleanArray = booleanCombinations[ index % BOOLEAN_COUNT ];

		StandardGroupPortalConfig instance = new StandardGroupPortalConfig();

		int i = 0;
		// Positions: start page 0, registration methods 1 to 5, overlap checks 6 and 7, transfer
		// 8, confirmation email 9. A new read shifts everything after it.
		instance.setShowStartPage(booleanArray[i++]);

        instance.setRegistrationWithPersonalLink(booleanArray[i++]);
        instance.setRegistrationWithVigenereCode(booleanArray[i++]);
        instance.setRegistrationWithEmail1AndVigenereCode(booleanArray[i++]);
        instance.setRegistrationWithLastNameAndVigenereCode(booleanArray[i++]);
        instance.setRegistrationWithLastNameAndParticipantNumber(booleanArray[i++]);

	    instance.setDefaultParticipantTypeId(100L + index);

	    // With two languages, index 3 picks the second. An empty list throws ArithmeticException.
	    instance.setMaxGroupMemberReachedMessage(new LanguageString(languageList.get(index % languageList.size()), "maxGroupMemberReachedMessage" + index));

		// Prüfung auf Überlappung von Buchungen einzelner Teilnehmer
		instance.setAvoidOverlappingRegistrationBookings(booleanArray[i++]);
		instance.setAvoidOverlappingNonRegistrationBookings(booleanArray[i++]);

	    instance.setTransferBookingsFromGroupManager(booleanArray[i++]);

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
