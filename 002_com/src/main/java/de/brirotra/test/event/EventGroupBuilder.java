/*
 * Produces EventGroup test objects. The static build(int) gives an English and a German name and
 * description carrying i. An instance acts as a fluent builder for id, name and description. Name
 * and description can be set whole as a LanguageString or one language at a time. The per-language
 * setters create the LanguageString on first use and add to it after that, and build() copies the
 * collected values into a new bean.
 */
package de.brirotra.test.event;

import com.gallabex.i18n.LanguageString;

import de.brirotra.event.EventGroup;
import de.brirotra.test.TestHelper;

public class EventGroupBuilder {

	// -------------------------------------------------------------------------
    // BUILD COMPLETE OBJECT
    // -------------------------------------------------------------------------
	
	public static EventGroup build(int i) {
		EventGroup eventGroup = new EventGroup();
		
		eventGroup.setName((new LanguageString("en","Name (en) " + i)).put("de","Name (de) " + i));
		eventGroup.setDescription((new LanguageString("en","Description (en) " + i)).put("de","Beschreibung (de) " + i));

		return eventGroup;
	}

	
	// -------------------------------------------------------------------------
    // BUILDER
    // -------------------------------------------------------------------------
	
	private Long id;
	private LanguageString name;
	private LanguageString description;
	

	public EventGroupBuilder id(Long id) {
		this.id = id;
		return this;
	}

	
	public EventGroupBuilder name(LanguageString name) {
		this.name = name;
		return this;
	}

	
	/**
	 * After the first call, put is invoked on the stored LanguageString itself. If that object
	 * came from name(LanguageString), the caller's object receives the new language too.
	 */
	public EventGroupBuilder name(String language, String name) {
		if (this.name == null) {
			this.name = new LanguageString(language, name);
		}
		else {
			this.name.put(language, name);
		}
		return this;
	}

	
	public EventGroupBuilder description(LanguageString description) {
		this.description = description;
		return this;
	}


	/**
	 * Same rule as for the name: the first call creates the LanguageString, and later calls put
	 * into the stored one, including one passed to description(LanguageString).
	 */
	public EventGroupBuilder description(String language, String description) {
		if (this.description == null) {
			this.description = new LanguageString(language, description);
		}
		else {
			this.description.put(language, description);
		}
		return this;
	}

	
	
	
	/**
	 * Create an {@link EventGroup} from the values set in this builder.
	 */
	public EventGroup build() {
		EventGroup eventGroup = new EventGroup();

		// transfer values from builder to bean 
		
		TestHelper.setId(eventGroup, this.id);
		
		eventGroup.setName(this.name);
		eventGroup.setDescription(this.description);
		
		return eventGroup;
	}
}
