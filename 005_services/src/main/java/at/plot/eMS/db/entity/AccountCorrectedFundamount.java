/*
 * Maps an account_corrected_fundamount row: three corrected totals, stored together with the
 * accounting year, control, fund and priority axis ids they belong to. Two lazy many-to-one links
 * can tie the row to an Account, an AccountDraft or both, and each of them owns its foreign key
 * column and is the target of a mappedBy set on the other entity. The year, control and priority
 * axis are kept as bare integer columns, so no related entity is loaded or checked for them.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Table {@code account_corrected_fundamount}.
 */
@Entity
@Table(name = "account_corrected_fundamount")
public class AccountCorrectedFundamount implements Serializable {

    private static final long serialVersionUID = 25892497502694L;

    private Integer id;
    private Account account;
    private AccountDraft accountDraft;
    private Integer accountingYearId;
    private Integer controlId;
    private String fund;
    private Integer priorityAxisId;
    private BigDecimal totalCorrected;
    private BigDecimal totalPrivateCorrected;
    private BigDecimal totalPublicCorrected;

    public AccountCorrectedFundamount() {
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Owning side of Account.accountCorrectedFundamounts; setting it here is what writes
     * account_id, and the referenced account is fetched only when first used.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "account_id")
    public Account getAccount() {
        return this.account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    /**
     * Owning side of AccountDraft.accountCorrectedFundamounts and writer of account_draft_id;
     * neither this link nor the account link is required by the mapping.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "account_draft_id")
    public AccountDraft getAccountDraft() {
        return this.accountDraft;
    }

    public void setAccountDraft(AccountDraft accountDraft) {
        this.accountDraft = accountDraft;
    }

    /**
     * Plain id, not a relation: any value is stored as given, and the mapping checks neither that
     * the year exists nor that the value is non-null.
     */
    @Column(name = "accounting_year_id")
    public Integer getAccountingYearId() {
        return this.accountingYearId;
    }

    public void setAccountingYearId(Integer accountingYearId) {
        this.accountingYearId = accountingYearId;
    }

    @Column(name = "control_id")
    public Integer getControlId() {
        return this.controlId;
    }

    public void setControlId(Integer controlId) {
        this.controlId = controlId;
    }

    /**
     * Fund is free text with no explicit length, unlike the 45-character fund of the control link
     * keys.
     */
    @Column(name = "fund")
    public String getFund() {
        return this.fund;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

    @Column(name = "priority_axis_id")
    public Integer getPriorityAxisId() {
        return this.priorityAxisId;
    }

    public void setPriorityAxisId(Integer priorityAxisId) {
        this.priorityAxisId = priorityAxisId;
    }

    /**
     * All three totals map to columns with precision 15 and scale 2, meaning two decimals and up
     * to thirteen integer digits, so the largest value is 9999999999999.99.
     */
    @Column(name = "total_corrected", precision = 15, scale = 2)
    public BigDecimal getTotalCorrected() {
        return this.totalCorrected;
    }

    public void setTotalCorrected(BigDecimal totalCorrected) {
        this.totalCorrected = totalCorrected;
    }

    @Column(name = "total_private_corrected", precision = 15, scale = 2)
    public BigDecimal getTotalPrivateCorrected() {
        return this.totalPrivateCorrected;
    }

    public void setTotalPrivateCorrected(BigDecimal totalPrivateCorrected) {
        this.totalPrivateCorrected = totalPrivateCorrected;
    }

    @Column(name = "total_public_corrected", precision = 15, scale = 2)
    public BigDecimal getTotalPublicCorrected() {
        return this.totalPublicCorrected;
    }

    public void setTotalPublicCorrected(BigDecimal totalPublicCorrected) {
        this.totalPublicCorrected = totalPublicCorrected;
    }
}
