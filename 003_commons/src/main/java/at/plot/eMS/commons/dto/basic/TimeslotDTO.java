/*
 * Serializable holder for one timeslot of an application call: the call it belongs to, start and
 * end dates, a first-step deadline, a number and an mcdecision date. No constructor is declared,
 * so every field starts null and is filled through the setters.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.Date;

/**
 * The table describes the timeslots of an application call.
 */

public class TimeslotDTO implements Serializable {

    private static final long serialVersionUID = -2398547585429185530L;

    private Integer id;
    private ApplicationCallDTO applicationcall;
    /**
     * java.util.Date is mutable, and the getters and setters pass the same object through, so
     * changing a returned Date changes this timeslot too. Nothing here checks that start precedes
     * end.
     */
    private Date start;
    private Date end;
    private Date firstStepDeadline;
    /**
     * Integer, so an unset number is null rather than 0.
     */
    private Integer number;
    private Date mcdecision;

    public Integer getId() {

        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public ApplicationCallDTO getApplicationcall() {

        return this.applicationcall;
    }

    public void setApplicationcall(ApplicationCallDTO applicationcall) {
        this.applicationcall = applicationcall;
    }

    /**
     * start, Start of the Timeslot
     */
    public Date getStart() {

        return this.start;
    }

    /**
     * start, Start of the Timeslot
     */
    public void setStart(Date start) {
        this.start = start;
    }

    /**
     * end, End of the Timeslot
     */
    public Date getEnd() {

        return this.end;
    }

    /**
     * end, End of the Timeslot
     */
    public void setEnd(Date end) {
        this.end = end;
    }


    public Date getFirstStepDeadline() {

        return this.firstStepDeadline;
    }

    public void setFirstStepDeadline(Date firstStepDeadline) {
        this.firstStepDeadline = firstStepDeadline;
    }


    public Integer getNumber() {

        return this.number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public Date getMcdecision() {
        return this.mcdecision;
    }

    public void setMcdecision(Date mcdecision) {
        this.mcdecision = mcdecision;
    }

}
