/*
 * Top level of a NUTS tree: one NutsDTO for the level-0 region, plus a Hashtable of Nuts2DTO
 * children keyed by name. The add, get and exists methods act on that table, and getAllNuts2
 * flattens it to the level-2 NutsDTOs.
 */
package at.plot.eMS.commons.dto.helper;

import at.plot.eMS.commons.dto.basic.NutsDTO;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

public class Nuts0DTO implements Serializable {
	
	private static final long serialVersionUID = -6083875713159616376L;
	private NutsDTO nuts0;
	private Hashtable<String, Nuts2DTO> nuts2list;
	
	/**
	 * Starts with an empty NutsDTO rather than null, so getNuts0 returns an object even before a
	 * region is set.
	 */
	public Nuts0DTO(){
		nuts0 = new NutsDTO();
		nuts2list = new Hashtable<String, Nuts2DTO>();
	}
	
	public Nuts0DTO(NutsDTO nuts0){
		this.nuts0 = nuts0;
		nuts2list = new Hashtable<String, Nuts2DTO>();
	}

	/**
	 * A second add under the same name replaces the earlier child; Hashtable rejects a null name
	 * or child with NullPointerException.
	 */
	public void add(String name, Nuts2DTO nuts){
		nuts2list.put(name, nuts);
	}
	
	public Nuts2DTO get(String name){
		return nuts2list.get(name);
	}
	
	/**
	 * Copies the table's values, then takes getNuts2 from each; the order follows Hashtable
	 * iteration and is not sorted by name. An empty table gives an empty list.
	 */
	public List<NutsDTO> getAllNuts2(){
		List<NutsDTO> returnlist = new LinkedList<NutsDTO>();
		List<Nuts2DTO> valuelist = new LinkedList<Nuts2DTO>(nuts2list.values());
		for(int i = 0;i<valuelist.size();i++){
			returnlist.add(valuelist.get(i).getNuts2());
		}
		return returnlist;
	}
	
	public boolean exists(String name){
		return nuts2list.containsKey(name);
	}
	
	public NutsDTO getNuts0() {
		return nuts0;
	}
	public void setNuts0(NutsDTO nuts0) {
		this.nuts0 = nuts0;
	}
	public Hashtable<String, Nuts2DTO> getNuts2list() {
		return nuts2list;
	}
	public void setNuts2list(Hashtable<String, Nuts2DTO> nuts2list) {
		this.nuts2list = nuts2list;
	}
}
