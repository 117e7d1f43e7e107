/*
 * Maps one row of the join table between an EcPaymentApplication and a Cacertificate. The key is a
 * three-part embedded id that also includes the fund, so the same certificate and application can
 * be linked once per fund. Both associations reuse the key's columns in read-only form, which
 * means the link is written only through the id values.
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
 * Link between {@link EcPaymentApplication} and {@link Cacertificate}.
 */
@Entity
@Table(name = "ec_payment_application_has_cacertificate")
public class EcPaymentApplicationHasCacertificate implements Serializable {

    private static final long serialVersionUID = 1057911460729L;

    private EcPaymentApplicationHasCacertificateId id;
    private Cacertificate cacertificate;
    private EcPaymentApplication ecPaymentApplication;

    public EcPaymentApplicationHasCacertificate() {
    }

    /**
     * Each override binds one key field to its column and declares it not null. The
     * cacertificate_id and ec_payment_application_id columns are shared with the two join columns
     * below.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "cacertificateId", column = @Column(name = "cacertificate_id", nullable = false)),
            @AttributeOverride(name = "ecPaymentApplicationId", column = @Column(name = "ec_payment_application_id", nullable = false)),
            @AttributeOverride(name = "fund", column = @Column(name = "fund", nullable = false)) })
    public EcPaymentApplicationHasCacertificateId getId() {
        return this.id;
    }

    public void setId(EcPaymentApplicationHasCacertificateId id) {
        this.id = id;
    }

    /**
     * insertable and updatable are false because cacertificate_id is already written from the id.
     * To change the link, change the id; setting this field alone leaves the stored column as it
     * was.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "cacertificate_id", insertable = false, updatable = false)
    public Cacertificate getCacertificate() {
        return this.cacertificate;
    }

    public void setCacertificate(Cacertificate cacertificate) {
        this.cacertificate = cacertificate;
    }

    /**
     * Same read-only arrangement for the application side: the key's ecPaymentApplicationId
     * decides the stored value, and this object is only loaded from it.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ec_payment_application_id", insertable = false, updatable = false)
    public EcPaymentApplication getEcPaymentApplication() {
        return this.ecPaymentApplication;
    }

    public void setEcPaymentApplication(EcPaymentApplication ecPaymentApplication) {
        this.ecPaymentApplication = ecPaymentApplication;
    }
}
