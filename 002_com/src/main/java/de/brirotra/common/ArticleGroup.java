/*
 * Mutable article group record. id has no setter and nothing in this class assigns it, while
 * externalId is a separate field that can be set freely.
 */
package de.brirotra.common;

import com.gallabex.messeinfo.kernel.IEntity;

/**
 * Group of articles for the finance export.
 */
public class ArticleGroup implements IEntity<Long> {

	private static final long serialVersionUID = 1L;

	private Long id;

	private String name;

	private String description;

	private String externalId;


	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getExternalId() {
		return externalId;
	}

	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}
}
