/*
 * Builds a React certificate portal config whose five authentication flags come from one row of a
 * precomputed boolean table, and whose logout URL embeds i.
 */
package de.brirotra.test.portal;

import com.gallabex.util.BitHelper;

import de.brirotra.portal.type.react.certificate.ReactCertificatePortalConfig;

public class ReactCertificatePortalConfigBuilder {

	private static final int BOOLEAN_COUNT = 5;
	private static final boolean[][] booleanCombinations = BitHelper.getSomeBooleanArrays(BOOLEAN_COUNT);
	public static final int COMBINATION_COUNT = booleanCombinations.length;


	public static ReactCertificatePortalConfig build(int i) {
		// The row index is i modulo 5, so i = 7 uses row 2.
		boolean[] booleans = booleanCombinations[ i % BOOLEAN_COUNT ];

		ReactCertificatePortalConfig config = new ReactCertificatePortalConfig();

		// boolIdx walks the row in setter order, so the five setters use exactly the five columns
		// fixed by BOOLEAN_COUNT.
		int boolIdx = 0;
		config.setAuthenticationWithPersonalLink(booleans[ boolIdx++ ]);
		config.setAuthenticationWithVigenereCode(booleans[ boolIdx++ ]);
		config.setAuthenticationWithEmail1AndVigenereCode(booleans[ boolIdx++ ]);
		config.setAuthenticationWithLastNameAndVigenereCode(booleans[ boolIdx++ ]);
		config.setAuthenticationWithLastNameAndParticipantNumber(booleans[ boolIdx++ ]);

		config.setUrlAfterLogout("http://" + i + ".url.after.logout.com");

		return config;
	}

}
