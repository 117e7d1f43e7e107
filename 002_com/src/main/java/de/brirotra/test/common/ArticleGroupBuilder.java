/*
 * Produces ArticleGroup test objects in two ways. The static build(int) fills name, description
 * and external id with text carrying the given number and leaves the id unset. An instance works
 * as a fluent builder: chained calls collect id, name, description and external id, and build()
 * copies them into a new ArticleGroup. Any value never given to the builder is passed on as null.
 */
package de.brirotra.test.common;

import de.brirotra.common.ArticleGroup;
import de.brirotra.test.TestHelper;

public class ArticleGroupBuilder {

	// -------------------------------------------------------------------------
    // BUILD COMPLETE OBJECT
    // -------------------------------------------------------------------------
	
	public static ArticleGroup build(int i) {
		// For i = 3 this gives name "Article Group 3", description "Description of Article Group
		// 3" and external id "External ID 3".
		ArticleGroup articleGroup = new ArticleGroup();

		articleGroup.setName("Article Group " + i);
		articleGroup.setDescription("Description of Article Group " + i);
		articleGroup.setExternalId("External ID " + i);
		
		return articleGroup;
	}

	
	// -------------------------------------------------------------------------
    // BUILDER
    // -------------------------------------------------------------------------
	
	private Long id;
	private String name;
	private String description;
	private String externalId;

	
	public ArticleGroupBuilder id(Long articleGroupId) {
		this.id = articleGroupId;
		return this;
	}


	public ArticleGroupBuilder name(String name) {
		this.name = name;
		return this;
	}


	public ArticleGroupBuilder description(String description) {
		this.description = description;
		return this;
	}


	public ArticleGroupBuilder externalId(String externalId) {
		this.externalId = externalId;
		return this;
	}


	/**
	 * Create an {@link ArticleGroup} from the values set in this builder.
	 */
	public ArticleGroup build() {
		ArticleGroup articleGroup = new ArticleGroup();

		// The id goes through TestHelper.setId instead of a setter on the bean. If id() was never
		// called, null is handed over.
		TestHelper.setId(articleGroup, this.id);
		articleGroup.setName(this.name);
		articleGroup.setDescription(this.description);
		articleGroup.setExternalId(this.externalId);

		return articleGroup;
	}
}
