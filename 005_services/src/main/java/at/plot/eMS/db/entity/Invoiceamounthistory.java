/*
 * Maps a history row that carries only its generated id and an optional, lazy link back to an
 * Invoice. It is the owning side of the invoiceamounthistories set on Invoice.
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
 * Table {@code invoiceamounthistory}.
 */
@Entity
@Table(name = "invoiceamounthistory")
public class Invoiceamounthistory implements Serializable {

    private static final long serialVersionUID = 8592978376914L;

    private Integer id;
    private Invoice invoice;

    public Invoiceamounthistory() {
    }

    /**
     * The id stays null until the database assigns it on insert.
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
     * This join column owns the relation, so setting invoice here is what stores the link, while
     * adding to the invoice's set does not.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "invoice_id")
    public Invoice getInvoice() {
        return this.invoice;
    }

    public void setInvoice(Invoice invoice) {
        this.invoice = invoice;
    }
}
