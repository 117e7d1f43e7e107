/*
 * Holds the id and status text of one activity status, with no diff exclusions.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

/**
 * A status that an activity can have in a progress report.
 */
public class ActivitystatusDTO implements Serializable {

    private static final long serialVersionUID = 2483077812215855588L;

    private Integer id;
    /**
     * Holds the displayed status value, so a diff sees any change to this text.
     */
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
