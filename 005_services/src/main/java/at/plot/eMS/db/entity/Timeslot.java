/*
 * Maps table timeslot, which holds a generated id, a number and four dates, and points to its
 * Applicationcall through applicationcall_id. The getter for applicationcall is the owning side of
 * that link, so setting it on a slot and saving is what ties the slot to a call.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Table {@code timeslot}.
 */
@Entity
@Table(name = "timeslot")
public class Timeslot implements Serializable {

    private static final long serialVersionUID = 25850471662679L;

    private Integer id;
    /**
     * Owning reference: the value set here decides the applicationcall_id column when the slot is
     * saved.
     */
    private Applicationcall applicationcall;
    /**
     * No code here ties start, firstStepDeadline, end and mcdecision together, so any order among
     * these dates is left to the callers.
     */
    private Date end;
    private Date firstStepDeadline;
    private Date mcdecision;
    /**
     * This is a nullable wrapper, so a slot saved without a number keeps NULL in the column rather
     * than 0.
     */
    private Integer number;
    private Date start;

    public Timeslot() {
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Lazily fetched. The call's own columns are read only when first used, and that needs an open
     * persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicationcall_id")
    public Applicationcall getApplicationcall() {
        return this.applicationcall;
    }

    public void setApplicationcall(Applicationcall applicationcall) {
        this.applicationcall = applicationcall;
    }

    @Column(name = "end")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getEnd() {
        return this.end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    @Column(name = "first_step_deadline")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getFirstStepDeadline() {
        return this.firstStepDeadline;
    }

    public void setFirstStepDeadline(Date firstStepDeadline) {
        this.firstStepDeadline = firstStepDeadline;
    }

    /**
     * Like the other dates, mcdecision is stored as a full timestamp, not as a date-only value.
     */
    @Column(name = "mcdecision")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getMcdecision() {
        return this.mcdecision;
    }

    public void setMcdecision(Date mcdecision) {
        this.mcdecision = mcdecision;
    }

    @Column(name = "number")
    public Integer getNumber() {
        return this.number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    @Column(name = "start")
    // start, end and firstStepDeadline keep the time of day the call page takes; a TIMESTAMP also comes back as
    // a java.util.Date, which the JSON of an exported call (Gson) reads again on import.
    @Temporal(TemporalType.TIMESTAMP)
    public Date getStart() {
        return this.start;
    }

    public void setStart(Date start) {
        this.start = start;
    }
}
