package com.gallabex.i18n;

import com.gallabex.jaxb.adapter.LanguageStringAdapter;
import com.gallabex.util.CloneHelper;
import com.gallabex.util.CollectionsHelper;
import com.gallabex.util.EqualsHelper;
import com.gallabex.util.EqualsHelperExclusion;
import com.gallabex.util.ObjectComparator;
import com.gallabex.util.StringHelper;

import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * A simple datatype class holding a I18N various languages in a HashMap of Strings. Implements Cloneable, Serializable
 * and has a bunch of capabilities as string operations and self checking.
 */
@XmlJavaTypeAdapter(value = LanguageStringAdapter.class)
public class LanguageString implements Serializable, EqualsHelperExclusion, Cloneable, I18NString, Comparable<Object>
{
	private static final long serialVersionUID = 1L;

	/**
	 * The order of this array is the fallback priority in getDefaultEntry, and it is the fixed set
	 * of languages probed when the real languages of a source are unknown.
	 */
	public final static String[] DEFAULT_LANGUAGES = { "en", "de", "fr", "es", "it" };

	/**
	 * Insertion order matters: getDefaultEntry falls back to the first inserted entry, and
	 * getDataString, toStringArray and hashCode iterate in this order.
	 */
	protected LinkedHashMap<String, String> map = null;

	/**
	 * Cached result of getDataString; null means not yet computed. Every method that changes the
	 * map must call clearCache, or getDataString keeps returning the old text.
	 */
	protected String dataString = null;

	protected void clearCache()
	{
		dataString = null;
	}

	public LanguageString()
	{
		map = new LinkedHashMap<String, String>();
	}

	/**
	 * Create a {@link LanguageString} from a String with a language key <br />
	 * usage: <code>new LanguageString('de', 'Deutsches Feld');</code>
	 *
	 * @param languageCode
	 *            two letter language key following iso639-1 definition
	 * @param s
	 *            the string
	 */
	public LanguageString(String languageCode, String s)
	{
		this();

		put(languageCode, s);
	}

	/**
	 * Copy constructor
	 *
	 * @param i18nString
	 *            {@link I18NString} to copy
	 */
	public LanguageString(final I18NString i18nString)
	{
		this();

		if (i18nString == null)
		{
			return;
		}

		// A LanguageString source is copied completely. Any other I18NString is only probed for
		// DEFAULT_LANGUAGES, so other languages are lost.
		if (i18nString instanceof LanguageString)
		{
			final LanguageString ls = (LanguageString) i18nString;
			for (final Entry<String, String> entry : ls.map.entrySet())
			{
				String language = entry.getKey();
				String value = entry.getValue();
				put(language, value);
			}
		}
		else
		{
			// we iterate over all known languages as we do not know the real ones
			for (int i = 0; i < LanguageString.DEFAULT_LANGUAGES.length; i++)
			{
				String lang = LanguageString.DEFAULT_LANGUAGES[i];

				final String s = i18nString.getString(lang);
				if (s != null)
				{
					this.put(lang, s);
				}
			}
		}
	}

	/**
	 * Create a new {@link LanguageString} based on the translation of i18n in the given languages (using the collection
	 * iterator). Empty translations are replaced by the one of the default language, if given.
	 *
	 * @param i18nString
	 * @param languages
	 * @param defaultLanguage
	 */
	public LanguageString(final I18NString i18nString, final Collection<String> languages, final String defaultLanguage)
	{
		this();

		if (i18nString == null)
		{
			return;
		}

		// languages must not be null when i18nString is non-null. Languages that stay empty after
		// the fallback are left out, not stored as "".
		for (String lang : languages)
		{
			String s = i18nString.getString(lang);

			if (StringHelper.isEmpty(s) && StringHelper.isNotEmpty(defaultLanguage))
			{
				s = i18nString.getString(defaultLanguage);
			}

			if (StringHelper.isNotEmpty(s))
			{
				this.put(lang, s);
			}
		}

	}

	/**
	 * Same as {@link #LanguageString(I18NString, Collection, String)}, but without default language.
	 *
	 * @param i18nString
	 * @param languages
	 */
	public LanguageString(final I18NString i18nString, final Collection<String> languages)
	{
		this(i18nString, languages, null);
	}

	/**
	 * Same as {@link #LanguageString(I18NString, Collection)}, but with an array instead.
	 *
	 * @param i18nString
	 * @param languages
	 */
	public LanguageString(final I18NString i18nString, final String[] languages)
	{
		this(i18nString, CollectionsHelper.createArrayList(languages));
	}

	/**
	 * This constructor uses the inner data pattern:<br />
	 * <code>de="deutsch";en="englisch"</code> <br />
	 * This syntax is produced by the method {@link #getDataString()}
	 *
	 * @param data
	 */
	public LanguageString(final String data)
	{
		this();

		// A null or empty data string yields an empty LanguageString.
		if (data != null && data.length() > 0)
		{
			this.putDataString(data);
		}
	}

	protected LanguageString(LinkedHashMap<String, String> hashMap)
	{
		this();

		if (hashMap != null)
		{
			// The map is copied, so later changes to the caller's map do not affect this object.
			map = new LinkedHashMap<String, String>(hashMap);
		}
		else
		{
			map = new LinkedHashMap<String, String>();
		}
	}

	/**
	 * Constructs a LanguageString from an array of cells, where 0 is the language code and 1 is the value<br />
	 * usage: <code>new LanglageString { {"en", "value"}, {"de", "Wert"} }</code>
	 *
	 * @param stringArray
	 *            two dimensional [N][2] String array which have languages at [x][0] and strings at [x][1]
	 */
	public LanguageString(final String[][] stringArray)
	{
		this();

		if (stringArray != null)
		{
			for (int i = 0; i < stringArray.length; i++)
			{
				// Rows that are null or do not have exactly two cells are skipped.
				if (stringArray[i] != null && stringArray[i].length == 2)
				{
					String languageCode = stringArray[i][0];
					String value = stringArray[i][1];

					put(languageCode, value);
				}
			}
		}
	}

	/**
	 * Convenience constructor for constructing i18n Strings via properties files. Adds the iso-639 codes as 2 letter
	 * Strings located in {@link #DEFAULT_LANGUAGES} to the bundle with relative path.
	 * 
	 * @param key
	 *            key to search the strings for in the properties file
	 * @param bundleName
	 *            base resource name to search for
	 * @param classLoader
	 *            null for default, otherwise the specific classloader to search in
	 */
	public LanguageString(final String key, final String bundleName, final ClassLoader classLoader)
	{
		this();

		for (int i = 0; i < LanguageString.DEFAULT_LANGUAGES.length; i++)
		{
			String language = LanguageString.DEFAULT_LANGUAGES[i];
			String s = I18NStringHelper.getString(bundleName, key, language, classLoader);
			if (s != null)
			{
				this.put(language, s);
			}
		}
	}

	/**
	 * Same as {@link #LanguageString(String, String, ClassLoader)}, but in addition a List of required languageCodes is
	 * given. These languageCodes are used to optimize the loading process of the {@link LanguageString}.
	 * 
	 * @param key
	 *            key to search the strings for in the properties file
	 * @param bundleName
	 *            base resource name to search for
	 * @param classLoader
	 *            null for default, otherwise the specific classloader to search in
	 * @param requiredLanguages
	 *            the language-codes which should be loaded for the {@link LanguageString}
	 */
	public LanguageString(final String key, final String bundleName, final ClassLoader classLoader, List<String> requiredLanguages)
	{
		this();

		// requiredLanguages must not be null; only these languages are looked up, instead of
		// DEFAULT_LANGUAGES.
		for (String language : requiredLanguages)
		{
			String s = I18NStringHelper.getString(bundleName, key, language, classLoader);
			if (s != null)
			{
				this.put(language, s);
			}
		}
	}

	/**
	 * Creates a {@link LanguageString} from the given {@link LanguageStringView} by copying the source.
	 * 
	 * @param languageStringView
	 *            the source view.
	 * @return a new {@link LanguageString} containing the same data as the source view.
	 */
	public static LanguageString of(LanguageStringView languageStringView)
	{
		if (languageStringView != null)
		{
			return languageStringView.toLanguageString();
		}
		return null;
	}

	public static LanguageString cloneIfNotNull(LanguageString original)
	{
		LanguageString clone = null;
		if (original != null)
		{
			clone = original.clone();
		}
		return clone;
	}

	@Override
	public LanguageString clone()
	{
		try
		{
			// super.clone copies the cached dataString reference, which stays valid because the
			// map contents are equal. The map is replaced so that changes to the clone do not
			// reach the original.
			LanguageString clone = (LanguageString) super.clone();
			clone.map = CloneHelper.deepCloneLinkedHashMap(map);
			return clone;
		}
		catch (final CloneNotSupportedException e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public void clear()
	{
		map.clear();
		this.clearCache();
	}

	public boolean containsLanguage(String iso639LanguageCode)
	{
		// Returns the live key set backed by the map, not a copy; writes through it bypass
		// clearCache, so a cached data string is not refreshed.
		return map.containsKey(iso639LanguageCode);
	}

	public boolean containsString(String value)
	{
		return map.containsValue(value);
	}

	public Set<Map.Entry<String, String>> entrySet()
	{
		// Returns the live entry set; changing values through it does not clear the cached data
		// string.
		return map.entrySet();
	}

	/**
	 * Returns the stored language codes as a Collection of {@link String}s.
	 *
	 * @return the stored language codes as {@link String}s
	 */
	public Collection<String> getLanguageCodes()
	{
		return map.keySet();
	}

	/**
	 * Returns a copy of the used language codes as {@link String}s.
	 *
	 * Used language codes are the codes of {@link LanguageString} entries with non-null {@link String} value.
	 * 
	 * @return a copy of the used language codes as {@link String}s
	 */
	public List<String> getUsedLanguageCodes()
	{
		// A new list on each call, with codes in insertion order.
		List<String> usedLanguageCodes = CollectionsHelper.createArrayList(map.size());
		for (Map.Entry<String, String> entry : map.entrySet())
		{
			String languageCode = entry.getKey();
			String value = entry.getValue();
			if (value != null)
			{
				usedLanguageCodes.add(languageCode);
			}
		}
		return usedLanguageCodes;
	}

	public Collection<String> strings()
	{
		// Live value view of the map; the same caching rule as entrySet applies.
		return map.values();
	}

	/**
	 * This method returns the content of this LanguageString object with the value according to the locale of the
	 * current thread
	 *
	 * @return returns the string for the current language
	 */
	@Override
	public String getString()
	{
		// Uses the locale set for the current thread, or the JVM default when none is set.
		Locale locale = LocaleHelper.get();
		return getString(locale);
	}

	/**
	 * This method returns the content of this LanguageString object with the value of according to the given language
	 *
	 * @param iso639LanguageCode
	 *            the iso code of the Language
	 * @return returns the string of the given Language
	 */
	@Override
	public String getString(String iso639LanguageCode)
	{
		return getString(iso639LanguageCode, true);
	}

	/**
	 * Returns the String for the language. If the string is null or empty <code>withDefault</code> controls if the
	 * result should fall back to any default entry in case the underlying value for the language is empty.
	 *
	 * @param language
	 * @param withDefault
	 * @return
	 */
	public String getString(String language, boolean withDefault)
	{
		// A null language uses the JVM default locale, not the thread locale that getString()
		// uses.
		if (language == null)
		{
			language = Locale.getDefault().getLanguage();
		}

		String result = map.get(language);

		// An empty string counts as missing, just like an absent key. On an empty map the result
		// stays null.
		if (StringHelper.isEmpty(result) && withDefault && !map.isEmpty())
		{
			// try to find a default entry
			String[] defaultEntry = getDefaultEntry();
			result = defaultEntry[1];
		}

		return result;
	}

	/**
	 * Returns {languageCode, value}. The lookup order is the JVM default language, then
	 * DEFAULT_LANGUAGES in array order, then the first inserted entry. For an empty map both cells
	 * are null. Example: map {fr="", it="ciao"} with default language "de" gives {"it", "ciao"},
	 * because "de" and "en" are missing and "fr" is empty.
	 */
	public String[] getDefaultEntry()
	{
		String defaultEntry[] = new String[2];

		if (!map.isEmpty())
		{
			// look for the system language
			defaultEntry[0] = Locale.getDefault().getLanguage();
			defaultEntry[1] = map.get(defaultEntry[0]);

			if (StringHelper.isEmpty(defaultEntry[1]))
			{
				// look into general suggestions
				for (String lang : LanguageString.DEFAULT_LANGUAGES)
				{
					defaultEntry[0] = lang;
					defaultEntry[1] = map.get(defaultEntry[0]);

					// first that has entry wins
					if (StringHelper.isNotEmpty(defaultEntry[1]))
					{
						break;
					}
				}
			}

			// Reached when no preferred language has a non-empty value; the first entry may itself
			// be empty, so the result can still be "".
			if (StringHelper.isEmpty(defaultEntry[1]))
			{
				// we make sure, that at least something is returned as default
				Entry<String, String> mapEntry = map.entrySet().iterator().next();
				defaultEntry[0] = mapEntry.getKey();
				defaultEntry[1] = mapEntry.getValue();
			}
		}

		return defaultEntry;
	}

	/**
	 * This method returns the string of the given {@link Locale}
	 *
	 * @param locale
	 *            the {@link Locale} to get {@link String}-representation for.
	 * @return returns the string for the given {@link Locale}
	 */
	@Override
	public String getString(Locale locale)
	{
		if (locale == null)
		{
			locale = Locale.getDefault();
		}
		return getString(locale.getLanguage());
	}

	/**
	 * Returns true, if all String entries of this {@link LanguageString} are empty or there are none.
	 *
	 * @return
	 * @see #map
	 */
	public boolean isEmpty()
	{
		for (final String s : map.values())
		{
			if (s.length() > 0)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns true, if the given {@link LanguageString} is null or empty.
	 *
	 * @see #isEmpty()
	 */
	public static boolean isEmpty(final LanguageString languageString)
	{
		if (languageString != null && !languageString.isEmpty())
		{
			return false;
		}
		return true;
	}

	/**
	 * Puts a String s in this object and returns it. This allows chaining the puts. <br />
	 * usage: <code>languageString.put('en', 'Good night').put('de', 'Gute Nacht');</code> <br />
	 * Collision handling accords to {@link #map HashMap}
	 *
	 * @param iso639LanguageCode
	 *            two letter language key following iso639-1 definition
	 * @param value
	 *            the value, possibly empty
	 */
	public LanguageString put(final String iso639LanguageCode, final String value)
	{
		// The key is trimmed before storing. Null values, null keys and keys that are blank after
		// trimming are silently ignored, while an empty string value is stored.
		if (iso639LanguageCode != null)
		{
			String trimmedLanguageCode = iso639LanguageCode.trim();

			// A key should not be empty
			if (trimmedLanguageCode.length() > 0)
			{
				if (value != null)
				{
					map.put(trimmedLanguageCode, value);
					this.clearCache();
				}
			}
		}

		// null values and empty keys are not stored
		return this;
	}

	/**
	 * Removes an entry from the LanguageString. If no entry for given iso639LanguageCode exists, null is returned.
	 *
	 * @param iso639LanguageCode
	 * @return
	 */
	public String remove(final String iso639LanguageCode)
	{
		// The cache is cleared even when no entry exists for the code.
		this.clearCache();
		final String removedValue = map.remove(iso639LanguageCode);
		return removedValue;
	}

	/**
	 * Returns the size of the containing map
	 *
	 * @return
	 * @see #map HashMap
	 * @see Map
	 */
	public int size()
	{
		return map.size();
	}

	/**
	 * Append a String
	 *
	 * @param s
	 *            the string to append to each entry
	 * @return
	 */
	public LanguageString append(final String s)
	{
		// A null or empty suffix leaves the object and its cache untouched.
		if (s != null && s.length() > 0)
		{
			this.clearCache();

			for (final Entry<String, String> entry : map.entrySet())
			{
				final String language = entry.getKey();
				String newValue = entry.getValue();
				newValue += s;

				// Replacing the value of an existing key is not a structural change in an
				// insertion-ordered LinkedHashMap, so putting during this iteration does not throw
				// ConcurrentModificationException. The same holds in the other loops below.
				map.put(language, newValue);
			}
		}
		return this;
	}

	/**
	 * Append a LanguageString for each given language of this an the given i18nString
	 *
	 * @param i18nString
	 *            the I18NString to append
	 * @return
	 */
	public LanguageString append(final I18NString i18nString)
	{
		if (i18nString != null)
		{
			this.clearCache();

			for (final Entry<String, String> entry : map.entrySet())
			{
				final String language = entry.getKey();
				String newValue = entry.getValue();
				// Uses the other object's getString(language), which for a LanguageString may fall
				// back to its default entry.
				final String postString = i18nString.getString(language);
				newValue += StringHelper.avoidNull(postString);

				map.put(language, newValue);
			}
		}
		return this;
	}

	/**
	 * Prepend a String
	 *
	 * @param string
	 *            the string to prepend to each entry
	 * @return
	 */
	public LanguageString prepend(final String string)
	{
		// Unlike append(String), an empty prefix still goes through the loop and clears the cache.
		if (string != null)
		{
			this.clearCache();

			for (final Entry<String, String> entry : map.entrySet())
			{
				final String language = entry.getKey();
				String newValue = entry.getValue();
				newValue = string + newValue;

				map.put(language, newValue);
			}
		}
		return this;
	}

	/**
	 * Prepend a LanguageString for each given language of this an the given i18nString
	 *
	 * @param i18nString
	 *            the I18NString to prepend
	 * @return
	 */
	public LanguageString prepend(final I18NString i18nString)
	{
		if (i18nString != null)
		{
			this.clearCache();

			for (final Entry<String, String> entry : map.entrySet())
			{
				final String language = entry.getKey();
				String newValue = entry.getValue();
				final String preString = i18nString.getString(language);
				newValue = StringHelper.avoidNull(preString) + newValue;

				map.put(language, newValue);
			}
		}
		return this;
	}

	/**
	 * Replace all occurrences of the regex with the replacement <br />
	 * If the replacement is null, the String will be omitted
	 *
	 * @param regex
	 *            the regex to search for occurrences in the entries
	 * @param replacement
	 *            the replacement for every occurrence
	 * @return
	 */
	public LanguageString replaceAll(final String regex, String replacement)
	{
		if (regex != null && regex.length() > 0)
		{
			this.clearCache();

			if (replacement == null)
			{
				replacement = "";
			}
			for (final Entry<String, String> entry : map.entrySet())
			{
				String newValue = entry.getValue();
				// Uses String.replaceAll, so regex is a pattern and '$' or '\' in the replacement
				// have regex meaning. A null replacement deletes the matches.
				newValue = newValue.replaceAll(regex, replacement);
				map.put(entry.getKey(), newValue);
			}
		}
		return this;
	}

	/**
	 * Replace all occurrences of the regex with the replacement <br />
	 * If the replacement is null, the String will be omitted
	 *
	 * @param regex
	 *            the regex to search for occurrences in the entries
	 * @param replacement
	 *            the replacement for every occurrence
	 * @return
	 * @deprecated
	 */
	@Deprecated
	public LanguageString replace(final String regex, String replacement)
	{
		return this.replaceAll(regex, replacement);
	}

	/**
	 * The data string for a {@link LanguageString} contains all the HashMap entries with non-empty values. Quotes and
	 * backslashes inside the values are escaped with a backslash. <br />
	 *
	 * <pre>
	 *   &lt;code&gt;Grammar ( BNF-like syntax ):
	 *   GenericEntry := LanguageCode "=\"" String "\""
	 *   LanguageString := [GenericEntry{";"GenericEntry}*]
	 *
	 *   Example:
	 *   de="deutsch";en="english;"&lt;/code&gt;
	 * </pre>
	 *
	 * @return
	 */
	public String getDataString()
	{
		// The result is cached until the next change. Entries with empty values are skipped, and
		// ';' is written only between entries. Example: {de="say "hi"", en=""} gives de="say
		// \"hi\"".
		if (this.dataString == null)
		{
			final StringBuilder result = new StringBuilder();
			for (final Entry<String, String> entry : this.entrySet())
			{
				String languageCode = entry.getKey();
				String content = entry.getValue();
				if (content != null && content.length() > 0)
				{
					if (result.length() > 0)
					{
						result.append(";");
					}

					result.append(languageCode);
					result.append("=\"");

					content = entry.getValue().toString();
					for (int i = 0; i < content.length(); i++)
					{
						char c = content.charAt(i);
						if (c == '"')
						{
							result.append("\\\"");
						}
						else if (c == '\\')
						{
							result.append("\\\\");
						}
						else
						{
							result.append(c);
						}
					}

					result.append("\"");
				}
			}
			this.dataString = result.toString();
		}

		return this.dataString;
	}

	/**
	 * Adds stored strings inside the data String to the map.
	 *
	 * @param data
	 */
	public void putDataString(final String data) throws IllegalArgumentException
	{
		ArrayList<String> dataList = null;

		try
		{
			dataList = parseDataString(data);
		}
		catch (final Throwable t)
		{
			// Something did not go well. At least return what we received in a LanguageString
			// in the system language. We are too tolerant here here. Maybe we should throw an
			// exception and make the user aware of the problem.
			t.printStackTrace();

			dataList = CollectionsHelper.createArrayList(2);
			dataList.add(Locale.getDefault().getLanguage());
			dataList.add(data);
		}

		final Iterator<String> i = dataList.iterator();

		// Parsed entries are added through put, so they overwrite existing values for the same key
		// and leave other keys untouched.
		while (i.hasNext())
		{
			String key = i.next();
			String value = i.next();

			if (key != null)
			{
				key = key.trim();

				if (key.length() > 0)
				{
					this.put(key, value);
				}
			}
		}
	}

	/**
	 * Returns keys and values alternating, so the list size is always even, which putDataString
	 * relies on when it calls next() twice per loop. A value is added only when its closing quote
	 * is seen, so an unterminated trailing entry is dropped without error.
	 */
	private ArrayList<String> parseDataString(final String data) throws IllegalArgumentException
	{
		final ArrayList<String> result = new ArrayList<String>();

		if (data == null)
			return result;

		// The minimum length and the '=' at index 2 mean the first key must be exactly two
		// characters at the very start, with no leading whitespace and no space before '='.
		if (data.length() < 6)
		{
			throw new IllegalArgumentException("Data to short to be valid: " + data);
		}

		if (data.charAt(2) != '=')
		{
			throw new IllegalArgumentException("'=' expected at position 2: " + data);
		}
		// number of parser mode
		int mode = 0;

		boolean escape = false;

		// field to hold a key value until it is validated complete.
		String key = null;

		// field to hold all data of a value and return it at once to when the value has been
		// completely and validly set.
		final StringBuilder value = new StringBuilder();

		for (int i = 0; i < data.length(); i++)
		{
			final char c = data.charAt(i);

			if (mode == 0)
			{
				// allows only whitespace, ';' or letters and digits
				if (key == null)
				{
					// key is still empty
					if (Character.isWhitespace(c))
					{
						// nop
					}
					else if (c == ';')
					{
						// nop
					}
					else if (Character.isLetter(c) || Character.isDigit(c))
					{
						key = String.valueOf(c);
					}
					else
					{
						throw new IllegalArgumentException("Letter or space expected at position " + i + ", data:" + data);
					}

				}
				else
				{
					// key already has one character, the second one completes it
					if (Character.isLetter(c) || Character.isDigit(c))
					{
						key += c;
						mode = 1;
					}
					else
						throw new IllegalArgumentException("Letter expected at position " + i + ", data: " + data);
				}
			}
			else if (mode == 1)
			{
				// only whitespace or '='
				if (Character.isWhitespace(c))
				{
					// nop
				}
				else if (c == '=')
				{
					mode = 2;
				}
				else
				{
					throw new IllegalArgumentException("Letter or '=' expected at position " + i + ", data: " + data);
				}
			}
			else if (mode == 2)
			{
				// only whitespace or '"' allowed
				if (Character.isWhitespace(c))
				{
					// nop
				}
				else if (c == '"')
				{
					mode = 3;
				}
				else
				{
					throw new IllegalArgumentException("Letter or '\"' expected at position " + i + ", data: " + data);
				}
			}
			else if (mode == 3)
			{
				// recognize '"'
				if (c == '\\')
				{
					if (escape)
					{
						value.append('\\');
					}

					escape = !escape;
				}
				else if (c == '"')
				{
					if (escape)
					{
						value.append('"');
						escape = false;
					}
					else
					{
						// write key value pair in result
						result.add(key);
						result.add(value.toString());

						// reset parser mode
						mode = 0;

						// reset helper fields
						key = null;
						value.setLength(0);
					}
				}
				else
				{
					if (escape)
					{
						value.append('\\');
						escape = false;
					}

					value.append(c);
				}
			}
		}

		return result;
	}

	/**
	 * This method returns all contained non-empty strings in the order they were stored
	 *
	 * @return
	 */
	public List<String> getNames()
	{
		List<String> names = CollectionsHelper.createArrayList(map.size());

		for (String s : map.values())
		{
			if (s.length() > 0)
			{
				names.add(s);
			}
		}

		return names;
	}

	/**
	 * Checks the contents of this LanguageString for all languages stored in this object if they have the same string
	 * with the stored I18NString.
	 *
	 * @param i18nString
	 *            the I18NString to check
	 * @return
	 */
	public boolean isMatching(final I18NString i18nString)
	{
		// Only the languages stored here are compared; extra languages in the other object are
		// ignored, and an empty map matches anything. For a LanguageString argument, a missing
		// language may still match through its default entry fallback.
		if (this == i18nString)
		{
			return true;
		}
		else
		{
			for (final Entry<String, String> entry : map.entrySet())
			{
				final String lang = entry.getKey();
				final String thisValue = entry.getValue();

				final String otherValue = i18nString.getString(lang);

				if (!EqualsHelper.isEqual(thisValue, otherValue))
				{
					return false;
				}
			}
		}

		return true;
	}

	// ----------------------------------------------------------------------
	// Object overrides

	/**
	 * Checks if all stored LanguageCode-String combinations are equal(via {@link String#equals(Object)} .
	 *
	 * @see java.lang.Object#equals(java.lang.Object)
	 * @see EqualsHelper#isEqual(Object, Object)
	 * @param
	 * @return
	 */
	public boolean equals(final Object other)
	{
		if (this == other)
		{
			return true;
		}

		if (!(other instanceof LanguageString))
		{
			return false;
		}

		final LanguageString that = (LanguageString) other;

		if (!EqualsHelper.isEqual(this.map, that.map))
		{
			return false;
		}

		return true;
	}

	/**
	 * Returns the hashCode for this LanguageString. The hashCode is created by iterating over the LanguageString's keys
	 * and calculating the hashCodes of the key and the value string(s).
	 *
	 * @see java.lang.Object#hashCode()
	 * @return the int hashCode of this LanguageString
	 */
	@Override
	public int hashCode()
	{
		// Each entry's key and value hashes are combined and added, so the result does not depend
		// on insertion order. An empty map gives 37.
		int result = 37;

		final Iterator<String> it = map.keySet().iterator();
		while (it.hasNext())
		{
			final String str = it.next();
			result += str.hashCode() ^ this.map.get(str).hashCode();
		}

		return result;
	}

	/**
	 * Returns the String representation of this LanguageString, depending on the current Locale.
	 *
	 * @see java.lang.Object#toString()
	 * @see #getString()
	 * @return
	 */
	public String toString()
	{
		// Depends on the thread locale, so the same object can print differently in different
		// threads.
		return getString();
	}

	/**
	 * Returns length of the Data String representation
	 * 
	 * @return the length of the data string
	 */
	public int length()
	{
		// This is the length of the encoded data string, not of any translation. Example:
		// {de="ab"} encodes as de="ab", so the result is 7.
		int length = 0;
		String dataString = this.getDataString();

		if (dataString != null)
		{
			length = dataString.length();
		}

		return length;
	}

	/**
	 * Returns a string array representation
	 *
	 * @return an array of string arrays
	 */
	public String[][] toStringArray()
	{
		String[][] strArray = new String[map.size()][2];

		int i = 0;
		for (Map.Entry<String, String> entry : map.entrySet())
		{
			String key = entry.getKey();
			String value = entry.getValue();

			strArray[i][0] = key;
			strArray[i][1] = value;

			i++;
		}

		return strArray;
	}

	/**
	 * This method trims the entries in the I18NSrting
	 */
	public void trim()
	{
		if (map != null)
		{
			// The cache is cleared before values change, so setValue here needs no further
			// invalidation. Null values become "".
			this.clearCache();

			Iterator<Entry<String, String>> it = map.entrySet().iterator();

			while (it.hasNext())
			{
				Map.Entry<String, String> entry = it.next();
				String value = entry.getValue();

				if (value == null)
				{
					value = "";
				}
				else
				{
					value = value.trim();
				}
				entry.setValue(value);
			}
		}
	}
	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(final Object other)
	{
		return ObjectComparator.getInstance().compare(this, other);
	}

	/**
	 * Returns the String value for the given {@link I18NString}. Does an additional null-check.
	 * 
	 * @param ls
	 * @return
	 */
	public static String toStringAvoidNull(final I18NString ls)
	{
		if (ls == null)
		{
			return "";
		}
		else
		{
			// Resolved with the thread locale; a null result becomes "".
			String string = ls.getString();
			return StringHelper.avoidNull(string);
		}
	}

	/**
	 * Trims the given {@link LanguageString}s values
	 * 
	 * @param ls
	 */
	public static void trim(final LanguageString ls)
	{
		if (ls != null)
		{
			ls.trim();
		}
	}

	/**
	 * Creates a List of {@link LanguageString}s from a List of dataString {@link String}s.
	 * 
	 * @param dataStringList
	 *            a List of dataString {@link String}s.
	 * 
	 * @return A List of {@link LanguageString}s corresponding to provided dataStrings.
	 */
	public static List<LanguageString> fromDataStrings(List<String> dataStringList)
	{
		List<LanguageString> result = new ArrayList<>();

		// The list must not be null; null or empty elements become empty LanguageStrings.
		for (String dataString : dataStringList)
		{
			result.add(new LanguageString(dataString));
		}

		return result;
	}
}
