/*
 * Interface through which code gets the offered languages, the default language and the default
 * list, and a language looked up by its code.
 */
package com.gallabex.i18n;

import java.util.List;

/**
 * Provides the languages an application offers.
 */
public interface ILanguageProvider {

	public Language getDefaultLanguage();

	public List<Language> getDefaultLanguageList();

	/**
	 * @return null for an unknown code
	 */
	public Language getLanguageByCode(String languageCode);

	public List<Language> getLanguageList();

	/**
	 * The codes of the languages, which are their primary keys.
	 */
	public List<String> getDefaultLanguagePKList();
}
