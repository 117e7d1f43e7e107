/*
 * Maps one ec_draft_has_cacertificate row, which links a draft to a certificate for one fund. The
 * three-part key of certificate id, draft id and fund is the row's identity, so the same
 * certificate may join the same draft once per fund. Both lazy links read key columns without
 * writing them.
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
 * Link between {@link EcDraft} and {@link Cacertificate}.
 */
@Entity
@Table(name = "ec_draft_has_cacertificate")
public class EcDraftHasCacertificate implements Serializable {

    private static final long serialVersionUID = 33953910866455L;

    private EcDraftHasCacertificateId id;
    private Cacertificate cacertificate;
    private EcDraft ecDraft;

    public EcDraftHasCacertificate() {
    }

    /**
     * The key is the only writer of cacertificate_id, ec_draft_id and fund, so all three must be
     * filled before persisting.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "cacertificateId", column = @Column(name = "cacertificate_id", nullable = false)),
            @AttributeOverride(name = "ecDraftId", column = @Column(name = "ec_draft_id", nullable = false)),
            @AttributeOverride(name = "fund", column = @Column(name = "fund", nullable = false)) })
    public EcDraftHasCacertificateId getId() {
        return this.id;
    }

    public void setId(EcDraftHasCacertificateId id) {
        this.id = id;
    }

    /**
     * Both joins are read-only, so setCacertificate and setEcDraft change only the in-memory
     * references and must match the key's ids.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "cacertificate_id", insertable = false, updatable = false)
    public Cacertificate getCacertificate() {
        return this.cacertificate;
    }

    public void setCacertificate(Cacertificate cacertificate) {
        this.cacertificate = cacertificate;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ec_draft_id", insertable = false, updatable = false)
    public EcDraft getEcDraft() {
        return this.ecDraft;
    }

    public void setEcDraft(EcDraft ecDraft) {
        this.ecDraft = ecDraft;
    }
}
