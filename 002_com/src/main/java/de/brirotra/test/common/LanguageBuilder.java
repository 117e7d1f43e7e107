/*
 * Builds a Language test object with English and German names carrying i.
 */
package de.brirotra.test.common;

import com.gallabex.i18n.LanguageString;

import de.brirotra.common.Language;

public class LanguageBuilder {

	public static Language build(int i) {
		final Language language = new Language();
		
		// Only the last decimal digit of i enters the id, so i = 3 and i = 13 both give "L3".
		language.setId("L" + i % 10);
		language.setName( (new LanguageString("en","Language" + i)).put("de","Land" + i) );

		return language;
	}
	
}
