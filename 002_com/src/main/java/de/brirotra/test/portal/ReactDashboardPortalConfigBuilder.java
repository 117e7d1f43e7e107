/*
 * Builds a React dashboard portal config whose report-page and statistic-page flags come from one
 * row of a precomputed two-column boolean table chosen by i.
 */
package de.brirotra.test.portal;

import com.gallabex.util.BitHelper;

import de.brirotra.portal.type.react.dashboard.ReactDashboardPortalConfig;

public class ReactDashboardPortalConfigBuilder {

	private static final int BOOLEAN_COUNT = 2;
	private static final boolean[][] booleanCombinations = BitHelper.getSomeBooleanArrays(BOOLEAN_COUNT);
	public static final int COMBINATION_COUNT = booleanCombinations.length;


	public static ReactDashboardPortalConfig build(int i) {
		// The row index is i modulo 2, so i = 3 takes row 1.
		boolean[] booleans = booleanCombinations[ i % BOOLEAN_COUNT ];

		ReactDashboardPortalConfig config = new ReactDashboardPortalConfig();

		int boolIdx = 0;
		// The report flag reads column 0 and the statistic flag reads column 1.
		config.setShowReportPage(booleans[ boolIdx++ ]);
		config.setShowStatisticPage(booleans[ boolIdx++ ]);

		return config;
	}

}
