/*
 * Composite key holding a draft id, a control id and a fund. Equality and hashing cover all three
 * fields, so the provider can match link rows by value.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link AccountDraftHasControl}.
 */
@Embeddable
public class AccountDraftHasControlId implements Serializable {

    private static final long serialVersionUID = 23164219929044L;

    /**
     * Boxed, so a fresh key reports null until set, unlike AccountHasControlId, whose parts
     * default to zero.
     */
    private Integer accountDraftId;
    private Integer controlId;
    private String fund;

    public AccountDraftHasControlId() {
    }

    @Column(name = "account_draft_id", nullable = false)
    public Integer getAccountDraftId() {
        return this.accountDraftId;
    }

    public void setAccountDraftId(Integer accountDraftId) {
        this.accountDraftId = accountDraftId;
    }

    @Column(name = "control_id", nullable = false)
    public Integer getControlId() {
        return this.controlId;
    }

    public void setControlId(Integer controlId) {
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
        // Identity check first; instanceof also rejects null and accepts subclasses.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountDraftHasControlId)) {
            return false;
        }
        AccountDraftHasControlId other = (AccountDraftHasControlId) obj;
        // Null-tolerant comparison: (5, 7, "X") equals (5, 7, "X"), and (5, null, "X") equals only
        // another key with a null control id.
        return Objects.equals(this.accountDraftId, other.accountDraftId)
                && Objects.equals(this.controlId, other.controlId)
                && Objects.equals(this.fund, other.fund);
    }

    /**
     * Hashes the same three fields as equals, so equal keys always give equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(accountDraftId, controlId, fund);
    }
}
