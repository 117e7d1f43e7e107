/*
 * Produces ParticipantType test objects. The static build(int) fills a two-language name, an
 * external id and a category carrying i, and requires proof for even i only. An instance is a
 * fluent builder for just id and name. Its build() sets only those two, so external id, category
 * and the proof flag keep whatever a fresh ParticipantType holds.
 */
package de.brirotra.test.event;

import com.gallabex.i18n.LanguageString;

import de.brirotra.event.ParticipantType;
import de.brirotra.test.TestHelper;

public class ParticipantTypeBuilder {

	// -------------------------------------------------------------------------
    // BUILD COMPLETE OBJECT
    // -------------------------------------------------------------------------
	
	public static ParticipantType build(int i) {
		ParticipantType participantType = new ParticipantType();
		participantType.setName((new LanguageString("en","Test (en) " + i)).put("de","Test (de) " + i));
		participantType.setExternalId("ExternalId-" + i);
		participantType.setCategory("Category " + i);
		// Even i, including 0, require proof; odd i do not. A negative odd i gives remainder -1
		// and so also counts as not required.
		participantType.setProofRequired(i % 2 == 0);

		return participantType;
	}

	
	// -------------------------------------------------------------------------
    // BUILDER
    // -------------------------------------------------------------------------
	
	private Long id;
	private LanguageString name;
	
	
	public ParticipantTypeBuilder id(Long id) {
		this.id = id;
		return this;
	}

	
	public ParticipantTypeBuilder name(LanguageString name) {
		this.name = name;
		return this;
	}

	
	/**
	 * The first call creates the LanguageString; later calls put into the stored one, including
	 * one passed to name(LanguageString).
	 */
	public ParticipantTypeBuilder name(String language, String name) {
		if (this.name == null) {
			this.name = new LanguageString(language, name);
		}
		else {
			this.name.put(language, name);
		}
		return this;
	}

	
	
	/**
	 * Create a {@link ParticipantType} from the values set in this builder.
	 */
	public ParticipantType build() {
		ParticipantType participantType = new ParticipantType();

		// transfer values from builder to bean 
		
		TestHelper.setId(participantType, this.id);
		
		participantType.setName(this.name);
		
		return participantType;
	}
}
