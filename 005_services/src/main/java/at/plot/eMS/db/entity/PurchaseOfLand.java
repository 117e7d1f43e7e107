/*
 * Maps one row of purchase_of_land: an amount attached to a project, with per-language comments
 * held in PurchaseOfLandMlc rows. It has no version column, so no optimistic-lock check runs when
 * a row is updated.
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
 * Table {@code purchase_of_land}.
 */
@Entity
@Table(name = "purchase_of_land")
public class PurchaseOfLand implements Serializable {

    private static final long serialVersionUID = 30208328547707L;

    private Integer id;
    private BigDecimal amount;
    private Project project;
    private Set<PurchaseOfLandMlc> purchaseOfLandMlcs = new HashSet<PurchaseOfLandMlc>(0);

    public PurchaseOfLand() {
    }

    /**
     * IDENTITY generation leaves the id null until the row is inserted, and child comment rows
     * need that value for their keys.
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
     * Exact decimal with at most 13 digits before the point and 2 after it; nullable.
     */
    @Column(name = "amount", precision = 15, scale = 2)
    public BigDecimal getAmount() {
        return this.amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_id")
    public Project getProject() {
        return this.project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    /**
     * Inverse side: each comment row links itself through its own key, so adding to this set alone
     * stores nothing.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "purchaseOfLand")
    public Set<PurchaseOfLandMlc> getPurchaseOfLandMlcs() {
        return this.purchaseOfLandMlcs;
    }

    public void setPurchaseOfLandMlcs(Set<PurchaseOfLandMlc> purchaseOfLandMlcs) {
        this.purchaseOfLandMlcs = purchaseOfLandMlcs;
    }
}
