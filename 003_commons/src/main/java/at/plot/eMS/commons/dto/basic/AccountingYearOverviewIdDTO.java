/*
 * Holds the three-part key of an accounting-year overview, a fund code and two accounting year
 * ids, through plain getters and setters. It defines no equals or hashCode, so two keys with equal
 * values compare by object identity; unset ints read 0 and the fund reads null.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class AccountingYearOverviewIdDTO implements Serializable {

    private static final long serialVersionUID = -7252296448076124036L;
    private String fund;
    private int accountingYearId;
    private int concerningAccountingYearId;

    public String getFund() {
        return fund;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

    public int getAccountingYearId() {
        return accountingYearId;
    }

    public void setAccountingYearId(int accountingYearId) {
        this.accountingYearId = accountingYearId;
    }

    public int getConcerningAccountingYearId() {
        return concerningAccountingYearId;
    }

    public void setConcerningAccountingYearId(int concerningAccountingYearId) {
        this.concerningAccountingYearId = concerningAccountingYearId;
    }
}
