/*
 * Bundles one FinanceReportDTO with BigDecimal maps keyed by String, named by the parts declared,
 * Flc, current, Js, Ma, Ca and ineligible, each in an overall, Partner and Paxis variant, plus two
 * eligible cofin totals. Every field is public and also has an accessor, so callers may fill it
 * either way; the maps stay null until assigned. The only computation sums the values of the Ca
 * Paxis and Ca Partner maps, so those two maps must be set before their getters are called.
 */
package at.plot.eMS.commons.dto.basic;

import static java.math.BigDecimal.ZERO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

public class FinanceReportInfo implements Serializable {

	private static final long serialVersionUID = 4845207983732732412L;

	/**
	 * Public fields make direct assignment and setter calls equivalent; nothing here validates or
	 * copies what is stored.
	 */
	public FinanceReportDTO financeReport;

	/**
	 * The two cofin totals are stored values; neither is computed from the maps here, so they can
	 * differ from any map sum.
	 */
	public BigDecimal totalEligiblePaxisCofin;

	public BigDecimal totalEligiblePartnerCofin;

	/**
	 * Each map is stored by reference, with no rule here that different maps share the same keys.
	 */
	public Map<String, BigDecimal> currentDeclaredFundMap;

	public Map<String, BigDecimal> currentDeclaredPartnerFundMap;

	public Map<String, BigDecimal> currentDeclaredPaxisFundMap;

	public Map<String, BigDecimal> currentFlcFundMap;

	public Map<String, BigDecimal> currentFlcPartnerFundMap;

	public Map<String, BigDecimal> currentFlcPaxisFundMap;

	public Map<String, BigDecimal> currentFundMap;

	public Map<String, BigDecimal> currentPartnerFundMap;

	public Map<String, BigDecimal> currentPaxisFundMap;

	public Map<String, BigDecimal> currentJsFundMap;

	public Map<String, BigDecimal> currentJsPartnerFundMap;

	public Map<String, BigDecimal> currentJsPaxisFundMap;

	public Map<String, BigDecimal> currentMaFundMap;

	public Map<String, BigDecimal> currentMaPartnerFundMap;

	public Map<String, BigDecimal> currentMaPaxisFundMap;

	public Map<String, BigDecimal> currentCaFundMap;

	public Map<String, BigDecimal> currentCaPartnerFundMap;

	public Map<String, BigDecimal> currentCaPaxisFundMap;

	public Map<String, BigDecimal> ineligibleFundMap;

	public Map<String, BigDecimal> ineligiblePartnerFundMap;

	public Map<String, BigDecimal> ineligiblePaxisFundMap;

	/**
	 * Leaves every field null, including the report and all maps.
	 */
	public FinanceReportInfo() {
	}

	/**
	 * Only the report is set; the maps and cofin totals remain null, so getCurrentCaPaxis and
	 * getCurrentCaPartner still fail until their maps are supplied.
	 */
	public FinanceReportInfo(FinanceReportDTO financeReport) {
		this.financeReport = financeReport;
	}

    public FinanceReportDTO getFinanceReport() {
        return financeReport;
    }

    public void setFinanceReport(FinanceReportDTO financeReport) {
        this.financeReport = financeReport;
    }

    public BigDecimal getTotalEligiblePaxisCofin() {
		return totalEligiblePaxisCofin;
	}

	public void setTotalEligiblePaxisCofin(BigDecimal totalEligiblePaxisCofin) {
		this.totalEligiblePaxisCofin = totalEligiblePaxisCofin;
	}

	public BigDecimal getTotalEligiblePartnerCofin() {
		return totalEligiblePartnerCofin;
	}

	public void setTotalEligiblePartnerCofin(BigDecimal totalEligiblePartnerCofin) {
		this.totalEligiblePartnerCofin = totalEligiblePartnerCofin;
	}

	/**
	 * Getters return the stored map itself, so changes through it are seen by every later reader
	 * of this object, including the two summing methods.
	 */
	public Map<String, BigDecimal> getCurrentDeclaredFundMap() {
		return currentDeclaredFundMap;
	}

	public void setCurrentDeclaredFundMap(Map<String, BigDecimal> currentDeclaredFundMap) {
		this.currentDeclaredFundMap = currentDeclaredFundMap;
	}

	public Map<String, BigDecimal> getCurrentDeclaredPartnerFundMap() {
		return currentDeclaredPartnerFundMap;
	}

	public void setCurrentDeclaredPartnerFundMap(Map<String, BigDecimal> currentDeclaredPartnerFundMap) {
		this.currentDeclaredPartnerFundMap = currentDeclaredPartnerFundMap;
	}

	public Map<String, BigDecimal> getCurrentDeclaredPaxisFundMap() {
		return currentDeclaredPaxisFundMap;
	}

	public void setCurrentDeclaredPaxisFundMap(Map<String, BigDecimal> currentDeclaredPaxisFundMap) {
		this.currentDeclaredPaxisFundMap = currentDeclaredPaxisFundMap;
	}

	public Map<String, BigDecimal> getCurrentFlcFundMap() {
		return currentFlcFundMap;
	}

	public void setCurrentFlcFundMap(Map<String, BigDecimal> currentFlcFundMap) {
		this.currentFlcFundMap = currentFlcFundMap;
	}

	public Map<String, BigDecimal> getCurrentFlcPartnerFundMap() {
		return currentFlcPartnerFundMap;
	}

	public void setCurrentFlcPartnerFundMap(Map<String, BigDecimal> currentFlcPartnerFundMap) {
		this.currentFlcPartnerFundMap = currentFlcPartnerFundMap;
	}

	public Map<String, BigDecimal> getCurrentFlcPaxisFundMap() {
		return currentFlcPaxisFundMap;
	}

	public void setCurrentFlcPaxisFundMap(Map<String, BigDecimal> currentFlcPaxisFundMap) {
		this.currentFlcPaxisFundMap = currentFlcPaxisFundMap;
	}

	public Map<String, BigDecimal> getCurrentPartnerFundMap() {
		return currentPartnerFundMap;
	}

	public void setCurrentPartnerFundMap(Map<String, BigDecimal> currentPartnerFundMap) {
		this.currentPartnerFundMap = currentPartnerFundMap;
	}

	/**
	 * Its setter sits further down, next to the Ca accessors, but writes the same field.
	 */
	public Map<String, BigDecimal> getCurrentPaxisFundMap() {
		return currentPaxisFundMap;
	}

	public Map<String, BigDecimal> getCurrentJsFundMap() {
		return currentJsFundMap;
	}

	public void setCurrentJsFundMap(Map<String, BigDecimal> currentJsFundMap) {
		this.currentJsFundMap = currentJsFundMap;
	}

	public Map<String, BigDecimal> getCurrentJsPartnerFundMap() {
		return currentJsPartnerFundMap;
	}

	public void setCurrentJsPartnerFundMap(Map<String, BigDecimal> currentJsPartnerFundMap) {
		this.currentJsPartnerFundMap = currentJsPartnerFundMap;
	}

	public Map<String, BigDecimal> getCurrentJsPaxisFundMap() {
		return currentJsPaxisFundMap;
	}

	public void setCurrentJsPaxisFundMap(Map<String, BigDecimal> currentJsPaxisFundMap) {
		this.currentJsPaxisFundMap = currentJsPaxisFundMap;
	}

	public Map<String, BigDecimal> getCurrentMaFundMap() {
		return currentMaFundMap;
	}

	public void setCurrentMaFundMap(Map<String, BigDecimal> currentMaFundMap) {
		this.currentMaFundMap = currentMaFundMap;
	}

	public Map<String, BigDecimal> getCurrentMaPartnerFundMap() {
		return currentMaPartnerFundMap;
	}

	public void setCurrentMaPartnerFundMap(Map<String, BigDecimal> currentMaPartnerFundMap) {
		this.currentMaPartnerFundMap = currentMaPartnerFundMap;
	}

	public Map<String, BigDecimal> getCurrentMaPaxisFundMap() {
		return currentMaPaxisFundMap;
	}

	public void setCurrentMaPaxisFundMap(Map<String, BigDecimal> currentMaPaxisFundMap) {
		this.currentMaPaxisFundMap = currentMaPaxisFundMap;
	}

	public Map<String, BigDecimal> getCurrentCaPartnerFundMap() {
		return currentCaPartnerFundMap;
	}

	public void setCurrentCaPartnerFundMap(Map<String, BigDecimal> currentCaPartnerFundMap) {
		this.currentCaPartnerFundMap = currentCaPartnerFundMap;
	}

	public Map<String, BigDecimal> getCurrentCaPaxisFundMap() {
		return currentCaPaxisFundMap;
	}

	public void setCurrentCaPaxisFundMap(Map<String, BigDecimal> currentCaPaxisFundMap) {
		this.currentCaPaxisFundMap = currentCaPaxisFundMap;
	}

	public void setCurrentPaxisFundMap(Map<String, BigDecimal> currentPaxisFundMap) {
		this.currentPaxisFundMap = currentPaxisFundMap;
	}

	/**
	 * Adds all values of currentCaPaxisFundMap starting from ZERO and ignores the keys: {A=10.50,
	 * B=4.25} gives 14.75, and an empty map gives 0.
	 */
	public BigDecimal getCurrentCaPaxis() {
		BigDecimal value = ZERO;
		// A null map makes values() throw NullPointerException, and a null value makes add throw,
		// so the map must be assigned and hold only non-null amounts.
		for (BigDecimal item : currentCaPaxisFundMap.values()) {
			value = value.add(item);
		}
		return value;
	}

	/**
	 * Same summation over currentCaPartnerFundMap, with the same need for a non-null map and
	 * non-null values; the result leaves both maps unchanged.
	 */
	public BigDecimal getCurrentCaPartner() {
		BigDecimal value = ZERO;
		for (BigDecimal item : currentCaPartnerFundMap.values()) {
			value = value.add(item);
		}
		return value;
	}

	/**
	 * Returned without summation; unlike the Partner and Paxis variants, a total over this map has
	 * to be computed by the caller.
	 */
	public Map<String, BigDecimal> getCurrentCaFundMap() {
		return currentCaFundMap;
	}

	public void setCurrentCaFundMap(Map<String, BigDecimal> currentCaFundMap) {
		this.currentCaFundMap = currentCaFundMap;
	}

	public Map<String, BigDecimal> getCurrentFundMap() {
		return currentFundMap;
	}

	public void setCurrentFundMap(Map<String, BigDecimal> currentFundMap) {
		this.currentFundMap = currentFundMap;
	}

	/**
	 * The three ineligible maps follow the same overall, Partner and Paxis split as the other maps
	 * and, like them, are plain stored references.
	 */
	public Map<String, BigDecimal> getIneligibleFundMap() {
		return ineligibleFundMap;
	}

	public void setIneligibleFundMap(Map<String, BigDecimal> ineligibleFundMap) {
		this.ineligibleFundMap = ineligibleFundMap;
	}

	public Map<String, BigDecimal> getIneligiblePartnerFundMap() {
		return ineligiblePartnerFundMap;
	}

	public void setIneligiblePartnerFundMap(Map<String, BigDecimal> ineligiblePartnerFundMap) {
		this.ineligiblePartnerFundMap = ineligiblePartnerFundMap;
	}

	public Map<String, BigDecimal> getIneligiblePaxisFundMap() {
		return ineligiblePaxisFundMap;
	}

	/**
	 * Replaces the reference; null is accepted and later reads then return null.
	 */
	public void setIneligiblePaxisFundMap(Map<String, BigDecimal> ineligiblePaxisFundMap) {
		this.ineligiblePaxisFundMap = ineligiblePaxisFundMap;
	}
}
