/*
 * Builds a StandardDashboardPortalConfig whose two page flags come from the row at index %
 * BOOLEAN_COUNT of a shared boolean table.
 */
package de.brirotra.test.portal;

import com.gallabex.util.BitHelper;

import de.brirotra.portal.type.standard.dashboard.StandardDashboardPortalConfig;

public class StandardDashboardPortalConfigBuilder {

	/**
	 * Number of boolean values to be varied in resulting instances
	 */
	private static final int BOOLEAN_COUNT = 2;

	private static final boolean[][] booleanCombinations = BitHelper.getSomeBooleanArrays(BOOLEAN_COUNT);

	public static final int COMBINATION_COUNT = booleanCombinations.length;


	public static StandardDashboardPortalConfig build(int index) {
		// For non-negative indexes only rows 0 and 1 are read: even indexes pick row 0 and odd
		// ones row 1.
		boolean[] booleanArray = booleanCombinations[ index % BOOLEAN_COUNT ];

		StandardDashboardPortalConfig instance = new StandardDashboardPortalConfig();


		int i = 0;
		instance.setShowReportPage(booleanArray[i++]);

        instance.setShowStatisticPage( booleanArray[i++] );

		return instance;
	}

}
