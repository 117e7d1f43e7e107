/*
 * Maps a link row between a Cacertificate and an AccountDraft, keyed by draft id, certificate id
 * and fund. A pair may repeat once per fund. Only the composite key writes the columns, and the
 * two relations are lazy read-only views of them.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Link between {@link Cacertificate} and {@link AccountDraft}.
 */
@Entity
@Table(name = "cacertificate_has_account_draft")
public class CacertificateHasAccountDraft implements Serializable {

    private static final long serialVersionUID = 3139639610666L;

    private CacertificateHasAccountDraftId id;
    private AccountDraft accountDraft;
    private Cacertificate cacertificate;

    public CacertificateHasAccountDraft() {
    }

    /**
     * Every key part maps to a non-null column without generation, so all three must be set before
     * the row is persisted.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "accountDraftId", column = @Column(name = "account_draft_id", nullable = false)),
            @AttributeOverride(name = "cacertificateId", column = @Column(name = "cacertificate_id", nullable = false)),
            @AttributeOverride(name = "fund", column = @Column(name = "fund", nullable = false)) })
    public CacertificateHasAccountDraftId getId() {
        return this.id;
    }

    public void setId(CacertificateHasAccountDraftId id) {
        this.id = id;
    }

    /**
     * Not insertable or updatable: account_draft_id is written from the id. Changing the relation
     * alone leaves the stored key unchanged.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "account_draft_id", insertable = false, updatable = false)
    public AccountDraft getAccountDraft() {
        return this.accountDraft;
    }

    public void setAccountDraft(AccountDraft accountDraft) {
        this.accountDraft = accountDraft;
    }

    /**
     * Also read-only; it resolves the certificate from cacertificate_id, which the id writes.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "cacertificate_id", insertable = false, updatable = false)
    public Cacertificate getCacertificate() {
        return this.cacertificate;
    }

    public void setCacertificate(Cacertificate cacertificate) {
        this.cacertificate = cacertificate;
    }
}
