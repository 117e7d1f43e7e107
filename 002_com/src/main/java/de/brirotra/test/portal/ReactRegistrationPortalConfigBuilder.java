/*
 * Builds a ReactRegistrationPortalConfig fully determined by an int index. Twenty-six flags are
 * consumed in setter order from the row at index % BOOLEAN_COUNT of a boolean table computed once
 * and shared by all calls. The language and pay calculation cycle by the index, text values embed
 * it, and the numeric ids add fixed offsets of 100 and 200 to it.
 */
package de.brirotra.test.portal;

import com.gallabex.i18n.LanguageString;
import com.gallabex.util.BitHelper;

import de.brirotra.portal.type.react.registration.ReactRegistrationPortalConfig;
import de.brirotra.portal.type.standard.registration.PayAmountCalculation;

import java.math.BigDecimal;
import java.util.List;

public class ReactRegistrationPortalConfigBuilder {

	/**
	 * Number of boolean values to be varied in resulting instances
	 */


	private static final int BOOLEAN_COUNT = 26;

	/**
	 * Every row needs at least 26 entries because build reads that many, and the table needs at
	 * least 26 rows because of the modulo.
	 */
	private static final boolean[][] booleanCombinations = BitHelper.getSomeBooleanArrays(BOOLEAN_COUNT);

	public static final int COMBINATION_COUNT = booleanCombinations.length;


	public static ReactRegistrationPortalConfig build(int index, List<String> languageList) {
		boolean[] booleanArray = booleanCombinations[ index % BOOLEAN_COUNT ];

		ReactRegistrationPortalConfig instance = new ReactRegistrationPortalConfig();


		// Flag positions follow setter order, with start page at 0 and password at 1. A new
		// boolean setter anywhere shifts every later flag and needs BOOLEAN_COUNT raised to keep
		// the reads inside the row.
		int i = 0;
		instance.setShowStartPage(booleanArray[i++]);
		instance.setStartPageRequiresPassword(booleanArray[i++]);
		instance.setShowPersonalPage2(booleanArray[i++]);
		instance.setShowProgrammeBookingPage(booleanArray[i++]);
		instance.setShowProgrammeBookingPage2(booleanArray[i++]);

        instance.setShowStreamsPage(booleanArray[i++]);
        
		instance.setShowHotelPage(booleanArray[i++]);
		instance.setShowHotelPage2(booleanArray[i++]);

		instance.setNewParticipantRegistration( booleanArray[i++] );
	    instance.setRegistrationWithPersonalLink(booleanArray[i++]);
        instance.setRegistrationWithVigenereCode(booleanArray[i++]);
        instance.setRegistrationWithEmail1AndVigenereCode(booleanArray[i++]);
        instance.setRegistrationWithLastNameAndVigenereCode(booleanArray[i++]);
        instance.setRegistrationWithLastNameAndParticipantNumber(booleanArray[i++]);
        instance.setRegistrationWithProfile(booleanArray[i++]);

        // Both language strings use the same element of languageList. An empty list throws
        // ArithmeticException from the modulo.
        instance.setToProfilePortalButtonLabel( new LanguageString(languageList.get(index % languageList.size()), "toProfilePortalButtonLabel" + index) );
        instance.setProfilePortalUrl("http://" + index + ".profile.portal.com");

        instance.setRegistrationWithOpenID(booleanArray[i++]);
        instance.setOpenIDProviderUrl("http://" + index + ".openid.provider.com");
        instance.setClientId("clientId" + index);
        instance.setClientSecret("clientSecret" + index);

	    // For index 5 this is 105, while the companion default type set below is 205.
	    instance.setDefaultParticipantTypeId(100L + index);

	    // Prüfung auf Überlappung von Buchungen einzelner Teilnehmer
		instance.setAvoidOverlappingRegistrationBookings(booleanArray[i++]);
		instance.setAvoidOverlappingNonRegistrationBookings(booleanArray[i++]);

		instance.setCloseInvoices(booleanArray[i++]);
        instance.setPayAmountCalculation( PayAmountCalculation.values()[ index % PayAmountCalculation.values().length ]);

		// Index 0 gives a count of 1, so the companion count is never zero for non-negative
		// indexes.
		instance.setCompanionCount(1 + index);
		instance.setCompanionParticipantTypeEqualToMainParticipant(booleanArray[i++]);
		instance.setCompanionDefaultParticipantTypeId(200L + index);
		instance.setCompanionShowProgrammeBookingPage(booleanArray[i++]);
        instance.setCompanionWithoutBookingMessage( new LanguageString(languageList.get(index % languageList.size()), "companionWithoutBookingMessage" + index));

        {
            // Three URLs separated by newlines with no trailing newline, each ending in test5 for
            // index 5.
            StringBuilder sb = new StringBuilder();
            sb.append("http://testA.company.example/test").append(index).append("\n");
            sb.append("http://testB.company.example/test").append(index).append("\n");
            sb.append("http://testC.company.example/test").append(index);
            String validRedirectUrlsText = sb.toString();

            instance.setValidRedirectUrlsText(validRedirectUrlsText);
        }
        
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
        
        // The credit-card limit equals the index as a whole number, for example 5 for index 5.
        instance.setLimitForPaymentWithCreditCard(new BigDecimal(index));
        
        // The last three reads use positions 23 to 25, the final entries that a 26-entry row
        // holds.
        instance.setSetDefaultParticipantTypeIdLater( booleanArray[i++] );
        instance.setCreateGroupManager( booleanArray[i++] );
        instance.setRegistrationConfirmationEmailOnSummaryPage( booleanArray[i++] );

		return instance;
	}

}
