package com.gallabex.util;

import java.util.Locale;

/**
 * Replaces abbreviations in text. Matching ignores case and normalization, but text outside a
 * match keeps its original form.
 */
public class AbbreviationReplaceHelper {
	private String[] whatStrings;
	private String[] withStrings;
	private Locale locale;

	/**
	 * 
	 * @param replacements
	 *            an array of Strings {"What", "With", "What", "With", ...}. The
	 *            "What" Strings are normalized and converted to upper case
	 *            before they are used for matching.
	 */
	public AbbreviationReplaceHelper(String[] replacements) {
		this(replacements, null);
	}

	/**
	 * 
	 * @param replacements
	 *            an array of Strings {"What", "With", "What", "With", ...}. The
	 *            "What" Strings are normalized and converted to upper case
	 *            before they are used for matching.
	 * @param locale
	 *            the locale used for upper case conversion, the default locale
	 *            if <TT>null</TT>
	 */
	public AbbreviationReplaceHelper(String[] replacements, Locale locale) {
		if (locale == null) {
			locale = Locale.getDefault();
		}
		this.locale = locale;

		if (replacements == null) {
			replacements = new String[] {};
		}
		// Pairs are read two at a time, and whatStrings[i] is replaced by withStrings[i].
		whatStrings = new String[replacements.length / 2];
		withStrings = new String[whatStrings.length];

		int j = 0;
		for (int i = 0; i < replacements.length;) {
			String what = replacements[i++];
			// match against the normalized, upper case form
			what = StringHelper.normalize(what);
			what = what.toUpperCase(locale);
			String with = replacements[i++];
			whatStrings[j] = what;
			withStrings[j] = with;
			j++;
		}
	}

	/**
	 * Replaces all occurrences of the configured "What" Strings by their "With"
	 * Strings. Matching is done on the normalized, upper case form of the given
	 * String.
	 * 
	 * @param str
	 * @return the String with all replacements applied
	 */
	public String replace(String str) {
		String result = str;
 
		// Null or empty input is returned unchanged.
		if (StringHelper.isNotEmpty(str)) {
			String search = StringHelper.normalize(str);
			search = search.toUpperCase(locale);

			StringBuilder newStr = new StringBuilder(str.length());
			StringBuilder newSearch = new StringBuilder(str.length());

			// Pairs run in configured order, and each pass works on the output of the previous
			// one, so a later "What" is searched in text an earlier pair produced.
			for (int i = 0; i < whatStrings.length; i++) {
				String what = whatStrings[i];
				String with = withStrings[i];
				int pos = search.indexOf(what, 0);

				if (pos >= 0) {
					newStr.setLength(0);
					newSearch.setLength(0);

					int p = 0;
					while (pos >= 0) {
						if (pos >= 0) {
							newStr.append(str.substring(p, pos));						
							// search is rebuilt alongside str so that later pairs find positions
							// that still line up with str.
							newSearch.append(search.substring(p, pos));
							newStr.append(with);
							newSearch.append(with);
							// The search continues after the match, so matches never overlap: "AA"
							// in "AAA" is replaced once.
							p = pos + what.length();
						}

						pos = search.indexOf(what, p);
					}

					newStr.append(str.substring(p));
					newSearch.append(search.substring(p));
					str = newStr.toString();
					search = newSearch.toString();
				}
			}


			result = str;
		}
		return result;
	}
}
