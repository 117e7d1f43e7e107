/*
 * Links one account draft to one control, identified by a composite key object.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class AccountDraftHasControlDTO implements Serializable {

    private static final long serialVersionUID = 7596222771268624808L;

    /**
     * The key's draft and control ids are stored apart from the objects below, and the setters
     * never sync them, so the caller keeps both matching.
     */
    private AccountDraftHasControlIdDTO id;

    /* Draft */
    private AccountDraftDTO accountDraft;

    /* Control */
    private ControlDTO control;

    public AccountDraftHasControlDTO() {
        super();
    }

    public AccountDraftHasControlIdDTO getId() {
        return this.id;
    }

    public void setId(AccountDraftHasControlIdDTO id) {
        this.id = id;
    }

    public AccountDraftDTO getAccountDraft() {
        return accountDraft;
    }

    public void setAccountDraft(AccountDraftDTO accountDraft) {
        this.accountDraft = accountDraft;
    }

    public ControlDTO getControl() {
        return control;
    }

    public void setControl(ControlDTO control) {
        this.control = control;
    }

}
