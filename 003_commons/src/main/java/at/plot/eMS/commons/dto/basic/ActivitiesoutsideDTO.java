/*
 * Carries one activities-outside record: two amounts that default to zero, a marketing cost and a
 * map of language-text entries. Identity rests on the id alone, through equals and hashCode. The
 * diff annotations keep the id, the version and the list view out of object comparison, so
 * differences are found in the amounts and the map. The map is stored as given, and the list
 * getter builds a fresh copy of its values on each call.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ActivitiesoutsideDTO implements Serializable {

    private static final long serialVersionUID = -5406955280212841871L;
    private Integer id;
    private Integer version;
    private BigDecimal activitiesOutsideAmount;
    private BigDecimal outsideUnionErdfAmount;
    private BigDecimal marketingCost;
    private Map<String, ActivitiesoutsideMlcDTO> activitiesoutsidesMlc;

    /**
     * Uses a TreeMap, so entries iterate in ascending key order, and starts both amounts at zero.
     * marketingCost is not set here and stays null.
     */
    public ActivitiesoutsideDTO() {
        this.activitiesoutsidesMlc = new TreeMap<String, ActivitiesoutsideMlcDTO>();
        this.outsideUnionErdfAmount = BigDecimal.ZERO;
        this.activitiesOutsideAmount = BigDecimal.ZERO;
    }

    /**
     * Keeps the caller's map reference without copying or sorting it. Iteration order is that
     * map's own order, and later changes to it show here. marketingCost stays null.
     */
    public ActivitiesoutsideDTO(final Integer id, final Integer version,
            final BigDecimal activitiesOutsideAmount, final BigDecimal outsideUnionErdfAmount,
            final Map<String, ActivitiesoutsideMlcDTO> activitiesoutsidesMlc) {
        this.id = id;
        this.version = version;
        this.activitiesOutsideAmount = activitiesOutsideAmount;
        this.outsideUnionErdfAmount = outsideUnionErdfAmount;
        this.activitiesoutsidesMlc = activitiesoutsidesMlc;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        ActivitiesoutsideDTO item = (ActivitiesoutsideDTO) object;

        // Instances are equal when their ids are equal or both null, so two objects without ids
        // count as equal whatever their amounts.
        if (this.id != null ? !this.id.equals(item.id) : item.id != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which matches equals treating all null-id instances as equal.
        return this.id != null ? this.id.hashCode() : 0;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return this.id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(final Integer version) {
        this.version = version;
    }

    public BigDecimal getActivitiesOutsideAmount() {
        return this.activitiesOutsideAmount;
    }

    public void setActivitiesOutsideAmount(final BigDecimal activitiesOutsideAmount) {
        this.activitiesOutsideAmount = activitiesOutsideAmount;
    }

    public BigDecimal getOutsideUnionErdfAmount() {
        return this.outsideUnionErdfAmount;
    }

    public void setOutsideUnionErdfAmount(final BigDecimal outsideUnionErdfAmount) {
        this.outsideUnionErdfAmount = outsideUnionErdfAmount;
    }

    public Map<String, ActivitiesoutsideMlcDTO> getActivitiesoutsidesMlcMap() {
        return this.activitiesoutsidesMlc;
    }

    /**
     * Returns a new list on each call with the map's values in iteration order. Adding to or
     * removing from the list leaves the map unchanged, but the entry objects are shared. It is
     * excluded from diffing so the entries are compared once, through the map getter. A null map
     * makes this throw NullPointerException.
     */
    @ObjectDiffProperty(excluded = true)
    public List<ActivitiesoutsideMlcDTO> getActivitiesoutsidesMlc() {
        return new ArrayList<ActivitiesoutsideMlcDTO>(this.activitiesoutsidesMlc.values());
    }

    public void setActivitiesoutsidesMlc(final Map<String, ActivitiesoutsideMlcDTO> activitiesoutsidesMlc) {
        this.activitiesoutsidesMlc = activitiesoutsidesMlc;
    }

    /**
     * Has no default, so it reads null until set.
     */
    public BigDecimal getMarketingCost() {
        return marketingCost;
    }

    public void setMarketingCost(final BigDecimal marketingCost) {
        this.marketingCost = marketingCost;
    }
}
