/*
 * Maps a specific objective text for an Institutions record and is the top of the chain leading to
 * TaResultIndicator and then TaOutputIndicators. It holds only the inverse set of result
 * indicators. Each TaResultIndicator stores the ta_specific_objective_id that attaches it here.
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
 * Table {@code ta_specific_objective}.
 */
@Entity
@Table(name = "ta_specific_objective")
public class TaSpecificObjective implements Serializable {

    private static final long serialVersionUID = 21317218280007L;

    private Integer id;
    private Institutions institutions;
    private String specificObjective;
    /**
     * Initialised empty, so a new objective has a usable set before any result indicators are
     * attached.
     */
    private Set<TaResultIndicator> taResultIndicators = new HashSet<TaResultIndicator>(0);

    public TaSpecificObjective() {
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

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "institutions_id")
    public Institutions getInstitutions() {
        return this.institutions;
    }

    public void setInstitutions(Institutions institutions) {
        this.institutions = institutions;
    }

    /**
     * TEXT column, so the objective is not held to the default string length when JPA generates
     * the schema.
     */
    @Column(name = "specific_objective", columnDefinition = "TEXT")
    public String getSpecificObjective() {
        return this.specificObjective;
    }

    public void setSpecificObjective(String specificObjective) {
        this.specificObjective = specificObjective;
    }

    /**
     * Inverse side: to attach an indicator, set its taSpecificObjective; adding it here alone is
     * not written to the database.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "taSpecificObjective")
    public Set<TaResultIndicator> getTaResultIndicators() {
        return this.taResultIndicators;
    }

    public void setTaResultIndicators(Set<TaResultIndicator> taResultIndicators) {
        this.taResultIndicators = taResultIndicators;
    }
}
