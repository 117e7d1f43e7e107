/*
 * Maps a subpartner of a Partner with its name, role and budget amount. The Partner link is held
 * in this table's partner_id column and is loaded lazily.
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
 * Table {@code subpartner}.
 */
@Entity
@Table(name = "subpartner")
public class Subpartner implements Serializable {

    private static final long serialVersionUID = 7052196721009L;

    private Integer id;
    private BigDecimal budget;
    private String name;
    private Partner partner;
    private String role;

    public Subpartner() {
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
     * Precision 15 and scale 2 allow up to 13 digits before the point and two after, so the
     * largest positive value is 9999999999999.99. BigDecimal keeps the cents exact.
     */
    @Column(name = "budget", precision = 15, scale = 2)
    public BigDecimal getBudget() {
        return this.budget;
    }

    public void setBudget(BigDecimal budget) {
        this.budget = budget;
    }

    @Column(name = "name")
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Lazy: the Partner is loaded only on first access, and that access needs an open persistence
     * context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "partner_id")
    public Partner getPartner() {
        return this.partner;
    }

    public void setPartner(Partner partner) {
        this.partner = partner;
    }

    @Column(name = "role")
    public String getRole() {
        return this.role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
