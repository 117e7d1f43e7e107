/*
 * Holds a project's short summary in one language, together with a version. Equality goes by
 * language alone. Project id and version are left out of object-diff comparison, so a diff reports
 * only language and summary text.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

public class ProjectsummaryMlcDTO implements Serializable {

	private static final long serialVersionUID = -2568872682796187308L;

	// Fields

	private Integer projectId;
	private Integer version;

	private String language;

	// short description of project
	private String projectsummary;

	// Constructors

	/** default constructor */
	public ProjectsummaryMlcDTO() {
		// Only this constructor starts the summary as an empty string. The two-argument one leaves
		// it null.
		this.projectsummary = "";
	}

	/**
	 * Sets project id and language only; summary and version stay null.
	 */
	public ProjectsummaryMlcDTO(Integer projectId, String language) {
		this.projectId = projectId;
		this.language = language;
	}

	public ProjectsummaryMlcDTO(Integer projectId, String language, String projectsummary, Integer version) {
		this.projectId = projectId;
		this.language = language;
		this.projectsummary = projectsummary;
		this.version = version;
	}

	/**
	 * Only the language is compared, so the "en" summaries of two different projects are equal,
	 * whatever their text or version.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		ProjectsummaryMlcDTO item = (ProjectsummaryMlcDTO) o;

		if (language != null ? !language.equals(item.language) : item.language != null)
			return false;

		return true;
	}

	// Property accessors
	@ObjectDiffProperty(excluded = true)
	public Integer getProjectId() {
		return this.projectId;
	}

	public void setProjectId(Integer projectId) {
		this.projectId = projectId;
	}

	@ObjectDiffProperty(excluded = true)
	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getProjectsummary() {
		return this.projectsummary;
	}

	public void setProjectsummary(String projectsummary) {
		this.projectsummary = projectsummary;
	}

}
