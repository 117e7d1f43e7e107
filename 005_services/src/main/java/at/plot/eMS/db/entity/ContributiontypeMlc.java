/*
 * Holds one language's label for a Contributiontype under a key of contributiontype id plus
 * language. The contributiontype_id column is mapped twice, by the embedded id and by the parent
 * association, and only the id's value is written.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Language-dependent texts of {@link Contributiontype}, one row per language.
 */
@Entity
@Table(name = "contributiontype_mlc")
public class ContributiontypeMlc implements Serializable {

    private static final long serialVersionUID = 25941020850508L;

    private ContributiontypeMlcId id;
    private Contributiontype contributiontype;
    private String label;

    public ContributiontypeMlc() {
    }

    @EmbeddedId
    @AttributeOverrides({
            // These overrides define the key columns for this table in place of the ones on
            // ContributiontypeMlcId's getters.
            @AttributeOverride(name = "contributiontypeId", column = @Column(name = "contributiontype_id", nullable = false)),
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)) })
    public ContributiontypeMlcId getId() {
        return this.id;
    }

    public void setId(ContributiontypeMlcId id) {
        this.id = id;
    }

    /**
     * After load this gives the parent named by the key's contributiontype id; changing it does
     * not move the row to another parent.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "contributiontype_id", insertable = false, updatable = false)
    public Contributiontype getContributiontype() {
        return this.contributiontype;
    }

    public void setContributiontype(Contributiontype contributiontype) {
        this.contributiontype = contributiontype;
    }

    @Column(name = "label", columnDefinition = "TEXT")
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
