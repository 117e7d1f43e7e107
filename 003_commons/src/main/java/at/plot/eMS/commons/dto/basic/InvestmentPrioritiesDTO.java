/*
 * Serializable bean carrying one investment priority: its id and texts, its thematic objective,
 * related ids as integer lists, and related output indicators and specific objectives as sets,
 * plus an IpcodeDTO. The no-argument constructor leaves both sets empty and non-null and gives
 * ipcode a fresh empty IpcodeDTO, while the full constructor stores every argument as given.
 * Getters and setters hand back or replace the stored references without copying, so changes
 * through a returned collection show up in this object.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InvestmentPrioritiesDTO implements Serializable {

	/**
	 * Fixed serialization version; changing it stops instances serialized under the old value from
	 * being read back.
	 */
	private static final long serialVersionUID = 4038443513776762301L;
	private Integer id;
	private String name;
	private String description;
	private String notes;

	private ThemativeObjectiveDTO themativeObjective;
	/**
	 * The id lists are kept apart from the object sets below; nothing here keeps them in step, so
	 * a caller reading both must fill both.
	 */
	private List<Integer> priorityAxisIds;
	private List<Integer> outputIndicatorIds;

	//TO_MANY
	private Set<OutputIndicatorDTO> outputIndicators = new HashSet<OutputIndicatorDTO>(0);
	/**
	 * Starts empty and non-null; the setter or the full constructor replaces the whole set.
	 */
	private Set<SpecificObjectiveDTO> specificObjectives = new HashSet<SpecificObjectiveDTO>(0);

	private IpcodeDTO ipcode;
	
	/**
	 * Default-Constructor
	 */
	public InvestmentPrioritiesDTO() {
		super();
		// Only ipcode gets an object here; themativeObjective and the two id lists stay null on a
		// default-built instance.
		this.ipcode = new IpcodeDTO();
	}

	/**
	 * The primitive int id is auto-boxed, so instances built this way always have a non-null id;
	 * collections and nested objects are stored by reference.
	 */
	public InvestmentPrioritiesDTO(int id, String name, String description,
			String notes, ThemativeObjectiveDTO themativeObjective,
			List<Integer> priorityAxisIds,
			List<Integer> outputIndicatorIds,
			Set<OutputIndicatorDTO> outputIndicators,
			Set<SpecificObjectiveDTO> specificObjectives,
			IpcodeDTO ipcode) {
		super();
		this.id = id;
		this.name = name;
		this.description = description;
		this.notes = notes;
		this.themativeObjective = themativeObjective;
		this.priorityAxisIds = priorityAxisIds;
		this.outputIndicatorIds = outputIndicatorIds;
		// Overwrites the empty default sets, so passing null here leaves these fields null.
		this.outputIndicators = outputIndicators;
		this.specificObjectives = specificObjectives;
		this.ipcode = ipcode;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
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

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public ThemativeObjectiveDTO getThemativeObjective() {
		return themativeObjective;
	}

	public void setThemativeObjective(ThemativeObjectiveDTO themativeObjective) {
		this.themativeObjective = themativeObjective;
	}

	public List<Integer> getPriorityAxisIds() {
		return priorityAxisIds;
	}

	public void setPriorityAxisIds(List<Integer> priorityAxisIds) {
		this.priorityAxisIds = priorityAxisIds;
	}

	public List<Integer> getOutputIndicatorIds() {
		return outputIndicatorIds;
	}

	public void setOutputIndicatorIds(List<Integer> outputIndicatorIds) {
		this.outputIndicatorIds = outputIndicatorIds;
	}

	public Set<OutputIndicatorDTO> getOutputIndicators() {
		return outputIndicators;
	}

	public void setOutputIndicators(Set<OutputIndicatorDTO> outputIndicators) {
		this.outputIndicators = outputIndicators;
	}

	public Set<SpecificObjectiveDTO> getSpecificObjectives() {
		return specificObjectives;
	}

	public void setSpecificObjectives(Set<SpecificObjectiveDTO> specificObjectives) {
		this.specificObjectives = specificObjectives;
	}

	/**
	 * Static accessor for the serialization constant, not a property of any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public IpcodeDTO getIpcode() {
		return ipcode;
	}

	public void setIpcode(IpcodeDTO ipcode) {
		this.ipcode = ipcode;
	}
}
