/*
 * Maps an accounting_year_overview row of manually entered corrections, keyed by an accounting
 * year, the accounting year the figures concern, and a fund. Apart from the key it is a flat set
 * of money columns plus one text comment. The money columns cover recoveries, Article 71
 * recoveries, withdrawals, amounts to be recovered and irrecoverable amounts, each kept as a
 * total, a private and a public figure. No relations are mapped, so the year ids in the key are
 * plain values and nothing is loaded lazily.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Table {@code accounting_year_overview}.
 */
@Entity
@Table(name = "accounting_year_overview")
public class AccountingYearOverview implements Serializable {

    private static final long serialVersionUID = 26969777546586L;

    /**
     * Key with no generated part: all three components must be assigned before persisting, and two
     * overviews with the same three values stand for the same row.
     */
    private AccountingYearOverviewId id;
    /**
     * Free text attached to the irrecoverable amounts, held in a TEXT column so its length is not
     * capped at the default string size.
     */
    private String irrecoverableAmountsComment;
    /**
     * Boxed BigDecimal, so null and zero stay distinct: null leaves the column empty while zero
     * stores 0.00.
     */
    private BigDecimal manuallyCorrectedAmountToBeRecovered;
    private BigDecimal manuallyCorrectedIrrecoverableAmounts;
    private BigDecimal manuallyCorrectedPrivateAmountToBeRecovered;
    private BigDecimal manuallyCorrectedPrivateIrrecoverableAmounts;
    private BigDecimal manuallyCorrectedPrivateRecoveries;
    private BigDecimal manuallyCorrectedPrivateRecoveriesArticle71;
    private BigDecimal manuallyCorrectedPrivateWithdrawals;
    private BigDecimal manuallyCorrectedPublicAmountToBeRecovered;
    private BigDecimal manuallyCorrectedPublicIrrecoverableAmounts;
    private BigDecimal manuallyCorrectedPublicRecoveries;
    private BigDecimal manuallyCorrectedPublicRecoveriesArticle71;
    private BigDecimal manuallyCorrectedPublicWithdrawals;
    private BigDecimal manuallyCorrectedRecoveries;
    private BigDecimal manuallyCorrectedRecoveriesArticle71;
    private BigDecimal manuallyCorrectedWithdrawals;

    public AccountingYearOverview() {
    }

    /**
     * The overrides set the key's column names and forbid nulls in each; the attribute names must
     * match properties of AccountingYearOverviewId.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "accountingYearId", column = @Column(name = "accounting_year_id", nullable = false)),
            @AttributeOverride(name = "concerningAccountingYearId", column = @Column(name = "concerning_accounting_year_id", nullable = false)),
            @AttributeOverride(name = "fund", column = @Column(name = "fund", nullable = false)) })
    public AccountingYearOverviewId getId() {
        return this.id;
    }

    /**
     * Changing the key of an already managed entity is not allowed in JPA, so assign it once,
     * before the first persist.
     */
    public void setId(AccountingYearOverviewId id) {
        this.id = id;
    }

    @Column(name = "irrecoverable_amounts_comment", columnDefinition = "TEXT")
    public String getIrrecoverableAmountsComment() {
        return this.irrecoverableAmountsComment;
    }

    public void setIrrecoverableAmountsComment(String irrecoverableAmountsComment) {
        this.irrecoverableAmountsComment = irrecoverableAmountsComment;
    }

    /**
     * Every money column here has precision 15 and scale 2: two decimals and values up to
     * 9999999999999.99.
     */
    @Column(name = "manually_corrected_amount_to_be_recovered", precision = 15, scale = 2)
    public BigDecimal getManuallyCorrectedAmountToBeRecovered() {
        return this.manuallyCorrectedAmountToBeRecovered;
    }

    /**
     * Passing null stores an empty column rather than zero.
     */
    public void setManuallyCorrectedAmountToBeRecovered(BigDecimal manuallyCorrectedAmountToBeRecovered) {
        this.manuallyCorrectedAmountToBeRecovered = manuallyCorrectedAmountToBeRecovered;
    }

    /**
     * Irrecoverable amounts come as a total here, with private and public parts below; the mapping
     * does not require the parts to add up to the total.
     */
    @Column(name = "manually_corrected_irrecoverable_amounts", precision = 15, scale = 2)
    public BigDecimal getManuallyCorrectedIrrecoverableAmounts() {
        return this.manuallyCorrectedIrrecoverableAmounts;
    }

    public void setManuallyCorrectedIrrecoverableAmounts(BigDecimal manuallyCorrectedIrrecoverableAmounts) {
        this.manuallyCorrectedIrrecoverableAmounts = manuallyCorrectedIrrecoverableAmounts;
    }

    /**
     * Private share of the amount to be recovered, paired with
     * manually_corrected_public_amount_to_be_recovered and the total column.
     */
    @Column(name = "manually_corrected_private_amount_to_be_recovered", precision = 15, scale = 2)
    public BigDecimal getManuallyCorrectedPrivateAmountToBeRecovered() {
        return this.manuallyCorrectedPrivateAmountToBeRecovered;
    }

    public void setManuallyCorrectedPrivateAmountToBeRecovered(BigDecimal manuallyCorrectedPrivateAmountToBeRecovered) {
        this.manuallyCorrectedPrivateAmountToBeRecovered = manuallyCorrectedPrivateAmountToBeRecovered;
    }

    @Column(name = "manually_corrected_private_irrecoverable_amounts", precision = 15, scale = 2)
    public BigDecimal getManuallyCorrectedPrivateIrrecoverableAmounts() {
        return this.manuallyCorrectedPrivateIrrecoverableAmounts;
    }

    public void setManuallyCorrectedPrivateIrrecoverableAmounts(BigDecimal manuallyCorrectedPrivateIrrecoverableAmounts) {
        this.manuallyCorrectedPrivateIrrecoverableAmounts = manuallyCorrectedPrivateIrrecoverableAmounts;
    }

    @Column(name = "manually_corrected_private_recoveries", precision = 15, scale = 2)
    public BigDecimal getManuallyCorrectedPrivateRecoveries() {
        return this.manuallyCorrectedPrivateRecoveries;
    }

    public void setManuallyCorrectedPrivateRecoveries(BigDecimal manuallyCorrectedPrivateRecoveries) {
        this.manuallyCorrectedPrivateRecoveries = manuallyCorrectedPrivateRecoveries;
    }

    /**
     * Article 71 recoveries are held apart from ordinary recoveries, each with its own total,
     * private and public columns, so correcting one kind leaves the other untouched.
     */
    @Column(name = "manually_corrected_private_recoveries_article71", precision = 15, scale = 2)
    public BigDecimal getManuallyCorrectedPrivateRecoveriesArticle71() {
        return this.manuallyCorrectedPrivateRecoveriesArticle71;
    }

    public void setManuallyCorrectedPrivateRecoveriesArticle71(BigDecimal manuallyCorrectedPrivateRecoveriesArticle71) {
        this.manuallyCorrectedPrivateRecoveriesArticle71 = manuallyCorrectedPrivateRecoveriesArticle71;
    }

    /**
     * Private withdrawals; the total is in manually_corrected_withdrawals and the public part in
     * manually_corrected_public_withdrawals.
     */
    @Column(name = "manually_corrected_private_withdrawals", precision = 15, scale = 2)
    public BigDecimal getManuallyCorrectedPrivateWithdrawals() {
        return this.manuallyCorrectedPrivateWithdrawals;
    }

    public void setManuallyCorrectedPrivateWithdrawals(BigDecimal manuallyCorrectedPrivateWithdrawals) {
        this.manuallyCorrectedPrivateWithdrawals = manuallyCorrectedPrivateWithdrawals;
    }

    @Column(name = "manually_corrected_public_amount_to_be_recovered", precision = 15, scale = 2)
    public BigDecimal getManuallyCorrectedPublicAmountToBeRecovered() {
        return this.manuallyCorrectedPublicAmountToBeRecovered;
    }

    public void setManuallyCorrectedPublicAmountToBeRecovered(BigDecimal manuallyCorrectedPublicAmountToBeRecovered) {
        this.manuallyCorrectedPublicAmountToBeRecovered = manuallyCorrectedPublicAmountToBeRecovered;
    }

    /**
     * Public share of irrecoverable amounts; any explanation for these amounts goes in
     * irrecoverable_amounts_comment.
     */
    @Column(name = "manually_corrected_public_irrecoverable_amounts", precision = 15, scale = 2)
    public BigDecimal getManuallyCorrectedPublicIrrecoverableAmounts() {
        return this.manuallyCorrectedPublicIrrecoverableAmounts;
    }

    public void setManuallyCorrectedPublicIrrecoverableAmounts(BigDecimal manuallyCorrectedPublicIrrecoverableAmounts) {
        this.manuallyCorrectedPublicIrrecoverableAmounts = manuallyCorrectedPublicIrrecoverableAmounts;
    }

    /**
     * Public recoveries; together with the private and total recoveries they form one of the five
     * total, private and public groups in this table.
     */
    @Column(name = "manually_corrected_public_recoveries", precision = 15, scale = 2)
    public BigDecimal getManuallyCorrectedPublicRecoveries() {
        return this.manuallyCorrectedPublicRecoveries;
    }

    public void setManuallyCorrectedPublicRecoveries(BigDecimal manuallyCorrectedPublicRecoveries) {
        this.manuallyCorrectedPublicRecoveries = manuallyCorrectedPublicRecoveries;
    }

    @Column(name = "manually_corrected_public_recoveries_article71", precision = 15, scale = 2)
    public BigDecimal getManuallyCorrectedPublicRecoveriesArticle71() {
        return this.manuallyCorrectedPublicRecoveriesArticle71;
    }

    public void setManuallyCorrectedPublicRecoveriesArticle71(BigDecimal manuallyCorrectedPublicRecoveriesArticle71) {
        this.manuallyCorrectedPublicRecoveriesArticle71 = manuallyCorrectedPublicRecoveriesArticle71;
    }

    @Column(name = "manually_corrected_public_withdrawals", precision = 15, scale = 2)
    public BigDecimal getManuallyCorrectedPublicWithdrawals() {
        return this.manuallyCorrectedPublicWithdrawals;
    }

    public void setManuallyCorrectedPublicWithdrawals(BigDecimal manuallyCorrectedPublicWithdrawals) {
        this.manuallyCorrectedPublicWithdrawals = manuallyCorrectedPublicWithdrawals;
    }

    /**
     * Total recoveries column, whose private and public parts are
     * manually_corrected_private_recoveries and manually_corrected_public_recoveries.
     */
    @Column(name = "manually_corrected_recoveries", precision = 15, scale = 2)
    public BigDecimal getManuallyCorrectedRecoveries() {
        return this.manuallyCorrectedRecoveries;
    }

    public void setManuallyCorrectedRecoveries(BigDecimal manuallyCorrectedRecoveries) {
        this.manuallyCorrectedRecoveries = manuallyCorrectedRecoveries;
    }

    @Column(name = "manually_corrected_recoveries_article71", precision = 15, scale = 2)
    public BigDecimal getManuallyCorrectedRecoveriesArticle71() {
        return this.manuallyCorrectedRecoveriesArticle71;
    }

    public void setManuallyCorrectedRecoveriesArticle71(BigDecimal manuallyCorrectedRecoveriesArticle71) {
        this.manuallyCorrectedRecoveriesArticle71 = manuallyCorrectedRecoveriesArticle71;
    }

    /**
     * Total withdrawals, alongside the private and public withdrawal columns above; like every
     * other correction here it may be null.
     */
    @Column(name = "manually_corrected_withdrawals", precision = 15, scale = 2)
    public BigDecimal getManuallyCorrectedWithdrawals() {
        return this.manuallyCorrectedWithdrawals;
    }

    public void setManuallyCorrectedWithdrawals(BigDecimal manuallyCorrectedWithdrawals) {
        this.manuallyCorrectedWithdrawals = manuallyCorrectedWithdrawals;
    }
}
