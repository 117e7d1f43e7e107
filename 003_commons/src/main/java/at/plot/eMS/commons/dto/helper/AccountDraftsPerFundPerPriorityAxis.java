package at.plot.eMS.commons.dto.helper;

import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Class to sum approved amounts per priority axis
 */
public class AccountDraftsPerFundPerPriorityAxis {
    private PriorityAxisDTO priorityAxis;
    /**
     * All totals start at zero rather than null, so callers can add to them without a null check;
     * passing null to a setter removes that guarantee.
     */
    private BigDecimal totalEligible = BigDecimal.ZERO;
    private BigDecimal totalPublic = BigDecimal.ZERO;
    private BigDecimal totalPrivate = BigDecimal.ZERO;
    private BigDecimal totalPaidArticle132 = BigDecimal.ZERO;

    /**
     * Both maps are keyed by Integer and start empty; HashMap iteration order is unspecified, so
     * anything listing controls or entries gets no fixed order from here.
     */
    private Map<Integer, AccountDraftsPerFundPerPriorityAxisPerControl> controls = new HashMap<>();
    private Map<Integer, AccountDraftsPerFundPerPriorityAxisPerCaCertificate> entries = new HashMap<>();

    /**
     * Constructor
     *
     * @param priorityAxis the priorityAxis
     */
    public AccountDraftsPerFundPerPriorityAxis(final PriorityAxisDTO priorityAxis) {
        this.priorityAxis = priorityAxis;
    }

    /**
     * Returns the priorityAxis.
     *
     * @return the priorityAxis
     */
    public PriorityAxisDTO getPriorityAxis() {
        return priorityAxis;
    }

    /**
     * Sets the priorityAxis.
     *
     * @param priorityAxis the priorityAxis
     */
    public void setPriorityAxis(final PriorityAxisDTO priorityAxis) {
        this.priorityAxis = priorityAxis;
    }

    /**
     * Returns the totalEligible.
     *
     * @return the totalEligible
     */
    public BigDecimal getTotalEligible() {
        return totalEligible;
    }

    /**
     * Sets the totalEligible.
     *
     * @param totalEligible the totalEligible
     */
    public void setTotalEligible(final BigDecimal totalEligible) {
        this.totalEligible = totalEligible;
    }

    /**
     * Returns the totalPublic.
     *
     * @return the totalPublic
     */
    public BigDecimal getTotalPublic() {
        return totalPublic;
    }

    /**
     * Sets the totalPublic.
     *
     * @param totalPublic the totalPublic
     */
    public void setTotalPublic(final BigDecimal totalPublic) {
        this.totalPublic = totalPublic;
    }

    /**
     * Returns the totalPrivate.
     *
     * @return the totalPrivate
     */
    public BigDecimal getTotalPrivate() {
        return totalPrivate;
    }

    /**
     * Sets the totalPrivate.
     *
     * @param totalPrivate the totalPrivate
     */
    public void setTotalPrivate(final BigDecimal totalPrivate) {
        this.totalPrivate = totalPrivate;
    }

    /**
     * Returns the entries.
     *
     * @return the entries
     */
    public Map<Integer, AccountDraftsPerFundPerPriorityAxisPerCaCertificate> getEntries() {
        // Returns the live map, so entries added through it are what this object holds.
        return entries;
    }

    /**
     * Sets the entries.
     *
     * @param entries the entries
     */
    public void setEntries(final Map<Integer, AccountDraftsPerFundPerPriorityAxisPerCaCertificate> entries) {
        this.entries = entries;
    }

    /**
     * @return the totalPaidArticle132
     */
    public BigDecimal getTotalPaidArticle132() {
        return totalPaidArticle132;
    }

    /**
     * @param totalPaidArticle132 the totalPaidArticle132 to set
     */
    public void setTotalPaidArticle132(final BigDecimal totalPaidArticle132) {
        this.totalPaidArticle132 = totalPaidArticle132;
    }

    /**
     * @return the controls
     */
    public Map<Integer, AccountDraftsPerFundPerPriorityAxisPerControl> getControls() {
        // Returns the live map, so adding a control here changes this object.
        return controls;
    }

    /**
     * @param controls the controls to set
     */
    public void setControls(final Map<Integer, AccountDraftsPerFundPerPriorityAxisPerControl> controls) {
        this.controls = controls;
    }
}
