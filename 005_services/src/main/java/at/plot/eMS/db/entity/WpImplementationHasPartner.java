/*
 * Maps one link row between an implementation part and a partner, keyed by partner id plus
 * workpackage id, with a responsible flag. The workpackage id column is written only through the
 * embedded id. The wpImplementation association maps the same column read-only, so setting only
 * the association leaves the stored key unchanged.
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
 * Link between {@link WpImplementation} and {@link Partner}.
 */
@Entity
@Table(name = "wp_implementation_has_partner")
public class WpImplementationHasPartner implements Serializable {

    private static final long serialVersionUID = 4268267258298L;

    private WpImplementationHasPartnerId id;
    private Boolean responsible;
    private WpImplementation wpImplementation;

    public WpImplementationHasPartner() {
    }

    /**
     * The overrides bind the embedded id's two fields to the partner_id and
     * wp_implementation_workpackage_id columns of this table.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "partnerId", column = @Column(name = "partner_id", nullable = false)),
            @AttributeOverride(name = "wpImplementationWorkpackageId", column = @Column(name = "wp_implementation_workpackage_id", nullable = false)) })
    public WpImplementationHasPartnerId getId() {
        return this.id;
    }

    public void setId(WpImplementationHasPartnerId id) {
        this.id = id;
    }

    /**
     * This is a boxed Boolean, so an empty column reads as null rather than false.
     */
    @Column(name = "responsible")
    public Boolean getResponsible() {
        return this.responsible;
    }

    public void setResponsible(Boolean responsible) {
        this.responsible = responsible;
    }

    /**
     * Loaded lazily on first access, which needs an open persistence context. The join column is
     * non-insertable and non-updatable because the key already writes it.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "wp_implementation_workpackage_id", insertable = false, updatable = false)
    public WpImplementation getWpImplementation() {
        return this.wpImplementation;
    }

    public void setWpImplementation(WpImplementation wpImplementation) {
        this.wpImplementation = wpImplementation;
    }
}
