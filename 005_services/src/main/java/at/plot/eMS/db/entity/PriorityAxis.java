/*
 * Maps a priority_axis row: a title, a co-financing rate, a lazy link to its Programme, and three
 * lazy one-to-many collections of fund links, intervention-category links and ThemativeObjective
 * rows. All three collections are the inverse (mappedBy) side, so the foreign keys are written
 * only by the child entities, and adding or removing elements here changes nothing in the
 * database. No cascade is declared, so persisting or deleting an axis does not carry over to its
 * children.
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
 * Table {@code priority_axis}.
 */
@Entity
@Table(name = "priority_axis")
public class PriorityAxis implements Serializable {

    private static final long serialVersionUID = 29708311112152L;

    private Integer id;
    /**
     * Set collections start empty rather than null, so iterating them on a freshly constructed,
     * not yet persisted axis is possible without a null check.
     */
    private BigDecimal cofinancingrate;
    private Set<PriorityAxisHasFund> priorityAxisHasFunds = new HashSet<PriorityAxisHasFund>(0);
    private Set<PriorityAxisHasInterventionCategory> priorityAxisHasInterventionCategories = new HashSet<PriorityAxisHasInterventionCategory>(0);
    private Programme programme;
    private Set<ThemativeObjective> themativeObjectives = new HashSet<ThemativeObjective>(0);
    private String title;

    public PriorityAxis() {
    }

    /**
     * IDENTITY key: the value exists only after the insert, so child link rows whose composite
     * keys need priorityAxisId can be built only once this axis has been persisted.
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
     * Precision 15 with scale 4 leaves 11 integer digits and 4 decimals, e.g. a rate stored as
     * 0.8500.
     */
    @Column(name = "cofinancingrate", precision = 15, scale = 4)
    public BigDecimal getCofinancingrate() {
        return this.cofinancingrate;
    }

    public void setCofinancingrate(BigDecimal cofinancingrate) {
        this.cofinancingrate = cofinancingrate;
    }

    /**
     * Inverse side keyed on PriorityAxisHasFund.priorityAxis; because that child mapping is
     * read-only, a fund link really belongs to an axis through its embedded id's priorityAxisId.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "priorityAxis")
    public Set<PriorityAxisHasFund> getPriorityAxisHasFunds() {
        return this.priorityAxisHasFunds;
    }

    public void setPriorityAxisHasFunds(Set<PriorityAxisHasFund> priorityAxisHasFunds) {
        this.priorityAxisHasFunds = priorityAxisHasFunds;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "priorityAxis")
    public Set<PriorityAxisHasInterventionCategory> getPriorityAxisHasInterventionCategories() {
        return this.priorityAxisHasInterventionCategories;
    }

    public void setPriorityAxisHasInterventionCategories(Set<PriorityAxisHasInterventionCategory> priorityAxisHasInterventionCategories) {
        this.priorityAxisHasInterventionCategories = priorityAxisHasInterventionCategories;
    }

    /**
     * Writable lazy many-to-one: setting it stores programme_id, and reading it may return a proxy
     * that needs an open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programme_id")
    public Programme getProgramme() {
        return this.programme;
    }

    public void setProgramme(Programme programme) {
        this.programme = programme;
    }

    /**
     * Loaded on first access within a persistence context; touching it on a detached axis that
     * never initialised it can fail.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "priorityAxis")
    public Set<ThemativeObjective> getThemativeObjectives() {
        return this.themativeObjectives;
    }

    public void setThemativeObjectives(Set<ThemativeObjective> themativeObjectives) {
        this.themativeObjectives = themativeObjectives;
    }

    @Column(name = "title")
    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
