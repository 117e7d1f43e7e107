/*
 * Holds the salutation property keys. With prefixed, WRITE_OUT_PROF becomes
 * "salutation.writeOutProf".
 */
package de.brirotra.common.salutation;

public interface SalutationPropertyKey {

	private static String prefixed(String key) {
		return "salutation" + "." + key;
	}


	String WRITE_OUT_PROF = prefixed("writeOutProf");

	String WRITE_OUT_DR = prefixed("writeOutDr");

	String IGNORE_SIMPLE_DEGREE = prefixed("ignoreSimpleDegree");

}
