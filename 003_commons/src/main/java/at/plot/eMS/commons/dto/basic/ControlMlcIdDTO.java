/*
 * Composite key pairing a control id with a language code; the id is a primitive that starts at 0,
 * and the language starts null.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class ControlMlcIdDTO implements Serializable {

    private static final long serialVersionUID = 4796291001396277748L;

    private int controlId;
    private String language;

    public int getControlId() {
        return controlId;
    }

    public void setControlId(int controlId) {
        this.controlId = controlId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
