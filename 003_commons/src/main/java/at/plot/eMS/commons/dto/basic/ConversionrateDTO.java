/*
 * Serializable bean holding a rate for one currency id and one month, with no validation or
 * conversion of its own. Callers do any arithmetic on the BigDecimal rate.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * The conversion rate of a currency to the euro in one month.
 */
public class ConversionrateDTO implements Serializable {

    private static final long serialVersionUID = -8569517105074572348L;

    private String currencyId;
    /**
     * java.util.Date is mutable and the setter stores the reference as given, so changing the
     * passed Date later also changes this field.
     */
    private Date month;
    private BigDecimal rate;

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(final String currencyId) {
        this.currencyId = currencyId;
    }

    public Date getMonth() {
        return month;
    }

    public void setMonth(final Date month) {
        this.month = month;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(final BigDecimal rate) {
        this.rate = rate;
    }
}
