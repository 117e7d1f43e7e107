/*
 * Maps an account_fundamount row: four money totals, stored together with the accounting year,
 * certificate, fund and priority axis they belong to. Like the corrected amounts, a row may
 * reference an Account and an AccountDraft through lazy owning many-to-one links. It keeps the
 * year, certificate and priority axis only as raw integer ids, so reading them never triggers a
 * join.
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
 * Table {@code account_fundamount}.
 */
@Entity
@Table(name = "account_fundamount")
public class AccountFundamount implements Serializable {

    /**
     * Fixed serialization id; keep it unchanged while the class stays compatible.
     */
    private static final long serialVersionUID = 1945575721816L;

    private Integer id;
    private Account account;
    private AccountDraft accountDraft;
    private Integer accountingYearId;
    private Integer caCertificateId;
    private String fund;
    private Integer priorityAxisId;
    private BigDecimal totalEligible;
    private BigDecimal totalPaidArticle132;
    private BigDecimal totalPrivate;
    private BigDecimal totalPublic;

    public AccountFundamount() {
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
     * Owning side of Account.accountFundamounts and writer of account_id; the mapping allows null.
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
     * Owning side of AccountDraft.accountFundamounts; the draft is loaded only when first
     * accessed.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "account_draft_id")
    public AccountDraft getAccountDraft() {
        return this.accountDraft;
    }

    public void setAccountDraft(AccountDraft accountDraft) {
        this.accountDraft = accountDraft;
    }

    @Column(name = "accounting_year_id")
    public Integer getAccountingYearId() {
        return this.accountingYearId;
    }

    public void setAccountingYearId(Integer accountingYearId) {
        this.accountingYearId = accountingYearId;
    }

    /**
     * Raw id column with no joined entity, so agreement with certificate data has to be kept by
     * the callers that set it.
     */
    @Column(name = "ca_certificate_id")
    public Integer getCaCertificateId() {
        return this.caCertificateId;
    }

    public void setCaCertificateId(Integer caCertificateId) {
        this.caCertificateId = caCertificateId;
    }

    /**
     * Fund has no explicit length in the mapping, unlike the 45-character fund of the link keys.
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
     * Money column with two decimals and at most thirteen integer digits; the same limits hold for
     * the other three totals.
     */
    @Column(name = "total_eligible", precision = 15, scale = 2)
    public BigDecimal getTotalEligible() {
        return this.totalEligible;
    }

    public void setTotalEligible(BigDecimal totalEligible) {
        this.totalEligible = totalEligible;
    }

    @Column(name = "total_paid_article132", precision = 15, scale = 2)
    public BigDecimal getTotalPaidArticle132() {
        return this.totalPaidArticle132;
    }

    public void setTotalPaidArticle132(BigDecimal totalPaidArticle132) {
        this.totalPaidArticle132 = totalPaidArticle132;
    }

    @Column(name = "total_private", precision = 15, scale = 2)
    public BigDecimal getTotalPrivate() {
        return this.totalPrivate;
    }

    public void setTotalPrivate(BigDecimal totalPrivate) {
        this.totalPrivate = totalPrivate;
    }

    @Column(name = "total_public", precision = 15, scale = 2)
    public BigDecimal getTotalPublic() {
        return this.totalPublic;
    }

    public void setTotalPublic(BigDecimal totalPublic) {
        this.totalPublic = totalPublic;
    }
}
