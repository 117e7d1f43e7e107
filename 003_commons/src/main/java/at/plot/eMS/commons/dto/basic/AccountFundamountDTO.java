/*
 * Carries one set of fund totals (eligible, private, public and totalPaidArticle132 amounts) for a
 * fund, priority axis, certificate and accounting year. It is linked to an account and an account
 * draft, both of which hold lists of this type.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;

public class AccountFundamountDTO implements Serializable {

    private static final long serialVersionUID = 919178868198058111L;

    /**
     * An Integer, so an unset id is null, while the other ids below are ints that read 0.
     */
    private Integer id;

    /* Account */
    private AccountDTO account;

    /* Draft */
    private AccountDraftDTO accountDraft;

    /**
     * All four totals start at BigDecimal.ZERO, so summing untouched records gives 0 rather than a
     * NullPointerException; a setter can still store null.
     */
    private BigDecimal totalEligible = BigDecimal.ZERO;

    private BigDecimal totalPrivate = BigDecimal.ZERO;

    private BigDecimal totalPublic = BigDecimal.ZERO;

    private BigDecimal totalPaidArticle132 = BigDecimal.ZERO;

    private String fund;

    private int priorityAxisId;

    private int caCertificateId;

    private int accountingYearId;


    public AccountFundamountDTO() {
        super();
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public BigDecimal getTotalEligible() {
        return this.totalEligible;
    }

    /**
     * BigDecimal is immutable, so a caller cannot change the stored total through the returned
     * value; equals also checks scale, so 1.0 and 1.00 differ while compareTo returns 0.
     */
    public void setTotalEligible(BigDecimal totalEligible) {
        this.totalEligible = totalEligible;
    }

    public BigDecimal getTotalPrivate() {
        return this.totalPrivate;
    }

    public void setTotalPrivate(BigDecimal totalPrivate) {
        this.totalPrivate = totalPrivate;
    }

    public BigDecimal getTotalPublic() {
        return this.totalPublic;
    }

    public void setTotalPublic(BigDecimal totalPublic) {
        this.totalPublic = totalPublic;
    }

    public String getFund() {
        return fund;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

    public int getPriorityAxisId() {
        return priorityAxisId;
    }

    public void setPriorityAxisId(int priorityAxisId) {
        this.priorityAxisId = priorityAxisId;
    }

    public int getCaCertificateId() {
        return caCertificateId;
    }

    public void setCaCertificateId(int caCertificateId) {
        this.caCertificateId = caCertificateId;
    }

    public AccountDTO getAccount() {
        return account;
    }

    /**
     * Sets only this side; the account's fund amount list is left unchanged.
     */
    public void setAccount(AccountDTO account) {
        this.account = account;
    }

    public AccountDraftDTO getAccountDraft() {
        return accountDraft;
    }

    public void setAccountDraft(AccountDraftDTO accountDraft) {
        this.accountDraft = accountDraft;
    }

    public BigDecimal getTotalPaidArticle132() {
        return totalPaidArticle132;
    }

    public void setTotalPaidArticle132(BigDecimal totalPaidArticle132) {
        this.totalPaidArticle132 = totalPaidArticle132;
    }

    public int getAccountingYearId() {
        return accountingYearId;
    }

    public void setAccountingYearId(int accountingYearId) {
        this.accountingYearId = accountingYearId;
    }
}
