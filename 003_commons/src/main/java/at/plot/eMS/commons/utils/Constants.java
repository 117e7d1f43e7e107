/*
 * Holds the checklist privilege key builder and the default locale as static methods; the class
 * keeps no state of its own.
 */
package at.plot.eMS.commons.utils;

import java.util.Locale;

/**
 * Constants and key builders shared by the services and the front end.
 */
public class Constants {

	/**
	 * Every checklist privilege key starts with this prefix.
	 */
	private static final String CHECKLIST_PREFIX = "CHECKLIST_";

	/**
	 * Builds the privilege key of a checklist from its name and id: the prefix, the name in upper case
	 * with spaces as underscores, an underscore and the id. For example "Test C" with id 16 gives
	 * "CHECKLIST_TEST_C_16". A renamed checklist gets a new key, only the prefix and the id stay.
	 */
	public static String getChecklist(String name, Integer id) {
		// A null name throws NullPointerException, and a null id is appended as the text "null".
		// Only spaces become underscores, so tabs or other blanks stay in the key.
		return new StringBuilder(CHECKLIST_PREFIX).append(name.replace(" ", "_").toUpperCase()).append("_").append(id)
				.toString();
	}

	public static String getChecklistPrefix() {
		return CHECKLIST_PREFIX;
	}

	/**
	 * The locale for dates and numbers that are formatted without a user language.
	 */
	public static Locale getDefaultLocale() {
		return Locale.ENGLISH;
	}
}
