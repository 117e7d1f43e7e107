/*
 * Composite key for a draft-to-control link, made of the draft id, the control id and a fund
 * string.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class AccountDraftHasControlIdDTO implements Serializable {

    private static final long serialVersionUID = 5838235654580382167L;

    /**
     * Both ids are primitive and read 0 until set, while fund stays null until set.
     */
    private int accountDraftId;

    private int controlId;

    private String fund;

    public AccountDraftHasControlIdDTO() {
        super();
    }

    public int getAccountDraftId() {
        return this.accountDraftId;
    }

    public void setAccountDraftId(int accountDraftId) {
        this.accountDraftId = accountDraftId;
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
