/*
 * Ties one amount to a project, a period and a co-financing source. Diffs skip the id and the
 * project, so they compare the period, the source and the amount of each entry.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The amount of one co-financing source in one period of a project's simplified budget.
 */
public class SimplifiedBudgetDTO implements Serializable {

    private static final long serialVersionUID = -7901670529743422687L;

    private Integer id;
    /**
     * Excluded from diffs, which keeps the comparison of a budget entry from descending into the
     * whole project.
     */
    private ProjectDTO project;
    private PeriodDTO period;
    private CofinancingsourceDTO cofinancingsource;
    /**
     * Nullable BigDecimal; 100.0 and 100.00 differ by equals but not by compareTo, so compare
     * amounts with compareTo when their scale may differ.
     */
    private BigDecimal amount;

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    @ObjectDiffProperty(excluded = true)
    public ProjectDTO getProject() {
        return project;
    }

    public void setProject(final ProjectDTO project) {
        this.project = project;
    }

    public PeriodDTO getPeriod() {
        return period;
    }

    public void setPeriod(final PeriodDTO period) {
        this.period = period;
    }

    public CofinancingsourceDTO getCofinancingsource() {
        return cofinancingsource;
    }

    public void setCofinancingsource(final CofinancingsourceDTO cofinancingsource) {
        this.cofinancingsource = cofinancingsource;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }
}
