/*
 * Holds one achievement level as an id and a status text; no getter is marked excluded for
 * java-object-diff, so a changed id counts as a difference too.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

/**
 * A level of achievement that an output can reach in a progress report.
 */
public class OutputachievementlevelDTO implements Serializable {

    private static final long serialVersionUID = -1947908228801557597L;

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
