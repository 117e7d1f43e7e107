/*
 * Builds a DSGV registration portal config from one row of a precomputed boolean table and the
 * index i. The row's 15 columns become the flags, and i sets the participant type ids, the
 * companion count, the companion message and the logout URL. The caller's language list supplies
 * the message language.
 */
package de.brirotra.test.portal;

import com.gallabex.i18n.LanguageString;
import com.gallabex.util.BitHelper;

import de.brirotra.portal.type.dsgv.registration.DsgvRegistrationPortalConfig;

import java.util.List;

public class DsgvRegistrationPortalConfigBuilder {

	/**
	 * This must equal the number of flag setters in build, because boolIdx walks a row from column
	 * 0 to column 14.
	 */
	private static final int BOOLEAN_COUNT = 15;
	private static final boolean[][] booleanCombinations = BitHelper.getSomeBooleanArrays(BOOLEAN_COUNT);
	public static final int COMBINATION_COUNT = booleanCombinations.length;


	public static DsgvRegistrationPortalConfig build(int i, List<String> languages) {
		// The row index is i modulo BOOLEAN_COUNT, so i = 17 uses row 2.
		boolean[] booleans = booleanCombinations[ i % BOOLEAN_COUNT ];

		// create Config
		DsgvRegistrationPortalConfig config = new DsgvRegistrationPortalConfig();

		// boolIdx advances once per flag setter, so the order of the setters fixes which column
		// feeds which property. Inserting a setter shifts every later one.
		int boolIdx = 0;
		config.setShowStartPage(booleans[ boolIdx++ ]);
		config.setStartPageRequiresPassword(booleans[ boolIdx++ ]);
		config.setWithProgrammeBookings(booleans[ boolIdx++ ]);
		config.setWithStreams(booleans[ boolIdx++ ]);
		config.setWithHotel(booleans[ boolIdx++ ]);

		config.setNewParticipantRegistration(booleans[ boolIdx++ ]);
		config.setRegistrationWithPersonalLink(booleans[ boolIdx++ ]);
		config.setRegistrationWithVigenereCode(booleans[ boolIdx++ ]);
		config.setRegistrationWithLastNameAndVigenereCode(booleans[ boolIdx++ ]);
		config.setRegistrationWithLastNameAndParticipantNumber(booleans[ boolIdx++ ]);
		config.setRegistrationWithProfile(booleans[ boolIdx++ ]);

		// The default participant type id is 100 + i and the companion one is 200 + i, so i = 3
		// gives 103 and 203.
		config.setDefaultParticipantTypeId( Long.valueOf(100 + i) );
		config.setAvoidOverlappingRegistrationBookings(booleans[boolIdx++]);
		config.setAvoidOverlappingNonRegistrationBookings(booleans[boolIdx++]);

		// The companion count is i + 1, which is at least 1 for any non-negative i.
		config.setCompanionCount( i + 1 );
		config.setCompanionParticipantTypeEqualToMainParticipant(booleans[ boolIdx++ ]);
		config.setCompanionDefaultParticipantTypeId( Long.valueOf(200 + i) );
		config.setCompanionWithProgrammeBookings(booleans[ boolIdx++ ]);
		// The language cycles through the given list by i. An empty list makes the modulo divide
		// by zero and throw ArithmeticException.
		LanguageString companionWithoutBookingMessage = new LanguageString(
			languages.get( i % languages.size() ),
			"companionWithoutBookingMessage" + i
		);
		config.setCompanionWithoutBookingMessage(companionWithoutBookingMessage);

		config.setUrlAfterLogout("http://" + i + ".url.after.logout.com");

		return config;
	}

}
