/*
 * Maps a row of table cacertificate_fundamount: one fund string with three money totals for a
 * Cacertificate, plus a flag for inclusion in an account. This entity owns the foreign key that
 * Cacertificate.getCacertificateFundamounts only mirrors.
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
 * Table {@code cacertificate_fundamount}.
 */
@Entity
@Table(name = "cacertificate_fundamount")
public class CacertificateFundamount implements Serializable {

    private static final long serialVersionUID = 9004964359836L;

    private Integer id;
    private Cacertificate cacertificate;
    private String fund;
    private Boolean includedInAccount;
    private BigDecimal total;
    private BigDecimal totalCofinPartner;
    private BigDecimal totalCofinPaxis;

    public CacertificateFundamount() {
    }

    /**
     * Generated by the database on insert; null on a new object until it is flushed.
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
     * Owning side of the link: setting this writes cacertificate_id. It should be kept in step
     * with the certificate's set if both are used in the same session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "cacertificate_id")
    public Cacertificate getCacertificate() {
        return this.cacertificate;
    }

    public void setCacertificate(Cacertificate cacertificate) {
        this.cacertificate = cacertificate;
    }

    /**
     * Plain string of default length 255, not tied here to the fund column of the link tables.
     */
    @Column(name = "fund")
    public String getFund() {
        return this.fund;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

    /**
     * Nullable flag; unset reads as null, not false.
     */
    @Column(name = "included_in_account")
    public Boolean getIncludedInAccount() {
        return this.includedInAccount;
    }

    public void setIncludedInAccount(Boolean includedInAccount) {
        this.includedInAccount = includedInAccount;
    }

    /**
     * Each total allows 15 digits with 2 decimals, so at most 13 before the point.
     */
    @Column(name = "total", precision = 15, scale = 2)
    public BigDecimal getTotal() {
        return this.total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    /**
     * Same precision as the total; nothing here checks that the parts add up to it.
     */
    @Column(name = "total_cofin_partner", precision = 15, scale = 2)
    public BigDecimal getTotalCofinPartner() {
        return this.totalCofinPartner;
    }

    public void setTotalCofinPartner(BigDecimal totalCofinPartner) {
        this.totalCofinPartner = totalCofinPartner;
    }

    /**
     * Same 15,2 precision as the other totals.
     */
    @Column(name = "total_cofin_paxis", precision = 15, scale = 2)
    public BigDecimal getTotalCofinPaxis() {
        return this.totalCofinPaxis;
    }

    public void setTotalCofinPaxis(BigDecimal totalCofinPaxis) {
        this.totalCofinPaxis = totalCofinPaxis;
    }
}
