/*
 * Records one activity within one progress report together with the status it had there, plus that
 * record's per-language texts. It has its own generated id instead of a composite key, so nothing
 * here stops the same activity from being linked to the same report twice. All three references
 * own their columns and may be null. The text rows own their link back to this record.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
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

/**
 * Link between {@link Progressreport} and {@link Activity}.
 */
@Entity
@Table(name = "progressreport_has_activity")
public class ProgressreportHasActivity implements Serializable {

    private static final long serialVersionUID = 14311480447292L;

    /**
     * A surrogate key that the text rows use as part of their own key, so this row must be
     * inserted and have its id before those rows can be keyed.
     */
    private Integer id;
    private Activity activity;
    private Activitystatus activitystatus;
    private Progressreport progressreport;
    private Set<ProgressreportHasActivityMlc> progressreportHasActivityMlcs = new HashSet<ProgressreportHasActivityMlc>(0);

    public ProgressreportHasActivity() {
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

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "activity_id")
    public Activity getActivity() {
        return this.activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The status is held on this report-activity pair, not on the activity itself, so the same
     * activity can carry a different status in each report.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "activitystatus_id")
    public Activitystatus getActivitystatus() {
        return this.activitystatus;
    }

    public void setActivitystatus(Activitystatus activitystatus) {
        this.activitystatus = activitystatus;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "progressreport_id")
    public Progressreport getProgressreport() {
        return this.progressreport;
    }

    public void setProgressreport(Progressreport progressreport) {
        this.progressreport = progressreport;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "progressreportHasActivity")
    public Set<ProgressreportHasActivityMlc> getProgressreportHasActivityMlcs() {
        return this.progressreportHasActivityMlcs;
    }

    public void setProgressreportHasActivityMlcs(Set<ProgressreportHasActivityMlc> progressreportHasActivityMlcs) {
        this.progressreportHasActivityMlcs = progressreportHasActivityMlcs;
    }
}
