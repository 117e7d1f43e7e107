/*
 * Keeps Nuts0 groups by name in a Hashtable. The class has no add method, so entries go in through
 * the table returned by getNutslist or a table passed to setNutslist. getAllNuts0 gathers each
 * group's own NutsDTO.
 */
package at.plot.eMS.services.helper;

import at.plot.eMS.commons.dto.basic.NutsDTO;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

public class NutsList {

    private Hashtable<String, Nuts0> nutslist = new Hashtable<String, Nuts0>();
    
    public List<NutsDTO> getAllNuts0() {
        List<NutsDTO> returnlist = new LinkedList<NutsDTO>();
        List<Nuts0> valuelist = new LinkedList<Nuts0>(nutslist.values());
        for (int i=0; i<valuelist.size(); i++) {
            returnlist.add(valuelist.get(i).getNuts0());
        }
        
        
        return returnlist;
    }

    public boolean exists(String name) {
        return nutslist.containsKey(name);
    }

    public Hashtable<String, Nuts0> getNutslist() {
        return nutslist;
    }

    public void setNutslist(Hashtable<String, Nuts0> nutslist) {
        this.nutslist = nutslist;
    }
}
