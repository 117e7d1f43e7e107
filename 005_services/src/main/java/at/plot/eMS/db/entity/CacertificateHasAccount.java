/*
 * Maps a link row between a Cacertificate and an Account, keyed by account id, certificate id and
 * fund. The same account and certificate can therefore be linked once per fund. The two relations
 * only read the key columns, so the id alone decides what is stored.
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
 * Link between {@link Cacertificate} and {@link Account}.
 */
@Entity
@Table(name = "cacertificate_has_account")
public class CacertificateHasAccount implements Serializable {

    private static final long serialVersionUID = 4899831566217L;

    private CacertificateHasAccountId id;
    private Account account;
    private Cacertificate cacertificate;

    public CacertificateHasAccount() {
    }

    /**
     * All three key parts go to non-null columns and nothing generates them, so the id must be
     * filled in completely before persisting.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "accountId", column = @Column(name = "account_id", nullable = false)),
            @AttributeOverride(name = "cacertificateId", column = @Column(name = "cacertificate_id", nullable = false)),
            @AttributeOverride(name = "fund", column = @Column(name = "fund", nullable = false)) })
    public CacertificateHasAccountId getId() {
        return this.id;
    }

    public void setId(CacertificateHasAccountId id) {
        this.id = id;
    }

    /**
     * Read-only, because account_id is written from the id. Setting a different Account here does
     * not change the stored link.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "account_id", insertable = false, updatable = false)
    public Account getAccount() {
        return this.account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    /**
     * Read-only in the same way; cacertificate_id comes only from the id's cacertificateId.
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
