/*
 * Builds a Country test object whose id, alpha3 code, localized name and five regions all carry
 * the number i, with an English and a German entry in each LanguageString. The eu and
 * reverse-charge flags come from a shared table of boolean arrays of length BOOLEAN_COUNT. The
 * table row is picked by i modulo the table size, so consecutive numbers walk through the flag
 * combinations it holds.
 */
package de.brirotra.test.common;

import com.gallabex.i18n.LanguageString;
import com.gallabex.util.BitHelper;
import com.gallabex.util.StringHelper;

import de.brirotra.common.Country;

import java.math.BigDecimal;

public class CountryBuilder {

	public static final int BOOLEAN_COUNT = 2;
	public static final boolean[][] booleanCombinations = BitHelper.getAllBooleanArrays(BOOLEAN_COUNT);


	public static Country build(int i) {
		// i must not be negative, since a negative remainder would be an invalid array index.
		final boolean[] booleanCombination = booleanCombinations[i % booleanCombinations.length];

		Country country = new Country();

		// The number is left-padded with '0' to width 2 for the id and to width 3 for alpha3.
		String id = StringHelper.padLeft(String.valueOf(i), '0', 2);
		country.setId(id);

		String alpha3 = StringHelper.padLeft(String.valueOf(i), '0', 3);
		country.setAlpha3(alpha3);

		country.setName( (new LanguageString("en","Country" + i)).put("de","Land" + i) );
		country.setRegion1( (new LanguageString("en","Region1." + i)).put("de","Region1." + i) );
		country.setRegion2( (new LanguageString("en","Region2." + i)).put("de","Region2." + i) );
		country.setRegion3( (new LanguageString("en","Region3." + i)).put("de","Region3." + i) );
		country.setRegion4( (new LanguageString("en","Region4." + i)).put("de","Region4." + i) );
		country.setRegion5( (new LanguageString("en","Region5." + i)).put("de","Region5." + i) );

		country.setAltNameList( "Alternative Country " + i + ",Alternatives Land " + i );

		country.setEu(booleanCombination[0]);
		country.setReverseCharge(booleanCombination[1]);
		// The e-service VAT rate is i + 1, for example 8 for i = 7.
		country.setVatRateEService( new BigDecimal(i + 1) );

		return country;
	}

}
