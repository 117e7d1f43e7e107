/*
 * Holds the property keys for invitation cards. Each one is built by prefixed, so
 * CONTAINS_HERRN_FRAU reads "invitationCard.containsHerrnFrau".
 */
package de.brirotra.common.salutation;

public interface InvitationCardPropertyKey {

	private static String prefixed(String key) {
		return "invitationCard" + "." + key;
	}


	String CONTAINS_HERRN_FRAU = prefixed("containsHerrnFrau");

	String WRITE_OUT_PROF = prefixed("writeOutProf");

	String WRITE_OUT_DR = prefixed("writeOutDr");

	String IGNORE_SIMPLE_DEGREE = prefixed("ignoreSimpleDegree");

}
