/*
 * Serializable holder for a specific objective: its text, its owning institution and the result
 * indicators attached to it, which makes it the top of the objective, result indicator and output
 * indicator chain. It only stores values and runs no checks.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * -A specific objective of an institution
 */

public class TaSpecificObjectiveDTO implements Serializable {

    private static final long serialVersionUID = 981044837448309650L;

    private Integer id;
    private String specificObjective;
    private InstitutionDTO institution;
    /**
     * Empty by default so indicators can be added to a no-arg or institution-only instance right
     * away.
     */
    private List<TaResultIndicatorDTO> taResultIndicators = new ArrayList<>();

    public TaSpecificObjectiveDTO() {
    }

    /**
     * Only the institution is set; id and specificObjective stay null.
     */
    public TaSpecificObjectiveDTO(InstitutionDTO institution) {
        this.institution = institution;
    }

    /**
     * Keeps the given list reference, so passing null here replaces the empty default with null.
     */
    public TaSpecificObjectiveDTO(Integer id, String specificObjective, InstitutionDTO institution, List<TaResultIndicatorDTO> taResultIndicators) {
        this.id = id;
        this.specificObjective = specificObjective;
        this.institution = institution;
        this.taResultIndicators = taResultIndicators;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }


    public String getSpecificObjective() {
        return this.specificObjective;
    }

    public void setSpecificObjective(String specificObjective) {
        this.specificObjective = specificObjective;
    }

    public InstitutionDTO getInstitution() {
        return this.institution;
    }

    public void setInstitution(InstitutionDTO institution) {
        this.institution = institution;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<TaResultIndicatorDTO> getTaResultIndicators() {
        return this.taResultIndicators;
    }

    public void setTaResultIndicators(List<TaResultIndicatorDTO> taResultIndicators) {
        this.taResultIndicators = taResultIndicators;
    }
}
