/*
 * Serializable holder for a partner type with an id, a label, an orderid, a nuts string and
 * per-language entries in a map keyed by a string.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class TypeofpartnerDTO implements Serializable {

    private static final long serialVersionUID = 2449374009842153574L;
    private Integer id;
    private String label;
    private Integer orderid;
    private String nuts;
    /**
     * LinkedHashMap keeps insertion order, so iterating the default map returns keys in the order
     * they were put; a map passed to the setter keeps its own ordering.
     */
    private Map<String, TypeofpartnerMlcDTO> typeofpartnerMlcs = new LinkedHashMap<>();

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }


    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }


    public Integer getOrderid() {
        return this.orderid;
    }

    public void setOrderid(Integer orderid) {
        this.orderid = orderid;
    }


    public String getNuts() {
        return this.nuts;
    }

    public void setNuts(String nuts) {
        this.nuts = nuts;
    }

    public Map<String, TypeofpartnerMlcDTO> getTypeofpartnerMlcs() {
        return this.typeofpartnerMlcs;
    }

    public void setTypeofpartnerMlcs(Map<String, TypeofpartnerMlcDTO> typeofpartnerMlcs) {
        this.typeofpartnerMlcs = typeofpartnerMlcs;
    }
}
