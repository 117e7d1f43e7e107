/*
 * Serializable bean pairing an id and a label with a list of ControlDTO entries. The list starts
 * empty, so callers can add to it through the getter without a null check.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A type of control, with the controls of that type.
 */
public class ControltypeDTO implements Serializable {

    private static final long serialVersionUID = 2432346932432034291L;

    private Integer id;
    private String label;
    private List<ControlDTO> controls = new ArrayList<>();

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

    public List<ControlDTO> getControls() {
        return controls;
    }

    /**
     * Replaces the list reference itself, so passing null makes getControls return null
     * afterwards.
     */
    public void setControls(final List<ControlDTO> controls) {
        this.controls = controls;
    }
}
