/*
 * Maps one row of activitiesoutside: three money amounts for a Project, with language-dependent
 * texts kept in ActivitiesoutsideMlc rows that reference this row by id. The version property
 * enables optimistic locking, so concurrent edits of the same row are detected when changes are
 * flushed. The associations load only when first accessed inside an open persistence context.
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
import javax.persistence.Version;

/**
 * Table {@code activitiesoutside}.
 */
@Entity
@Table(name = "activitiesoutside")
public class Activitiesoutside implements Serializable {

    private static final long serialVersionUID = 16658795749983L;

    private Integer id;
    /**
     * Managed by JPA: it is checked and incremented on each update, and updating from a copy whose
     * version no longer matches the row fails with an OptimisticLockException.
     */
    private Integer version;
    /**
     * All three amounts use precision 15 and scale 2: up to 13 digits before the decimal point and
     * 2 after, e.g. 1234567890123.45.
     */
    private BigDecimal activitiesOutsideAmount;
    /**
     * Not the owning side; an ActivitiesoutsideMlc row is linked through its embedded id, not by
     * adding it here.
     */
    private Set<ActivitiesoutsideMlc> activitiesoutsideMlcs = new HashSet<ActivitiesoutsideMlc>(0);
    private BigDecimal marketingCost;
    private BigDecimal outsideUnionErdfAmount;
    private Project project;

    public Activitiesoutside() {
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

    @Column(name = "activities_outside_amount", precision = 15, scale = 2)
    public BigDecimal getActivitiesOutsideAmount() {
        return this.activitiesOutsideAmount;
    }

    public void setActivitiesOutsideAmount(BigDecimal activitiesOutsideAmount) {
        this.activitiesOutsideAmount = activitiesOutsideAmount;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "activitiesoutside")
    public Set<ActivitiesoutsideMlc> getActivitiesoutsideMlcs() {
        return this.activitiesoutsideMlcs;
    }

    public void setActivitiesoutsideMlcs(Set<ActivitiesoutsideMlc> activitiesoutsideMlcs) {
        this.activitiesoutsideMlcs = activitiesoutsideMlcs;
    }

    @Column(name = "marketing_cost", precision = 15, scale = 2)
    public BigDecimal getMarketingCost() {
        return this.marketingCost;
    }

    public void setMarketingCost(BigDecimal marketingCost) {
        this.marketingCost = marketingCost;
    }

    @Column(name = "outside_union_erdf_amount", precision = 15, scale = 2)
    public BigDecimal getOutsideUnionErdfAmount() {
        return this.outsideUnionErdfAmount;
    }

    public void setOutsideUnionErdfAmount(BigDecimal outsideUnionErdfAmount) {
        this.outsideUnionErdfAmount = outsideUnionErdfAmount;
    }

    /**
     * Owning side of the link to Project, stored in project_id, which is nullable in this mapping.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_id")
    public Project getProject() {
        return this.project;
    }

    public void setProject(Project project) {
        this.project = project;
    }
}
