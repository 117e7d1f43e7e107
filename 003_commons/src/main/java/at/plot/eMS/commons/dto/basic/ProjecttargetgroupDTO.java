/*
 * Links a project to one target group, with a target value and per-language specification texts.
 * Equality compares only the target group's id. Id, version, project, target group and the list
 * view are kept out of object-diff comparison. That leaves the target value, the group name and
 * the language map as the compared parts.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ProjecttargetgroupDTO implements Serializable {

	private static final long serialVersionUID = 6533291548846023537L;

	// Fields

	private Integer id;
	private Integer version;

	private ProjectDTO project;
	private TargetgroupDTO targetgroup;

	/**
	 * Not part of equals: two entries for the same group with values 10 and 20 are still equal.
	 * Object-diff does compare it.
	 */
	private BigDecimal targetvalue;

	// multilingual content
	private Map<String, ProjecttargetgroupMlcDTO> projecttargetgroupMlcs = new TreeMap<>();

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		ProjecttargetgroupDTO item = (ProjecttargetgroupDTO) o;

		// a missing target group compares like a target group without id
		Integer targetgroupId = targetgroup != null ? targetgroup.getId() : null;
		Integer itemTargetgroupId = item.targetgroup != null ? item.targetgroup.getId() : null;

		// Two null ids count as equal, so two entries that both lack a target group, or whose
		// groups have no id, compare equal.
		if (targetgroupId != null ? !targetgroupId.equals(itemTargetgroupId) : itemTargetgroupId != null)
			return false;

		return true;
	}

	// Constructors

	/** default constructor */
	public ProjecttargetgroupDTO() {
	}

	// Property accessors

	@ObjectDiffProperty(excluded = true)
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@ObjectDiffProperty(excluded = true)
	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	@ObjectDiffProperty(excluded = true)
	public ProjectDTO getProject() {
		return project;
	}

	public void setProject(ProjectDTO project) {
		this.project = project;
	}

	@ObjectDiffProperty(excluded = true)
	public TargetgroupDTO getTargetgroup() {
		return targetgroup;
	}

	/**
	 * Returns an empty string instead of null when no target group is set; otherwise returns the
	 * group's own getTargetgroup value.
	 */
	public String getTargetgroupName() {
		if (targetgroup == null)
			return "";
		return targetgroup.getTargetgroup();
	}

	public void setTargetgroup(TargetgroupDTO targetgroup) {
		this.targetgroup = targetgroup;
	}

	public BigDecimal getTargetvalue() {
		return targetvalue;
	}

	public void setTargetvalue(BigDecimal targetvalue) {
		this.targetvalue = targetvalue;
	}

	@ObjectDiffProperty(excluded = true)
	public List<ProjecttargetgroupMlcDTO> getProjecttargetgroupMlcs() {
		// Builds a fresh list from the map values on each call, so changes to the list do not
		// reach the map.
		return new ArrayList<>(projecttargetgroupMlcs.values());
	}

	/**
	 * Returns the live map keyed by language; this is the property object-diff compares.
	 */
	public Map<String, ProjecttargetgroupMlcDTO> getProjecttargetgroupMlcsMap() {
		return projecttargetgroupMlcs;
	}

	public void setProjecttargetgroupMlcs(Map<String, ProjecttargetgroupMlcDTO> projecttargetgroupMlcs) {
		this.projecttargetgroupMlcs = projecttargetgroupMlcs;
	}

}
