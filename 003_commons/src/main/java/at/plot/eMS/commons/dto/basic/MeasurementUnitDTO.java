/*
 * Holds one measurement unit with its name, description and custom flag, together with the output
 * and result indicators that use it. Both indicator sets start empty as HashSets, so membership
 * and duplicates follow the equals and hashCode of OutputIndicatorDTO and ResultIndicatorDTO, and
 * iteration order is unspecified. Only the id is excluded from java-object-diff comparisons, so
 * adding or removing an indicator counts as a change to the unit.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A unit of measurement of output and result indicators.
 */
public class MeasurementUnitDTO implements Serializable {

    private static final long serialVersionUID = -4892371587317143960L;

    private Integer id;
    private String name;
    private String description;
    private Boolean custom;
    private Set<OutputIndicatorDTO> outputIndicators = new HashSet<>();
    private Set<ResultIndicatorDTO> resultIndicators = new HashSet<>();

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public Boolean getCustom() {
        return custom;
    }

    public void setCustom(final Boolean custom) {
        this.custom = custom;
    }

    public Set<OutputIndicatorDTO> getOutputIndicators() {
        return outputIndicators;
    }

    /**
     * Replaces the set reference rather than copying it, so later changes to the passed set show
     * up here; passing null makes the getter return null.
     */
    public void setOutputIndicators(final Set<OutputIndicatorDTO> outputIndicators) {
        this.outputIndicators = outputIndicators;
    }

    public Set<ResultIndicatorDTO> getResultIndicators() {
        return resultIndicators;
    }

    public void setResultIndicators(final Set<ResultIndicatorDTO> resultIndicators) {
        this.resultIndicators = resultIndicators;
    }
}
