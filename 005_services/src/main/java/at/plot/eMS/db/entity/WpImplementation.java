/*
 * Maps the implementation part of a workpackage, held in its own table under the workpackage's
 * primary key, with a longterm flag, its partner links and its per-language texts. Its key comes
 * from the associated Workpackage at insert time, so that association must be set first. Partner
 * links and language rows own their foreign keys and point back through a wpImplementation
 * property. The two sets here are therefore the inverse, read-side view, loaded lazily on first
 * access.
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
 * Table {@code wp_implementation}.
 */
@Entity
@Table(name = "wp_implementation")
public class WpImplementation implements Serializable {

    private static final long serialVersionUID = 169340743349L;

    private Integer workpackageId;
    /**
     * This is a boxed Boolean, so an unset flag stays null instead of defaulting to false.
     */
    private Boolean longterm;
    private Workpackage workpackage;
    private Set<WpImplementationHasPartner> wpImplementationHasPartners = new HashSet<WpImplementationHasPartner>(0);
    private Set<WpImplementationMlc> wpImplementationMlcs = new HashSet<WpImplementationMlc>(0);

    public WpImplementation() {
    }

    /**
     * The foreign generator reads the id of the Workpackage in the workpackage property when this
     * row is inserted; if that property is null, there is nothing to copy.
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

    @Column(name = "longterm")
    public Boolean getLongterm() {
        return this.longterm;
    }

    public void setLongterm(Boolean longterm) {
        this.longterm = longterm;
    }

    /**
     * Joined on the shared primary key rather than a separate column, and loaded only on first
     * access.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @PrimaryKeyJoinColumn
    public Workpackage getWorkpackage() {
        return this.workpackage;
    }

    public void setWorkpackage(Workpackage workpackage) {
        this.workpackage = workpackage;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "wpImplementation")
    public Set<WpImplementationHasPartner> getWpImplementationHasPartners() {
        return this.wpImplementationHasPartners;
    }

    public void setWpImplementationHasPartners(Set<WpImplementationHasPartner> wpImplementationHasPartners) {
        this.wpImplementationHasPartners = wpImplementationHasPartners;
    }

    /**
     * Holds one entry per language. Adding an entry here does not persist it, because each
     * WpImplementationMlc row must be saved itself with its embedded id filled.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "wpImplementation")
    public Set<WpImplementationMlc> getWpImplementationMlcs() {
        return this.wpImplementationMlcs;
    }

    public void setWpImplementationMlcs(Set<WpImplementationMlc> wpImplementationMlcs) {
        this.wpImplementationMlcs = wpImplementationMlcs;
    }
}
