package com.gallabex.i18n;

import com.gallabex.util.EqualsHelperExclusion;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * <p>
 * A view that decorates a {@link LanguageString} to make it unmodifiable.
 * </p>
 * 
 * <p>
 * The {@link LanguageStringView} holds its own copy of a standard {@link LanguageString}.
 * </p>
 * 
 */
public class LanguageStringView implements Serializable, EqualsHelperExclusion, Cloneable, I18NString, Comparable<Object>
{
	private static final long serialVersionUID = 1L;

	/**
	 * The source {@link LanguageString}. Cloned before use to prevent side-effects.
	 */
	private LanguageString source;

	/**
	 * Creates a {@link LanguageStringView} based on the given {@link LanguageString}.
	 * 
	 * @param source
	 *            the {@link LanguageString} to base on, may be null.
	 * @return a {@link LanguageStringView} of a copy of the given {@link LanguageString}, or null if source is null.
	 */
	public static LanguageStringView of(LanguageString source)
	{
		// Returns null for null instead of throwing, unlike the constructor.
		if (source == null)
		{
			return null;
		}
		return new LanguageStringView(source);
	}

	/**
	 * The view returns a clone of the {@link LanguageString} to protect the internal state.
	 * 
	 * @return a clone of the internal state.
	 */
	public LanguageString toLanguageString()
	{
		// A new clone on every call; changing the returned object does not change this view.
		return this.source.clone();
	}

	/**
	 * Creates a view of a copy of the given source.
	 * 
	 * @param source
	 *            the source to base this view on.
	 */
	public LanguageStringView(LanguageString source)
	{
		Objects.requireNonNull(source);
		// The source is copied here and again in toLanguageString, so changes through the
		// LanguageString API on either side do not reach the other.
		this.source = source.clone();
	}

	public boolean containsLanguage(String iso639LanguageCode)
	{
		return this.source.containsLanguage(iso639LanguageCode);
	}

	public boolean containsString(String value)
	{
		return this.source.containsString(value);
	}

	public Set<Map.Entry<String, String>> entrySet()
	{
		return this.source.entrySet();
	}

	public Collection<String> getLanguageCodes()
	{
		return this.source.getLanguageCodes();
	}

	public List<String> getUsedLanguageCodes()
	{
		return this.source.getUsedLanguageCodes();
	}

	public Collection<String> strings()
	{
		return this.source.strings();
	}

	@Override
	public String getString()
	{
		return this.source.getString();
	}

	@Override
	public String getString(String iso639LanguageCode)
	{
		return this.source.getString(iso639LanguageCode);
	}

	public String getString(String language, boolean withDefault)
	{
		return this.source.getString(language, withDefault);
	}

	public String[] getDefaultEntry()
	{
		// getDefaultEntry builds a new array on each call, so the returned cells can be changed
		// freely.
		return this.source.getDefaultEntry();
	}

	@Override
	public String getString(Locale locale)
	{
		return this.source.getString(locale);
	}

	public boolean isEmpty()
	{
		return this.source.isEmpty();
	}

	public int size()
	{
		return this.source.size();
	}

	public List<String> getNames()
	{
		return this.source.getNames();
	}

	public boolean isMatching(I18NString i18nString)
	{
		return this.source.isMatching(i18nString);
	}

	@Override
	public boolean equals(Object other)
	{
		return this.source.equals(other);
	}

	@Override
	public int hashCode()
	{
		return this.source.hashCode();
	}

	@Override
	public String toString()
	{
		return this.source.toString();
	}

	@Override
	public int compareTo(Object other)
	{
		return this.source.compareTo(other);
	}
}
