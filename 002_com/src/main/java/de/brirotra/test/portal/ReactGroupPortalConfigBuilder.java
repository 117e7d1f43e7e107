/*
 * Builds a ReactGroupPortalConfig whose settings all derive from one int index, so the same index
 * and language list yield equal settings. A boolean table is built once at class load and shared
 * by all calls. build only reads the row at index % BOOLEAN_COUNT and consumes its entries in
 * setter order, while ids, URLs and texts embed the index itself.
 */
package de.brirotra.test.portal;

import com.gallabex.i18n.LanguageString;
import com.gallabex.util.BitHelper;

import de.brirotra.portal.type.react.group.ReactGroupPortalConfig;

import java.util.List;

public class ReactGroupPortalConfigBuilder {

	/**
	 * Number of boolean values to be varied in resulting instances
	 */


	private static final int BOOLEAN_COUNT = 10;

	/**
	 * Each row must hold at least ten entries, since build reads ten of them.
	 */
	private static final boolean[][] booleanCombinations = BitHelper.getSomeBooleanArrays(BOOLEAN_COUNT);

	public static final int COMBINATION_COUNT = booleanCombinations.length;


	public static ReactGroupPortalConfig build(int index, List<String> languageList) {
		// Index 13 picks row 3. A negative index gives a negative remainder and throws
		// ArrayIndexOutOfBoundsException.
		boolean[] booleanArray = booleanCombinations[ index % BOOLEAN_COUNT ];

		ReactGroupPortalConfig instance = new ReactGroupPortalConfig();

		int i = 0;
		// The i++ counter ties each flag to a fixed row position, so inserting a setter shifts all
		// later flags and needs BOOLEAN_COUNT raised to match.
		instance.setShowStartPage(booleanArray[i++]);

        instance.setRegistrationWithPersonalLink(booleanArray[i++]);
        instance.setRegistrationWithVigenereCode(booleanArray[i++]);
        instance.setRegistrationWithEmail1AndVigenereCode(booleanArray[i++]);
        instance.setRegistrationWithLastNameAndVigenereCode(booleanArray[i++]);
        instance.setRegistrationWithLastNameAndParticipantNumber(booleanArray[i++]);

	    instance.setDefaultParticipantTypeId(100L + index);

	    // An empty languageList makes this modulo divide by zero. With two languages, index 5
	    // picks the second.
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
