/*
 * Maps partnerprogressreport_has_privatecontribution, the row that records an amount for one
 * Privatecontribution within one Partnerprogressreport. The three-argument constructor fills both
 * associations and the amount in one step and leaves the id null for the database to generate. JPA
 * needs the no-argument constructor to create instances, and it then fills them through the
 * setters because the mapping annotations sit on the getters.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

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
 * Link between {@link Partnerprogressreport} and {@link Privatecontribution}.
 */
@Entity
@Table(name = "partnerprogressreport_has_privatecontribution")
public class PartnerprogressreportHasPrivatecontribution implements Serializable {

    private static final long serialVersionUID = 9590399225738L;

    private Integer id;
    private BigDecimal amount;
    private Partnerprogressreport partnerprogressreport;
    private Privatecontribution privatecontribution;

    public PartnerprogressreportHasPrivatecontribution() {
    }

    /**
     * Performs no null checks. An instance built here is new and gets its id only once it has been
     * persisted.
     */
    public PartnerprogressreportHasPrivatecontribution(Partnerprogressreport partnerprogressreport, Privatecontribution privatecontribution, BigDecimal amount) {
        this.partnerprogressreport = partnerprogressreport;
        this.privatecontribution = privatecontribution;
        this.amount = amount;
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

    /**
     * Precision 15 and scale 2 allow up to 13 digits before the decimal point and two after, so
     * 1234.5 is held as 1234.50.
     */
    @Column(name = "amount", precision = 15, scale = 2)
    public BigDecimal getAmount() {
        return this.amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * Both many-to-one references are lazy proxies that own their foreign key columns, so setting
     * them through the setters is what changes the stored link.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "partnerprogressreport_id")
    public Partnerprogressreport getPartnerprogressreport() {
        return this.partnerprogressreport;
    }

    public void setPartnerprogressreport(Partnerprogressreport partnerprogressreport) {
        this.partnerprogressreport = partnerprogressreport;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "privatecontribution_id")
    public Privatecontribution getPrivatecontribution() {
        return this.privatecontribution;
    }

    public void setPrivatecontribution(Privatecontribution privatecontribution) {
        this.privatecontribution = privatecontribution;
    }
}
