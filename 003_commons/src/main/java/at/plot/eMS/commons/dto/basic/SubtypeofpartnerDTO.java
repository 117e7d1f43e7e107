/*
 * Describes one subtype of partner as a serializable bean: its ID, the ID of its partner type, a
 * label, a fixed legal status ID and string-keyed SubtypeofpartnerMlcDTO entries. Without equals
 * or hashCode overrides, instances compare by identity.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Partner subtype
 */
public class SubtypeofpartnerDTO implements Serializable {

    private static final long serialVersionUID = 4858491152828462910L;

    /**
     * Primitive int unlike the other IDs, so an unset subtype reads 0 instead of null.
     */
    private int id;
    private Integer typeofpartnerId;
    private String label;
    private Integer fixedlegalstatusid;

    /**
     * Starts as an empty LinkedHashMap, which keeps entries in insertion order; a map passed to
     * the setter may not keep that order.
     */
    private Map<String, SubtypeofpartnerMlcDTO> subtypeofpartnerMlcs = new LinkedHashMap<>();

    public int getId() {
        return this.id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public Integer getTypeofpartnerId() {
        return this.typeofpartnerId;
    }

    public void setTypeofpartnerId(final Integer typeofpartnerId) {
        this.typeofpartnerId = typeofpartnerId;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public Integer getFixedlegalstatusid() {
        return this.fixedlegalstatusid;
    }

    public void setFixedlegalstatusid(final Integer fixedlegalstatusid) {
        this.fixedlegalstatusid = fixedlegalstatusid;
    }

    public Map<String, SubtypeofpartnerMlcDTO> getSubtypeofpartnerMlcs() {
        return this.subtypeofpartnerMlcs;
    }

    public void setSubtypeofpartnerMlcs(final Map<String, SubtypeofpartnerMlcDTO> subtypeofpartnerMlcs) {
        this.subtypeofpartnerMlcs = subtypeofpartnerMlcs;
    }
}
