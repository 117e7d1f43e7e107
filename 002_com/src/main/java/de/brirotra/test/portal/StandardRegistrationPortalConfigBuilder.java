/*
 * Produces varied StandardRegistrationPortalConfig test objects from an integer index. A table of
 * boolean combinations is computed once, when the class is loaded. build picks one row of that
 * table by index and hands its flags out, in a fixed order, to the boolean setters. The text, URL,
 * id and enum settings are derived directly from the index and from the caller's language list.
 */
package de.brirotra.test.portal;

import com.gallabex.i18n.LanguageString;
import com.gallabex.util.BitHelper;

import de.brirotra.portal.type.standard.registration.PayAmountCalculation;
import de.brirotra.portal.type.standard.registration.StandardRegistrationPortalConfig;

import java.util.List;

public class StandardRegistrationPortalConfigBuilder {


	/**
	 * Number of flags each build reads from a row. The setters below consume exactly 26 in order,
	 * so adding or removing a flag setter means changing this value to keep the two in step.
	 */
	private static final int BOOLEAN_COUNT = 26;
	private static final boolean[][] booleanCombinations = BitHelper.getSomeBooleanArrays(BOOLEAN_COUNT);
	public static final int COMBINATION_COUNT = booleanCombinations.length;


	public static StandardRegistrationPortalConfig build(int i, List<String> languages) {
		// Wraps the index onto the table. An index equal to COMBINATION_COUNT reuses the flags of
		// index 0, while its strings and ids still differ.
		boolean[] booleans = booleanCombinations[ i % COMBINATION_COUNT ];
		StandardRegistrationPortalConfig config = new StandardRegistrationPortalConfig();

		// Cursor into the chosen row. Each flag setter takes the next entry, so reordering the
		// setters changes which flag each one receives.
		int boolIdx = 0;

		// Booleans
		config.setShowStartPage(booleans[boolIdx++]);
		config.setStartPageRequiresPassword(booleans[boolIdx++]);
		config.setShowPersonalPage2(booleans[boolIdx++]);
		config.setShowProgrammeBookingPage(booleans[boolIdx++]);
		config.setShowProgrammeBookingPage2(booleans[boolIdx++]);
		config.setShowStreamsPage(booleans[boolIdx++]);
		config.setShowHotelPage(booleans[boolIdx++]);
		config.setShowHotelPage2(booleans[boolIdx++]);
		config.setShowHotelBookingPages(booleans[boolIdx++]);
		config.setShowHotelSearchPageFirst(booleans[boolIdx++]);
		config.setShowMapView(booleans[boolIdx++]);
		config.setNewParticipantRegistration(booleans[boolIdx++]);
		config.setRegistrationWithPersonalLink(booleans[boolIdx++]);
		config.setRegistrationWithVigenereCode(booleans[boolIdx++]);
		config.setRegistrationWithEmail1AndVigenereCode(booleans[boolIdx++]);
		config.setRegistrationWithLastNameAndVigenereCode(booleans[boolIdx++]);
		config.setRegistrationWithLastNameAndParticipantNumber(booleans[boolIdx++]);
		config.setRegistrationWithProfile(booleans[boolIdx++]);
		// Picks the language by the same modulo rule; with two languages, index 3 uses the second.
		// An empty list makes the modulo throw ArithmeticException.
		config.setToProfilePortalButtonLabel( new LanguageString(languages.get(i % languages.size()), "toProfilePortalButtonLabel" + i) );
		config.setProfilePortalUrl("http://" + i + ".profile.portal.com");
		config.setRegistrationWithOpenID(booleans[boolIdx++]);
		config.setOpenIDProviderUrl("http://" + i + ".openid.provider.com");
		config.setClientId("clientId" + i);
		config.setClientSecret("clientSecret" + i);
		config.setDefaultParticipantTypeId( (long) (i + 100) );
		config.setAvoidOverlappingRegistrationBookings(booleans[boolIdx++]);
		config.setAvoidOverlappingNonRegistrationBookings(booleans[boolIdx++]);
		config.setCloseInvoices(booleans[boolIdx++]);
		// Cycles through the enum constants, so consecutive indexes walk over every constant
		// before repeating.
		config.setPayAmountCalculation( PayAmountCalculation.values()[ i % PayAmountCalculation.values().length ] );
		config.setCompanionCount( i +1);
		config.setCompanionParticipantTypeEqualToMainParticipant(booleans[boolIdx++]);
		config.setCompanionDefaultParticipantTypeId( (long) (i + 200) );
		config.setCompanionShowProgrammeBookingPage(booleans[boolIdx++]);
		config.setCompanionWithoutBookingMessage( new LanguageString(languages.get(i % languages.size()), "companionWithoutBookingMessage" + i) );
		// Three redirect URLs joined by newlines, each ending in the index.
		config.setValidRedirectUrlsText("http://testA.company.example/test" + i + "\nhttp://testB.company.example/test" + i + "\nhttp://testC.company.example/test" + i);
		config.setShowStepBar(booleans[boolIdx++]);
		config.setAlternativeDomain("http://" + i + ".alternative.domain.com");
		config.setUrlAfterLogout("http://" + i + ".url.after.logout.com");
		config.setRegistrationConfirmationEmailAfterPayment(booleans[boolIdx++]);
		config.setGoogleTagManagerHead("googleTagManagerHead" + i);
		config.setGoogleTagManagerBody("googleTagManagerBody" + i);

		return config;
	}

}
