/*
 * Holds one multilingual entry of the startupdata tab, with a comment and additional information.
 * It is identified by a StartupdataMlcIdDTO key and linked back to its parent StartupdataDTO.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

/**
 * Details of startupdata tab multilingual data
 */
public class StartupdataMlcDTO implements Serializable {

    private static final long serialVersionUID = 7957531400926600011L;

    private StartupdataMlcIdDTO id;

    /**
     * The parent also holds such entries in its startupdataMlcs map, so the two objects can
     * reference each other; Java serialization keeps such shared references intact.
     */
    private StartupdataDTO startupdata;

    private String comment;
    private String additionalInformation;

    public StartupdataMlcIdDTO getId() {
        return this.id;
    }

    public void setId(final StartupdataMlcIdDTO id) {
        this.id = id;
    }

    public StartupdataDTO getStartupdata() {
        return this.startupdata;
    }

    public void setStartupdata(final StartupdataDTO startupdata) {
        this.startupdata = startupdata;
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }

    public String getAdditionalInformation() {
        return this.additionalInformation;
    }

    public void setAdditionalInformation(final String additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

}
