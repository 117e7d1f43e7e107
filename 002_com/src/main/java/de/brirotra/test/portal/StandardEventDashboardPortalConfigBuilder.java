/*
 * Builds a StandardEventDashboardPortalConfig from an int index. Eight flags, covering
 * registration methods, booking overlap checks and invoice closing, are read in setter order from
 * the row at index % BOOLEAN_COUNT of a boolean table shared by all calls. The URLs, the redirect
 * list and the tag strings embed the index.
 */
package de.brirotra.test.portal;

import com.gallabex.util.BitHelper;

import de.brirotra.portal.type.standard.event.dashboard.StandardEventDashboardPortalConfig;

public class StandardEventDashboardPortalConfigBuilder {

	/**
	 * Number of boolean values to be varied in resulting instances
	 */
	private static final int BOOLEAN_COUNT = 8;

	private static final boolean[][] booleanCombinations = BitHelper.getSomeBooleanArrays(BOOLEAN_COUNT);

	public static final int COMBINATION_COUNT = booleanCombinations.length;


	public static StandardEventDashboardPortalConfig build(int index) {
		// Index 10 picks row 2. A negative index throws ArrayIndexOutOfBoundsException.
		boolean[] booleanArray = booleanCombinations[ index % BOOLEAN_COUNT ];

		StandardEventDashboardPortalConfig instance = new StandardEventDashboardPortalConfig();


		// The five registration flags use positions 0 to 4, the overlap checks 5 and 6, and close
		// invoices 7.
		int i = 0;
		instance.setRegistrationWithPersonalLink(booleanArray[i++]);
        instance.setRegistrationWithVigenereCode(booleanArray[i++]);
        instance.setRegistrationWithEmail1AndVigenereCode(booleanArray[i++]);
        instance.setRegistrationWithLastNameAndVigenereCode(booleanArray[i++]);
        instance.setRegistrationWithLastNameAndParticipantNumber(booleanArray[i++]);

        instance.setDashboardPortalUrl("http://" + index + ".dashboard.domain.com");

		instance.setAvoidOverlappingRegistrationBookings(booleanArray[i++]);
		instance.setAvoidOverlappingNonRegistrationBookings(booleanArray[i++]);

		instance.setCloseInvoices(booleanArray[i++]);

        {
            // A newline-separated list of three URLs with no trailing separator.
            StringBuilder sb = new StringBuilder();
            sb.append("http://testA.company.example/test").append(index).append("\n");
            sb.append("http://testB.company.example/test").append(index).append("\n");
            sb.append("http://testC.company.example/test").append(index);
            String validRedirectUrlsText = sb.toString();

            instance.setValidRedirectUrlsText(validRedirectUrlsText);
        }

	    // Alternative Domain
	    instance.setAlternativeDomain("http://" + index + ".alternative.domain.com");

	    // URL nach Logout
	    instance.setUrlAfterLogout("http://" + index + ".url.after.logout.com");

	    // Google Tag Manager - head
        instance.setGoogleTagManagerHead("googleTagManagerHead" + index );

        // Google Tag Manager - body
        instance.setGoogleTagManagerBody("googleTagManagerBody" + index );

		return instance;
	}

}
