/*
 * Holds one language's label for a profit, keyed by the pair of language and profit id. The
 * profit_id column is written only through the embedded key. The profit reference reads the same
 * column but is neither inserted nor updated, so a new row needs id.profitId set, and setting
 * profit alone changes nothing that is stored.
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
 * Language-dependent texts of {@link Profit}, one row per language.
 */
@Entity
@Table(name = "profit_mlc")
public class ProfitMlc implements Serializable {

    private static final long serialVersionUID = 27196207406214L;

    private ProfitMlcId id;
    private String label;
    private Profit profit;

    public ProfitMlc() {
    }

    @EmbeddedId
    @AttributeOverrides({
            // Binds the key's fields to this table's columns; profit_id is also the join column
            // below, which is why that relation must stay read-only.
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "profitId", column = @Column(name = "profit_id", nullable = false)) })
    public ProfitMlcId getId() {
        return this.id;
    }

    public void setId(ProfitMlcId id) {
        this.id = id;
    }

    /**
     * Typed as TEXT rather than a length-bounded VARCHAR.
     */
    @Column(name = "label", columnDefinition = "TEXT")
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "profit_id", insertable = false, updatable = false)
    public Profit getProfit() {
        return this.profit;
    }

    public void setProfit(Profit profit) {
        this.profit = profit;
    }
}
