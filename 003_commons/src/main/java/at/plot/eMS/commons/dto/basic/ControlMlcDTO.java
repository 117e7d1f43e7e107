/*
 * Holds the comment text of one control for one language, identified by a composite id of control
 * id and language and linked back to the control object; it has no logic beyond getters and
 * setters.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class ControlMlcDTO implements Serializable {

    private static final long serialVersionUID = -3652197773562948442L;

    private ControlMlcIdDTO id;
    private ControlDTO control;
    private String comment;

    public ControlMlcIdDTO getId() {
        return id;
    }

    public void setId(ControlMlcIdDTO id) {
        this.id = id;
    }

    public ControlDTO getControl() {
        return control;
    }

    public void setControl(ControlDTO control) {
        this.control = control;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

}
