/*
 * Maps a link row joining an Account and a Control for one fund, keyed by all three values. As in
 * the draft link, only the embedded AccountHasControlId writes the key columns. The two lazy
 * many-to-one fields reuse those columns read-only.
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
 * Link between {@link Account} and {@link Control}.
 */
@Entity
@Table(name = "account_has_control")
public class AccountHasControl implements Serializable {

    private static final long serialVersionUID = 33139793343806L;

    private AccountHasControlId id;
    private Account account;
    private Control control;

    public AccountHasControl() {
    }

    @EmbeddedId
    @AttributeOverrides({
            // Each override maps a property of AccountHasControlId to its column; the names must
            // match the key class's properties.
            @AttributeOverride(name = "accountId", column = @Column(name = "account_id", nullable = false)),
            @AttributeOverride(name = "controlId", column = @Column(name = "control_id", nullable = false)),
            @AttributeOverride(name = "fund", column = @Column(name = "fund", nullable = false)) })
    public AccountHasControlId getId() {
        return this.id;
    }

    public void setId(AccountHasControlId id) {
        this.id = id;
    }

    /**
     * Not insertable or updatable because account_id is already written by the key; setAccount
     * alone does not change the stored row.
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
     * Same for control_id: change the key, not this field, to relink.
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
