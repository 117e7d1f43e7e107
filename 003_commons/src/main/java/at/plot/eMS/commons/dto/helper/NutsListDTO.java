/*
 * Root of the NUTS tree: a Hashtable of Nuts0DTO entries keyed by name. With no add method, the
 * table is filled through the map from getNutslist or by setNutslist.
 */
package at.plot.eMS.commons.dto.helper;

import at.plot.eMS.commons.dto.basic.NutsDTO;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

public class NutsListDTO implements Serializable {

	private static final long serialVersionUID = 72724867557985180L;
	private Hashtable<String, Nuts0DTO> nutslist;

	public NutsListDTO() {
		this.nutslist = new Hashtable<String, Nuts0DTO>();
	}

	/**
	 * Returns a fresh list holding the level-0 NutsDTO of each entry, in Hashtable iteration
	 * order; an empty table gives an empty list.
	 */
	public List<NutsDTO> getAllNuts0(){
		List<NutsDTO> returnlist = new LinkedList<NutsDTO>();
		List<Nuts0DTO> valuelist = new LinkedList<Nuts0DTO>(nutslist.values());
		for(int i = 0;i<valuelist.size();i++){
			returnlist.add(valuelist.get(i).getNuts0());
		}
		return returnlist;
		
	}
	
	public boolean exists(String name){
		return nutslist.containsKey(name);
	}
	
	public Hashtable<String, Nuts0DTO> getNutslist() {
		return nutslist;
	}

	public void setNutslist(Hashtable<String, Nuts0DTO> nutslist) {
		this.nutslist = nutslist;
	}

}
