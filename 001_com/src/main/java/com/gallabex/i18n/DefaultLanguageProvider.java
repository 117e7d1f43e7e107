/*
 * Supplies a fixed set of four languages (de, en, es, fr), each named in German, English and
 * French, through a lazily created singleton. The constructor builds the language list and a
 * parallel list of their codes once. The getters then return those same internal list objects
 * rather than copies.
 */
package com.gallabex.i18n;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DefaultLanguageProvider implements ILanguageProvider {
	private static DefaultLanguageProvider instance = null;

	private List<Language> languageList = null;
	private List<String> languagePKList;

	private DefaultLanguageProvider() {
		languageList = new ArrayList<Language>(4);
		languageList.add(new Language("de", new LanguageString("de=\"deutsch\";en=\"german\";fr=\"allemande\"")));
		languageList.add(new Language("en", new LanguageString("de=\"englisch\";en=\"english\";fr=\"anglaise\"")));
		languageList.add(new Language("es", new LanguageString("de=\"spanisch\";en=\"spanish\";fr=\"espagnol\"")));
		languageList.add(new Language("fr", new LanguageString("de=\"franz\u00f6sisch\";en=\"french\";fr=\"francaise\"")));
		// fill languagePKList
		languagePKList = new ArrayList<String>(languageList.size());
		for (Language language : languageList) {
			// Codes follow languageList order, so the first code belongs to the default language.
			languagePKList.add(language.getLanguageCode());
		}
	}

	public static DefaultLanguageProvider getInstance() {
		if (instance == null) {
			instance = new DefaultLanguageProvider();
		}
		return instance;
	}

	@Override
	public Language getDefaultLanguage() {
		// this is always the first entry in the language list
		return languageList.get(0);
	}

	@Override
	public List<Language> getDefaultLanguageList() {
		// A one-element immutable list holding German, the first entry.
		return Collections.singletonList(languageList.get(0));
	}

	@Override
	public Language getLanguageByCode(String languageCode) {
		for (Language language : languageList) {
			if (language.getLanguageCode().equals(languageCode)) {
				return language;
			}
		}
		// An unknown code returns null; a null code never matches because equals(null) is false.
		return null;
	}

	@Override
	public List<Language> getLanguageList() {
		return languageList;
	}

	@Override
	public List<String> getDefaultLanguagePKList() {
		return languagePKList;
	}

}
