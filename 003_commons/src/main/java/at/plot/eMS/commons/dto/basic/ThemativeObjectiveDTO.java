/*
 * Serializable holder for a thematic objective: its id and name, the priority axis it links to by
 * id and title, a set of investment priority ids and a TocodeDTO. The two constructors initialise
 * different fields, which matters to callers that read the set or tocode without a null check.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * The defined thematic objectives can be linked to a priority, this priority can have multiple thematic objectives.
 */

public class ThemativeObjectiveDTO implements Serializable {

    private static final long serialVersionUID = 8887284458218853946L;
    private Integer id;
    private String name;
    private Integer priorityAxisId;
    private String priorityAxisTitle;
    /**
     * A Set, so adding the same investment priority id twice keeps only one entry.
     */
    private Set<Integer> investmentPriorityIds;
    private TocodeDTO tocode;

    public Integer getId() {
        return this.id;
    }

    /**
     * Creates an empty id set and an empty TocodeDTO, so both getters return non-null values on a
     * fresh instance.
     */
    public ThemativeObjectiveDTO() {
        investmentPriorityIds = new HashSet<>(0);
        tocode = new TocodeDTO();
    }

    /**
     * Does not set investmentPriorityIds or priorityAxisTitle, so both stay null until their
     * setters run; tocode is whatever is passed, null included.
     */
    public ThemativeObjectiveDTO(Integer id, String name, Integer priorityAxisId, TocodeDTO tocode) {
        this.id = id;
        this.name = name;
        this.priorityAxisId = priorityAxisId;
        this.tocode = tocode;

    }

    public void setId(Integer id) {
        this.id = id;
    }


    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPriorityAxisId() {
        return this.priorityAxisId;
    }

    public void setPriorityAxisId(Integer priorityAxisId) {
        this.priorityAxisId = priorityAxisId;
    }

    public Set<Integer> getInvestmentPriorityIds() {
        return this.investmentPriorityIds;
    }

    public void setInvestmentPriorityIds(Set<Integer> investmentPriorityIds) {
        this.investmentPriorityIds = investmentPriorityIds;
    }

    public String getPriorityAxisTitle() {
        return priorityAxisTitle;
    }

    public void setPriorityAxisTitle(String priorityAxisTitle) {
        this.priorityAxisTitle = priorityAxisTitle;
    }

    public TocodeDTO getTocode() {
        return this.tocode;
    }

    public void setTocode(TocodeDTO tocode) {
        this.tocode = tocode;
    }
}
