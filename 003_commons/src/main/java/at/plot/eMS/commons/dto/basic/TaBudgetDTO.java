/*
 * Records one amount for a combination of institution, budget line and year, each held as a bare
 * id or number.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The technical assistance budget of an institution for one budget line and year.
 */
public class TaBudgetDTO implements Serializable {

    private static final long serialVersionUID = -1417435079540114792L;

    private Integer id;
    private Integer institutionsId;
    private Integer budgetlineId;
    /**
     * An Integer, so an unset year is null rather than 0.
     */
    private Integer year;
    private BigDecimal amount;

    /**
     * Only this id is excluded from diffs. The institution, budget line and year stay in, so
     * moving an amount to another year or line shows as a change.
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public Integer getInstitutionsId() {
        return institutionsId;
    }

    public void setInstitutionsId(final Integer institutionsId) {
        this.institutionsId = institutionsId;
    }

    public Integer getBudgetlineId() {
        return budgetlineId;
    }

    public void setBudgetlineId(final Integer budgetlineId) {
        this.budgetlineId = budgetlineId;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(final Integer year) {
        this.year = year;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }
}
