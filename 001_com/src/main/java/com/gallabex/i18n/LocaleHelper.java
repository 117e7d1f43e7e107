package com.gallabex.i18n;

import java.util.Locale;

/**
 * Returns the default locale for a thread. Uses locale returned by {@link Locale#getDefault()} if no specific locale has
 * been set for the given thread.
 *
 */
public class LocaleHelper
{
	/**
	 * the locale set for the current thread
	 */
	private static final ThreadLocal<Locale> threadLocal = new ThreadLocal<Locale>();

	/**
	 * Sets a locale for a thread.
	 *
	 * @param locale
	 *            the locale that should be used for the given thread
	 */
	public static void setForThread(Locale locale)
	{
		// The value stays with the thread until removeForThread is called, so in pooled threads
		// the next task sees this locale unless it is removed.
		threadLocal.set(locale);
	}

	/**
	 * Removes a locale for a thread, meaning the default locale of the plattform.
	 */
	public static void removeForThread()
	{
		threadLocal.remove();
	}

	/**
	 * Returns a locale for a thread.
	 *
	 * @return locale the locale that corresponds to the given thread, {@link Locale#getDefault()} otherwise.
	 * 
	 */
	public static Locale get()
	{
		// Falls back to the JVM default locale, so callers never get null from this method.
		Locale locale = getForThread();

		if (locale == null)
		{
			locale = Locale.getDefault();
		}
		return locale;
	}

	/**
	 * Returns a locale for a thread. This actually only works for locales that have been set by {@link #setForThread(Locale)}.
	 *
	 * @return locale the locale that corresponds to the given thread, null otherwise.
	 * @see #setForThread(Locale)
	 */
	static Locale getForThread()
	{
		// Unlike get, this returns null when nothing was set for the current thread.
		return threadLocal.get();
	}

	/**
	 * Creates a locale from the given language code. If no language is given, the default locale as returned by
	 * {@link Locale#getDefault()} is used.
	 *
	 * @param language
	 * @return the locale that corresponds to the given language
	 */
	public static Locale fromLanguage(final String language)
	{
		Locale locale = Locale.getDefault();

		// Only null falls back to the default locale; an empty string still builds a locale with
		// an empty language.
		if (language != null)
		{
			locale = Locale.of(language);
		}

		return locale;
	}

	/**
	 * Creates a locale from the given language code and country code. If language or country is missing, the default
	 * locale as returned by {@link Locale#getDefault()} is used.
	 *
	 * @param language
	 * @param country
	 * @return the locale that corresponds to the given language and country
	 */
	public static Locale fromLanguage(final String language, final String country)
	{
		Locale locale = Locale.getDefault();

		// If either part is null, the whole default locale is used, not a partial one built from
		// the part that is present.
		if (language != null && country != null)
		{
			locale = Locale.of(language, country);
		}

		return locale;
	}

	/**
	 * Creates a locale from the given language code, country code and variant. If language, country or variant is
	 * missing, the default locale as returned by {@link Locale#getDefault()} is used.
	 *
	 * @param language
	 * @param country
	 * @param variant
	 * @return the locale that corresponds to the given language, country and variant
	 */
	public static Locale fromLanguage(final String language, final String country, final String variant)
	{
		Locale locale = Locale.getDefault();

		// If any of the three parts is null, the whole default locale is used.
		if (language != null && country != null && variant != null)
		{
			locale = Locale.of(language, country, variant);
		}

		return locale;
	}
}
