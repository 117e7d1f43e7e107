/*
 * Maps one cost_overview row: an amount and a fund label tied lazily to a project, under a
 * database-generated id. Several rows may point at the same project, since the link is many-to-one
 * and nothing makes project_id unique.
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
 * Table {@code cost_overview}.
 */
@Entity
@Table(name = "cost_overview")
public class CostOverview implements Serializable {

    private static final long serialVersionUID = 6992733631045L;

    private Integer id;
    private BigDecimal amount;
    private String fund;
    private Project project;

    public CostOverview() {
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
     * Precision 15 with scale 2 allows 13 digits before the decimal point and 2 after, for example
     * 1234567890123.45.
     */
    @Column(name = "amount", precision = 15, scale = 2)
    public BigDecimal getAmount() {
        return this.amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    @Column(name = "fund")
    public String getFund() {
        return this.fund;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

    /**
     * The project is fetched lazily on first access, and this side owns project_id, so setProject
     * decides the stored foreign key.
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
