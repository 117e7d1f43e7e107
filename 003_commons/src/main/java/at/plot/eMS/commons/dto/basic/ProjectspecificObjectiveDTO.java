/*
 * Carries one project-specific objective: its ids, its owning project, the communication
 * objectives it links to and its texts per language. Two objectives are equal when their number
 * matches. Id, version, project, linked objectives and number are kept out of object-diff
 * comparison, so diffs see only the per-language texts, reached through the map getter.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ProjectspecificObjectiveDTO implements Serializable {

	private static final long serialVersionUID = 5037592092186628077L;

	// Fields

	private Integer id;
	private Integer version;
	private ProjectDTO project;
	private Integer number; // numerical identifier, not the database id
	/**
	 * Ids of linked communication objectives. The list starts empty rather than null, unless a
	 * setter passes null.
	 */
	private List<Integer> communicationobjectives = new ArrayList<>();

	// multilingual content
	private Map<String, ProjectspecificObjectiveMlcDTO> projectspecificObjectiveMlcs = new TreeMap<>();

	/**
	 * Equality uses number alone, with null matching null, so two objectives numbered 2 in
	 * different projects are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		ProjectspecificObjectiveDTO item = (ProjectspecificObjectiveDTO) o;

		if (number != null ? !number.equals(item.number) : item.number != null)
			return false;

		return true;
	}

	// Constructors

	/** default constructor */
	public ProjectspecificObjectiveDTO() {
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
		return this.version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	@ObjectDiffProperty(excluded = true)
	public ProjectDTO getProject() {
		return this.project;
	}

	public void setProject(ProjectDTO project) {
		this.project = project;
	}

	@ObjectDiffProperty(excluded = true)
	public List<Integer> getCommunicationobjectives() {
		return communicationobjectives;
	}

	public void setCommunicationobjectives(List<Integer> communicationobjectives) {
		this.communicationobjectives = communicationobjectives;
	}

	/**
	 * Returns the live map keyed by language, so changes made through it alter this DTO.
	 */
	public Map<String, ProjectspecificObjectiveMlcDTO> getProjectspecificObjectiveMlcsMap() {
		return projectspecificObjectiveMlcs;
	}

	/**
	 * Copies the map values into a new list on every call, in key order while the map is a
	 * TreeMap. Adding to the returned list does not change the DTO.
	 */
	@ObjectDiffProperty(excluded = true)
	public List<ProjectspecificObjectiveMlcDTO> getProjectspecificObjectiveMlcs() {
		return new ArrayList<ProjectspecificObjectiveMlcDTO>(projectspecificObjectiveMlcs.values());
	}

	public void setProjectspecificObjectiveMlcs(
			Map<String, ProjectspecificObjectiveMlcDTO> projectspecificObjectiveMlcs) {
		this.projectspecificObjectiveMlcs = projectspecificObjectiveMlcs;
	}

	@ObjectDiffProperty(excluded = true)
	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}
}
