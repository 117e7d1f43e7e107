/*
 * Ties a programme to one NUTS region through a composite id and carries the co-financing rate for
 * that region.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class ProgrammeHasNutsDTO implements Serializable {

    private static final long serialVersionUID = -1710469793683550572L;

    /**
     * The id and region start as empty objects and the rate as 0, so a new instance returns no
     * null from its getters until a setter passes null.
     */
    private ProgrammeHasNutsIdDTO id = new ProgrammeHasNutsIdDTO();
    private NutsDTO nuts = new NutsDTO();
    private Float cofinancingrate = 0f;

    public ProgrammeHasNutsIdDTO getId() {
        return id;
    }

    public void setId(ProgrammeHasNutsIdDTO id) {
        this.id = id;
    }

    public NutsDTO getNuts() {
        return nuts;
    }

    public void setNuts(NutsDTO nuts) {
        this.nuts = nuts;
    }

    public Float getCofinancingrate() {
        return cofinancingrate;
    }

    public void setCofinancingrate(Float cofinancingrate) {
        this.cofinancingrate = cofinancingrate;
    }

}
