package com.gallabex.i18n;

import java.util.Collection;
import java.util.Objects;

/**
 * Helper class to build {@link LanguageString}s.
 *
 */
public class LanguageStringBuilder
{
	/**
	 * the default language
	 */
	private String defaultLanguage;

	/**
	 * the languages to base the {@link LanguageString} on.
	 */
	private Collection<String> languages;

	/**
	 * Constructor with all fields.
	 *
	 * @param defaultLanguage
	 *            the default language
	 * @param languages
	 *            the languages to base the {@link LanguageString} on.
	 */
	public LanguageStringBuilder(String defaultLanguage, Collection<String> languages)
	{
		// Both fields are required. Because a default language is always present, build always
		// tries the fallback for languages that have no value of their own.
		this.defaultLanguage = Objects.requireNonNull(defaultLanguage);
		// The collection is kept by reference, so later changes to it affect the next build.
		this.languages = Objects.requireNonNull(languages);
	}

	/**
	 * Builds a {@link LanguageString} based on the member fields
	 * {@link com.gallabex.i18n.LanguageStringBuilder#defaultLanguage} and
	 * {@link com.gallabex.i18n.LanguageStringBuilder#languages}
	 *
	 * @param i18nString
	 *            the I18NString to base on
	 * @return the {@link LanguageString}
	 */
	public LanguageString build(final I18NString i18nString)
	{
		// Languages that stay empty after the fallback are omitted from the result.
		return new LanguageString(i18nString, languages, defaultLanguage);
	}

	/**
	 * @see com.gallabex.i18n.LanguageStringBuilder#defaultLanguage
	 */
	public String getDefaultLanguage()
	{
		return defaultLanguage;
	}

	/**
	 * @see com.gallabex.i18n.LanguageStringBuilder#defaultLanguage
	 */
	public void setDefaultLanguage(final String defaultLanguage)
	{
		this.defaultLanguage = Objects.requireNonNull(defaultLanguage);
	}

	public Collection<String> getLanguages()
	{
		return languages;
	}

	public void setLanguages(Collection<String> languages)
	{
		this.languages = Objects.requireNonNull(languages);
	}
}
