/*
 * Carries an institution's name, address, contact fields, rate and subtotals, together with its
 * related budget, expenditure, institution, objective and intervention-category collections. The
 * constructor and field initialisers make every BigDecimal rate or subtotal zero and every
 * collection empty, so a new instance can be summed or iterated without null checks until a setter
 * replaces a value. Accessors pass the stored objects straight through, and the class keeps
 * Object's identity-based equals and hashCode.
 */
package at.plot.eMS.commons.dto.basic;

import at.plot.eMS.commons.dto.interfaces.IGenericDataTableEntry;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Meets IGenericDataTableEntry with an Integer key, supplied through getId and setId.
 */
public class InstitutionDTO implements Serializable, IGenericDataTableEntry<Integer> {

	private static final long serialVersionUID = 6799723649929257439L;

	private Integer id;

	private String name;

	private BigDecimal cofinancingrate;

	/**
	 * Starts as an empty FundDTO rather than null; it is not linked to fundId, so setting one
	 * leaves the other unchanged.
	 */
	private FundDTO fund = new FundDTO();

	/**
	 * A separate Integer that stays null until it is set, even though fund is non-null by default.
	 */
	private Integer fundId;

	private BigDecimal subtotalPublic;

	private BigDecimal subtotalPrivate;

	private String postalcode;

	private String street;
	private String housenumber;
	private String city;
	private String contactFirstname;
	private String contactLastname;
	private String contactFunction;
	private String contactEmail;
	private String contactTelephone;
	private String calculationbasis;
	private String countryNuts;

	/**
	 * Membership in these HashSets depends on the element types' own equals and hashCode; an
	 * element whose hash changes after insertion can no longer be found or removed.
	 */
	private Set<TaBudgetDTO> taBudgets = new HashSet<TaBudgetDTO>();

	private Set<TaExpenditureDTO> taExpenditures = new HashSet<TaExpenditureDTO>();

	private Set<FlcinstitutionDTO> flcInstitutions = new HashSet<FlcinstitutionDTO>();
	
	/**
	 * A List, unlike the neighbouring collections, so it keeps insertion order and allows the same
	 * objective twice.
	 */
	private List<TaSpecificObjectiveDTO> taSpecificObjectives = new ArrayList<>();

	private Set<InstitutionsHasInterventionCategoryDTO> institutionsHasInterventionCategories = new HashSet<>();

	public InstitutionDTO() {
		// new BigDecimal(0) has scale 0, so equals against a value such as 0.00 returns false;
		// compareTo returns 0 for both and is the safe comparison.
		this.cofinancingrate = new BigDecimal(0);
		this.subtotalPublic = new BigDecimal(0);
		this.subtotalPrivate = new BigDecimal(0);
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public BigDecimal getCofinancingrate() {
		return cofinancingrate;
	}

	public void setCofinancingrate(BigDecimal cofinancingrate) {
		this.cofinancingrate = cofinancingrate;
	}

	public FundDTO getFund() {
		return fund;
	}

	/**
	 * Accepts null, which drops the empty default FundDTO.
	 */
	public void setFund(FundDTO fund) {
		this.fund = fund;
	}

	public BigDecimal getSubtotalPublic() {
		return subtotalPublic;
	}

	public void setSubtotalPublic(BigDecimal subtotalPublic) {
		this.subtotalPublic = subtotalPublic;
	}

	public BigDecimal getSubtotalPrivate() {
		return subtotalPrivate;
	}

	public void setSubtotalPrivate(BigDecimal subtotalPrivate) {
		this.subtotalPrivate = subtotalPrivate;
	}

	public Integer getFundId() {
		return fundId;
	}

	public void setFundId(Integer fundId) {
		this.fundId = fundId;
	}

	public String getPostalcode() {
		return postalcode;
	}

	public void setPostalcode(String postalcode) {
		this.postalcode = postalcode;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getHousenumber() {
		return housenumber;
	}

	public void setHousenumber(String housenumber) {
		this.housenumber = housenumber;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getContactFunction() {
		return contactFunction;
	}

	public void setContactFunction(String contactFunction) {
		this.contactFunction = contactFunction;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public String getContactTelephone() {
		return contactTelephone;
	}

	public void setContactTelephone(String contactTelephone) {
		this.contactTelephone = contactTelephone;
	}

	public String getCalculationbasis() {
		return calculationbasis;
	}

	public void setCalculationbasis(String calculationbasis) {
		this.calculationbasis = calculationbasis;
	}

	public String getCountryNuts() {
		return countryNuts;
	}

	public void setCountryNuts(String countryNuts) {
		this.countryNuts = countryNuts;
	}

	/**
	 * Returns the live set, so adding through it changes this institution; after
	 * setTaBudgets(null) it returns null.
	 */
	public Set<TaBudgetDTO> getTaBudgets() {
		return taBudgets;
	}

	public void setTaBudgets(Set<TaBudgetDTO> taBudgets) {
		this.taBudgets = taBudgets;
	}

	public Set<TaExpenditureDTO> getTaExpenditures() {
		return taExpenditures;
	}

	public void setTaExpenditures(Set<TaExpenditureDTO> taExpenditures) {
		this.taExpenditures = taExpenditures;
	}

	public Set<FlcinstitutionDTO> getFlcInstitutions() {
		return flcInstitutions;
	}

	public void setFlcInstitutions(Set<FlcinstitutionDTO> flcInstitutions) {
		this.flcInstitutions = flcInstitutions;
	}

	public List<TaSpecificObjectiveDTO> getTaSpecificObjectives() {
		return taSpecificObjectives;
	}

	public void setTaSpecificObjectives(List<TaSpecificObjectiveDTO> taSpecificObjectives) {
		this.taSpecificObjectives = taSpecificObjectives;
	}

	/**
	 * The elements point back to an InstitutionDTO, so an institution and its category links can
	 * form a cycle; Java serialization writes each object once and restores the shared reference.
	 */
	public Set<InstitutionsHasInterventionCategoryDTO> getInstitutionsHasInterventionCategories() {
		return institutionsHasInterventionCategories;
	}

	public void setInstitutionsHasInterventionCategories(
			Set<InstitutionsHasInterventionCategoryDTO> institutionsHasInterventionCategories) {
		this.institutionsHasInterventionCategories = institutionsHasInterventionCategories;
	}

	public String getContactFirstname() {
		return contactFirstname;
	}

	public void setContactFirstname(String contactFirstname) {
		this.contactFirstname = contactFirstname;
	}

	public String getContactLastname() {
		return contactLastname;
	}

	public void setContactLastname(String contactLastname) {
		this.contactLastname = contactLastname;
	}

	
}
