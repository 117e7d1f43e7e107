/*
 * Serializable bean pairing an Integer id with a label. It can be built empty and filled by
 * setters, or filled at once through the id-and-label constructor.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

/**
 * A level of contribution to a horizontal principle.
 */
public class HpcontributionlevelDTO implements Serializable {

    private static final long serialVersionUID = 1268844705024873406L;

    private Integer id;
    private String label;

    public HpcontributionlevelDTO() {
    }

    /**
     * Neither argument is checked, so nulls are stored as given.
     */
    public HpcontributionlevelDTO(final Integer id, final String label) {
        this.id = id;
        this.label = label;
    }

    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }
}
