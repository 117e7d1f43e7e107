/*
 * Serializable bean for one row of a call overview, filled by the caller through its setters and
 * read by the view. The attachments list starts empty and the published flag starts false; every
 * other field starts null.
 */
package at.plot.eMS.commons.dto.calls;

import at.plot.eMS.commons.dto.basic.ApplicationCallAttachmentDTO;
import at.plot.eMS.commons.dto.basic.TimeslotDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One application call as listed in the call overview: its name, dates, description in the user's language and attachments.
 */
public class CallOverviewEntryDTO implements Serializable {

    private static final long serialVersionUID = 4988522837984681348L;

    private Integer id;
    private String name;
    private String description;
    private Date datStart;
    private Date datEnd;
    /**
     * A primitive, so an entry whose flag was never set reads as not published rather than null.
     */
    private boolean published;
    /**
     * A Boolean, unlike published, so it is null until set; Utils.isEmptyOrFalse counts that null
     * as false.
     */
    private Boolean test;
    private TimeslotDTO timeslot;
    /**
     * Starts empty, so the list can be iterated or filled in place without a null check unless
     * setAttachments was given null.
     */
    private List<ApplicationCallAttachmentDTO> attachments = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public Date getDatStart() {
        return datStart;
    }

    public void setDatStart(final Date datStart) {
        this.datStart = datStart;
    }

    public Date getDatEnd() {
        return datEnd;
    }

    public void setDatEnd(final Date datEnd) {
        this.datEnd = datEnd;
    }

    public boolean isPublished() {
        return published;
    }

    public void setPublished(final boolean published) {
        this.published = published;
    }

    public Boolean getTest() {
        return test;
    }

    public void setTest(final Boolean test) {
        this.test = test;
    }

    public TimeslotDTO getTimeslot() {
        return timeslot;
    }

    public void setTimeslot(final TimeslotDTO timeslot) {
        this.timeslot = timeslot;
    }

    public List<ApplicationCallAttachmentDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(final List<ApplicationCallAttachmentDTO> attachments) {
        this.attachments = attachments;
    }
}
