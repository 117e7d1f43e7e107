/*
 * Groups one top-level NutsDTO with child Nuts2 groups kept by name in a Hashtable. getAllNuts2
 * unwraps each child's own NutsDTO into a new list, in the table's unspecified iteration order
 * rather than insertion order.
 */
package at.plot.eMS.services.helper;

import at.plot.eMS.commons.dto.basic.NutsDTO;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

public class Nuts0 {

    private NutsDTO nuts0;
    private Hashtable<String, Nuts2> nuts2list;

    public Nuts0() {
        nuts0 = new NutsDTO();
        nuts2list = new Hashtable<String, Nuts2>();
    }

    public Nuts0(NutsDTO nuts0) {
        this.nuts0 = nuts0;
        nuts2list = new Hashtable<String, Nuts2>();
    }

    /**
     * A second add under the same name replaces the earlier group, and Hashtable throws
     * NullPointerException for a null name or value.
     */
    public void add(String name, Nuts2 nuts) {
        nuts2list.put(name, nuts);
    }

    public Nuts2 get(String name) {
        return nuts2list.get(name);
    }

    public List<NutsDTO> getAllNuts2() {
        List<NutsDTO> returnlist = new LinkedList<NutsDTO>();
        // Copies the values into a list first so that the indexed loop below runs over a fixed
        // snapshot.
        List<Nuts2> valuelist = new LinkedList<Nuts2>(nuts2list.values());
        for (int i=0; i<valuelist.size(); i++) {
            returnlist.add(valuelist.get(i).getNuts2());
        }

        return returnlist;
    }

    public boolean exists(String name) {
        return nuts2list.containsKey(name);
    }

    public NutsDTO getNuts0() {
        return nuts0;
    }

    public void setNuts0(NutsDTO nuts0) {
        this.nuts0 = nuts0;
    }

    public Hashtable<String, Nuts2> getNuts2list() {
        return nuts2list;
    }

    public void setNuts2list(Hashtable<String, Nuts2> nuts2list) {
        this.nuts2list = nuts2list;
    }
}
