/*
 * Represents a specific objective as an Integer-keyed entry of a generic data table. It holds a
 * name, the id and name of its investment priority, and collections of related result indicators,
 * projects, application calls and target groups. The priority is stored as two flat values, not as
 * a reference to its DTO. All collections start empty rather than null, and setters replace them
 * wholesale.
 */
package at.plot.eMS.commons.dto.basic;

import at.plot.eMS.commons.dto.interfaces.IGenericDataTableEntry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SpecificObjectiveDTO implements IGenericDataTableEntry<Integer>, Serializable {

	private static final long serialVersionUID = -7948097578477480316L;

	private Integer id;
	private String name;
	private Integer investmentPrioritiesId;
	private String investmentPrioritiesname;

	/**
	 * The HashSet relies on its elements' equals and hashCode. Result indicators are deduplicated
	 * by id, so two with id 4 collapse into one.
	 */
	private Set<ResultIndicatorDTO> resultIndicatorDTOs = new HashSet<ResultIndicatorDTO>();
	private Set<ProjectDTO> projectDTOs = new HashSet<ProjectDTO>();
	private Set<ApplicationCallDTO> applicationCallDTOs = new HashSet<ApplicationCallDTO>();
	/**
	 * A list, unlike the sets, so duplicates and insertion order are kept.
	 */
	private List<TargetgroupDTO> targetgroups = new ArrayList<>();

	public SpecificObjectiveDTO() {
	}

	/**
	 * The int id is boxed into the Integer field; the investment priority's id and name are taken
	 * over when one is given.
	 */
	public SpecificObjectiveDTO(int id, String name, InvestmentPrioritiesDTO investmentPrioritiesID) {
		this.id = id;
		this.name = name;
		if (investmentPrioritiesID != null) {
			this.investmentPrioritiesId = investmentPrioritiesID.getId();
			this.investmentPrioritiesname = investmentPrioritiesID.getName();
		}
	}

	/**
	 * Getter and setter for id implement the data-table entry interface's Integer key.
	 */
	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the live set, so additions made through it change this DTO.
	 */
	public Set<ResultIndicatorDTO> getResultIndicatorDTOs() {
		return resultIndicatorDTOs;
	}

	public void setResultIndicatorDTOs(Set<ResultIndicatorDTO> resultIndicatorDTOs) {
		this.resultIndicatorDTOs = resultIndicatorDTOs;
	}

	public Set<ProjectDTO> getProjectDTOs() {
		return projectDTOs;
	}

	public void setProjectDTOs(Set<ProjectDTO> projectDTOs) {
		this.projectDTOs = projectDTOs;
	}

	public Set<ApplicationCallDTO> getApplicationCallDTOs() {
		return applicationCallDTOs;
	}

	public void setApplicationCallDTOs(Set<ApplicationCallDTO> applicationCallDTOs) {
		this.applicationCallDTOs = applicationCallDTOs;
	}

	public Integer getInvestmentPrioritiesId() {
		return investmentPrioritiesId;
	}

	public void setInvestmentPrioritiesId(Integer investmentPrioritiesId) {
		this.investmentPrioritiesId = investmentPrioritiesId;
	}

	public String getInvestmentPrioritiesname() {
		return investmentPrioritiesname;
	}

	public void setInvestmentPrioritiesname(String investmentPrioritiesname) {
		this.investmentPrioritiesname = investmentPrioritiesname;
	}

	public List<TargetgroupDTO> getTargetgroups() {
		return targetgroups;
	}

	public void setTargetgroups(List<TargetgroupDTO> targetgroups) {
		this.targetgroups = targetgroups;
	}
	
}
