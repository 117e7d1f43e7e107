/*
 * Maps period, one numbered time span of a Project with start, end and reporting dates, a length
 * in months and a flag for the simplified budget. It is the parent on the inverse side of three
 * collections, Budget, Partnerprogressreport and Progressreport, and each link is stored through
 * that child's own period reference. A @Version column adds optimistic locking, so concurrent
 * updates to the same period are detected at write time. JPA reaches every column through the
 * annotated getters, and the id is generated by the database on insert.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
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
import javax.persistence.Version;

/**
 * Table {@code period}.
 */
@Entity
@Table(name = "period")
public class Period implements Serializable {

    private static final long serialVersionUID = 25785038351502L;

    private Integer id;
    /**
     * The persistence provider manages this counter, raising it on each update and comparing it on
     * write. A commit made from a stale copy is therefore rejected with an optimistic lock
     * failure, and setting the value by hand would undermine that check.
     */
    private Integer version;
    /**
     * All three child sets start empty, so a new period can be iterated before any children exist.
     */
    private Set<Budget> budgets = new HashSet<Budget>(0);
    private Integer durationmonths;
    private Date end;
    private Boolean forsimplifiedbudget;
    private Set<Partnerprogressreport> partnerprogressreports = new HashSet<Partnerprogressreport>(0);
    private Integer periodNumber;
    private Set<Progressreport> progressreports = new HashSet<Progressreport>(0);
    private Project project;
    private Date reporting;
    private Date start;

    public Period() {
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

    @Version
    @Column(name = "version")
    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * This is the inverse side of Budget's period reference, so adding a Budget here without
     * setting that reference stores nothing.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "period")
    public Set<Budget> getBudgets() {
        return this.budgets;
    }

    public void setBudgets(Set<Budget> budgets) {
        this.budgets = budgets;
    }

    /**
     * durationmonths is stored exactly as given; this class does not compute it from start and
     * end, so nothing checks that a period from 1 January to 30 June holds 6.
     */
    @Column(name = "durationmonths")
    public Integer getDurationmonths() {
        return this.durationmonths;
    }

    public void setDurationmonths(Integer durationmonths) {
        this.durationmonths = durationmonths;
    }

    /**
     * With the DATE type only the day is kept, and the same applies to start and reporting.
     */
    @Column(name = "end")
    @Temporal(TemporalType.DATE)
    public Date getEnd() {
        return this.end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    /**
     * This is a boxed Boolean that may be null, so it must be null-checked before it is unboxed.
     */
    @Column(name = "forsimplifiedbudget")
    public Boolean getForsimplifiedbudget() {
        return this.forsimplifiedbudget;
    }

    public void setForsimplifiedbudget(Boolean forsimplifiedbudget) {
        this.forsimplifiedbudget = forsimplifiedbudget;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "period")
    public Set<Partnerprogressreport> getPartnerprogressreports() {
        return this.partnerprogressreports;
    }

    public void setPartnerprogressreports(Set<Partnerprogressreport> partnerprogressreports) {
        this.partnerprogressreports = partnerprogressreports;
    }

    /**
     * periodNumber is a plain integer with no uniqueness declared in this mapping, so the
     * numbering of a project's periods depends entirely on the code that sets it.
     */
    @Column(name = "period_number")
    public Integer getPeriodNumber() {
        return this.periodNumber;
    }

    public void setPeriodNumber(Integer periodNumber) {
        this.periodNumber = periodNumber;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "period")
    public Set<Progressreport> getProgressreports() {
        return this.progressreports;
    }

    public void setProgressreports(Set<Progressreport> progressreports) {
        this.progressreports = progressreports;
    }

    /**
     * The Project is loaded lazily through the project_id foreign key, which this side owns.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_id")
    public Project getProject() {
        return this.project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    @Column(name = "reporting")
    @Temporal(TemporalType.DATE)
    public Date getReporting() {
        return this.reporting;
    }

    public void setReporting(Date reporting) {
        this.reporting = reporting;
    }

    @Column(name = "start")
    @Temporal(TemporalType.DATE)
    public Date getStart() {
        return this.start;
    }

    public void setStart(Date start) {
        this.start = start;
    }
}
