/*
 * Maps one row of the conversionrate table, a rate for one currency in one month, keyed by a
 * ConversionrateId that holds both values. The currency_id column is reached twice, once in the
 * key and once through the lazy Currency link. Only the key writes it, so the key must be filled
 * before persisting.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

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
 * Table {@code conversionrate}.
 */
@Entity
@Table(name = "conversionrate")
public class Conversionrate implements Serializable {

    private static final long serialVersionUID = 30619107231562L;

    private ConversionrateId id;
    private Currency currency;
    private BigDecimal rate;

    public Conversionrate() {
    }

    /**
     * The key's currencyId fills currency_id and the Currency link below only reads it, so
     * changing the currency means setting a new key, not just calling setCurrency.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "currencyId", column = @Column(name = "currency_id", nullable = false)),
            @AttributeOverride(name = "month", column = @Column(name = "month", nullable = false)) })
    public ConversionrateId getId() {
        return this.id;
    }

    public void setId(ConversionrateId id) {
        this.id = id;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "currency_id", insertable = false, updatable = false)
    public Currency getCurrency() {
        return this.currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /**
     * Precision 19 with scale 6 leaves 13 digits before the decimal point and 6 after, for example
     * 1.234567.
     */
    @Column(name = "rate", precision = 19, scale = 6)
    public BigDecimal getRate() {
        return this.rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }
}
