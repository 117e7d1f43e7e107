/*
 * Maps table themative_objective, where each row has a generated id, a name, and foreign keys to
 * PriorityAxis and Tocode, and many InvestmentPriorities rows point back to it. The two
 * many-to-one getters are the owning side, so their setters decide the priority_axis_id and
 * tocode_id columns. The InvestmentPriorities set only mirrors rows whose themativeObjective
 * refers to this objective.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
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
 * Table {@code themative_objective}.
 */
@Entity
@Table(name = "themative_objective")
public class ThemativeObjective implements Serializable {

    private static final long serialVersionUID = 23658895634817L;

    private Integer id;
    /**
     * Starts empty on a fresh instance, but the setter can replace it, even with null.
     */
    private Set<InvestmentPriorities> investmentPrioritieses = new HashSet<InvestmentPriorities>(0);
    private String name;
    private PriorityAxis priorityAxis;
    private Tocode tocode;

    public ThemativeObjective() {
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
     * Reflects the link only for reading. To move an InvestmentPriorities row to another
     * objective, change its themativeObjective, not this set. The set is fetched when first read.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "themativeObjective")
    public Set<InvestmentPriorities> getInvestmentPrioritieses() {
        return this.investmentPrioritieses;
    }

    public void setInvestmentPrioritieses(Set<InvestmentPriorities> investmentPrioritieses) {
        this.investmentPrioritieses = investmentPrioritieses;
    }

    @Column(name = "name")
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Because this is lazy, the PriorityAxis may load its own columns only on first use, which
     * needs an open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "priority_axis_id")
    public PriorityAxis getPriorityAxis() {
        return this.priorityAxis;
    }

    public void setPriorityAxis(PriorityAxis priorityAxis) {
        this.priorityAxis = priorityAxis;
    }

    /**
     * Tocode.themativeObjectives mirrors this column. If both ends are held in memory, update that
     * set as well, or it shows old content until it is reloaded.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "tocode_id")
    public Tocode getTocode() {
        return this.tocode;
    }

    public void setTocode(Tocode tocode) {
        this.tocode = tocode;
    }
}
