/*
 * Carries one accounting-year overview record between layers: a composite key, a free-text comment
 * and thirty BigDecimal amounts, each behind a plain getter and setter. The amounts form two
 * parallel blocks, manually corrected and calculated corrected, and each block repeats the same
 * five quantities as a total plus a private and a public share. The constructor starts every
 * amount at zero, so a new instance can be summed without null checks, while the key and the
 * comment stay null until set. Nothing here ties a total to its shares; keeping them consistent is
 * up to whoever fills the object.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;

public class AccountingYearOverviewDTO implements Serializable {

    /**
     * Kept fixed so that serialized instances stay readable after compatible field changes. Java
     * deserialization does not run this class's constructor, so an amount missing from an older
     * stream comes back null, not zero.
     */
    private static final long serialVersionUID = 5290146012342358754L;
    /**
     * Composite key of fund, accounting year and concerning accounting year. The constructor does
     * not set it, so it is null until setId is called, and readers must handle that.
     */
    private AccountingYearOverviewIdDTO id;
    /**
     * The only non-numeric payload. No length or null rule is enforced, and no code ties it to the
     * irrecoverable amounts it is named after.
     */
    private String irrecoverableAmountsComment;
    /**
     * First of the fifteen manually corrected amounts. Each quantity has a total, a private share
     * and a public share, and the setters store whatever they get, including null or shares that
     * do not add up to the total.
     */
    private BigDecimal manuallyCorrectedWithdrawals;
    private BigDecimal manuallyCorrectedPrivateWithdrawals;
    private BigDecimal manuallyCorrectedPublicWithdrawals;
    private BigDecimal manuallyCorrectedRecoveries;
    private BigDecimal manuallyCorrectedPrivateRecoveries;
    private BigDecimal manuallyCorrectedPublicRecoveries;
    private BigDecimal manuallyCorrectedAmountToBeRecovered;
    private BigDecimal manuallyCorrectedPrivateAmountToBeRecovered;
    private BigDecimal manuallyCorrectedPublicAmountToBeRecovered;
    private BigDecimal manuallyCorrectedRecoveriesArticle71;
    private BigDecimal manuallyCorrectedPrivateRecoveriesArticle71;
    private BigDecimal manuallyCorrectedPublicRecoveriesArticle71;
    private BigDecimal manuallyCorrectedIrrecoverableAmounts;
    private BigDecimal manuallyCorrectedPrivateIrrecoverableAmounts;
    private BigDecimal manuallyCorrectedPublicIrrecoverableAmounts;
    /**
     * Calculated counterparts of the manual block, with the same five quantities and the same
     * total, private and public split, so a computed value and its manual correction can be read
     * side by side from one object.
     */
    private BigDecimal calculatedCorrectedWithdrawals;
    private BigDecimal calculatedCorrectedPrivateWithdrawals;
    private BigDecimal calculatedCorrectedPublicWithdrawals;
    private BigDecimal calculatedCorrectedRecoveries;
    private BigDecimal calculatedCorrectedPrivateRecoveries;
    private BigDecimal calculatedCorrectedPublicRecoveries;
    private BigDecimal calculatedCorrectedAmountToBeRecovered;
    private BigDecimal calculatedCorrectedPrivateAmountToBeRecovered;
    private BigDecimal calculatedCorrectedPublicAmountToBeRecovered;
    private BigDecimal calculatedCorrectedRecoveriesArticle71;
    private BigDecimal calculatedCorrectedPrivateRecoveriesArticle71;
    private BigDecimal calculatedCorrectedPublicRecoveriesArticle71;
    private BigDecimal calculatedCorrectedIrrecoverableAmounts;
    private BigDecimal calculatedCorrectedPrivateIrrecoverableAmounts;
    private BigDecimal calculatedCorrectedPublicIrrecoverableAmounts;

    /**
     * Sets all thirty amounts to BigDecimal.ZERO. A field added later must also be set here;
     * otherwise it alone starts as null and breaks callers that add amounts without checks, since
     * ZERO.add(null) throws NullPointerException.
     */
    public AccountingYearOverviewDTO() {
        manuallyCorrectedWithdrawals = BigDecimal.ZERO;
        manuallyCorrectedPrivateWithdrawals = BigDecimal.ZERO;
        manuallyCorrectedPublicWithdrawals = BigDecimal.ZERO;
        manuallyCorrectedRecoveries = BigDecimal.ZERO;
        manuallyCorrectedPrivateRecoveries = BigDecimal.ZERO;
        manuallyCorrectedPublicRecoveries = BigDecimal.ZERO;
        manuallyCorrectedAmountToBeRecovered = BigDecimal.ZERO;
        manuallyCorrectedPrivateAmountToBeRecovered = BigDecimal.ZERO;
        manuallyCorrectedPublicAmountToBeRecovered = BigDecimal.ZERO;
        manuallyCorrectedRecoveriesArticle71 = BigDecimal.ZERO;
        manuallyCorrectedPrivateRecoveriesArticle71 = BigDecimal.ZERO;
        manuallyCorrectedPublicRecoveriesArticle71 = BigDecimal.ZERO;
        manuallyCorrectedIrrecoverableAmounts = BigDecimal.ZERO;
        manuallyCorrectedPrivateIrrecoverableAmounts = BigDecimal.ZERO;
        manuallyCorrectedPublicIrrecoverableAmounts = BigDecimal.ZERO;
        // The calculated block gets the same zero start, so a new instance reports 0 for both the
        // manual and the calculated value of every quantity until one is set.
        calculatedCorrectedWithdrawals = BigDecimal.ZERO;
        calculatedCorrectedPrivateWithdrawals = BigDecimal.ZERO;
        calculatedCorrectedPublicWithdrawals = BigDecimal.ZERO;
        calculatedCorrectedRecoveries = BigDecimal.ZERO;
        calculatedCorrectedPrivateRecoveries = BigDecimal.ZERO;
        calculatedCorrectedPublicRecoveries = BigDecimal.ZERO;
        calculatedCorrectedAmountToBeRecovered = BigDecimal.ZERO;
        calculatedCorrectedPrivateAmountToBeRecovered = BigDecimal.ZERO;
        calculatedCorrectedPublicAmountToBeRecovered = BigDecimal.ZERO;
        calculatedCorrectedRecoveriesArticle71 = BigDecimal.ZERO;
        calculatedCorrectedPrivateRecoveriesArticle71 = BigDecimal.ZERO;
        calculatedCorrectedPublicRecoveriesArticle71 = BigDecimal.ZERO;
        calculatedCorrectedIrrecoverableAmounts = BigDecimal.ZERO;
        calculatedCorrectedPrivateIrrecoverableAmounts = BigDecimal.ZERO;
        calculatedCorrectedPublicIrrecoverableAmounts = BigDecimal.ZERO;
    }

    /**
     * Returns the stored key object itself, so changes made through the returned reference are
     * visible in this DTO.
     */
    public AccountingYearOverviewIdDTO getId() {
        return id;
    }

    /**
     * Stores the given reference; passing null clears the key.
     */
    public void setId(AccountingYearOverviewIdDTO id) {
        this.id = id;
    }

    public String getIrrecoverableAmountsComment() {
        return irrecoverableAmountsComment;
    }

    public void setIrrecoverableAmountsComment(String irrecoverableAmountsComment) {
        this.irrecoverableAmountsComment = irrecoverableAmountsComment;
    }

    /**
     * Getters here return the stored BigDecimal directly. BigDecimal is immutable, so a caller
     * cannot alter the DTO through the returned value, only replace it through the setter.
     */
    public BigDecimal getManuallyCorrectedWithdrawals() {
        return manuallyCorrectedWithdrawals;
    }

    /**
     * Setters do no validation, scaling or rounding: 10.5 is stored as 10.5 with scale 1, and null
     * replaces the zero default.
     */
    public void setManuallyCorrectedWithdrawals(BigDecimal manuallyCorrectedWithdrawals) {
        this.manuallyCorrectedWithdrawals = manuallyCorrectedWithdrawals;
    }

    public BigDecimal getManuallyCorrectedPublicWithdrawals() {
        return manuallyCorrectedPublicWithdrawals;
    }

    /**
     * Public share of the manual withdrawals. The matching private-share accessors are placed
     * further down, after the calculated block.
     */
    public void setManuallyCorrectedPublicWithdrawals(BigDecimal manuallyCorrectedPublicWithdrawals) {
        this.manuallyCorrectedPublicWithdrawals = manuallyCorrectedPublicWithdrawals;
    }

    public BigDecimal getManuallyCorrectedRecoveries() {
        return manuallyCorrectedRecoveries;
    }

    public void setManuallyCorrectedRecoveries(BigDecimal manuallyCorrectedRecoveries) {
        this.manuallyCorrectedRecoveries = manuallyCorrectedRecoveries;
    }

    public BigDecimal getManuallyCorrectedPublicRecoveries() {
        return manuallyCorrectedPublicRecoveries;
    }

    public void setManuallyCorrectedPublicRecoveries(BigDecimal manuallyCorrectedPublicRecoveries) {
        this.manuallyCorrectedPublicRecoveries = manuallyCorrectedPublicRecoveries;
    }

    public BigDecimal getManuallyCorrectedAmountToBeRecovered() {
        return manuallyCorrectedAmountToBeRecovered;
    }

    public void setManuallyCorrectedAmountToBeRecovered(BigDecimal manuallyCorrectedAmountToBeRecovered) {
        this.manuallyCorrectedAmountToBeRecovered = manuallyCorrectedAmountToBeRecovered;
    }

    public BigDecimal getManuallyCorrectedPublicAmountToBeRecovered() {
        return manuallyCorrectedPublicAmountToBeRecovered;
    }

    /**
     * Like every setter here, this one accepts negative values as well as positive ones; no sign
     * rule is applied.
     */
    public void setManuallyCorrectedPublicAmountToBeRecovered(
            BigDecimal manuallyCorrectedPublicAmountToBeRecovered) {
        this.manuallyCorrectedPublicAmountToBeRecovered = manuallyCorrectedPublicAmountToBeRecovered;
    }

    public BigDecimal getManuallyCorrectedRecoveriesArticle71() {
        return manuallyCorrectedRecoveriesArticle71;
    }

    public void setManuallyCorrectedRecoveriesArticle71(BigDecimal manuallyCorrectedRecoveriesArticle71) {
        this.manuallyCorrectedRecoveriesArticle71 = manuallyCorrectedRecoveriesArticle71;
    }

    public BigDecimal getManuallyCorrectedPublicRecoveriesArticle71() {
        return manuallyCorrectedPublicRecoveriesArticle71;
    }

    public void setManuallyCorrectedPublicRecoveriesArticle71(
            BigDecimal manuallyCorrectedPublicRecoveriesArticle71) {
        this.manuallyCorrectedPublicRecoveriesArticle71 = manuallyCorrectedPublicRecoveriesArticle71;
    }

    /**
     * Manual irrecoverable total. Its textual explanation lives in irrecoverableAmountsComment,
     * and no code links the two.
     */
    public BigDecimal getManuallyCorrectedIrrecoverableAmounts() {
        return manuallyCorrectedIrrecoverableAmounts;
    }

    public void setManuallyCorrectedIrrecoverableAmounts(BigDecimal manuallyCorrectedIrrecoverableAmounts) {
        this.manuallyCorrectedIrrecoverableAmounts = manuallyCorrectedIrrecoverableAmounts;
    }

    public BigDecimal getManuallyCorrectedPublicIrrecoverableAmounts() {
        return manuallyCorrectedPublicIrrecoverableAmounts;
    }

    public void setManuallyCorrectedPublicIrrecoverableAmounts(
            BigDecimal manuallyCorrectedPublicIrrecoverableAmounts) {
        this.manuallyCorrectedPublicIrrecoverableAmounts = manuallyCorrectedPublicIrrecoverableAmounts;
    }

    /**
     * Calculated accessors mirror the manual ones one to one. A reader comparing manual 120.00
     * with calculated 100.00 gets both numbers unchanged, and the difference of 20.00 has to be
     * computed by the caller.
     */
    public BigDecimal getCalculatedCorrectedWithdrawals() {
        return calculatedCorrectedWithdrawals;
    }

    public void setCalculatedCorrectedWithdrawals(BigDecimal calculatedCorrectedWithdrawals) {
        this.calculatedCorrectedWithdrawals = calculatedCorrectedWithdrawals;
    }

    public BigDecimal getCalculatedCorrectedPublicWithdrawals() {
        return calculatedCorrectedPublicWithdrawals;
    }

    public void setCalculatedCorrectedPublicWithdrawals(BigDecimal calculatedCorrectedPublicWithdrawals) {
        this.calculatedCorrectedPublicWithdrawals = calculatedCorrectedPublicWithdrawals;
    }

    public BigDecimal getCalculatedCorrectedRecoveries() {
        return calculatedCorrectedRecoveries;
    }

    public void setCalculatedCorrectedRecoveries(BigDecimal calculatedCorrectedRecoveries) {
        this.calculatedCorrectedRecoveries = calculatedCorrectedRecoveries;
    }

    public BigDecimal getCalculatedCorrectedPublicRecoveries() {
        return calculatedCorrectedPublicRecoveries;
    }

    public void setCalculatedCorrectedPublicRecoveries(BigDecimal calculatedCorrectedPublicRecoveries) {
        this.calculatedCorrectedPublicRecoveries = calculatedCorrectedPublicRecoveries;
    }

    /**
     * When comparing values, BigDecimal.equals is scale sensitive: 0 and 0.00 are not equal, while
     * compareTo returns 0 for them. The zero defaults set here have scale 0.
     */
    public BigDecimal getCalculatedCorrectedAmountToBeRecovered() {
        return calculatedCorrectedAmountToBeRecovered;
    }

    public void setCalculatedCorrectedAmountToBeRecovered(BigDecimal calculatedCorrectedAmountToBeRecovered) {
        this.calculatedCorrectedAmountToBeRecovered = calculatedCorrectedAmountToBeRecovered;
    }

    public BigDecimal getCalculatedCorrectedPublicAmountToBeRecovered() {
        return calculatedCorrectedPublicAmountToBeRecovered;
    }

    public void setCalculatedCorrectedPublicAmountToBeRecovered(
            BigDecimal calculatedCorrectedPublicAmountToBeRecovered) {
        this.calculatedCorrectedPublicAmountToBeRecovered = calculatedCorrectedPublicAmountToBeRecovered;
    }

    public BigDecimal getCalculatedCorrectedRecoveriesArticle71() {
        return calculatedCorrectedRecoveriesArticle71;
    }

    public void setCalculatedCorrectedRecoveriesArticle71(BigDecimal calculatedCorrectedRecoveriesArticle71) {
        this.calculatedCorrectedRecoveriesArticle71 = calculatedCorrectedRecoveriesArticle71;
    }

    public BigDecimal getCalculatedCorrectedPublicRecoveriesArticle71() {
        return calculatedCorrectedPublicRecoveriesArticle71;
    }

    public void setCalculatedCorrectedPublicRecoveriesArticle71(
            BigDecimal calculatedCorrectedPublicRecoveriesArticle71) {
        this.calculatedCorrectedPublicRecoveriesArticle71 = calculatedCorrectedPublicRecoveriesArticle71;
    }

    /**
     * Calculated irrecoverable total. Like the manual one, it is independent of its private and
     * public shares; setting a share leaves this value unchanged.
     */
    public BigDecimal getCalculatedCorrectedIrrecoverableAmounts() {
        return calculatedCorrectedIrrecoverableAmounts;
    }

    public void setCalculatedCorrectedIrrecoverableAmounts(BigDecimal calculatedCorrectedIrrecoverableAmounts) {
        this.calculatedCorrectedIrrecoverableAmounts = calculatedCorrectedIrrecoverableAmounts;
    }

    public BigDecimal getCalculatedCorrectedPublicIrrecoverableAmounts() {
        return calculatedCorrectedPublicIrrecoverableAmounts;
    }

    public void setCalculatedCorrectedPublicIrrecoverableAmounts(
            BigDecimal calculatedCorrectedPublicIrrecoverableAmounts) {
        this.calculatedCorrectedPublicIrrecoverableAmounts = calculatedCorrectedPublicIrrecoverableAmounts;
    }

    /**
     * Private-share accessors for the manual block are grouped here rather than next to their
     * totals. They follow the same plain store-and-return rule.
     */
    public BigDecimal getManuallyCorrectedPrivateWithdrawals() {
        return manuallyCorrectedPrivateWithdrawals;
    }

    public void setManuallyCorrectedPrivateWithdrawals(BigDecimal manuallyCorrectedPrivateWithdrawals) {
        this.manuallyCorrectedPrivateWithdrawals = manuallyCorrectedPrivateWithdrawals;
    }

    public BigDecimal getManuallyCorrectedPrivateRecoveries() {
        return manuallyCorrectedPrivateRecoveries;
    }

    public void setManuallyCorrectedPrivateRecoveries(BigDecimal manuallyCorrectedPrivateRecoveries) {
        this.manuallyCorrectedPrivateRecoveries = manuallyCorrectedPrivateRecoveries;
    }

    public BigDecimal getManuallyCorrectedPrivateAmountToBeRecovered() {
        return manuallyCorrectedPrivateAmountToBeRecovered;
    }

    public void setManuallyCorrectedPrivateAmountToBeRecovered(
            BigDecimal manuallyCorrectedPrivateAmountToBeRecovered) {
        this.manuallyCorrectedPrivateAmountToBeRecovered = manuallyCorrectedPrivateAmountToBeRecovered;
    }

    public BigDecimal getManuallyCorrectedPrivateRecoveriesArticle71() {
        return manuallyCorrectedPrivateRecoveriesArticle71;
    }

    public void setManuallyCorrectedPrivateRecoveriesArticle71(
            BigDecimal manuallyCorrectedPrivateRecoveriesArticle71) {
        this.manuallyCorrectedPrivateRecoveriesArticle71 = manuallyCorrectedPrivateRecoveriesArticle71;
    }

    public BigDecimal getManuallyCorrectedPrivateIrrecoverableAmounts() {
        return manuallyCorrectedPrivateIrrecoverableAmounts;
    }

    public void setManuallyCorrectedPrivateIrrecoverableAmounts(
            BigDecimal manuallyCorrectedPrivateIrrecoverableAmounts) {
        this.manuallyCorrectedPrivateIrrecoverableAmounts = manuallyCorrectedPrivateIrrecoverableAmounts;
    }

    /**
     * Private-share accessors for the calculated block. Each of these fields starts at zero from
     * the constructor and holds null only if a caller sets it so.
     */
    public BigDecimal getCalculatedCorrectedPrivateWithdrawals() {
        return calculatedCorrectedPrivateWithdrawals;
    }

    public void setCalculatedCorrectedPrivateWithdrawals(BigDecimal calculatedCorrectedPrivateWithdrawals) {
        this.calculatedCorrectedPrivateWithdrawals = calculatedCorrectedPrivateWithdrawals;
    }

    public BigDecimal getCalculatedCorrectedPrivateRecoveries() {
        return calculatedCorrectedPrivateRecoveries;
    }

    public void setCalculatedCorrectedPrivateRecoveries(BigDecimal calculatedCorrectedPrivateRecoveries) {
        this.calculatedCorrectedPrivateRecoveries = calculatedCorrectedPrivateRecoveries;
    }

    public BigDecimal getCalculatedCorrectedPrivateAmountToBeRecovered() {
        return calculatedCorrectedPrivateAmountToBeRecovered;
    }

    public void setCalculatedCorrectedPrivateAmountToBeRecovered(
            BigDecimal calculatedCorrectedPrivateAmountToBeRecovered) {
        this.calculatedCorrectedPrivateAmountToBeRecovered = calculatedCorrectedPrivateAmountToBeRecovered;
    }

    public BigDecimal getCalculatedCorrectedPrivateRecoveriesArticle71() {
        return calculatedCorrectedPrivateRecoveriesArticle71;
    }

    public void setCalculatedCorrectedPrivateRecoveriesArticle71(
            BigDecimal calculatedCorrectedPrivateRecoveriesArticle71) {
        this.calculatedCorrectedPrivateRecoveriesArticle71 = calculatedCorrectedPrivateRecoveriesArticle71;
    }

    public BigDecimal getCalculatedCorrectedPrivateIrrecoverableAmounts() {
        return calculatedCorrectedPrivateIrrecoverableAmounts;
    }

    /**
     * No method recomputes totals from shares. After changing a private share, the matching total
     * keeps its old value unless it is set as well.
     */
    public void setCalculatedCorrectedPrivateIrrecoverableAmounts(
            BigDecimal calculatedCorrectedPrivateIrrecoverableAmounts) {
        this.calculatedCorrectedPrivateIrrecoverableAmounts = calculatedCorrectedPrivateIrrecoverableAmounts;
    }
}
