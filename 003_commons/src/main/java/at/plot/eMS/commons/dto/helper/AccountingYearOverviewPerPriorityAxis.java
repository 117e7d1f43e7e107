package at.plot.eMS.commons.dto.helper;

import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;

import java.math.BigDecimal;

/**
 * Class for totals of an accounting year overview per priority axis
 */
public class AccountingYearOverviewPerPriorityAxis {
    /**
     * There are fifteen totals in five groups: withdrawals, recoveries, amounts to be recovered,
     * article 71 recoveries and irrecoverable amounts, each as eligible, private and public.
     */
    private PriorityAxisDTO priorityAxis;
    /**
     * Every total starts at zero so AccountingYearOverviewInfo.sumPerFund can add it without a
     * null check; setting null on any of them makes that sum throw NullPointerException.
     */
    private BigDecimal totalEligibleWithdrawals = BigDecimal.ZERO;
    /**
     * No relation between the eligible, private and public totals is enforced here; each one is
     * set on its own.
     */
    private BigDecimal totalPrivateWithdrawals = BigDecimal.ZERO;
    private BigDecimal totalPublicWithdrawals = BigDecimal.ZERO;
    private BigDecimal totalEligibleRecoveries = BigDecimal.ZERO;
    private BigDecimal totalPrivateRecoveries = BigDecimal.ZERO;
    private BigDecimal totalPublicRecoveries = BigDecimal.ZERO;
    private BigDecimal totalEligibleAmountToBeRecovered = BigDecimal.ZERO;
    private BigDecimal totalPrivateAmountToBeRecovered = BigDecimal.ZERO;
    private BigDecimal totalPublicAmountToBeRecovered = BigDecimal.ZERO;
    private BigDecimal totalEligibleRecoveriesArticle71 = BigDecimal.ZERO;
    private BigDecimal totalPrivateRecoveriesArticle71 = BigDecimal.ZERO;
    private BigDecimal totalPublicRecoveriesArticle71 = BigDecimal.ZERO;
    /**
     * The eligible irrecoverable amount has no Eligible in its name, unlike the other four
     * eligible totals.
     */
    private BigDecimal totalIrrecoverableAmounts = BigDecimal.ZERO;
    private BigDecimal totalPrivateIrrecoverableAmounts = BigDecimal.ZERO;
    private BigDecimal totalPublicIrrecoverableAmounts = BigDecimal.ZERO;

    /**
     * Constructor
     *
     * @param priorityAxis the priority axis
     */
    public AccountingYearOverviewPerPriorityAxis(final PriorityAxisDTO priorityAxis) {
        // Only the priority axis is taken here; all totals are filled through the setters.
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
     * Returns the totalEligibleWithdrawals.
     *
     * @return the totalEligibleWithdrawals
     */
    public BigDecimal getTotalEligibleWithdrawals() {
        // Read by sumTotalWithdrawalsPerFund.
        return totalEligibleWithdrawals;
    }

    /**
     * Sets the totalEligibleWithdrawals.
     *
     * @param totalEligibleWithdrawals the totalEligibleWithdrawals
     */
    public void setTotalEligibleWithdrawals(final BigDecimal totalEligibleWithdrawals) {
        // BigDecimal is immutable, so to accumulate, pass the sum back, e.g.
        // setTotalEligibleWithdrawals(getTotalEligibleWithdrawals().add(amount)); starting from
        // 100.00 and adding 25.50 stores 125.50.
        this.totalEligibleWithdrawals = totalEligibleWithdrawals;
    }

    /**
     * Returns the totalPublicWithdrawals.
     *
     * @return the totalPublicWithdrawals
     */
    public BigDecimal getTotalPublicWithdrawals() {
        return totalPublicWithdrawals;
    }

    /**
     * Sets the totalPublicWithdrawals.
     *
     * @param totalPublicWithdrawals the totalPublicWithdrawals
     */
    public void setTotalPublicWithdrawals(final BigDecimal totalPublicWithdrawals) {
        this.totalPublicWithdrawals = totalPublicWithdrawals;
    }

    /**
     * Returns the totalEligibleRecoveries.
     *
     * @return the totalEligibleRecoveries
     */
    public BigDecimal getTotalEligibleRecoveries() {
        // Read by sumTotalRecoveriesPerFund.
        return totalEligibleRecoveries;
    }

    /**
     * Sets the totalEligibleRecoveries.
     *
     * @param totalEligibleRecoveries the totalEligibleRecoveries
     */
    public void setTotalEligibleRecoveries(final BigDecimal totalEligibleRecoveries) {
        this.totalEligibleRecoveries = totalEligibleRecoveries;
    }

    /**
     * Returns the totalPublicRecoveries.
     *
     * @return the totalPublicRecoveries
     */
    public BigDecimal getTotalPublicRecoveries() {
        return totalPublicRecoveries;
    }

    /**
     * Sets the totalPublicRecoveries.
     *
     * @param totalPublicRecoveries the totalPublicRecoveries
     */
    public void setTotalPublicRecoveries(final BigDecimal totalPublicRecoveries) {
        this.totalPublicRecoveries = totalPublicRecoveries;
    }

    /**
     * Returns the totalEligibleAmountToBeRecovered.
     *
     * @return the totalEligibleAmountToBeRecovered
     */
    public BigDecimal getTotalEligibleAmountToBeRecovered() {
        // Read by sumTotalAmountToBeRecoveredPerFund.
        return totalEligibleAmountToBeRecovered;
    }

    /**
     * Sets the totalEligibleAmountToBeRecovered.
     *
     * @param totalEligibleAmountToBeRecovered the totalEligibleAmountToBeRecovered
     */
    public void setTotalEligibleAmountToBeRecovered(final BigDecimal totalEligibleAmountToBeRecovered) {
        this.totalEligibleAmountToBeRecovered = totalEligibleAmountToBeRecovered;
    }

    /**
     * Returns the totalPublicAmountToBeRecovered.
     *
     * @return the totalPublicAmountToBeRecovered
     */
    public BigDecimal getTotalPublicAmountToBeRecovered() {
        return totalPublicAmountToBeRecovered;
    }

    /**
     * Sets the totalPublicAmountToBeRecovered.
     *
     * @param totalPublicAmountToBeRecovered the totalPublicAmountToBeRecovered
     */
    public void setTotalPublicAmountToBeRecovered(final BigDecimal totalPublicAmountToBeRecovered) {
        this.totalPublicAmountToBeRecovered = totalPublicAmountToBeRecovered;
    }

    /**
     * Returns the totalEligibleRecoveriesArticle71.
     *
     * @return the totalEligibleRecoveriesArticle71
     */
    public BigDecimal getTotalEligibleRecoveriesArticle71() {
        // Read by sumTotalRecoveriesArticle71PerFund.
        return totalEligibleRecoveriesArticle71;
    }

    /**
     * Sets the totalEligibleRecoveriesArticle71.
     *
     * @param totalEligibleRecoveriesArticle71 the totalEligibleRecoveriesArticle71
     */
    public void setTotalEligibleRecoveriesArticle71(final BigDecimal totalEligibleRecoveriesArticle71) {
        this.totalEligibleRecoveriesArticle71 = totalEligibleRecoveriesArticle71;
    }

    /**
     * Returns the totalPublicRecoveriesArticle71.
     *
     * @return the totalPublicRecoveriesArticle71
     */
    public BigDecimal getTotalPublicRecoveriesArticle71() {
        return totalPublicRecoveriesArticle71;
    }

    /**
     * Sets the totalPublicRecoveriesArticle71.
     *
     * @param totalPublicRecoveriesArticle71 the totalPublicRecoveriesArticle71
     */
    public void setTotalPublicRecoveriesArticle71(final BigDecimal totalPublicRecoveriesArticle71) {
        this.totalPublicRecoveriesArticle71 = totalPublicRecoveriesArticle71;
    }

    /**
     * Returns the totalIrrecoverableAmounts.
     *
     * @return the totalIrrecoverableAmounts
     */
    public BigDecimal getTotalIrrecoverableAmounts() {
        // Read by sumTotalIrrecoverableAmountsPerFund; each public and private getter feeds the
        // sum method with the matching Public or Private name in the same way.
        return totalIrrecoverableAmounts;
    }

    /**
     * Sets the totalIrrecoverableAmounts.
     *
     * @param totalIrrecoverableAmounts the totalIrrecoverableAmounts
     */
    public void setTotalIrrecoverableAmounts(final BigDecimal totalIrrecoverableAmounts) {
        this.totalIrrecoverableAmounts = totalIrrecoverableAmounts;
    }

    /**
     * Returns the totalPublicIrrecoverableAmounts.
     *
     * @return the totalPublicIrrecoverableAmounts
     */
    public BigDecimal getTotalPublicIrrecoverableAmounts() {
        return totalPublicIrrecoverableAmounts;
    }

    /**
     * Sets the totalPublicIrrecoverableAmounts.
     *
     * @param totalPublicIrrecoverableAmounts the totalPublicIrrecoverableAmounts
     */
    public void setTotalPublicIrrecoverableAmounts(final BigDecimal totalPublicIrrecoverableAmounts) {
        this.totalPublicIrrecoverableAmounts = totalPublicIrrecoverableAmounts;
    }

    /**
     * Returns the totalPrivateWithdrawals.
     *
     * @return the totalPrivateWithdrawals
     */
    public BigDecimal getTotalPrivateWithdrawals() {
        return totalPrivateWithdrawals;
    }

    /**
     * Sets the totalPrivateWithdrawals.
     *
     * @param totalPrivateWithdrawals the totalPrivateWithdrawals
     */
    public void setTotalPrivateWithdrawals(final BigDecimal totalPrivateWithdrawals) {
        this.totalPrivateWithdrawals = totalPrivateWithdrawals;
    }

    /**
     * Returns the totalPrivateRecoveries.
     *
     * @return the totalPrivateRecoveries
     */
    public BigDecimal getTotalPrivateRecoveries() {
        return totalPrivateRecoveries;
    }

    /**
     * Sets the totalPrivateRecoveries.
     *
     * @param totalPrivateRecoveries the totalPrivateRecoveries
     */
    public void setTotalPrivateRecoveries(final BigDecimal totalPrivateRecoveries) {
        this.totalPrivateRecoveries = totalPrivateRecoveries;
    }

    /**
     * Returns the totalPrivateAmountToBeRecovered.
     *
     * @return the totalPrivateAmountToBeRecovered
     */
    public BigDecimal getTotalPrivateAmountToBeRecovered() {
        return totalPrivateAmountToBeRecovered;
    }

    /**
     * Sets the totalPrivateAmountToBeRecovered.
     *
     * @param totalPrivateAmountToBeRecovered the totalPrivateAmountToBeRecovered
     */
    public void setTotalPrivateAmountToBeRecovered(final BigDecimal totalPrivateAmountToBeRecovered) {
        this.totalPrivateAmountToBeRecovered = totalPrivateAmountToBeRecovered;
    }

    /**
     * Returns the totalPrivateRecoveriesArticle71.
     *
     * @return the totalPrivateRecoveriesArticle71
     */
    public BigDecimal getTotalPrivateRecoveriesArticle71() {
        return totalPrivateRecoveriesArticle71;
    }

    /**
     * Sets the totalPrivateRecoveriesArticle71.
     *
     * @param totalPrivateRecoveriesArticle71 the totalPrivateRecoveriesArticle71
     */
    public void setTotalPrivateRecoveriesArticle71(final BigDecimal totalPrivateRecoveriesArticle71) {
        this.totalPrivateRecoveriesArticle71 = totalPrivateRecoveriesArticle71;
    }

    /**
     * Returns the totalPrivateIrrecoverableAmounts.
     *
     * @return the totalPrivateIrrecoverableAmounts
     */
    public BigDecimal getTotalPrivateIrrecoverableAmounts() {
        return totalPrivateIrrecoverableAmounts;
    }

    /**
     * Sets the totalPrivateIrrecoverableAmounts.
     *
     * @param totalPrivateIrrecoverableAmounts the totalPrivateIrrecoverableAmounts
     */
    public void setTotalPrivateIrrecoverableAmounts(final BigDecimal totalPrivateIrrecoverableAmounts) {
        this.totalPrivateIrrecoverableAmounts = totalPrivateIrrecoverableAmounts;
    }
}
