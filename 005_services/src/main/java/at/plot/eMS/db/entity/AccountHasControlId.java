/*
 * Composite key of account id, control id and fund, compared and hashed by value.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link AccountHasControl}.
 */
@Embeddable
public class AccountHasControlId implements Serializable {

    private static final long serialVersionUID = 1054848066833L;

    /**
     * Primitive ints default to 0, so an unset key part reads as 0 rather than null and cannot be
     * told apart from an id of 0.
     */
    private int accountId;
    private int controlId;
    private String fund;

    public AccountHasControlId() {
    }

    @Column(name = "account_id", nullable = false)
    public int getAccountId() {
        return this.accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    @Column(name = "control_id", nullable = false)
    public int getControlId() {
        return this.controlId;
    }

    public void setControlId(int controlId) {
        this.controlId = controlId;
    }

    @Column(name = "fund", length = 45, nullable = false)
    public String getFund() {
        return this.fund;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountHasControlId)) {
            return false;
        }
        AccountHasControlId other = (AccountHasControlId) obj;
        // Objects.equals boxes the ints and compares their values, so (3, 4, "X") equals (3, 4,
        // "X") but not (3, 5, "X").
        return Objects.equals(this.accountId, other.accountId)
                && Objects.equals(this.controlId, other.controlId)
                && Objects.equals(this.fund, other.fund);
    }

    @Override
    public int hashCode() {
        // Hashes boxed copies of the same three fields, consistent with equals.
        return Objects.hash(accountId, controlId, fund);
    }
}
