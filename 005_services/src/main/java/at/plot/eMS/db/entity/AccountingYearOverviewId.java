/*
 * Holds the three columns that together identify one row of AccountingYearOverview: two
 * accounting-year ids and a fund. JPA embeds it in the owning entity and compares keys through
 * equals and hashCode, so both must cover the same three fields.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link AccountingYearOverview}.
 */
@Embeddable
public class AccountingYearOverviewId implements Serializable {

    private static final long serialVersionUID = 28302504495414L;

    /**
     * Both year ids are primitive ints, so an unset id reads as 0 rather than null.
     */
    private int accountingYearId;
    private int concerningAccountingYearId;
    private String fund;

    public AccountingYearOverviewId() {
    }

    @Column(name = "accounting_year_id", nullable = false)
    public int getAccountingYearId() {
        return this.accountingYearId;
    }

    public void setAccountingYearId(int accountingYearId) {
        this.accountingYearId = accountingYearId;
    }

    @Column(name = "concerning_accounting_year_id", nullable = false)
    public int getConcerningAccountingYearId() {
        return this.concerningAccountingYearId;
    }

    public void setConcerningAccountingYearId(int concerningAccountingYearId) {
        this.concerningAccountingYearId = concerningAccountingYearId;
    }

    @Column(name = "fund", length = 45, nullable = false)
    public String getFund() {
        return this.fund;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountingYearOverviewId)) {
            return false;
        }
        AccountingYearOverviewId other = (AccountingYearOverviewId) obj;
        // Two keys are equal only when all three fields match; for example (3, 2, "A") and (3, 2,
        // "B") differ by fund alone. Objects.equals boxes the ints and treats two null funds as
        // equal.
        return Objects.equals(this.accountingYearId, other.accountingYearId)
                && Objects.equals(this.concerningAccountingYearId, other.concerningAccountingYearId)
                && Objects.equals(this.fund, other.fund);
    }

    @Override
    public int hashCode() {
        return Objects.hash(accountingYearId, concerningAccountingYearId, fund);
    }
}
