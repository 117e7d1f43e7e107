/*
 * Maps one measurement unit with a name, a TEXT description and a custom flag. OutputIndicator and
 * ResultIndicator rows reference it through their measurementUnit field. The two sets here are the
 * inverse, lazily loaded views of those references.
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
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Table {@code measurement_unit}.
 */
@Entity
@Table(name = "measurement_unit")
public class MeasurementUnit implements Serializable {

    private static final long serialVersionUID = 32395400082081L;

    private Integer id;
    private Boolean custom;
    private String description;
    private String name;
    /**
     * Both sets start empty, so a new instance never returns null from these getters unless a
     * setter passes null.
     */
    private Set<OutputIndicator> outputIndicators = new HashSet<OutputIndicator>(0);
    private Set<ResultIndicator> resultIndicators = new HashSet<ResultIndicator>(0);

    public MeasurementUnit() {
    }

    /**
     * Null until the database assigns it on insert.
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
     * Boxed, so an unset custom column reads as null, not false.
     */
    @Column(name = "custom")
    public Boolean getCustom() {
        return this.custom;
    }

    public void setCustom(Boolean custom) {
        this.custom = custom;
    }

    @Column(name = "description", columnDefinition = "TEXT")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Column(name = "name")
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Inverse side: adding an indicator here writes nothing, so set the indicator's
     * measurementUnit instead. Update both sides to keep the two views in step within one session.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "measurementUnit")
    public Set<OutputIndicator> getOutputIndicators() {
        return this.outputIndicators;
    }

    public void setOutputIndicators(Set<OutputIndicator> outputIndicators) {
        this.outputIndicators = outputIndicators;
    }

    /**
     * The same rule as the output set applies here; this set is loaded separately on first access.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "measurementUnit")
    public Set<ResultIndicator> getResultIndicators() {
        return this.resultIndicators;
    }

    public void setResultIndicators(Set<ResultIndicator> resultIndicators) {
        this.resultIndicators = resultIndicators;
    }
}
