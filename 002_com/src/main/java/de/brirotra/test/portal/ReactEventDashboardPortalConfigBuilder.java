/*
 * Builds a React event dashboard portal config whose eight flags come from one row of a
 * precomputed boolean table. The URLs, the alternative domain and the tag manager snippets embed
 * i. The flags are read in setter order, and the URL fields are set between them.
 */
package de.brirotra.test.portal;

import com.gallabex.util.BitHelper;

import de.brirotra.portal.type.react.event.dashboard.ReactEventDashboardPortalConfig;

public class ReactEventDashboardPortalConfigBuilder {

	/**
	 * This must match the eight flag setters below: five registration options, two overlap flags
	 * and the close-invoices flag.
	 */
	private static final int BOOLEAN_COUNT = 8;
	private static final boolean[][] booleanCombinations = BitHelper.getSomeBooleanArrays(BOOLEAN_COUNT);
	public static final int COMBINATION_COUNT = booleanCombinations.length;


	public static ReactEventDashboardPortalConfig build(int i) {
		// The row index is i modulo 8, so i = 10 uses row 2.
		boolean[] booleans = booleanCombinations[ i % BOOLEAN_COUNT ];

		// create Config
		ReactEventDashboardPortalConfig config = new ReactEventDashboardPortalConfig();

		// boolIdx keeps counting across the URL setter below, so the overlap flags read columns 5
		// and 6 and close-invoices reads column 7.
		int boolIdx = 0;
		config.setRegistrationWithPersonalLink(booleans[ boolIdx++ ]);
		config.setRegistrationWithVigenereCode(booleans[ boolIdx++ ]);
		config.setRegistrationWithEmail1AndVigenereCode(booleans[ boolIdx++ ]);
		config.setRegistrationWithLastNameAndVigenereCode(booleans[ boolIdx++ ]);
		config.setRegistrationWithLastNameAndParticipantNumber(booleans[ boolIdx++ ]);

		config.setDashboardPortalUrl("http://" + i + ".dashboard.domain.com");

		config.setAvoidOverlappingRegistrationBookings(booleans[boolIdx++]);
		config.setAvoidOverlappingNonRegistrationBookings(booleans[boolIdx++]);

		config.setCloseInvoices(booleans[boolIdx++]);

		// test valid redirect URLs: list in one String, separated by \n
		String validRedirectUrlsText =
			  "http://testA.vendor.example/test" + i
			+ "\nhttp://testB.vendor.example/test" + i
			+ "\nhttp://testC.vendor.example/test" + i
			;
		// The three URLs are joined with "\n" in one string, so i = 2 gives three lines each
		// ending in /test2.
		config.setValidRedirectUrlsText(validRedirectUrlsText);

		config.setAlternativeDomain("http://" + i + ".alternative.domain.com");

		config.setUrlAfterLogout("http://" + i + ".url.after.logout.com");

		// The head and body snippets are plain index-tagged strings and not real markup.
		config.setGoogleTagManagerHead("googleTagManagerHead" + i);
		config.setGoogleTagManagerBody("googleTagManagerBody" + i);

		return config;
	}

}
