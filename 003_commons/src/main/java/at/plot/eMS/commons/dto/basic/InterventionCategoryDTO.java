/*
 * Serializable bean for a category with a String id, a name, a dimension string, a BigDecimal
 * coefficient and a BigDecimal amount. It does no arithmetic itself, so any use of the coefficient
 * with the amount happens in callers.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A category of intervention of a priority axis, with its planned amount.
 */
public class InterventionCategoryDTO implements Serializable {

    private static final long serialVersionUID = 1792142507240197068L;

    /**
     * The id is a String. Unlike most beans here, none of this class's getters carry diff
     * exclusions, so the id takes part in object diffs too.
     */
    private String id;
    private String name;
    private String dimension;
    private BigDecimal coefficient;
    private BigDecimal amount;

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getDimension() {
        return dimension;
    }

    public void setDimension(final String dimension) {
        this.dimension = dimension;
    }

    public BigDecimal getCoefficient() {
        return coefficient;
    }

    public void setCoefficient(final BigDecimal coefficient) {
        this.coefficient = coefficient;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }
}
