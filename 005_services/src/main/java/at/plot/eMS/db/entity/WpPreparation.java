/*
 * Maps wp_preparation, a one-to-one extension of a Workpackage that shares its primary key, with
 * the partners taking part linked many-to-many through wp_preparation_has_partner. There is no
 * link entity, so the join table holds only the two ids and no extra column. This side owns the
 * join, so adding or removing partners in the set is what writes or deletes join rows on flush.
 * The workpackage must be set before the first save, since the foreign generator takes the id from
 * it.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * Table {@code wp_preparation}.
 */
@Entity
@Table(name = "wp_preparation")
public class WpPreparation implements Serializable {

    private static final long serialVersionUID = 9987442926717L;

    private Integer workpackageId;
    /**
     * Starts empty, so partners can be added to a new instance without creating the set first.
     */
    private Set<Partner> partners = new HashSet<Partner>(0);
    private Workpackage workpackage;

    public WpPreparation() {
    }

    /**
     * Copied from the associated workpackage at insert by the foreign strategy.
     */
    @Id
    @GenericGenerator(name = "generator", strategy = "foreign", parameters = @Parameter(name = "property", value = "workpackage"))
    @GeneratedValue(generator = "generator")
    @Column(name = "workpackage_id", unique = true, nullable = false)
    public Integer getWorkpackageId() {
        return this.workpackageId;
    }

    public void setWorkpackageId(Integer workpackageId) {
        this.workpackageId = workpackageId;
    }

    /**
     * The join columns are not updatable, so a link is changed by removing it and adding another,
     * not by rewriting an id.
     */
    @ManyToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "wp_preparation_has_partner", joinColumns = {
            @JoinColumn(name = "wp_preparation_id", nullable = false, updatable = false) }, inverseJoinColumns = {
            @JoinColumn(name = "partner_id", nullable = false, updatable = false) })
    public Set<Partner> getPartners() {
        return this.partners;
    }

    public void setPartners(Set<Partner> partners) {
        this.partners = partners;
    }

    /**
     * Joined on the shared primary key and loaded lazily, so it must be read inside a session.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @PrimaryKeyJoinColumn
    public Workpackage getWorkpackage() {
        return this.workpackage;
    }

    public void setWorkpackage(Workpackage workpackage) {
        this.workpackage = workpackage;
    }
}
