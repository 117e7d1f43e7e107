/*
 * Entity with a numeric id and a translated name and description; the id has no setter and is only
 * read here, while name and description can be changed.
 */
package de.brirotra.event;

import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.kernel.IEntity;

/**
 * A group of events.
 */
public class EventGroup implements IEntity<Long> {

	private static final long serialVersionUID = 1L;

	private Long id;

	private LanguageString name;

	private LanguageString description;


	public Long getId() {
		return id;
	}

	public LanguageString getName() {
		return name;
	}

	public void setName(LanguageString name) {
		this.name = name;
	}

	public LanguageString getDescription() {
		return description;
	}

	public void setDescription(LanguageString description) {
		this.description = description;
	}
}
