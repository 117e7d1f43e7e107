/*
 * Holds a sub-partner's name, role and budget under a parent PartnerDTO. Diffs skip the id and the
 * parent, so they compare the name, role and budget.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A sub-partner of a partner.
 */
public class SubpartnerDTO implements Serializable {

    private static final long serialVersionUID = 4587116166247529477L;

    private Integer id;
    private PartnerDTO partner;
    private String name;
    private String role;
    /**
     * Nullable BigDecimal that nothing here bounds or checks for sign. Its scale counts for
     * equals, so 5.0 and 5.00 are unequal there.
     */
    private BigDecimal budget;

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    @ObjectDiffProperty(excluded = true)
    public PartnerDTO getPartner() {
        return partner;
    }

    public void setPartner(final PartnerDTO partner) {
        this.partner = partner;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(final String role) {
        this.role = role;
    }

    public BigDecimal getBudget() {
        return budget;
    }

    public void setBudget(final BigDecimal budget) {
        this.budget = budget;
    }
}
