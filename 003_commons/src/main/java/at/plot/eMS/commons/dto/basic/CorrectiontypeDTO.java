/*
 * Serializable bean describing a correction type by id and label, with a positive flag.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

/**
 * A type of financial correction; positive ones raise the amount.
 */
public class CorrectiontypeDTO implements Serializable {

    private static final long serialVersionUID = 2264926351430199001L;

    private Integer id;
    private String label;
    /**
     * A boxed Boolean, so it has three states: true, false, and null when never set. Unboxing a
     * null into a boolean throws a NullPointerException.
     */
    private Boolean positive;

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

    public Boolean getPositive() {
        return positive;
    }

    public void setPositive(final Boolean positive) {
        this.positive = positive;
    }
}
