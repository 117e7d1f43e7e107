/*
 * Serializable bean holding an id and its status text; both start null and nothing checks them, so
 * an unset id or empty text passes through unchanged.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

/**
 * A status that a work package can have in a progress report.
 */
public class WorkpackageStatusDTO implements Serializable {

    private static final long serialVersionUID = 3177639098756408489L;

    private Integer id;
    private String status;

    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }
}
