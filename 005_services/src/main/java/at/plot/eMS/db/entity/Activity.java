/*
 * Maps one row of activity: a numbered step of a Workpackage with a budget, a date range, an
 * optional Commactivity and the Deliverable rows that point at it. Texts in several languages live
 * in ActivityMlc rows keyed by this id and a language. There is no @Version property, so JPA
 * applies no optimistic lock check to its updates.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Table {@code activity}.
 */
@Entity
@Table(name = "activity")
public class Activity implements Serializable {

    private static final long serialVersionUID = 11294250719292L;

    /**
     * Null until insert, when the database assigns it through IDENTITY generation. ActivityMlcId
     * stores the activity id as a primitive int, so a null id here would fail on unboxing; this
     * row must be saved before its text keys are built.
     */
    private Integer id;
    /**
     * This set and deliverables are inverse sides, mapped by the activity field of ActivityMlc and
     * of Deliverable. The database link is written from those rows, and each set starts empty.
     */
    private Set<ActivityMlc> activityMlcs = new HashSet<ActivityMlc>(0);
    private BigDecimal budget;
    private Commactivity commactivity;
    private Set<Deliverable> deliverables = new HashSet<Deliverable>(0);
    private Date end;
    private Integer number;
    private String regionalImpact;
    private Date start;
    private Workpackage workpackage;

    public Activity() {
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

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "activity")
    public Set<ActivityMlc> getActivityMlcs() {
        return this.activityMlcs;
    }

    public void setActivityMlcs(Set<ActivityMlc> activityMlcs) {
        this.activityMlcs = activityMlcs;
    }

    /**
     * Precision 15 and scale 2 allow up to 13 integer digits and 2 decimals.
     */
    @Column(name = "budget", precision = 15, scale = 2)
    public BigDecimal getBudget() {
        return this.budget;
    }

    public void setBudget(BigDecimal budget) {
        this.budget = budget;
    }

    /**
     * Owning side, stored in commactivity_id and loaded lazily, so reading it outside an open
     * persistence context can fail.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "commactivity_id")
    public Commactivity getCommactivity() {
        return this.commactivity;
    }

    public void setCommactivity(Commactivity commactivity) {
        this.commactivity = commactivity;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "activity")
    public Set<Deliverable> getDeliverables() {
        return this.deliverables;
    }

    public void setDeliverables(Set<Deliverable> deliverables) {
        this.deliverables = deliverables;
    }

    /**
     * TemporalType.DATE keeps only the calendar date for both start and end, so any time of day in
     * the Date is dropped on save.
     */
    @Column(name = "end")
    @Temporal(TemporalType.DATE)
    public Date getEnd() {
        return this.end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    @Column(name = "number")
    public Integer getNumber() {
        return this.number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    @Column(name = "regional_impact")
    public String getRegionalImpact() {
        return this.regionalImpact;
    }

    public void setRegionalImpact(String regionalImpact) {
        this.regionalImpact = regionalImpact;
    }

    @Column(name = "start")
    @Temporal(TemporalType.DATE)
    public Date getStart() {
        return this.start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    /**
     * Owning link to Workpackage in workpackage_id, fetched lazily like the other associations.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "workpackage_id")
    public Workpackage getWorkpackage() {
        return this.workpackage;
    }

    public void setWorkpackage(Workpackage workpackage) {
        this.workpackage = workpackage;
    }
}
