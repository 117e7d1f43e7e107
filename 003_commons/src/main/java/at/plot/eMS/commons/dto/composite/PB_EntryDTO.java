/*
 * Holds one row of partner, work-package and co-financing figures as a Serializable bean with no
 * logic of its own. Values arrive either through the no-argument constructor followed by setters,
 * or all at once through the full constructor, and readers pull them out through getters. Totals,
 * rates and percentages are stored exactly as given, and nothing here checks that they agree with
 * each other. The three amount maps are shared by reference with whoever sets or reads them, so
 * changes made through a returned map show up in this entry.
 */
package at.plot.eMS.commons.dto.composite;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

public class PB_EntryDTO implements Serializable {

	/**
	 * A fixed value keeps the serialized form stable across recompiles instead of letting the
	 * runtime compute one from the shape of the class.
	 */
	private static final long serialVersionUID = -1346327847592526506L;

	/**
	 * Fields have package visibility, so other classes in this package can read or write them
	 * directly and bypass the setters.
	 */
	Integer partnerId;
	String partnerName;
	String partnerNameEngl;
	String partnerAbrv;

	Integer wpId;
	Integer wpNumber;

	String country;
	String cofinSourceId;
	String cofinSource;
	BigDecimal percentOfTotalBL;
	BigDecimal totalCofin;
	BigDecimal cofinRate;
	BigDecimal automaticPublicContribution;
	BigDecimal otherPublicContribution;
	BigDecimal publicContribution;
	BigDecimal privateContribution;
	BigDecimal publicContributionPercentage;
	BigDecimal privateContributionPercentage;
	BigDecimal totalContribution;
	BigDecimal programCofinancing;

	BigDecimal total;
	BigDecimal netRev;
	BigDecimal totalEligible;

	Boolean inkind;
	BigDecimal indkindAmount;

	/**
	 * Each map holds one amount per Integer key. The no-argument constructor creates them as
	 * LinkedHashMap, so iteration follows insertion order.
	 */
	Map<Integer, BigDecimal> blAmounts;
	Map<Integer, BigDecimal> wpAmounts;
	Map<Integer, BigDecimal> periodAmounts;

	/**
	 * Starts fields at neutral values so amounts can be added to and names read without null
	 * checks: names, country and cofinSource are empty strings, every BigDecimal is zero, inkind
	 * is false and the maps are empty. Only partnerId, wpId, wpNumber and cofinSourceId start as
	 * null, so code that reads those must handle null.
	 */
	public PB_EntryDTO() {

		this.partnerId = null;
		this.partnerName = "";
		this.partnerNameEngl = "";
		this.partnerAbrv = "";

		this.wpId = null;
		this.wpNumber = null;

		this.country = "";
		this.cofinSourceId = null;
		this.cofinSource = "";
		// BigDecimal.ZERO has scale 0, so a sum that starts from it takes the scale of the other
		// operand; for example, ZERO.add(new BigDecimal("12.50")) gives 12.50.
		this.percentOfTotalBL = BigDecimal.ZERO;
		this.totalCofin = BigDecimal.ZERO;
		this.cofinRate = BigDecimal.ZERO;
		this.automaticPublicContribution = BigDecimal.ZERO;
		this.otherPublicContribution = BigDecimal.ZERO;
		this.publicContribution = BigDecimal.ZERO;
		this.privateContribution = BigDecimal.ZERO;
		this.totalContribution = BigDecimal.ZERO;

		this.total = BigDecimal.ZERO;
		this.netRev = BigDecimal.ZERO;
		this.totalEligible = BigDecimal.ZERO;

		// Autoboxed to Boolean.FALSE. The setter and the full constructor can still store null, so
		// Boolean.TRUE.equals(getInkind()) is the test that tolerates null.
		this.inkind = false;
		this.indkindAmount = BigDecimal.ZERO;

		this.blAmounts = new LinkedHashMap<Integer, BigDecimal>();
		this.wpAmounts = new LinkedHashMap<Integer, BigDecimal>();
		this.periodAmounts = new LinkedHashMap<Integer, BigDecimal>();
		this.programCofinancing = BigDecimal.ZERO;

		this.publicContributionPercentage = BigDecimal.ZERO;
		this.privateContributionPercentage = BigDecimal.ZERO;
	}

	/**
	 * Stores each argument as given, with no defaults and no copying: null arguments stay null,
	 * and the three maps remain the caller's own objects, so later changes to them show here. The
	 * argument order differs from the field order, because the maps come before programCofinancing
	 * and the two contribution percentages. Since many neighbouring parameters share the type
	 * BigDecimal, a swapped argument compiles without error.
	 */
	public PB_EntryDTO(Integer partnerId, String partnerName, String partnerNameEngl, String partnerAbrv, Integer wpId,
			Integer wpNumber, String country, String cofinSourceId, String cofinSource, BigDecimal percentOfTotalBL,
			BigDecimal totalCofin, BigDecimal cofinRate, BigDecimal automaticPublicContribution,
			BigDecimal otherPublicContribution, BigDecimal publicContribution, BigDecimal privateContribution,
			BigDecimal totalContribution, BigDecimal total, BigDecimal netRev, BigDecimal totalEligible, Boolean inkind,
			BigDecimal indkindAmount, Map<Integer, BigDecimal> blAmounts, Map<Integer, BigDecimal> wpAmounts,
			Map<Integer, BigDecimal> periodAmounts, BigDecimal programCofinancing,
			BigDecimal publicContributionPercentage, BigDecimal privateContributionPercentage) {
		// Only Object's constructor runs here; nothing from the no-argument constructor applies,
		// so no field gets an empty string, a zero or a new map unless an argument supplies it.
		super();
		this.partnerId = partnerId;
		this.partnerName = partnerName;
		this.partnerNameEngl = partnerNameEngl;
		this.partnerAbrv = partnerAbrv;
		this.wpId = wpId;
		this.wpNumber = wpNumber;
		this.country = country;
		this.cofinSourceId = cofinSourceId;
		this.cofinSource = cofinSource;
		this.percentOfTotalBL = percentOfTotalBL;
		this.totalCofin = totalCofin;
		this.cofinRate = cofinRate;
		this.automaticPublicContribution = automaticPublicContribution;
		this.otherPublicContribution = otherPublicContribution;
		this.publicContribution = publicContribution;
		this.privateContribution = privateContribution;
		this.totalContribution = totalContribution;
		this.total = total;
		this.netRev = netRev;
		this.totalEligible = totalEligible;
		this.inkind = inkind;
		this.indkindAmount = indkindAmount;
		// Keeps the caller's map reference, so two entries built from the same map share one set
		// of amounts.
		this.blAmounts = blAmounts;
		this.wpAmounts = wpAmounts;
		this.periodAmounts = periodAmounts;
		this.programCofinancing = programCofinancing;
		this.publicContributionPercentage = publicContributionPercentage;
		this.privateContributionPercentage = privateContributionPercentage;
	}

	public Integer getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(Integer partnerId) {
		this.partnerId = partnerId;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getPartnerNameEngl() {
		return partnerNameEngl;
	}

	public void setPartnerNameEngl(String partnerNameEngl) {
		this.partnerNameEngl = partnerNameEngl;
	}

	public String getPartnerAbrv() {
		return partnerAbrv;
	}

	public void setPartnerAbrv(String partnerAbrv) {
		this.partnerAbrv = partnerAbrv;
	}

	public Integer getWpId() {
		return wpId;
	}

	public void setWpId(Integer wpId) {
		this.wpId = wpId;
	}

	public Integer getWpNumber() {
		return wpNumber;
	}

	public void setWpNumber(Integer wpNumber) {
		this.wpNumber = wpNumber;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCofinSourceId() {
		return cofinSourceId;
	}

	public void setCofinSourceId(String cofinSourceId) {
		this.cofinSourceId = cofinSourceId;
	}

	public String getCofinSource() {
		return cofinSource;
	}

	public void setCofinSource(String cofinSource) {
		this.cofinSource = cofinSource;
	}

	public BigDecimal getPercentOfTotalBL() {
		return percentOfTotalBL;
	}

	public void setPercentOfTotalBL(BigDecimal percentOfTotalBL) {
		this.percentOfTotalBL = percentOfTotalBL;
	}

	public BigDecimal getTotalCofin() {
		return totalCofin;
	}

	public void setTotalCofin(BigDecimal totalCofin) {
		this.totalCofin = totalCofin;
	}

	public BigDecimal getCofinRate() {
		return cofinRate;
	}

	public void setCofinRate(BigDecimal cofinRate) {
		this.cofinRate = cofinRate;
	}

	public BigDecimal getAutomaticPublicContribution() {
		return automaticPublicContribution;
	}

	public void setAutomaticPublicContribution(BigDecimal automaticPublicContribution) {
		this.automaticPublicContribution = automaticPublicContribution;
	}

	public BigDecimal getOtherPublicContribution() {
		return otherPublicContribution;
	}

	public void setOtherPublicContribution(BigDecimal otherPublicContribution) {
		this.otherPublicContribution = otherPublicContribution;
	}

	public BigDecimal getPublicContribution() {
		return publicContribution;
	}

	public void setPublicContribution(BigDecimal publicContribution) {
		this.publicContribution = publicContribution;
	}

	public BigDecimal getPrivateContribution() {
		return privateContribution;
	}

	public void setPrivateContribution(BigDecimal privateContribution) {
		this.privateContribution = privateContribution;
	}

	public BigDecimal getTotalContribution() {
		return totalContribution;
	}

	public void setTotalContribution(BigDecimal totalContribution) {
		this.totalContribution = totalContribution;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public BigDecimal getNetRev() {
		return netRev;
	}

	public void setNetRev(BigDecimal netRev) {
		this.netRev = netRev;
	}

	public BigDecimal getTotalEligible() {
		return totalEligible;
	}

	public void setTotalEligible(BigDecimal totalEligible) {
		this.totalEligible = totalEligible;
	}

	public Boolean getInkind() {
		return inkind;
	}

	public void setInkind(Boolean inkind) {
		this.inkind = inkind;
	}

	public BigDecimal getIndkindAmount() {
		return indkindAmount;
	}

	public void setIndkindAmount(BigDecimal indkindAmount) {
		this.indkindAmount = indkindAmount;
	}

	/**
	 * Returns the live map, not a copy, so putting amounts into it changes this entry. After
	 * setBlAmounts(null) this returns null.
	 */
	public Map<Integer, BigDecimal> getBlAmounts() {
		return blAmounts;
	}

	/**
	 * Replaces the map reference outright; entries in the old map are not carried over.
	 */
	public void setBlAmounts(Map<Integer, BigDecimal> blAmounts) {
		this.blAmounts = blAmounts;
	}

	public Map<Integer, BigDecimal> getWpAmounts() {
		return wpAmounts;
	}

	public void setWpAmounts(Map<Integer, BigDecimal> wpAmounts) {
		this.wpAmounts = wpAmounts;
	}

	public Map<Integer, BigDecimal> getPeriodAmounts() {
		return periodAmounts;
	}

	public void setPeriodAmounts(Map<Integer, BigDecimal> periodAmounts) {
		this.periodAmounts = periodAmounts;
	}

	public BigDecimal getProgramCofinancing() {
		return programCofinancing;
	}

	public void setProgramCofinancing(BigDecimal programCofinancing) {
		this.programCofinancing = programCofinancing;
	}

	public BigDecimal getPublicContributionPercentage() {
		return publicContributionPercentage;
	}

	public void setPublicContributionPercentage(BigDecimal publicContributionPercentage) {
		this.publicContributionPercentage = publicContributionPercentage;
	}

	public BigDecimal getPrivateContributionPercentage() {
		return privateContributionPercentage;
	}

	public void setPrivateContributionPercentage(BigDecimal privateContributionPercentage) {
		this.privateContributionPercentage = privateContributionPercentage;
	}

}
