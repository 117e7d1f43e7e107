/*
 * Maps one row of the table that links a communication part to a partner, keyed by the pair of
 * partner id and workpackage id and carrying a responsible flag. The key columns are written only
 * through the embedded id. The wpCommunication association reads the same column but never writes
 * it, so callers must fill the id, and not just the association, before saving.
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
 * Link between {@link WpCommunication} and {@link Partner}.
 */
@Entity
@Table(name = "wp_communication_has_partner")
public class WpCommunicationHasPartner implements Serializable {

    private static final long serialVersionUID = 7457251361623L;

    private WpCommunicationHasPartnerId id;
    private Boolean responsible;
    private WpCommunication wpCommunication;

    public WpCommunicationHasPartner() {
    }

    /**
     * The overrides restate the key's column names, binding the embedded id's fields to partner_id
     * and wp_communication_workpackage_id in this table.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "partnerId", column = @Column(name = "partner_id", nullable = false)),
            @AttributeOverride(name = "wpCommunicationWorkpackageId", column = @Column(name = "wp_communication_workpackage_id", nullable = false)) })
    public WpCommunicationHasPartnerId getId() {
        return this.id;
    }

    public void setId(WpCommunicationHasPartnerId id) {
        this.id = id;
    }

    /**
     * This is a boxed Boolean, so a row with no value yields null rather than false.
     */
    @Column(name = "responsible")
    public Boolean getResponsible() {
        return this.responsible;
    }

    public void setResponsible(Boolean responsible) {
        this.responsible = responsible;
    }

    /**
     * Marked non-insertable and non-updatable because the embedded id already writes this column;
     * setting a different WpCommunication here does not change the stored key.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "wp_communication_workpackage_id", insertable = false, updatable = false)
    public WpCommunication getWpCommunication() {
        return this.wpCommunication;
    }

    public void setWpCommunication(WpCommunication wpCommunication) {
        this.wpCommunication = wpCommunication;
    }
}
