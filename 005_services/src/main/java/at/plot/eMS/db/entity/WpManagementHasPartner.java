/*
 * Maps one row of wp_management_has_partner: a partner linked to a WpManagement by a composite
 * key, with a flag saying whether that partner is responsible. Both column values live in the
 * embedded key; the wpManagement association reads the same wp_management_workpackage_id column
 * but is read-only, so a link is written through its key alone.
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
 * Link between {@link WpManagement} and {@link Partner}.
 */
@Entity
@Table(name = "wp_management_has_partner")
public class WpManagementHasPartner implements Serializable {

    private static final long serialVersionUID = 5158909190104L;

    private WpManagementHasPartnerId id;
    /**
     * A boxed Boolean on a nullable column, so null means not set and differs from false.
     */
    private Boolean responsible;
    private WpManagement wpManagement;

    public WpManagementHasPartner() {
    }

    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "partnerId", column = @Column(name = "partner_id", nullable = false)),
            @AttributeOverride(name = "wpManagementWorkpackageId", column = @Column(name = "wp_management_workpackage_id", nullable = false)) })
    public WpManagementHasPartnerId getId() {
        return this.id;
    }

    public void setId(WpManagementHasPartnerId id) {
        this.id = id;
    }

    @Column(name = "responsible")
    public Boolean getResponsible() {
        return this.responsible;
    }

    public void setResponsible(Boolean responsible) {
        this.responsible = responsible;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "wp_management_workpackage_id", insertable = false, updatable = false)
    public WpManagement getWpManagement() {
        return this.wpManagement;
    }

    public void setWpManagement(WpManagement wpManagement) {
        this.wpManagement = wpManagement;
    }
}
