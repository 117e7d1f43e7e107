/*
 * Orders Language objects by language name via ObjectComparator, placing null Language references
 * first; getInstance hands out one shared instance.
 */
package com.gallabex.i18n;

import com.gallabex.util.ObjectComparator;

import java.util.Comparator;

public class Language_Name_Comparator implements Comparator<Language>
{
	private static Language_Name_Comparator DEFAULT_INSTANCE;

	private Comparator<Language> comparator = Comparator.comparing(Language::getLanguageName, ObjectComparator.getInstance());

	public static Language_Name_Comparator getInstance()
	{
		if (DEFAULT_INSTANCE == null)
		{
			DEFAULT_INSTANCE = new Language_Name_Comparator();
		}
		return DEFAULT_INSTANCE;
	}

	private Language_Name_Comparator()
	{
		// Runs after the field initializer, so null Language arguments never reach the name
		// comparison.
		comparator = Comparator.nullsFirst(comparator);
	}

	@Override
	public int compare(Language value1, Language value2)
	{
		return comparator.compare(value1, value2);
	}
}
