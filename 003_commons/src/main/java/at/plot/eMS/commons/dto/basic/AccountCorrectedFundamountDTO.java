/*
 * Holds corrected fund totals for one fund, priority axis, control and accounting year, linked to
 * an account and an account draft whose own lists can contain it. Fields are read and written only
 * through accessors that do no checks.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;

public class AccountCorrectedFundamountDTO implements Serializable {

    private static final long serialVersionUID = 2559371741031354077L;

    /**
     * A primitive int, so an unset id reads 0, not null as with the Integer id of AccountDTO.
     */
    private int id;

    /* Account */
    private AccountDTO account;

    /* Draft */
    private AccountDraftDTO accountDraft;

    /**
     * The related ids are plain ints that default to 0, so 0 also stands for not set.
     */
    private int priorityAxisId;

    private String fund;

    private int controlId;

    private int accountingYearId;

    /**
     * The totals start at zero so a fresh record adds nothing to a sum instead of failing on null;
     * a setter can still store null.
     */
    private BigDecimal totalCorrected = BigDecimal.ZERO;

    private BigDecimal totalPublicCorrected = BigDecimal.ZERO;

    private BigDecimal totalPrivateCorrected = BigDecimal.ZERO;

    public AccountCorrectedFundamountDTO() {
        super();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public AccountDTO getAccount() {
        return account;
    }

    /**
     * Only this side is assigned; the account's list of corrected amounts is not updated here.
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


    public int getPriorityAxisId() {
        return priorityAxisId;
    }

    public void setPriorityAxisId(int priorityAxisId) {
        this.priorityAxisId = priorityAxisId;
    }

    public String getFund() {
        return fund;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

    public int getControlId() {
        return controlId;
    }

    public void setControlId(int controlId) {
        this.controlId = controlId;
    }

    public BigDecimal getTotalCorrected() {
        return totalCorrected;
    }

    public void setTotalCorrected(BigDecimal totalCorrected) {
        this.totalCorrected = totalCorrected;
    }

    public BigDecimal getTotalPublicCorrected() {
        return totalPublicCorrected;
    }

    public void setTotalPublicCorrected(BigDecimal totalPublicCorrected) {
        this.totalPublicCorrected = totalPublicCorrected;
    }

    public BigDecimal getTotalPrivateCorrected() {
        return totalPrivateCorrected;
    }

    public void setTotalPrivateCorrected(BigDecimal totalPrivateCorrected) {
        this.totalPrivateCorrected = totalPrivateCorrected;
    }

    public int getAccountingYearId() {
        return accountingYearId;
    }

    public void setAccountingYearId(int accountingYearId) {
        this.accountingYearId = accountingYearId;
    }

}
