/*
 * Maps each row of certificate_fundamount to an entity whose whole identity is the composite
 * CertificateFundamountId. A row has no columns beyond certificate id, fund and total, so rows are
 * told apart only by those three values.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Table {@code certificate_fundamount}.
 */
@Entity
@Table(name = "certificate_fundamount")
public class CertificateFundamount implements Serializable {

    private static final long serialVersionUID = 25706859172272L;

    private CertificateFundamountId id;

    public CertificateFundamount() {
    }

    /**
     * The overrides restate all three key columns as not nullable. Nothing here generates the key,
     * so an id must be set before the entity is persisted.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "certificateId", column = @Column(name = "certificate_id", nullable = false)),
            @AttributeOverride(name = "fund", column = @Column(name = "fund", nullable = false)),
            @AttributeOverride(name = "total", column = @Column(name = "total", nullable = false)) })
    public CertificateFundamountId getId() {
        return this.id;
    }

    public void setId(CertificateFundamountId id) {
        this.id = id;
    }
}
