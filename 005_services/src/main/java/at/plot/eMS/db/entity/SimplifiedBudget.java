/*
 * JPA entity for one amount of a project's simplified budget, tied lazily to a Project, a Period
 * and a Cofinancingsource through their foreign keys. The mappings sit on the getters, and the
 * database generates the id on insert.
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
 * Table {@code simplified_budget}.
 */
@Entity
@Table(name = "simplified_budget")
public class SimplifiedBudget implements Serializable {

    private static final long serialVersionUID = 23401684495470L;

    private Integer id;
    private BigDecimal amount;
    private Cofinancingsource cofinancingsource;
    private Period period;
    private Project project;

    public SimplifiedBudget() {
    }

    /**
     * IDENTITY generation means the id is null until the insert.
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
     * Precision 15 and scale 2 give up to 13 integer digits and two decimals; for example,
     * 1250000.50 fits. The limits apply to the column and are not enforced in Java.
     */
    @Column(name = "amount", precision = 15, scale = 2)
    public BigDecimal getAmount() {
        return this.amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * All three references are nullable many-to-one links, and each is fetched on first access.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "cofinancingsource_id")
    public Cofinancingsource getCofinancingsource() {
        return this.cofinancingsource;
    }

    public void setCofinancingsource(Cofinancingsource cofinancingsource) {
        this.cofinancingsource = cofinancingsource;
    }

    /**
     * Nullable foreign key period_id.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "period_id")
    public Period getPeriod() {
        return this.period;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    /**
     * Nullable foreign key project_id. Nothing shown here keeps an inverse set of these rows on
     * the project.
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
