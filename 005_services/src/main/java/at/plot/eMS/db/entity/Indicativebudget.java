/*
 * Maps the indicativebudget table: four fixed-point amounts tied to one Project through a lazy
 * many-to-one. The class only stores the four totals. It does not compute them or check them
 * against each other, so any relation between the ERDF and investment figures must be kept by the
 * code that sets them.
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
 * Table {@code indicativebudget}.
 */
@Entity
@Table(name = "indicativebudget")
public class Indicativebudget implements Serializable {

    /**
     * Keep stable so that already serialized instances still deserialize.
     */
    private static final long serialVersionUID = 3795538839277L;

    private Integer id;
    private Project project;
    private BigDecimal total;
    private BigDecimal totalerdf;
    private BigDecimal totalinvestment;
    private BigDecimal totalinvestmenterdf;

    public Indicativebudget() {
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
     * Owning side: project_id is written from this reference. The mapping does not require it, so
     * a row may exist without a project.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_id")
    public Project getProject() {
        return this.project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    /**
     * Precision 15 and scale 2 leave 13 digits before the point and 2 after, so the largest value
     * is 9999999999999.99. The same limits apply to the other three totals.
     */
    @Column(name = "total", precision = 15, scale = 2)
    public BigDecimal getTotal() {
        return this.total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    /**
     * A separate column from total. Nothing here keeps totalerdf at or below total.
     */
    @Column(name = "totalerdf", precision = 15, scale = 2)
    public BigDecimal getTotalerdf() {
        return this.totalerdf;
    }

    public void setTotalerdf(BigDecimal totalerdf) {
        this.totalerdf = totalerdf;
    }

    @Column(name = "totalinvestment", precision = 15, scale = 2)
    public BigDecimal getTotalinvestment() {
        return this.totalinvestment;
    }

    public void setTotalinvestment(BigDecimal totalinvestment) {
        this.totalinvestment = totalinvestment;
    }

    /**
     * Like totalinvestment, this is only stored and never derived here.
     */
    @Column(name = "totalinvestmenterdf", precision = 15, scale = 2)
    public BigDecimal getTotalinvestmenterdf() {
        return this.totalinvestmenterdf;
    }

    public void setTotalinvestmenterdf(BigDecimal totalinvestmenterdf) {
        this.totalinvestmenterdf = totalinvestmenterdf;
    }
}
