/*
 * Holds one language's specification text for a project target group. Equality looks only at the
 * language. The owning id is hidden from object-diff, so diffs compare language and specification
 * text.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

public class ProjecttargetgroupMlcDTO implements Serializable {

	private static final long serialVersionUID = -6616558296503105044L;

	// Fields

	private int projecttargetgroupId;
	private String language;

	// detailed specification of target group
	private String targetgroupspecification;

	/**
	 * Language alone decides: text and id are ignored, and two null languages compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		ProjecttargetgroupMlcDTO item = (ProjecttargetgroupMlcDTO) o;

		if (language != null ? !language.equals(item.language) : item.language != null)
			return false;

		return true;
	}

	// Constructor

	/** default constructor */
	public ProjecttargetgroupMlcDTO() {
	}

	// Property accessors
	
	@ObjectDiffProperty(excluded = true)
	public int getProjecttargetgroupId() {
		return projecttargetgroupId;
	}

	public void setProjecttargetgroupId(int projecttargetgroupId) {
		this.projecttargetgroupId = projecttargetgroupId;
	}

	public String getLanguage() {
		return this.language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getTargetgroupspecification() {
		return targetgroupspecification;
	}

	public void setTargetgroupspecification(String targetgroupspecification) {
		this.targetgroupspecification = targetgroupspecification;
	}

}
