/*
 * Maps a privatecontribution row: an amount and percentage, flags for partner status and report
 * creation, a free-text source, and lazy links to Legalstatus, Partner, PcStatus and
 * TypeOfFinancing. Its primary key column is privatecontribution_id rather than id, so queries and
 * code that use this entity must refer to it by that property. Every link is a writable
 * many-to-one, so assigning a reference is what stores the matching foreign key column.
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
 * Table {@code privatecontribution}.
 */
@Entity
@Table(name = "privatecontribution")
public class Privatecontribution implements Serializable {

    private static final long serialVersionUID = 12273339645353L;

    /**
     * IDENTITY-generated in privatecontribution_id: null on a new instance until the database has
     * run the insert.
     */
    private Integer privatecontributionId;
    private BigDecimal amount;
    /**
     * Boolean wrappers allow null as a third state besides true and false, so unboxing one that is
     * not set throws a NullPointerException.
     */
    private Boolean ispartner;
    private Legalstatus legalstatus;
    private Partner partner;
    private PcStatus pcStatus;
    private BigDecimal percentage;
    private Boolean reportCreated;
    private String source;
    private TypeOfFinancing typeOfFinancing;

    public Privatecontribution() {
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "privatecontribution_id", unique = true, nullable = false)
    public Integer getPrivatecontributionId() {
        return this.privatecontributionId;
    }

    public void setPrivatecontributionId(Integer privatecontributionId) {
        this.privatecontributionId = privatecontributionId;
    }

    /**
     * Two decimals for the amount (e.g. 3000.00) against four for percentage below (e.g. 0.2500),
     * both with 15 digits in total.
     */
    @Column(name = "amount", precision = 15, scale = 2)
    public BigDecimal getAmount() {
        return this.amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    @Column(name = "ispartner")
    public Boolean getIspartner() {
        return this.ispartner;
    }

    public void setIspartner(Boolean ispartner) {
        this.ispartner = ispartner;
    }

    /**
     * Writable join column: setting this reference stores legalstatus_id; being lazy, it may come
     * back as a proxy that needs an open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "legalstatus_id")
    public Legalstatus getLegalstatus() {
        return this.legalstatus;
    }

    public void setLegalstatus(Legalstatus legalstatus) {
        this.legalstatus = legalstatus;
    }

    /**
     * Optional as far as this mapping is concerned (no nullable=false), so a contribution can be
     * stored with no partner_id at all.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "partner_id")
    public Partner getPartner() {
        return this.partner;
    }

    public void setPartner(Partner partner) {
        this.partner = partner;
    }

    /**
     * Stores pc_status_id from the assigned PcStatus; the reference is loaded only on first
     * access.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pc_status_id")
    public PcStatus getPcStatus() {
        return this.pcStatus;
    }

    public void setPcStatus(PcStatus pcStatus) {
        this.pcStatus = pcStatus;
    }

    @Column(name = "percentage", precision = 15, scale = 4)
    public BigDecimal getPercentage() {
        return this.percentage;
    }

    public void setPercentage(BigDecimal percentage) {
        this.percentage = percentage;
    }

    /**
     * Nullable Boolean column; null is a distinct stored value, not false.
     */
    @Column(name = "report_created")
    public Boolean getReportCreated() {
        return this.reportCreated;
    }

    public void setReportCreated(Boolean reportCreated) {
        this.reportCreated = reportCreated;
    }

    /**
     * TEXT column, so the source text is not limited to a short varchar length.
     */
    @Column(name = "source", columnDefinition = "TEXT")
    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Writable lazy many-to-one that stores type_of_financing_id from the assigned object.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "type_of_financing_id")
    public TypeOfFinancing getTypeOfFinancing() {
        return this.typeOfFinancing;
    }

    public void setTypeOfFinancing(TypeOfFinancing typeOfFinancing) {
        this.typeOfFinancing = typeOfFinancing;
    }
}
