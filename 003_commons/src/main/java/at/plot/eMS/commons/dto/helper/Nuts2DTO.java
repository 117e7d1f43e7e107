/*
 * Level-2 node of the NUTS tree: one NutsDTO for the region and a Hashtable of its level-3
 * NutsDTOs keyed by name, read and filled by the add, get and exists methods.
 */
package at.plot.eMS.commons.dto.helper;

import at.plot.eMS.commons.dto.basic.NutsDTO;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

public class Nuts2DTO implements Serializable {

	private static final long serialVersionUID = 8078040331796895549L;
	private NutsDTO nuts2;
	private Hashtable<String, NutsDTO> nuts3list;
	
	public Nuts2DTO() {
		nuts2 = new NutsDTO();
		nuts3list = new Hashtable<String, NutsDTO>();
	}

	public Nuts2DTO(NutsDTO nuts2) {
		this.nuts2 = nuts2;
		nuts3list = new Hashtable<String, NutsDTO>();
	}
	
	/**
	 * Putting the same name twice keeps only the last region; a null name or region throws
	 * NullPointerException from Hashtable.
	 */
	public void add(String name, NutsDTO nuts){
		nuts3list.put(name, nuts);
	}

	public NutsDTO get(String name){
		return nuts3list.get(name);
	}
	
	/**
	 * Returns a new LinkedList, so adding to or removing from it leaves the table unchanged,
	 * though the NutsDTO objects are shared; the order is Hashtable iteration order.
	 */
	public List<NutsDTO> getAllNuts3(){
		return new LinkedList<NutsDTO>(nuts3list.values());
	}
	
	public boolean exists(String name){
		return nuts3list.containsKey(name);
	}
	
	public NutsDTO getNuts2() {
		return nuts2;
	}
	public void setNuts2(NutsDTO nuts2) {
		this.nuts2 = nuts2;
	}
	public Hashtable<String, NutsDTO> getNuts3list() {
		return nuts3list;
	}
	public void setNuts3list(Hashtable<String, NutsDTO> nuts3list) {
		this.nuts3list = nuts3list;
	}

}
