/*
 * Defines the property keys for address labels. Each constant goes through prefixed, so
 * WRITE_OUT_DR becomes "addressLabel.writeOutDr".
 */
package de.brirotra.common.salutation;

public interface AddressLabelPropertyKey {

	private static String prefixed(String key) {
		return "addressLabel" + "." + key;
	}

	String NO_NAME_IF_ORGANISATION = prefixed("noNameIfOrganisationIsPresent");
	String EMPTY_LINE_BEFORE_GERMAN_CITY = prefixed("emptyLineBeforeGermanCity");
	String WRITE_OUT_PROF = prefixed("writeOutProf");
	String WRITE_OUT_DR = prefixed("writeOutDr");
	String IGNORE_SIMPLE_DEGREE = prefixed("ignoreSimpleDegree");

}
