/*
 * Holds one output type as an id and a label; neither getter is excluded from java-object-diff
 * comparisons, so both fields count when two instances are diffed.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

/**
 * A type of output.
 */
public class OutputtypeDTO implements Serializable {

    private static final long serialVersionUID = -8860046834340266064L;

    private Integer id;
    private String label;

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
