/*
 * Maps a procurement row: contract and eligible amounts plus lazy links to an Invoice, a Partner
 * and a Project, and the language-dependent texts held in ProcurementMlc rows. The ProcurementMlc
 * set is the inverse side, and those child rows get their procurement_id only from their own
 * composite key. So a procurement must be inserted first to obtain its generated id, and then each
 * text row is built with a key holding that id and a language.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Table {@code procurement}.
 */
@Entity
@Table(name = "procurement")
public class Procurement implements Serializable {

    private static final long serialVersionUID = 25254418550217L;

    /**
     * IDENTITY key: null until the insert, and ProcurementMlc keys can only be built after that
     * point.
     */
    private Integer id;
    private BigDecimal contractAmount;
    private BigDecimal eligibleExpenditure;
    private Invoice invoice;
    private Partner partner;
    private Set<ProcurementMlc> procurementMlcs = new HashSet<ProcurementMlc>(0);
    private Project project;

    public Procurement() {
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
     * Both money columns here use precision 15 and scale 2, e.g. 48000.00.
     */
    @Column(name = "contract_amount", precision = 15, scale = 2)
    public BigDecimal getContractAmount() {
        return this.contractAmount;
    }

    public void setContractAmount(BigDecimal contractAmount) {
        this.contractAmount = contractAmount;
    }

    @Column(name = "eligible_expenditure", precision = 15, scale = 2)
    public BigDecimal getEligibleExpenditure() {
        return this.eligibleExpenditure;
    }

    public void setEligibleExpenditure(BigDecimal eligibleExpenditure) {
        this.eligibleExpenditure = eligibleExpenditure;
    }

    /**
     * Writable join column: assigning an Invoice stores invoice_id, and the lazy reference may be
     * a proxy outside an open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "invoice_id")
    public Invoice getInvoice() {
        return this.invoice;
    }

    public void setInvoice(Invoice invoice) {
        this.invoice = invoice;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "partner_id")
    public Partner getPartner() {
        return this.partner;
    }

    public void setPartner(Partner partner) {
        this.partner = partner;
    }

    /**
     * Inverse side of ProcurementMlc.procurement; because that child join is read-only, adding a
     * ProcurementMlc to this set stores nothing, and the row is linked only through its
     * ProcurementMlcId.procurementId.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "procurement")
    public Set<ProcurementMlc> getProcurementMlcs() {
        return this.procurementMlcs;
    }

    public void setProcurementMlcs(Set<ProcurementMlc> procurementMlcs) {
        this.procurementMlcs = procurementMlcs;
    }

    /**
     * Stores project_id from the assigned Project; no cascade is declared, so the Project must
     * already be persistent.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_id")
    public Project getProject() {
        return this.project;
    }

    public void setProject(Project project) {
        this.project = project;
    }
}
