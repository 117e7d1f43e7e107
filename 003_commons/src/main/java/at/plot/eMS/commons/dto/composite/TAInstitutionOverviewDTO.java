/*
 * Carries, in one serializable object, the lookup lists for one institution (NUTS entries, funds,
 * FLC institutions, measurement units), the ids of the user's selection, the selected specific
 * objective, result indicator and output indicator with their sibling lists, and a map of
 * BigDecimal totals keyed by Integer. It holds no logic: every member is a plain getter or setter,
 * so the code that fills it decides how the id fields and the selected objects relate. Every
 * collection and object field starts non-null, while the four id fields start null.
 */
package at.plot.eMS.commons.dto.composite;

import at.plot.eMS.commons.dto.basic.FlcinstitutionDTO;
import at.plot.eMS.commons.dto.basic.FundDTO;
import at.plot.eMS.commons.dto.basic.InstitutionDTO;
import at.plot.eMS.commons.dto.basic.MeasurementUnitDTO;
import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.basic.TaOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.TaResultIndicatorDTO;
import at.plot.eMS.commons.dto.basic.TaSpecificObjectiveDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Overview over one Institution for better Data handling in the Backend.
 * 
 */
public class TAInstitutionOverviewDTO implements Serializable {

    /**
     * Fixed stream version id, so serialized instances stay readable while the fields keep
     * compatible types; changing it makes previously serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -4181950615513327242L;

    /**
     * Each list starts as an empty ArrayList, so code reading a fresh instance can iterate without
     * a null check; only a setter called with null makes it null.
     */
    private List<NutsDTO> nuts = new ArrayList<NutsDTO>();
    private List<FundDTO> funds = new ArrayList<FundDTO>();
    private List<FlcinstitutionDTO> flcs = new ArrayList<FlcinstitutionDTO>();
    private List<MeasurementUnitDTO> measurementUnits = new ArrayList<MeasurementUnitDTO>();

    // used to determine which Dataset the User selected
    private Integer flcId;
    /**
     * Left null until set, so null here means nothing chosen yet; unboxing one of these into an
     * int on a fresh instance throws NullPointerException.
     */
    private Integer measurementUnitId;
    private Integer taSpecificObjectiveId;
    private Integer taResultIndicatorId;

    // current selected Dataset
    private List<TaSpecificObjectiveDTO> taSpecificObjectives = new ArrayList<TaSpecificObjectiveDTO>();
    /**
     * The selected objects start as freshly constructed empty DTOs rather than null, so property
     * access on them works before any selection is made.
     */
    private TaSpecificObjectiveDTO       taSpecificObjective  = new TaSpecificObjectiveDTO();
    private List<TaResultIndicatorDTO>   taResultIndicators   = new ArrayList<TaResultIndicatorDTO>();
    private TaResultIndicatorDTO         taResultIndicator    = new TaResultIndicatorDTO();
    private List<TaOutputIndicatorDTO>   taOutputIndicators   = new ArrayList<TaOutputIndicatorDTO>();
    private TaOutputIndicatorDTO         taOutputIndicator    = new TaOutputIndicatorDTO();
    private InstitutionDTO               institution          = new InstitutionDTO();
    private List<InstitutionDTO>         institutions         = new ArrayList<InstitutionDTO>();

    /**
     * Totals are kept per Integer key in a HashMap, which allows a null key and iterates in no
     * defined order, so any display order has to be imposed by the reader.
     */
    private Map<Integer, BigDecimal>     totals               = new HashMap<Integer, BigDecimal>();

    /**
     * Getters hand out the stored list itself, so adding to the returned list changes this
     * object's contents.
     */
    public List<NutsDTO> getNuts() {
        return nuts;
    }

    /**
     * Setters keep the passed reference instead of a copy, so later changes by the caller show
     * through here; passing null replaces the empty default with null.
     */
    public void setNuts(List<NutsDTO> nuts) {
        this.nuts = nuts;
    }

    public List<FundDTO> getFunds() {
        return funds;
    }

    public void setFunds(List<FundDTO> funds) {
        this.funds = funds;
    }

    public List<FlcinstitutionDTO> getFlcs() {
        return flcs;
    }

    public void setFlcs(List<FlcinstitutionDTO> flcs) {
        this.flcs = flcs;
    }

    public List<MeasurementUnitDTO> getMeasurementUnits() {
        return measurementUnits;
    }

    public void setMeasurementUnits(List<MeasurementUnitDTO> measurementUnits) {
        this.measurementUnits = measurementUnits;
    }

    public List<TaSpecificObjectiveDTO> getTaSpecificObjectives() {
        return taSpecificObjectives;
    }

    public void setTaSpecificObjectives(List<TaSpecificObjectiveDTO> taSpecificObjectives) {
        this.taSpecificObjectives = taSpecificObjectives;
    }

    public TaSpecificObjectiveDTO getTaSpecificObjective() {
        return taSpecificObjective;
    }

    public void setTaSpecificObjective(TaSpecificObjectiveDTO taSpecificObjective) {
        this.taSpecificObjective = taSpecificObjective;
    }

    public List<TaResultIndicatorDTO> getTaResultIndicators() {
        return taResultIndicators;
    }

    public void setTaResultIndicators(List<TaResultIndicatorDTO> taResultIndicators) {
        this.taResultIndicators = taResultIndicators;
    }

    public TaResultIndicatorDTO getTaResultIndicator() {
        return taResultIndicator;
    }

    public void setTaResultIndicator(TaResultIndicatorDTO taResultIndicator) {
        this.taResultIndicator = taResultIndicator;
    }

    public InstitutionDTO getInstitution() {
        return institution;
    }

    public void setInstitution(InstitutionDTO institution) {
        this.institution = institution;
    }

    public List<InstitutionDTO> getInstitutions() {
        return institutions;
    }

    public void setInstitutions(List<InstitutionDTO> institutions) {
        this.institutions = institutions;
    }

    public Map<Integer, BigDecimal> getTotals() {
        return totals;
    }

    public void setTotals(Map<Integer, BigDecimal> totals) {
        this.totals = totals;
    }

    public Integer getMeasurementUnitId() {
        return measurementUnitId;
    }

    public void setMeasurementUnitId(Integer measurementUnitId) {
        this.measurementUnitId = measurementUnitId;
    }

    public Integer getTaSpecificObjectiveId() {
        return taSpecificObjectiveId;
    }

    public void setTaSpecificObjectiveId(Integer taSpecificObjectiveId) {
        this.taSpecificObjectiveId = taSpecificObjectiveId;
    }

    public List<TaOutputIndicatorDTO> getTaOutputIndicators() {
        return taOutputIndicators;
    }

    public void setTaOutputIndicators(List<TaOutputIndicatorDTO> taOutputIndicators) {
        this.taOutputIndicators = taOutputIndicators;
    }

    public TaOutputIndicatorDTO getTaOutputIndicator() {
        return taOutputIndicator;
    }

    public void setTaOutputIndicator(TaOutputIndicatorDTO taOutputIndicator) {
        this.taOutputIndicator = taOutputIndicator;
    }

    public Integer getTaResultIndicatorId() {
        return taResultIndicatorId;
    }

    public void setTaResultIndicatorId(Integer taResultIndicatorId) {
        this.taResultIndicatorId = taResultIndicatorId;
    }

    public Integer getFlcId() {
        return flcId;
    }

    public void setFlcId(Integer flcId) {
        this.flcId = flcId;
    }

}
