/*
 * Composite key of a conversion rate: a currency code plus a month, compared by value so the
 * persistence layer and hash-based collections treat keys with equal parts as the same row.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Composite primary key of {@link Conversionrate}.
 */
@Embeddable
public class ConversionrateId implements Serializable {

    private static final long serialVersionUID = 22611987165320L;

    private String currencyId;
    private Date month;

    public ConversionrateId() {
    }

    @Column(name = "currency_id", length = 45, nullable = false)
    public String getCurrencyId() {
        return this.currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    /**
     * TemporalType.DATE stores only the day, but equals compares the whole Date instant, so a
     * month that carries a time of day never equals one read back from this date-only column.
     */
    @Column(name = "month", nullable = false)
    @Temporal(TemporalType.DATE)
    public Date getMonth() {
        return this.month;
    }

    public void setMonth(Date month) {
        this.month = month;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConversionrateId)) {
            return false;
        }
        ConversionrateId other = (ConversionrateId) obj;
        return Objects.equals(this.currencyId, other.currencyId)
                && Objects.equals(this.month, other.month);
    }

    @Override
    public int hashCode() {
        return Objects.hash(currencyId, month);
    }
}
