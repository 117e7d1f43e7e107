/*
 * Serializable bean holding a status string under an id, together with the list of
 * ProgressreportHasDeliverableDTO entries linked to it.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A status that a deliverable can have in a progress report.
 */
public class DeliverablestatusDTO implements Serializable {

    private static final long serialVersionUID = 5763170645002268816L;

    private Integer id;
    private String status;
    /**
     * Starts as an empty ArrayList, so the getter returns null only if a caller passes null to the
     * setter. The getter hands out the live list, so additions through it change this object.
     */
    private List<ProgressreportHasDeliverableDTO> progressreportHasDeliverableDTOs = new ArrayList<>();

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

    public List<ProgressreportHasDeliverableDTO> getProgressreportHasDeliverableDTOs() {
        return progressreportHasDeliverableDTOs;
    }

    public void setProgressreportHasDeliverableDTOs(final List<ProgressreportHasDeliverableDTO> progressreportHasDeliverableDTOs) {
        this.progressreportHasDeliverableDTOs = progressreportHasDeliverableDTOs;
    }
}
