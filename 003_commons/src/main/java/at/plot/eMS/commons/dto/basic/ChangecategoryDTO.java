/*
 * Holds the id and label of one change category.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

/**
 * A category of change that a change request can name.
 */
public class ChangecategoryDTO implements Serializable {

    private static final long serialVersionUID = -7687750601767897300L;

    private Integer id;
    private String label;

    public ChangecategoryDTO() {
    }

    /**
     * Sets both fields at once, for code that builds categories directly.
     */
    public ChangecategoryDTO(final Integer id, final String label) {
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
