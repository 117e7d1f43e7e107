/*
 * Entity for one kind of event participant: a numeric id, a translated name, an external id, a
 * category text and a flag for whether proof is required. Only the id lacks a setter.
 * proofRequired starts as false, so a new type needs no proof until it is set.
 */
package de.brirotra.event;

import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.kernel.IEntity;

/**
 * A type of participants of events, e.g. "speaker".
 */
public class ParticipantType implements IEntity<Long> {

	private static final long serialVersionUID = 1L;

	private Long id;

	private LanguageString name;

	private String externalId;

	private String category;

	/**
	 * participants of the type must prove that they belong to it
	 */
	private boolean proofRequired;


	public Long getId() {
		return id;
	}

	public LanguageString getName() {
		return name;
	}

	public void setName(LanguageString name) {
		this.name = name;
	}

	public String getExternalId() {
		return externalId;
	}

	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public boolean isProofRequired() {
		return proofRequired;
	}

	public void setProofRequired(boolean proofRequired) {
		this.proofRequired = proofRequired;
	}
}
