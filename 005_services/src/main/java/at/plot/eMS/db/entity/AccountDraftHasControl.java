/*
 * Maps a link row joining an account draft and a control for one fund, keyed by all three values
 * together. The key columns are written only through the embedded AccountDraftHasControlId. The
 * two lazy many-to-one fields read the same columns and never write them, so the id must be filled
 * in before persisting.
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
 * Link between {@link AccountDraft} and {@link Control}.
 */
@Entity
@Table(name = "account_draft_has_control")
public class AccountDraftHasControl implements Serializable {

    private static final long serialVersionUID = 20604017555418L;

    private AccountDraftHasControlId id;
    private AccountDraft accountDraft;
    private Control control;

    public AccountDraftHasControl() {
    }

    @EmbeddedId
    @AttributeOverrides({
            // Each override maps a key property to its column and marks it non-null, so the
            // generated schema admits no missing key part.
            @AttributeOverride(name = "accountDraftId", column = @Column(name = "account_draft_id", nullable = false)),
            @AttributeOverride(name = "controlId", column = @Column(name = "control_id", nullable = false)),
            @AttributeOverride(name = "fund", column = @Column(name = "fund", nullable = false)) })
    public AccountDraftHasControlId getId() {
        return this.id;
    }

    public void setId(AccountDraftHasControlId id) {
        this.id = id;
    }

    /**
     * Insertable and updatable are false because account_draft_id already belongs to the key;
     * calling setAccountDraft alone changes nothing in the database.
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
     * Same read-only arrangement for control_id; to point the link at another control, build a new
     * key.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "control_id", insertable = false, updatable = false)
    public Control getControl() {
        return this.control;
    }

    public void setControl(Control control) {
        this.control = control;
    }
}
