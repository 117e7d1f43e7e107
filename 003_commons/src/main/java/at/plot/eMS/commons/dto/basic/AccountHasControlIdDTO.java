/*
 * Composite key for an account-to-control link, made of the account id, the control id and a fund;
 * it is the account counterpart of AccountDraftHasControlIdDTO.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class AccountHasControlIdDTO implements Serializable {

    private static final long serialVersionUID = 8197855111641445506L;

    /**
     * The primitive ids read 0 until set, and fund is null until set.
     */
    private int accountId;

    private int controlId;

    private String fund;

    public AccountHasControlIdDTO() {
        super();
    }

    public int getAccountId() {
        return this.accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getControlId() {
        return this.controlId;
    }

    public void setControlId(int controlId) {
        this.controlId = controlId;
    }

    public String getFund() {
        return fund;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }


}
