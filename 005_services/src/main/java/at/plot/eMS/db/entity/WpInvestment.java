/*
 * Maps the investment part of a workpackage in its own table under the workpackage's shared
 * primary key, holding an optional Nuts reference, an outside flag, partner links and per-language
 * texts. The key is copied from the associated Workpackage at insert time, so that association
 * must be set before saving. Partner links and language rows each own their foreign key and refer
 * back through a wpInvestment property, so the two sets are an inverse view that only reflects
 * what those rows store.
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
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * Table {@code wp_investment}.
 */
@Entity
@Table(name = "wp_investment")
public class WpInvestment implements Serializable {

    private static final long serialVersionUID = 4522011902893L;

    private Integer workpackageId;
    /**
     * Many investment parts may reference one Nuts row. The mapping puts no not-null rule on
     * nuts_id, so the reference can be empty.
     */
    private Nuts nuts;
    /**
     * This is a boxed Boolean, so a missing value reads as null, not false.
     */
    private Boolean outside;
    private Workpackage workpackage;
    private Set<WpInvestmentHasPartner> wpInvestmentHasPartners = new HashSet<WpInvestmentHasPartner>(0);
    private Set<WpInvestmentMlc> wpInvestmentMlcs = new HashSet<WpInvestmentMlc>(0);

    public WpInvestment() {
    }

    /**
     * The foreign generator takes the id of the Workpackage in the workpackage property at insert
     * time; if that property is null, there is nothing to copy.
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

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "nuts_id")
    public Nuts getNuts() {
        return this.nuts;
    }

    public void setNuts(Nuts nuts) {
        this.nuts = nuts;
    }

    @Column(name = "outside")
    public Boolean getOutside() {
        return this.outside;
    }

    public void setOutside(Boolean outside) {
        this.outside = outside;
    }

    /**
     * Joined on the shared primary key rather than a separate foreign-key column, and loaded only
     * on first access.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @PrimaryKeyJoinColumn
    public Workpackage getWorkpackage() {
        return this.workpackage;
    }

    public void setWorkpackage(Workpackage workpackage) {
        this.workpackage = workpackage;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "wpInvestment")
    public Set<WpInvestmentHasPartner> getWpInvestmentHasPartners() {
        return this.wpInvestmentHasPartners;
    }

    public void setWpInvestmentHasPartners(Set<WpInvestmentHasPartner> wpInvestmentHasPartners) {
        this.wpInvestmentHasPartners = wpInvestmentHasPartners;
    }

    /**
     * Adding a language row here alone does not store it; each WpInvestmentMlc must be saved with
     * its own embedded id.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "wpInvestment")
    public Set<WpInvestmentMlc> getWpInvestmentMlcs() {
        return this.wpInvestmentMlcs;
    }

    public void setWpInvestmentMlcs(Set<WpInvestmentMlc> wpInvestmentMlcs) {
        this.wpInvestmentMlcs = wpInvestmentMlcs;
    }
}
