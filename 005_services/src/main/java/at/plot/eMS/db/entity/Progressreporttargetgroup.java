/*
 * Persistent row holding a report's figures for one project target group: a value, a running total
 * and a percentage, plus per-language texts in a child entity. Mapping annotations sit on the
 * getters for property access, and references load lazily. Nothing here computes one figure from
 * another, so whatever relation holds between value, total and percentage is left to the callers.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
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
 * Table {@code progressreporttargetgroup}.
 */
@Entity
@Table(name = "progressreporttargetgroup")
public class Progressreporttargetgroup implements Serializable {

    private static final long serialVersionUID = 11476970201354L;

    private Integer id;
    private BigDecimal percentage;
    private Progressreport progressreport;
    /**
     * Empty by default, so a new instance never yields null from the getter.
     */
    private Set<ProgressreporttargetgroupMlc> progressreporttargetgroupMlcs = new HashSet<ProgressreporttargetgroupMlc>(0);
    private Projecttargetgroup projecttargetgroup;
    private BigDecimal totalReachedSoFar;
    private BigDecimal value;

    public Progressreporttargetgroup() {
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
     * Scale 4 keeps four decimals and leaves 11 digits before the point; for example, 12.3456 fits
     * exactly, while 12.34567 exceeds the declared scale.
     */
    @Column(name = "percentage", precision = 15, scale = 4)
    public BigDecimal getPercentage() {
        return this.percentage;
    }

    public void setPercentage(BigDecimal percentage) {
        this.percentage = percentage;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "progressreport_id")
    public Progressreport getProgressreport() {
        return this.progressreport;
    }

    public void setProgressreport(Progressreport progressreport) {
        this.progressreport = progressreport;
    }

    /**
     * mappedBy on the text entity's progressreporttargetgroup property makes that side the owner,
     * so add text rows by persisting them with their own key.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "progressreporttargetgroup")
    public Set<ProgressreporttargetgroupMlc> getProgressreporttargetgroupMlcs() {
        return this.progressreporttargetgroupMlcs;
    }

    public void setProgressreporttargetgroupMlcs(Set<ProgressreporttargetgroupMlc> progressreporttargetgroupMlcs) {
        this.progressreporttargetgroupMlcs = progressreporttargetgroupMlcs;
    }

    /**
     * A lazy reference to a project-level target group; it is null when the column is empty.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "projecttargetgroup_id")
    public Projecttargetgroup getProjecttargetgroup() {
        return this.projecttargetgroup;
    }

    public void setProjecttargetgroup(Projecttargetgroup projecttargetgroup) {
        this.projecttargetgroup = projecttargetgroup;
    }

    /**
     * Scale 2, unlike percentage, allows up to 13 integer digits, as in 1500.50.
     */
    @Column(name = "total_reached_so_far", precision = 15, scale = 2)
    public BigDecimal getTotalReachedSoFar() {
        return this.totalReachedSoFar;
    }

    public void setTotalReachedSoFar(BigDecimal totalReachedSoFar) {
        this.totalReachedSoFar = totalReachedSoFar;
    }

    /**
     * Has the same precision and scale as totalReachedSoFar but is stored independently of it.
     */
    @Column(name = "value", precision = 15, scale = 2)
    public BigDecimal getValue() {
        return this.value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }
}
