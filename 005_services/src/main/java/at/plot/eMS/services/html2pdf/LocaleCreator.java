/*
 * Builds a java.util.Locale by passing language, country and variant straight to the
 * three-argument constructor.
 */
package at.plot.eMS.services.html2pdf;

import java.util.Locale;

public class LocaleCreator {
	public static Locale createLocale(String language, String country, String variant) {
		return new Locale(language, country, variant);
	}
}
