/*
 * Serializable bean carrying one fund name and its amount for a project id. It can be built empty
 * and filled through setters, or filled at once by the four-argument constructor, which takes id,
 * projectId, fund and amount in that order.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The amount of one fund in the cost overview of a project.
 */
public class CostOverviewDTO implements Serializable {

    private static final long serialVersionUID = -866470052629315054L;

    private Integer id;
    private Integer projectId;
    private String fund;
    private BigDecimal amount;

    public CostOverviewDTO() {
    }

    /**
     * Arguments are stored unchecked, so nulls are kept as given.
     */
    public CostOverviewDTO(final Integer id, final Integer projectId, final String fund, final BigDecimal amount) {
        this.id = id;
        this.projectId = projectId;
        this.fund = fund;
        this.amount = amount;
    }

    /**
     * Both ids are excluded from object diffs, so two overviews compare only by fund and amount.
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getProjectId() {
        return projectId;
    }

    public void setProjectId(final Integer projectId) {
        this.projectId = projectId;
    }

    public String getFund() {
        return fund;
    }

    public void setFund(final String fund) {
        this.fund = fund;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }
}
