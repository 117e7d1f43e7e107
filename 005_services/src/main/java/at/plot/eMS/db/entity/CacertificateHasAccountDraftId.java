/*
 * Composite key for draft account links, compared and hashed by all three parts: draft id,
 * certificate id and a fund string of at most 45 characters.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link CacertificateHasAccountDraft}.
 */
@Embeddable
public class CacertificateHasAccountDraftId implements Serializable {

    private static final long serialVersionUID = 28487830587586L;

    /**
     * A primitive int that reads 0 when never set, while cacertificateId is an Integer and stays
     * null until set.
     */
    private int accountDraftId;
    private Integer cacertificateId;
    private String fund;

    public CacertificateHasAccountDraftId() {
    }

    @Column(name = "account_draft_id", nullable = false)
    public int getAccountDraftId() {
        return this.accountDraftId;
    }

    public void setAccountDraftId(int accountDraftId) {
        this.accountDraftId = accountDraftId;
    }

    @Column(name = "cacertificate_id", nullable = false)
    public Integer getCacertificateId() {
        return this.cacertificateId;
    }

    public void setCacertificateId(Integer cacertificateId) {
        this.cacertificateId = cacertificateId;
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
        if (!(obj instanceof CacertificateHasAccountDraftId)) {
            return false;
        }
        CacertificateHasAccountDraftId other = (CacertificateHasAccountDraftId) obj;
        // Objects.equals boxes the int and compares by value; the two nullable parts count as
        // equal when both are null.
        return Objects.equals(this.accountDraftId, other.accountDraftId)
                && Objects.equals(this.cacertificateId, other.cacertificateId)
                && Objects.equals(this.fund, other.fund);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, so equal keys hash alike. Keys must not change
        // while held in hashed collections.
        return Objects.hash(accountDraftId, cacertificateId, fund);
    }
}
