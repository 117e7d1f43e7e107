/*
 * Holds the label text of one Fund in one language, keyed by the pair of fund id and language
 * code. The key's fund id and the read-only Fund reference share the fund_id column, so the key
 * decides which fund the row belongs to.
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
 * Language-dependent texts of {@link Fund}, one row per language.
 */
@Entity
@Table(name = "fund_mlc")
public class FundMlc implements Serializable {

    private static final long serialVersionUID = 3014040683338L;

    private FundMlcId id;
    private Fund fund;
    private String label;

    public FundMlc() {
    }

    /**
     * The overrides repeat the column names that FundMlcId already declares. Change both together,
     * or the key maps to the wrong columns.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "fundId", column = @Column(name = "fund_id", nullable = false)),
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)) })
    public FundMlcId getId() {
        return this.id;
    }

    public void setId(FundMlcId id) {
        this.id = id;
    }

    /**
     * insertable and updatable are false because fund_id is already written through the key.
     * Calling setFund alone never moves the row to another fund: set the key's fundId instead.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fund_id", insertable = false, updatable = false)
    public Fund getFund() {
        return this.fund;
    }

    public void setFund(Fund fund) {
        this.fund = fund;
    }

    @Column(name = "label", columnDefinition = "TEXT")
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
