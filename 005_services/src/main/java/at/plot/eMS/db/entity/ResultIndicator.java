/*
 * JPA entity for a result indicator. It holds a name, a baseline year, the reporting frequency and
 * data source texts, and lazy links to a MeasurementUnit and a SpecificObjective. It owns two
 * inverse collections, one of qualitative and one of quantitative target rows, and each child row
 * points back through its result_indicator_id column. The mapping is on the getters, so the
 * provider works through these accessors, and the id is generated by the database on insert.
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
 * Table {@code result_indicator}.
 */
@Entity
@Table(name = "result_indicator")
public class ResultIndicator implements Serializable {

    private static final long serialVersionUID = 10996907861810L;

    private Integer id;
    private Integer baselineYear;
    private String frequencyOfReporting;
    private MeasurementUnit measurementUnit;
    private String name;
    /**
     * Both child sets start empty and non-null, so a new indicator can be iterated at once.
     * Neither child class defines equals, so the sets compare their elements by identity.
     */
    private Set<ResultIndicatorQualitative> resultIndicatorQualitatives = new HashSet<ResultIndicatorQualitative>(0);
    private Set<ResultIndicatorQuantitative> resultIndicatorQuantitatives = new HashSet<ResultIndicatorQuantitative>(0);
    private String sourceOfData;
    private SpecificObjective specificObjective;

    public ResultIndicator() {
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
     * Integer wrapper, so an absent year is null and not zero.
     */
    @Column(name = "baseline_year")
    public Integer getBaselineYear() {
        return this.baselineYear;
    }

    public void setBaselineYear(Integer baselineYear) {
        this.baselineYear = baselineYear;
    }

    @Column(name = "frequency_of_reporting")
    public String getFrequencyOfReporting() {
        return this.frequencyOfReporting;
    }

    public void setFrequencyOfReporting(String frequencyOfReporting) {
        this.frequencyOfReporting = frequencyOfReporting;
    }

    /**
     * Nullable foreign key measurement_unit_id. The MeasurementUnit loads lazily on first access.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "measurement_unit_id")
    public MeasurementUnit getMeasurementUnit() {
        return this.measurementUnit;
    }

    public void setMeasurementUnit(MeasurementUnit measurementUnit) {
        this.measurementUnit = measurementUnit;
    }

    @Column(name = "name")
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Inverse side of ResultIndicatorQualitative.resultIndicator. To link a row, call
     * setResultIndicator on the child and save it; adding it to this set alone writes nothing.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "resultIndicator")
    public Set<ResultIndicatorQualitative> getResultIndicatorQualitatives() {
        return this.resultIndicatorQualitatives;
    }

    public void setResultIndicatorQualitatives(Set<ResultIndicatorQualitative> resultIndicatorQualitatives) {
        this.resultIndicatorQualitatives = resultIndicatorQualitatives;
    }

    /**
     * Inverse side of ResultIndicatorQuantitative.resultIndicator. The child's reference decides
     * the stored link, as with the qualitative set.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "resultIndicator")
    public Set<ResultIndicatorQuantitative> getResultIndicatorQuantitatives() {
        return this.resultIndicatorQuantitatives;
    }

    public void setResultIndicatorQuantitatives(Set<ResultIndicatorQuantitative> resultIndicatorQuantitatives) {
        this.resultIndicatorQuantitatives = resultIndicatorQuantitatives;
    }

    /**
     * Stored as TEXT, the same as the qualitative baseline and target values.
     */
    @Column(name = "source_of_data", columnDefinition = "TEXT")
    public String getSourceOfData() {
        return this.sourceOfData;
    }

    public void setSourceOfData(String sourceOfData) {
        this.sourceOfData = sourceOfData;
    }

    /**
     * Nullable foreign key specific_objective_id, fetched on first access.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "specific_objective_id")
    public SpecificObjective getSpecificObjective() {
        return this.specificObjective;
    }

    public void setSpecificObjective(SpecificObjective specificObjective) {
        this.specificObjective = specificObjective;
    }
}
