/*
 * Maps a row of table cacertified_in_partnerprogressreport, which pairs one Invoice with one
 * Partnerprogressreport under a database-generated id. Both relations are lazy and owning, so the
 * foreign keys come from these fields, not from any set on the other side.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Table {@code cacertified_in_partnerprogressreport}.
 */
@Entity
@Table(name = "cacertified_in_partnerprogressreport")
public class CacertifiedInPartnerprogressreport implements Serializable {

    private static final long serialVersionUID = 13875831993485L;

    private Integer id;
    private Invoice invoice;
    private Partnerprogressreport partnerprogressreport;

    public CacertifiedInPartnerprogressreport() {
    }

    /**
     * Fills both links; the id stays null until the insert assigns it.
     */
    public CacertifiedInPartnerprogressreport(Invoice invoice, Partnerprogressreport partnerprogressreport) {
        this.invoice = invoice;
        this.partnerprogressreport = partnerprogressreport;
    }

    /**
     * Generated by the database on insert; a new object has a null id until it is flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Owning link: setting it writes invoice_id; the linked invoice is loaded lazily.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "invoice_id")
    public Invoice getInvoice() {
        return this.invoice;
    }

    public void setInvoice(Invoice invoice) {
        this.invoice = invoice;
    }

    /**
     * Writes partnerprogressreport_id; the join column allows null because no nullable = false is
     * given.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "partnerprogressreport_id")
    public Partnerprogressreport getPartnerprogressreport() {
        return this.partnerprogressreport;
    }

    public void setPartnerprogressreport(Partnerprogressreport partnerprogressreport) {
        this.partnerprogressreport = partnerprogressreport;
    }
}
