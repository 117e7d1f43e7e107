/*
 * Holds a checklist type whose id is a text key rather than a number.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

/**
 * A type of checklist; its id is a text key.
 */
public class ChecklisttypeDTO implements Serializable {

    private static final long serialVersionUID = 4394203323972158365L;

    /**
     * ChecklistDTO.getType returns this value, so changing it changes the key that checklists
     * report.
     */
    private String id;
    private String label;

    public ChecklisttypeDTO() {
    }

    public ChecklisttypeDTO(final String id, final String label) {
        this.id = id;
        this.label = label;
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }
}
