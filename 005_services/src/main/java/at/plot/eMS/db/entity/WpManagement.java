/*
 * Maps wp_management as a one-to-one extension of a Workpackage row that shares its primary key,
 * plus the set of partner links that point back at it. The id is never chosen here: the foreign
 * generator copies it from the associated workpackage when the row is first saved, so
 * setWorkpackage must be called before the first save. Both associations load lazily, so they must
 * first be read inside an open session.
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
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * Table {@code wp_management}.
 */
@Entity
@Table(name = "wp_management")
public class WpManagement implements Serializable {

    private static final long serialVersionUID = 14156647977142L;

    private Integer workpackageId;
    private Workpackage workpackage;
    /**
     * Starts empty rather than null; this is the inverse side (mappedBy), so adding a link here
     * alone writes no row, and each WpManagementHasPartner must be saved itself.
     */
    private Set<WpManagementHasPartner> wpManagementHasPartners = new HashSet<WpManagementHasPartner>(0);

    public WpManagement() {
    }

    /**
     * The foreign strategy takes this value from the workpackage property at insert, so it always
     * equals that workpackage's id.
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
     * Joined on the primary key itself, so wp_management needs no separate foreign key column.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @PrimaryKeyJoinColumn
    public Workpackage getWorkpackage() {
        return this.workpackage;
    }

    public void setWorkpackage(Workpackage workpackage) {
        this.workpackage = workpackage;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "wpManagement")
    public Set<WpManagementHasPartner> getWpManagementHasPartners() {
        return this.wpManagementHasPartners;
    }

    public void setWpManagementHasPartners(Set<WpManagementHasPartner> wpManagementHasPartners) {
        this.wpManagementHasPartners = wpManagementHasPartners;
    }
}
