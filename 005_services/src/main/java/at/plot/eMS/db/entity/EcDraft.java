/*
 * Maps one ec_draft row: a generated id, the moment the draft was generated, a submitted flag, and
 * two inverse collections, the certificate links and the payment applications that point at the
 * draft. Both collections are owned by the other side, so rows are attached by setting ecDraft
 * there, and they load lazily on first access.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Table {@code ec_draft}.
 */
@Entity
@Table(name = "ec_draft")
public class EcDraft implements Serializable {

    private static final long serialVersionUID = 9117804012190L;

    private Integer id;
    /**
     * TIMESTAMP keeps both date and time, unlike the date-only columns used in the other entities
     * here.
     */
    private Date datGenerated;
    /**
     * Both sets start empty, so a new draft returns empty sets instead of null until a setter
     * replaces them.
     */
    private Set<EcDraftHasCacertificate> ecDraftHasCacertificates = new HashSet<EcDraftHasCacertificate>(0);
    private Set<EcPaymentApplication> ecPaymentApplications = new HashSet<EcPaymentApplication>(0);
    /**
     * This is a boxed Boolean, so null is possible besides true and false, and unboxing it without
     * a check throws NullPointerException.
     */
    private Boolean submitted;

    public EcDraft() {
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "dat_generated")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDatGenerated() {
        return this.datGenerated;
    }

    public void setDatGenerated(Date datGenerated) {
        this.datGenerated = datGenerated;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "ecDraft")
    public Set<EcDraftHasCacertificate> getEcDraftHasCacertificates() {
        return this.ecDraftHasCacertificates;
    }

    public void setEcDraftHasCacertificates(Set<EcDraftHasCacertificate> ecDraftHasCacertificates) {
        this.ecDraftHasCacertificates = ecDraftHasCacertificates;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "ecDraft")
    public Set<EcPaymentApplication> getEcPaymentApplications() {
        return this.ecPaymentApplications;
    }

    public void setEcPaymentApplications(Set<EcPaymentApplication> ecPaymentApplications) {
        this.ecPaymentApplications = ecPaymentApplications;
    }

    @Column(name = "submitted")
    public Boolean getSubmitted() {
        return this.submitted;
    }

    public void setSubmitted(Boolean submitted) {
        this.submitted = submitted;
    }
}
