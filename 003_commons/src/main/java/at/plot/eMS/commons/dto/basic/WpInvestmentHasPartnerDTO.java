/*
 * Serializable holder for one partner's link to an investment work package. It carries the package
 * id, the partner id and a nullable responsible flag. Equality and hashing rest on the partner id
 * alone, so entries for the same partner match even when their package id or flag differs.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

public class WpInvestmentHasPartnerDTO implements Serializable {

    private static final long serialVersionUID = -6477748327103686606L;
    private int wpInvestmentWorkpackageId;
    private Integer partnerId;
    private Boolean responsible;

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        WpInvestmentHasPartnerDTO item = (WpInvestmentHasPartnerDTO) object;

        // Null-safe comparison: two null partner ids count as equal, so entries with no partner
        // set match each other whatever their other fields hold.
        if (partnerId != null ? !partnerId.equals(item.partnerId) : item.partnerId != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return partnerId != null ? partnerId.hashCode() : 0;
    }

    /**
     * Excluded from java-object-diff comparison, so a different package id is not reported as a
     * change when two versions of an entry are compared.
     */
    @ObjectDiffProperty(excluded = true)
    public int getWpInvestmentWorkpackageId() {
        return wpInvestmentWorkpackageId;
    }

    public void setWpInvestmentWorkpackageId(int wpInvestmentWorkpackageId) {
        this.wpInvestmentWorkpackageId = wpInvestmentWorkpackageId;
    }

    public Integer getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(Integer partnerId) {
        this.partnerId = partnerId;
    }

    public Boolean getResponsible() {
        return responsible;
    }

    public void setResponsible(Boolean responsible) {
        this.responsible = responsible;
    }

}
