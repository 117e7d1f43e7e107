/*
 * Maps an investment priority row: free-text description and notes, a name, and two optional
 * many-to-one links. One link goes to an Ipcode through ipcode_id and the other to a
 * ThemativeObjective through themative_objective_id. The database generates the integer id on
 * insert, and both links load lazily, so they are fetched only when first touched.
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
 * Table {@code investment_priorities}.
 */
@Entity
@Table(name = "investment_priorities")
public class InvestmentPriorities implements Serializable {

    /**
     * Serialization version identifier; changing it breaks reading of earlier serialized
     * instances.
     */
    private static final long serialVersionUID = 28413261569565L;

    private Integer id;
    private String description;
    private Ipcode ipcode;
    private String name;
    private String notes;
    private ThemativeObjective themativeObjective;

    public InvestmentPriorities() {
    }

    /**
     * IDENTITY leaves id null until the row is inserted, so code must not rely on it for a
     * transient instance.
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
     * columnDefinition TEXT fixes the generated column type instead of the default length-limited
     * string column.
     */
    @Column(name = "description", columnDefinition = "TEXT")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The join column is nullable by default, so this may return null. The matching set in Ipcode
     * is mapped by this property, so only this side stores the link, and the caller must keep both
     * sides in step.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ipcode_id")
    public Ipcode getIpcode() {
        return this.ipcode;
    }

    public void setIpcode(Ipcode ipcode) {
        this.ipcode = ipcode;
    }

    @Column(name = "name")
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "notes", columnDefinition = "TEXT")
    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Uses the same lazy, optional linkage as ipcode. A proxy may come back, and reading its
     * fields outside an open persistence context can fail.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "themative_objective_id")
    public ThemativeObjective getThemativeObjective() {
        return this.themativeObjective;
    }

    public void setThemativeObjective(ThemativeObjective themativeObjective) {
        this.themativeObjective = themativeObjective;
    }
}
