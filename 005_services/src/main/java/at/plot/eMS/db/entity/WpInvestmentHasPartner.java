/*
 * Maps a link row between an investment part and a partner, keyed by partner id and workpackage
 * id, with a responsible flag. The workpackage column is written only through the embedded id,
 * while the wpInvestment association reads it without writing. The id must therefore be set to
 * change which part a row belongs to.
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
 * Link between {@link WpInvestment} and {@link Partner}.
 */
@Entity
@Table(name = "wp_investment_has_partner")
public class WpInvestmentHasPartner implements Serializable {

    private static final long serialVersionUID = 23227390805674L;

    private WpInvestmentHasPartnerId id;
    private Boolean responsible;
    private WpInvestment wpInvestment;

    public WpInvestmentHasPartner() {
    }

    /**
     * The overrides tie the embedded id's fields to partner_id and wp_investment_workpackage_id in
     * this table.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "partnerId", column = @Column(name = "partner_id", nullable = false)),
            @AttributeOverride(name = "wpInvestmentWorkpackageId", column = @Column(name = "wp_investment_workpackage_id", nullable = false)) })
    public WpInvestmentHasPartnerId getId() {
        return this.id;
    }

    public void setId(WpInvestmentHasPartnerId id) {
        this.id = id;
    }

    /**
     * This is a boxed Boolean, so an empty column reads as null.
     */
    @Column(name = "responsible")
    public Boolean getResponsible() {
        return this.responsible;
    }

    public void setResponsible(Boolean responsible) {
        this.responsible = responsible;
    }

    /**
     * Loaded lazily, so reading it needs an open persistence context. Setting a different
     * WpInvestment here leaves the stored key unchanged.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "wp_investment_workpackage_id", insertable = false, updatable = false)
    public WpInvestment getWpInvestment() {
        return this.wpInvestment;
    }

    public void setWpInvestment(WpInvestment wpInvestment) {
        this.wpInvestment = wpInvestment;
    }
}
