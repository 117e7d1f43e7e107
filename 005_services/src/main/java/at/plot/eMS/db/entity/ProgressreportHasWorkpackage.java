/*
 * Persistent row tying a report to a work package together with a status, plus a lazily loaded set
 * of per-language texts whose element entity owns the relationship. The annotations on the getters
 * make the provider use property access.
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
 * Link between {@link Progressreport} and {@link Workpackage}.
 */
@Entity
@Table(name = "progressreport_has_workpackage")
public class ProgressreportHasWorkpackage implements Serializable {

    private static final long serialVersionUID = 12769129071382L;

    private Integer id;
    /**
     * Initialized empty, so new instances never return null from the getter; a caller can still
     * replace it through the setter, null included.
     */
    private Set<PreogressReportHasWorkpackageMlc> preogressReportHasWorkpackageMlcs = new HashSet<PreogressReportHasWorkpackageMlc>(0);
    private Progressreport progressreport;
    private Workpackage workpackage;
    private Workpackagestatus workpackagestatus;

    public ProgressreportHasWorkpackage() {
    }

    /**
     * With IDENTITY the id is known only after the insert, so child text rows that key on it must
     * be created afterwards.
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

    /**
     * mappedBy names the progressreportHasWorkpackage property on the element entity, so changes
     * made to this set alone are not written to the database.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "progressreportHasWorkpackage")
    public Set<PreogressReportHasWorkpackageMlc> getPreogressReportHasWorkpackageMlcs() {
        return this.preogressReportHasWorkpackageMlcs;
    }

    public void setPreogressReportHasWorkpackageMlcs(Set<PreogressReportHasWorkpackageMlc> preogressReportHasWorkpackageMlcs) {
        this.preogressReportHasWorkpackageMlcs = preogressReportHasWorkpackageMlcs;
    }

    /**
     * A lazy many-to-one; reading its fields outside an open session fails.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "progressreport_id")
    public Progressreport getProgressreport() {
        return this.progressreport;
    }

    public void setProgressreport(Progressreport progressreport) {
        this.progressreport = progressreport;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "workpackage_id")
    public Workpackage getWorkpackage() {
        return this.workpackage;
    }

    public void setWorkpackage(Workpackage workpackage) {
        this.workpackage = workpackage;
    }

    /**
     * The status is a separate, lazily loaded entity referenced through workpackagestatus_id; a
     * null column means the row has no status.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "workpackagestatus_id")
    public Workpackagestatus getWorkpackagestatus() {
        return this.workpackagestatus;
    }

    public void setWorkpackagestatus(Workpackagestatus workpackagestatus) {
        this.workpackagestatus = workpackagestatus;
    }
}
