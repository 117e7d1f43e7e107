/*
 * Maps one row of the progressreport table: a reporting window, several yes/no and submission
 * states with their dates and user ids, a link to a period, and nine collections of rows that
 * belong to the report. The report writes only its own columns and period_id. Every collection is
 * mapped by a progressreport field on the child side, so children are attached by setting that
 * field, not by adding them to these sets. Everything relational loads lazily, and all sets start
 * empty rather than null.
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

/**
 * Table {@code progressreport}.
 */
@Entity
@Table(name = "progressreport")
public class Progressreport implements Serializable {

    private static final long serialVersionUID = 12992688309347L;

    private Integer id;
    /**
     * The Boolean flags are wrappers on nullable columns, so each has three states, with null
     * meaning never set; unboxing a null one throws NullPointerException.
     */
    private Boolean attachmentsenabled;
    /**
     * checked and checklistFinished are separate flags; nothing here derives one from the other.
     */
    private Boolean checked;
    private Boolean checklistFinished;
    private Set<Commobjachievement> commobjachievements = new HashSet<Commobjachievement>(0);
    /**
     * datStart and datEnd are DATE columns and keep only the day; nothing here checks that the
     * start is not after the end.
     */
    private Date datEnd;
    private Date datStart;
    /**
     * datSubmitted, jsDatSubmitted and maDatSubmitted are TIMESTAMP columns and keep the time of
     * day as well.
     */
    private Date datSubmitted;
    private Set<FinanceReport> financeReports = new HashSet<FinanceReport>(0);
    private Date fullyDate;
    private Boolean fullyImplemented;
    /**
     * Each of the three submission stages (plain, js, ma) has its own flag, timestamp and
     * submitter id. The code keeps no rule between them, so setting a flag fills neither its date
     * nor its user, and the stages can be set in any order.
     */
    private Date jsDatSubmitted;
    private Boolean jsSubmitted;
    /**
     * Submitter ids are plain integers, not relations, so no foreign key is mapped and no user row
     * is loaded with them.
     */
    private Integer jsSubmittedBy;
    private Date maDatSubmitted;
    private Boolean maSubmitted;
    private Integer maSubmittedBy;
    private Period period;
    /**
     * Each link set holds rows of their own entity type in their own table. No cascade or orphan
     * removal is mapped, so removing an element from a set deletes nothing, and the row keeps its
     * progressreport_id until it is removed itself.
     */
    private Set<ProgressreportHasActivity> progressreportHasActivities = new HashSet<ProgressreportHasActivity>(0);
    private Set<ProgressreportHasDeliverable> progressreportHasDeliverables = new HashSet<ProgressreportHasDeliverable>(0);
    private Set<ProgressreportHasOutput> progressreportHasOutputs = new HashSet<ProgressreportHasOutput>(0);
    private Set<ProgressreportHasWorkpackage> progressreportHasWorkpackages = new HashSet<ProgressreportHasWorkpackage>(0);
    private Set<ProgressreportMlc> progressreportMlcs = new HashSet<ProgressreportMlc>(0);
    private Set<Progressreporthorizontalprinc> progressreporthorizontalprincs = new HashSet<Progressreporthorizontalprinc>(0);
    private Set<Progressreporttargetgroup> progressreporttargetgroups = new HashSet<Progressreporttargetgroup>(0);
    /**
     * reportnumber is an ordinary column; nothing here assigns it or makes it unique.
     */
    private Integer reportnumber;
    private Set<Specobjachievement> specobjachievements = new HashSet<Specobjachievement>(0);
    private Boolean submitted;
    private Integer submittedBy;

    /**
     * JPA creates instances through this no-argument constructor and then fills them through the
     * setters, because the mapping annotations sit on the getters.
     */
    public Progressreport() {
    }

    /**
     * With IDENTITY the id stays null on a new report until the insert runs and the database
     * supplies it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "attachmentsenabled")
    public Boolean getAttachmentsenabled() {
        return this.attachmentsenabled;
    }

    public void setAttachmentsenabled(Boolean attachmentsenabled) {
        this.attachmentsenabled = attachmentsenabled;
    }

    @Column(name = "checked")
    public Boolean getChecked() {
        return this.checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    @Column(name = "checklist_finished")
    public Boolean getChecklistFinished() {
        return this.checklistFinished;
    }

    public void setChecklistFinished(Boolean checklistFinished) {
        this.checklistFinished = checklistFinished;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "progressreport")
    public Set<Commobjachievement> getCommobjachievements() {
        return this.commobjachievements;
    }

    /**
     * Replaces the whole set. On this inverse side that writes nothing by itself; an element
     * belongs to this report only through its own progressreport field.
     */
    public void setCommobjachievements(Set<Commobjachievement> commobjachievements) {
        this.commobjachievements = commobjachievements;
    }

    @Column(name = "dat_end")
    @Temporal(TemporalType.DATE)
    public Date getDatEnd() {
        return this.datEnd;
    }

    public void setDatEnd(Date datEnd) {
        this.datEnd = datEnd;
    }

    @Column(name = "dat_start")
    @Temporal(TemporalType.DATE)
    public Date getDatStart() {
        return this.datStart;
    }

    public void setDatStart(Date datStart) {
        this.datStart = datStart;
    }

    @Column(name = "dat_submitted")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDatSubmitted() {
        return this.datSubmitted;
    }

    public void setDatSubmitted(Date datSubmitted) {
        this.datSubmitted = datSubmitted;
    }

    /**
     * This and every other lazy set is loaded on first access, which needs an open persistence
     * context, and each set is loaded separately.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "progressreport")
    public Set<FinanceReport> getFinanceReports() {
        return this.financeReports;
    }

    public void setFinanceReports(Set<FinanceReport> financeReports) {
        this.financeReports = financeReports;
    }

    /**
     * fullyDate is a DATE and fullyImplemented is a separate Boolean; setting one does not set the
     * other.
     */
    @Column(name = "fully_date")
    @Temporal(TemporalType.DATE)
    public Date getFullyDate() {
        return this.fullyDate;
    }

    public void setFullyDate(Date fullyDate) {
        this.fullyDate = fullyDate;
    }

    @Column(name = "fully_implemented")
    public Boolean getFullyImplemented() {
        return this.fullyImplemented;
    }

    public void setFullyImplemented(Boolean fullyImplemented) {
        this.fullyImplemented = fullyImplemented;
    }

    @Column(name = "js_dat_submitted")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getJsDatSubmitted() {
        return this.jsDatSubmitted;
    }

    public void setJsDatSubmitted(Date jsDatSubmitted) {
        this.jsDatSubmitted = jsDatSubmitted;
    }

    @Column(name = "js_submitted")
    public Boolean getJsSubmitted() {
        return this.jsSubmitted;
    }

    public void setJsSubmitted(Boolean jsSubmitted) {
        this.jsSubmitted = jsSubmitted;
    }

    @Column(name = "js_submitted_by")
    public Integer getJsSubmittedBy() {
        return this.jsSubmittedBy;
    }

    public void setJsSubmittedBy(Integer jsSubmittedBy) {
        this.jsSubmittedBy = jsSubmittedBy;
    }

    @Column(name = "ma_dat_submitted")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getMaDatSubmitted() {
        return this.maDatSubmitted;
    }

    public void setMaDatSubmitted(Date maDatSubmitted) {
        this.maDatSubmitted = maDatSubmitted;
    }

    @Column(name = "ma_submitted")
    public Boolean getMaSubmitted() {
        return this.maSubmitted;
    }

    public void setMaSubmitted(Boolean maSubmitted) {
        this.maSubmitted = maSubmitted;
    }

    @Column(name = "ma_submitted_by")
    public Integer getMaSubmittedBy() {
        return this.maSubmittedBy;
    }

    public void setMaSubmittedBy(Integer maSubmittedBy) {
        this.maSubmittedBy = maSubmittedBy;
    }

    /**
     * Unlike the child sets, this reference owns its column. period_id is written from this field
     * on insert and update, and the join column allows null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "period_id")
    public Period getPeriod() {
        return this.period;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "progressreport")
    public Set<ProgressreportHasActivity> getProgressreportHasActivities() {
        return this.progressreportHasActivities;
    }

    public void setProgressreportHasActivities(Set<ProgressreportHasActivity> progressreportHasActivities) {
        this.progressreportHasActivities = progressreportHasActivities;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "progressreport")
    public Set<ProgressreportHasDeliverable> getProgressreportHasDeliverables() {
        return this.progressreportHasDeliverables;
    }

    public void setProgressreportHasDeliverables(Set<ProgressreportHasDeliverable> progressreportHasDeliverables) {
        this.progressreportHasDeliverables = progressreportHasDeliverables;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "progressreport")
    public Set<ProgressreportHasOutput> getProgressreportHasOutputs() {
        return this.progressreportHasOutputs;
    }

    public void setProgressreportHasOutputs(Set<ProgressreportHasOutput> progressreportHasOutputs) {
        this.progressreportHasOutputs = progressreportHasOutputs;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "progressreport")
    public Set<ProgressreportHasWorkpackage> getProgressreportHasWorkpackages() {
        return this.progressreportHasWorkpackages;
    }

    public void setProgressreportHasWorkpackages(Set<ProgressreportHasWorkpackage> progressreportHasWorkpackages) {
        this.progressreportHasWorkpackages = progressreportHasWorkpackages;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "progressreport")
    public Set<ProgressreportMlc> getProgressreportMlcs() {
        return this.progressreportMlcs;
    }

    public void setProgressreportMlcs(Set<ProgressreportMlc> progressreportMlcs) {
        this.progressreportMlcs = progressreportMlcs;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "progressreport")
    public Set<Progressreporthorizontalprinc> getProgressreporthorizontalprincs() {
        return this.progressreporthorizontalprincs;
    }

    public void setProgressreporthorizontalprincs(Set<Progressreporthorizontalprinc> progressreporthorizontalprincs) {
        this.progressreporthorizontalprincs = progressreporthorizontalprincs;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "progressreport")
    public Set<Progressreporttargetgroup> getProgressreporttargetgroups() {
        return this.progressreporttargetgroups;
    }

    public void setProgressreporttargetgroups(Set<Progressreporttargetgroup> progressreporttargetgroups) {
        this.progressreporttargetgroups = progressreporttargetgroups;
    }

    @Column(name = "reportnumber")
    public Integer getReportnumber() {
        return this.reportnumber;
    }

    public void setReportnumber(Integer reportnumber) {
        this.reportnumber = reportnumber;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "progressreport")
    public Set<Specobjachievement> getSpecobjachievements() {
        return this.specobjachievements;
    }

    public void setSpecobjachievements(Set<Specobjachievement> specobjachievements) {
        this.specobjachievements = specobjachievements;
    }

    @Column(name = "submitted")
    public Boolean getSubmitted() {
        return this.submitted;
    }

    public void setSubmitted(Boolean submitted) {
        this.submitted = submitted;
    }

    @Column(name = "submitted_by")
    public Integer getSubmittedBy() {
        return this.submittedBy;
    }

    public void setSubmittedBy(Integer submittedBy) {
        this.submittedBy = submittedBy;
    }
}
