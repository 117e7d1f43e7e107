/*
 * Links one account to one control through a composite id object. The id and account getters are
 * excluded from object diffs, so comparing two links looks only at the control.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * Links an account to one of the controls it contains.
 */
public class AccountHasControlDTO implements Serializable {

    private static final long serialVersionUID = 6089701786598159785L;

    private AccountHasControlIdDTO id;
    private AccountDTO account;
    private ControlDTO control;

    /**
     * Excluding the id means two links that differ only in their key compare as unchanged.
     */
    @ObjectDiffProperty(excluded = true)
    public AccountHasControlIdDTO getId() {
        return id;
    }

    public void setId(final AccountHasControlIdDTO id) {
        this.id = id;
    }

    @ObjectDiffProperty(excluded = true)
    public AccountDTO getAccount() {
        return account;
    }

    public void setAccount(final AccountDTO account) {
        this.account = account;
    }

    public ControlDTO getControl() {
        return control;
    }

    public void setControl(final ControlDTO control) {
        this.control = control;
    }
}
