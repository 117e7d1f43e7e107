/*
 * Holds one NutsDTO with named NutsDTO children in a Hashtable, the same shape as Nuts0 one level
 * lower. getAllNuts3 returns a new list, so changing that list leaves the table alone, while
 * getNuts3list hands out the table itself.
 */
package at.plot.eMS.services.helper;

import at.plot.eMS.commons.dto.basic.NutsDTO;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

public class Nuts2 {
    
    private NutsDTO nuts2;
    private Hashtable<String, NutsDTO> nuts3list;

    public Nuts2() {
        nuts2 = new NutsDTO();
        nuts3list = new Hashtable<String, NutsDTO>();
    }
    
    public Nuts2(NutsDTO nuts2) {
        this.nuts2 = nuts2;
        nuts3list = new Hashtable<String, NutsDTO>();
    }

    /**
     * An existing name is overwritten, and a null name or value throws NullPointerException.
     */
    public void add(String name, NutsDTO nuts) {
        nuts3list.put(name, nuts);
    }
    
    public NutsDTO get(String name) {
        return nuts3list.get(name);
    }

    public List<NutsDTO> getAllNuts3() {
        return new LinkedList<NutsDTO>(nuts3list.values());
    }
    
    public boolean exists(String name) {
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
