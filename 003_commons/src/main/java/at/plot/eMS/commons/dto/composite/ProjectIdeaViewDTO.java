/*
 * A serializable view model that groups one project idea, a list of project ideas, a chosen
 * specific objective with a map of objectives, and NUTS data at three levels. Each NUTS level has
 * a list of string ids and a list of lists of NutsDTO. The constructor fills every collection with
 * an empty instance, so reading a collection never returns null unless a setter stores null.
 */
package at.plot.eMS.commons.dto.composite;

import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.basic.ProjectIdeaDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProjectIdeaViewDTO implements Serializable{
	/**
	 * Changing this value breaks deserialization of instances serialized under the old value.
	 */
	private static final long serialVersionUID = 7092929811583717595L;
	
	/**
	 * Kept apart from the projectIdeas list; the class does not check that this idea is one of
	 * that list's entries.
	 */
	private ProjectIdeaDTO projectIdea;
	
	private List<ProjectIdeaDTO> projectIdeas;

	private Integer specificObjectiveId;
	/**
	 * Defaults to a LinkedHashMap, so iteration follows insertion order; the setter accepts any
	 * Map, which may drop that ordering.
	 */
	private Map<Integer, SpecificObjectiveDTO> specificObjectives;
	
	private List<String> nuts0Ids;
	private List<String> nuts2Ids;
	private List<String> nuts3Ids;
	
	/**
	 * Each outer entry is itself a list of NutsDTO, and the class does not tie its length or order
	 * to nuts0Ids.
	 */
	private List<List<NutsDTO>> nuts0;
	private List<List<NutsDTO>> nuts2;
	private List<List<NutsDTO>> nuts3;


	/**
	 * Only collection fields get defaults here; projectIdea and specificObjectiveId stay null
	 * until set.
	 */
	public ProjectIdeaViewDTO() {
		projectIdeas = new ArrayList<ProjectIdeaDTO>();
		
		specificObjectives = new LinkedHashMap<Integer, SpecificObjectiveDTO>();
		nuts0Ids = new ArrayList<String>();
		nuts2Ids = new ArrayList<String>();
		nuts3Ids = new ArrayList<String>();
		
		nuts0 = new ArrayList<List<NutsDTO>>();
		nuts2 = new ArrayList<List<NutsDTO>>();
		nuts3 = new ArrayList<List<NutsDTO>>();
	}
	
	public ProjectIdeaDTO getProjectIdea() {
		return projectIdea;
	}

	public void setProjectIdea(ProjectIdeaDTO projectIdea) {
		this.projectIdea = projectIdea;
	}

	public List<ProjectIdeaDTO> getProjectIdeas() {
		return projectIdeas;
	}

	public void setProjectIdeas(List<ProjectIdeaDTO> projectIdeas) {
		this.projectIdeas = projectIdeas;
	}

	public Integer getSpecificObjectiveId() {
		return specificObjectiveId;
	}

	public void setSpecificObjectiveId(Integer specificObjectiveId) {
		this.specificObjectiveId = specificObjectiveId;
	}

	public Map<Integer, SpecificObjectiveDTO> getSpecificObjectives() {
		return specificObjectives;
	}

	public void setSpecificObjectives(Map<Integer, SpecificObjectiveDTO> specificObjectives) {
		this.specificObjectives = specificObjectives;
	}

	public List<List<NutsDTO>> getNuts0() {
		return nuts0;
	}

	/**
	 * Like the other setters, this stores the caller's list reference, so later changes through
	 * either side show in both.
	 */
	public void setNuts0(List<List<NutsDTO>> nuts0) {
		this.nuts0 = nuts0;
	}

	public List<List<NutsDTO>> getNuts2() {
		return nuts2;
	}

	public void setNuts2(List<List<NutsDTO>> nuts2) {
		this.nuts2 = nuts2;
	}

	public List<List<NutsDTO>> getNuts3() {
		return nuts3;
	}

	public void setNuts3(List<List<NutsDTO>> nuts3) {
		this.nuts3 = nuts3;
	}

	public List<String> getNuts0Ids() {
		return nuts0Ids;
	}

	public void setNuts0Ids(List<String> nuts0Ids) {
		this.nuts0Ids = nuts0Ids;
	}

	public List<String> getNuts2Ids() {
		return nuts2Ids;
	}

	public void setNuts2Ids(List<String> nuts2Ids) {
		this.nuts2Ids = nuts2Ids;
	}

	public List<String> getNuts3Ids() {
		return nuts3Ids;
	}

	public void setNuts3Ids(List<String> nuts3Ids) {
		this.nuts3Ids = nuts3Ids;
	}
}
