/*
 * Language record with a localized name; getEntityMap indexes a collection of languages by their
 * id.
 */
package de.brirotra.common;

import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.kernel.IEntity;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A language with its ISO 639-1 code as id.
 */
public class Language implements IEntity<String> {

	private static final long serialVersionUID = 1L;

	private String id;

	private LanguageString name;


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public LanguageString getName() {
		return name;
	}

	public void setName(LanguageString name) {
		this.name = name;
	}

	/**
	 * @return the languages by their id
	 */
	public static Map<String, Language> getEntityMap(Collection<Language> languages) {
		// With duplicate ids the later element wins. An empty collection gives an empty map, and
		// the result is a new HashMap the caller may change.
		Map<String, Language> map = new HashMap<>();
		for (Language language : languages) {
			map.put(language.getId(), language);
		}
		return map;
	}
}
