/*
 * Holds an id, a flag and a String-keyed map of HorizontalprinciplesMlcDTO entries, with equality
 * and hashing based on id alone. The ObjectDiffProperty(excluded = true) markers hide the id, the
 * flag and the list view from the diff library's comparison, so a diff sees only the map.
 */
package at.plot.eMS.commons.dto.basic;

import at.plot.eMS.commons.dto.interfaces.IGenericDataTableEntry;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HorizontalprinciplesDTO implements IGenericDataTableEntry<Integer>, Serializable {

	private static final long serialVersionUID = 2094995093537544966L;

	private Integer id;
	private Map<String, HorizontalprinciplesMlcDTO> horizontalprinciplesMlcDTOs;
	private Boolean callspecific;

	/**
	 * A TreeMap keeps its keys in ascending String order, so the list view comes back sorted: for
	 * keys b and a, a's value is listed first, then b's.
	 */
	public HorizontalprinciplesDTO() {
		this.horizontalprinciplesMlcDTOs = new TreeMap<String, HorizontalprinciplesMlcDTO>();
	}

	public HorizontalprinciplesDTO(Integer id, Boolean callspecific,
			Map<String, HorizontalprinciplesMlcDTO> horizontalprinciplesMlcDTOs) {
		super();
		this.id = id;
		this.callspecific = callspecific;
		this.horizontalprinciplesMlcDTOs = horizontalprinciplesMlcDTOs;
	}

	/**
	 * Leaves the map null, so getHorizontalprinciplesMlcDTOs throws NullPointerException until a
	 * map is set.
	 */
	public HorizontalprinciplesDTO(Integer id) {
		super();
		this.id = id;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (getClass() != object.getClass()) {
			return false;
		}
		HorizontalprinciplesDTO item = (HorizontalprinciplesDTO) object;
		// Two instances with null ids count as equal; hashCode returns 0 for both, which keeps the
		// two methods consistent.
		if (this.id != null ? !this.id.equals(item.id) : item.id != null) {
			return false;

		} else {
			return true;
		}
	}

	@Override
	public int hashCode() {
		return this.id != null ? this.id.hashCode() : 0;
	}

	@Override
	@ObjectDiffProperty(excluded = true)
	public Integer getId() {
		return this.id;
	}

	@Override
	public void setId(Integer id) {
		this.id = id;

	}

	@ObjectDiffProperty(excluded = true)
	public Boolean getCallspecific() {
		return callspecific;
	}

	public void setCallspecific(Boolean callspecific) {
		this.callspecific = callspecific;
	}

	public Map<String, HorizontalprinciplesMlcDTO> getHorizontalprinciplesMlcDTOsMap() {
		return horizontalprinciplesMlcDTOs;
	}

	@ObjectDiffProperty(excluded = true)
	public List<HorizontalprinciplesMlcDTO> getHorizontalprinciplesMlcDTOs() {
		// Copies the values into a new list on each call, so edits to the returned list do not
		// reach the map.
		return new ArrayList<HorizontalprinciplesMlcDTO>(this.horizontalprinciplesMlcDTOs.values());
	}

	public void setHorizontalprinciplesMlcDTOs(
			Map<String, HorizontalprinciplesMlcDTO> horizontalprinciplesMlcDTOs) {
		this.horizontalprinciplesMlcDTOs = horizontalprinciplesMlcDTOs;
	}

}
