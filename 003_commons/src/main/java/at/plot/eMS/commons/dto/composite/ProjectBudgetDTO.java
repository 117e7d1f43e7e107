/*
 * Holds, in one serializable object, the figures and reference lists that a project budget view
 * works from: entries per partner and per work package, cofinancing totals keyed by String, totals
 * and percentages keyed by Integer, and the partner, work package, period and budget line lists
 * they refer to. Nothing is computed here. Other code fills the maps and lists and reads them back
 * through the accessors, or directly, since the fields are package-private. The no-argument
 * constructor starts every collection empty and every BigDecimal at zero, so callers can add to
 * them without null checks. The all-arguments constructor keeps whatever references it receives,
 * nulls included.
 */
package at.plot.eMS.commons.dto.composite;

import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.CofinancingsourceDTO;
import at.plot.eMS.commons.dto.basic.LegalstatusDTO;
import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields have package-private access, so any class in this package can read or replace them
 * without going through the setters.
 */
public class ProjectBudgetDTO implements Serializable {

	/**
	 * This is a fixed stream version. Changing it makes instances serialized under the old value
	 * fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 4051276198070066727L;

	/**
	 * These two maps are keyed by Integer. The default constructor creates them as LinkedHashMap,
	 * so iteration follows the order in which keys were first put; a map passed to a setter may
	 * not keep that order.
	 */
	Map<Integer,PB_EntryDTO> pb_partners;
	Map<Integer,PB_EntryDTO> pb_wps;
	
	/**
	 * The cofinancing maps are keyed by String. Nothing here ties the keys of one map to those of
	 * another, so a key present in one map may be missing from another.
	 */
	Map<String,PB_EntryDTO> cofinOutsideTotal;
	Map<String,PB_EntryDTO> cofinInsideTotal;	
	Map<String,PB_EntryDTO> cofinTotal; // insid + outside 
	/**
	 * This map holds plain amounts, unlike cofinTotal beside it, which holds full entries.
	 */
	Map<String,BigDecimal> cofinTotalBudget;// insid + outside BUDGET
	Map<String,BigDecimal> cofinTotalEBudget;// insid + outside eligible BUDGET
	Map<String,PB_EntryDTO> cofinSourceAmounts;
	
	
	/**
	 * Both entries start as new objects rather than null, so callers can read or update them
	 * straight after default construction.
	 */
	PB_EntryDTO totalEUfunds;
	PB_EntryDTO eRDFequivalent;
	/**
	 * This is true only after the no-argument constructor. The other constructor takes the value
	 * explicitly.
	 */
	boolean eRDF_EAllowed;
	
	List<PartnerDTO> partners;
	Map<String, List<PartnerDTO>> cofinpartners;
	Map<String, List<PartnerDTO>> cofinpartnerOutside;
	/**
	 * Each key maps to a list of partner lists. The nesting depth differs from cofinpartners and
	 * cofinpartnerOutside, which hold a single list per key.
	 */
	Map<String, List<List<PartnerDTO>>> cofinpartnersAll;
	
	/**
	 * Unlike totalEUInkinds, which starts at zero, this map starts empty; a key missing from it
	 * yields null from get, not zero.
	 */
	Map<String,BigDecimal> cofinInkinds;
	BigDecimal totalEUInkinds;
	
	List<WorkpackageDTO> workpackages;
	List<PeriodDTO> periods;
	List<BudgetLineDTO> budgetlines;
	
	/**
	 * This starts as null, not as a default id, so readers must check it before unboxing it to an
	 * int.
	 */
	Integer nettoRevenueId; // for a budget [%] check
	List<String> eRDF_eIds; // for a budget [%] check of eRDF
	/**
	 * The single id starts null and the list starts empty, and the two are held independently of
	 * each other.
	 */
	String eRDF_eId; // for a budget [%] check of eRDF
	
	BigDecimal inkindTotal;
	BigDecimal inkindPercentage;
	
	/**
	 * Each amount map and its percentage map are separate. Nothing in this class keeps their key
	 * sets in step, so code that fills one must fill the other itself.
	 */
	Map<Integer,BigDecimal> blTotal; // total of all budgetlines
	Map<Integer,BigDecimal> blTotalPercentage; // total of all budgetlines
	Map<Integer,BigDecimal> wpTotal; // total of all WPS
	Map<Integer,BigDecimal> wpTotalPercentage;// total of all WPS
	Map<Integer,BigDecimal> periodTotal; // total of all Periods
	Map<Integer,BigDecimal> periodTotalPercentage; // total of all Periods
	/**
	 * These three totals start at BigDecimal.ZERO, which is immutable. Updating a total means
	 * storing a new value, for example through setTotalBudget(totalBudget.add(x)).
	 */
	BigDecimal totalBudget; // total project budget
	BigDecimal totalEBudget; // total project eligible budget
	BigDecimal totalEBudgetPercentage; // to check if equals total of Partners, budgetlines,WPs,periods
	
	Map<String,CofinancingsourceDTO> cofinSources;
	/**
	 * This map has the same key and value types as cofinSources, and nothing in this class
	 * distinguishes the contents of the two.
	 */
	Map<String,CofinancingsourceDTO> cofinSources2;
	
	/**
	 * Unlike the other maps, this is a Hashtable. It is synchronized, has no defined iteration
	 * order, and throws NullPointerException on a null key or value.
	 */
	Hashtable<String,NutsDTO> nutsCountries;
	
	Map<Integer, LegalstatusDTO> legalStatuslist;
	
	
	/**
	 * Gives every reference field a usable value except nettoRevenueId and eRDF_eId, which stay
	 * null. The maps, apart from the Hashtable, are LinkedHashMap so that their order is
	 * predictable.
	 */
	public ProjectBudgetDTO(){
		this.pb_partners= new LinkedHashMap<Integer,PB_EntryDTO>();
		this.pb_wps=new LinkedHashMap<Integer,PB_EntryDTO>();
		this.cofinOutsideTotal=new LinkedHashMap<String,PB_EntryDTO>();
		this.cofinInsideTotal=new LinkedHashMap<String,PB_EntryDTO>();
		this.cofinTotal=new LinkedHashMap<String,PB_EntryDTO>();
		this.cofinTotalBudget=new LinkedHashMap<String,BigDecimal>();
		this.cofinTotalEBudget=new LinkedHashMap<String,BigDecimal>();
		this.cofinSourceAmounts=new LinkedHashMap<String,PB_EntryDTO>();
		
		// Creating new entries here, rather than sharing one instance, keeps totalEUfunds and
		// eRDFequivalent from aliasing each other.
		this.totalEUfunds=new PB_EntryDTO();
		this.eRDFequivalent=new PB_EntryDTO();
		this.eRDF_EAllowed=true;
		this.partners=new ArrayList<PartnerDTO>();		
		this.cofinpartners=new LinkedHashMap<String,List<PartnerDTO>>();
		this.cofinpartnerOutside=new LinkedHashMap<String,List<PartnerDTO>>();		
		this.cofinpartnersAll=new LinkedHashMap<String, List<List<PartnerDTO>>>();		
		this.cofinInkinds=new LinkedHashMap<String,BigDecimal>();
		this.totalEUInkinds=BigDecimal.ZERO;		
		this.workpackages = new ArrayList<WorkpackageDTO>();
		this.periods=new ArrayList<PeriodDTO>();
		this.budgetlines=new ArrayList<BudgetLineDTO>();
		// Set to null explicitly, although a field left unset would already be null.
		this.nettoRevenueId=null;
		this.eRDF_eIds = new ArrayList<String>();
		this.eRDF_eId=null;
		this.inkindTotal=BigDecimal.ZERO;
		this.inkindPercentage=BigDecimal.ZERO;
		this.blTotal=new LinkedHashMap<Integer,BigDecimal>();
		this.blTotalPercentage=new LinkedHashMap<Integer,BigDecimal>();
		this.wpTotal=new LinkedHashMap<Integer,BigDecimal>();
		this.wpTotalPercentage=new LinkedHashMap<Integer,BigDecimal>();
		this.periodTotal=new LinkedHashMap<Integer,BigDecimal>();
		this.periodTotalPercentage=new LinkedHashMap<Integer,BigDecimal>();
		this.totalBudget=BigDecimal.ZERO;
		this.totalEBudget=BigDecimal.ZERO;
		this.totalEBudgetPercentage=BigDecimal.ZERO;
		this.cofinSources=new LinkedHashMap<String,CofinancingsourceDTO>();
		this.cofinSources2=new LinkedHashMap<String,CofinancingsourceDTO>();
		this.nutsCountries = new Hashtable<String,NutsDTO>();
		this.legalStatuslist = new LinkedHashMap<Integer, LegalstatusDTO>();
	}

	/**
	 * Stores each argument reference as it is, without copying. Later changes to a passed map or
	 * list therefore show through this object, and the other way round; a null argument leaves
	 * that field null. The cofinpartnersAll parameter is typed LinkedHashMap, which is narrower
	 * than its field, so callers must pass that class or a subclass.
	 */
	public ProjectBudgetDTO(Map<Integer, PB_EntryDTO> pb_partners,
			Map<Integer, PB_EntryDTO> pb_wps,
			Map<String, PB_EntryDTO> cofinOutsideTotal,
			Map<String, PB_EntryDTO> cofinInsideTotal,
			Map<String, PB_EntryDTO> cofinTotal,
			Map<String, BigDecimal> cofinTotalBudget,
			Map<String, BigDecimal> cofinTotalEBudget,
			Map<String, PB_EntryDTO> cofinSourceAmounts,
			PB_EntryDTO totalEUfunds, PB_EntryDTO eRDFequivalent,
			boolean eRDF_EAllowed, List<PartnerDTO> partners,
			Map<String, List<PartnerDTO>> cofinpartners,
			Map<String, List<PartnerDTO>> cofinpartnerOutside,
			LinkedHashMap<String, List<List<PartnerDTO>>> cofinpartnersAll,
			Map<String, BigDecimal> cofinInkinds, BigDecimal totalEUInkinds,
			List<WorkpackageDTO> workpackages, List<PeriodDTO> periods,
			List<BudgetLineDTO> budgetlines, Integer nettoRevenueId,
			List<String> eRDF_eIds, String eRDF_eId, BigDecimal inkindTotal,
			BigDecimal inkindPercentage, Map<Integer, BigDecimal> blTotal,
			Map<Integer, BigDecimal> blTotalPercentage,
			Map<Integer, BigDecimal> wpTotal,
			Map<Integer, BigDecimal> wpTotalPercentage,
			Map<Integer, BigDecimal> periodTotal,
			Map<Integer, BigDecimal> periodTotalPercentage,
			BigDecimal totalBudget, BigDecimal totalEBudget,
			BigDecimal totalEBudgetPercentage,
			Map<String, CofinancingsourceDTO> cofinSources,
			Map<String, CofinancingsourceDTO> cofinSources2,
			Hashtable<String, NutsDTO> nutsCountries,
			Map<Integer, LegalstatusDTO> legalStatuslist) {
		// An explicit call to the Object constructor, with the same effect as the implicit one.
		super();
		this.pb_partners = pb_partners;
		this.pb_wps = pb_wps;
		this.cofinOutsideTotal = cofinOutsideTotal;
		this.cofinInsideTotal = cofinInsideTotal;
		this.cofinTotal = cofinTotal;
		this.cofinTotalBudget = cofinTotalBudget;
		this.cofinTotalEBudget = cofinTotalEBudget;
		this.cofinSourceAmounts = cofinSourceAmounts;
		this.totalEUfunds = totalEUfunds;
		this.eRDFequivalent = eRDFequivalent;
		this.eRDF_EAllowed = eRDF_EAllowed;
		this.partners = partners;
		this.cofinpartners = cofinpartners;
		this.cofinpartnerOutside = cofinpartnerOutside;
		this.cofinpartnersAll = cofinpartnersAll;
		this.cofinInkinds = cofinInkinds;
		this.totalEUInkinds = totalEUInkinds;
		this.workpackages = workpackages;
		this.periods = periods;
		this.budgetlines = budgetlines;
		this.nettoRevenueId = nettoRevenueId;
		this.eRDF_eIds = eRDF_eIds;
		this.eRDF_eId = eRDF_eId;
		this.inkindTotal = inkindTotal;
		this.inkindPercentage = inkindPercentage;
		this.blTotal = blTotal;
		this.blTotalPercentage = blTotalPercentage;
		this.wpTotal = wpTotal;
		this.wpTotalPercentage = wpTotalPercentage;
		this.periodTotal = periodTotal;
		this.periodTotalPercentage = periodTotalPercentage;
		this.totalBudget = totalBudget;
		this.totalEBudget = totalEBudget;
		this.totalEBudgetPercentage = totalEBudgetPercentage;
		this.cofinSources = cofinSources;
		this.cofinSources2 = cofinSources2;
		this.nutsCountries = nutsCountries;
		this.legalStatuslist = legalStatuslist;
	}

	/**
	 * Returns the stored map itself. Changes the caller makes to it change this object.
	 */
	public Map<Integer, PB_EntryDTO> getPb_partners() {
		return pb_partners;
	}

	/**
	 * Replaces the reference rather than merging into it. Entries held in the old map no longer
	 * belong to this object.
	 */
	public void setPb_partners(Map<Integer, PB_EntryDTO> pb_partners) {
		this.pb_partners = pb_partners;
	}

	public Map<Integer, PB_EntryDTO> getPb_wps() {
		return pb_wps;
	}

	public void setPb_wps(Map<Integer, PB_EntryDTO> pb_wps) {
		this.pb_wps = pb_wps;
	}

	public Map<String, PB_EntryDTO> getCofinOutsideTotal() {
		return cofinOutsideTotal;
	}

	public void setCofinOutsideTotal(Map<String, PB_EntryDTO> cofinOutsideTotal) {
		this.cofinOutsideTotal = cofinOutsideTotal;
	}

	public Map<String, PB_EntryDTO> getCofinInsideTotal() {
		return cofinInsideTotal;
	}

	public void setCofinInsideTotal(Map<String, PB_EntryDTO> cofinInsideTotal) {
		this.cofinInsideTotal = cofinInsideTotal;
	}

	public Map<String, PB_EntryDTO> getCofinTotal() {
		return cofinTotal;
	}

	public void setCofinTotal(Map<String, PB_EntryDTO> cofinTotal) {
		this.cofinTotal = cofinTotal;
	}

	public Map<String, BigDecimal> getCofinTotalBudget() {
		return cofinTotalBudget;
	}

	public void setCofinTotalBudget(Map<String, BigDecimal> cofinTotalBudget) {
		this.cofinTotalBudget = cofinTotalBudget;
	}

	public Map<String, BigDecimal> getCofinTotalEBudget() {
		return cofinTotalEBudget;
	}

	public void setCofinTotalEBudget(Map<String, BigDecimal> cofinTotalEBudget) {
		this.cofinTotalEBudget = cofinTotalEBudget;
	}

	public Map<String, PB_EntryDTO> getCofinSourceAmounts() {
		return cofinSourceAmounts;
	}

	public void setCofinSourceAmounts(Map<String, PB_EntryDTO> cofinSourceAmounts) {
		this.cofinSourceAmounts = cofinSourceAmounts;
	}

	public PB_EntryDTO getTotalEUfunds() {
		return totalEUfunds;
	}

	public void setTotalEUfunds(PB_EntryDTO totalEUfunds) {
		this.totalEUfunds = totalEUfunds;
	}

	public PB_EntryDTO geteRDFequivalent() {
		return eRDFequivalent;
	}

	public void seteRDFequivalent(PB_EntryDTO eRDFequivalent) {
		this.eRDFequivalent = eRDFequivalent;
	}

	/**
	 * The boolean accessor uses the "is" prefix, while the others use "get".
	 */
	public boolean iseRDF_EAllowed() {
		return eRDF_EAllowed;
	}

	public void seteRDF_EAllowed(boolean eRDF_EAllowed) {
		this.eRDF_EAllowed = eRDF_EAllowed;
	}

	/**
	 * Returns the live list. Adding partners through it changes this object without a setter call.
	 */
	public List<PartnerDTO> getPartners() {
		return partners;
	}

	public void setPartners(List<PartnerDTO> partners) {
		this.partners = partners;
	}

	public Map<String, List<PartnerDTO>> getCofinpartners() {
		return cofinpartners;
	}

	public void setCofinpartners(Map<String, List<PartnerDTO>> cofinpartners) {
		this.cofinpartners = cofinpartners;
	}

	public Map<String, List<PartnerDTO>> getCofinpartnerOutside() {
		return cofinpartnerOutside;
	}

	public void setCofinpartnerOutside(
			Map<String, List<PartnerDTO>> cofinpartnerOutside) {
		this.cofinpartnerOutside = cofinpartnerOutside;
	}

	/**
	 * Returns the outer map, whose inner lists are also shared. Changes at any level alter this
	 * object.
	 */
	public Map<String, List<List<PartnerDTO>>> getCofinpartnersAll() {
		return cofinpartnersAll;
	}

	public void setCofinpartnersAll(
			Map<String, List<List<PartnerDTO>>> cofinpartnersAll) {
		this.cofinpartnersAll = cofinpartnersAll;
	}

	public Map<String, BigDecimal> getCofinInkinds() {
		return cofinInkinds;
	}

	public void setCofinInkinds(Map<String, BigDecimal> cofinInkinds) {
		this.cofinInkinds = cofinInkinds;
	}

	/**
	 * Returns the stored BigDecimal. Because BigDecimal is immutable, the caller cannot change
	 * this total through it.
	 */
	public BigDecimal getTotalEUInkinds() {
		return totalEUInkinds;
	}

	public void setTotalEUInkinds(BigDecimal totalEUInkinds) {
		this.totalEUInkinds = totalEUInkinds;
	}

	public List<WorkpackageDTO> getWorkpackages() {
		return workpackages;
	}

	public void setWorkpackages(List<WorkpackageDTO> workpackages) {
		this.workpackages = workpackages;
	}

	public List<PeriodDTO> getPeriods() {
		return periods;
	}

	public void setPeriods(List<PeriodDTO> periods) {
		this.periods = periods;
	}

	public List<BudgetLineDTO> getBudgetlines() {
		return budgetlines;
	}

	public void setBudgetlines(List<BudgetLineDTO> budgetlines) {
		this.budgetlines = budgetlines;
	}

	/**
	 * May return null, which it does after the no-argument constructor when nothing has been set.
	 */
	public Integer getNettoRevenueId() {
		return nettoRevenueId;
	}

	public void setNettoRevenueId(Integer nettoRevenueId) {
		this.nettoRevenueId = nettoRevenueId;
	}

	public List<String> geteRDF_eIds() {
		return eRDF_eIds;
	}

	public void seteRDF_eIds(List<String> eRDF_eIds) {
		this.eRDF_eIds = eRDF_eIds;
	}

	public String geteRDF_eId() {
		return eRDF_eId;
	}

	public void seteRDF_eId(String eRDF_eId) {
		this.eRDF_eId = eRDF_eId;
	}

	public BigDecimal getInkindTotal() {
		return inkindTotal;
	}

	public void setInkindTotal(BigDecimal inkindTotal) {
		this.inkindTotal = inkindTotal;
	}

	public BigDecimal getInkindPercentage() {
		return inkindPercentage;
	}

	public void setInkindPercentage(BigDecimal inkindPercentage) {
		this.inkindPercentage = inkindPercentage;
	}

	public Map<Integer, BigDecimal> getBlTotal() {
		return blTotal;
	}

	public void setBlTotal(Map<Integer, BigDecimal> blTotal) {
		this.blTotal = blTotal;
	}

	public Map<Integer, BigDecimal> getBlTotalPercentage() {
		return blTotalPercentage;
	}

	public void setBlTotalPercentage(Map<Integer, BigDecimal> blTotalPercentage) {
		this.blTotalPercentage = blTotalPercentage;
	}

	public Map<Integer, BigDecimal> getWpTotal() {
		return wpTotal;
	}

	public void setWpTotal(Map<Integer, BigDecimal> wpTotal) {
		this.wpTotal = wpTotal;
	}

	public Map<Integer, BigDecimal> getWpTotalPercentage() {
		return wpTotalPercentage;
	}

	public void setWpTotalPercentage(Map<Integer, BigDecimal> wpTotalPercentage) {
		this.wpTotalPercentage = wpTotalPercentage;
	}

	public Map<Integer, BigDecimal> getPeriodTotal() {
		return periodTotal;
	}

	public void setPeriodTotal(Map<Integer, BigDecimal> periodTotal) {
		this.periodTotal = periodTotal;
	}

	public Map<Integer, BigDecimal> getPeriodTotalPercentage() {
		return periodTotalPercentage;
	}

	public void setPeriodTotalPercentage(
			Map<Integer, BigDecimal> periodTotalPercentage) {
		this.periodTotalPercentage = periodTotalPercentage;
	}

	/**
	 * This value is stored as given. The class does not check it against blTotal, wpTotal or
	 * periodTotal.
	 */
	public BigDecimal getTotalBudget() {
		return totalBudget;
	}

	public void setTotalBudget(BigDecimal totalBudget) {
		this.totalBudget = totalBudget;
	}

	public BigDecimal getTotalEBudget() {
		return totalEBudget;
	}

	public void setTotalEBudget(BigDecimal totalEBudget) {
		this.totalEBudget = totalEBudget;
	}

	public BigDecimal getTotalEBudgetPercentage() {
		return totalEBudgetPercentage;
	}

	public void setTotalEBudgetPercentage(BigDecimal totalEBudgetPercentage) {
		this.totalEBudgetPercentage = totalEBudgetPercentage;
	}

	public Map<String, CofinancingsourceDTO> getCofinSources() {
		return cofinSources;
	}

	public void setCofinSources(Map<String, CofinancingsourceDTO> cofinSources) {
		this.cofinSources = cofinSources;
	}

	public Map<String, CofinancingsourceDTO> getCofinSources2() {
		return cofinSources2;
	}

	public void setCofinSources2(Map<String, CofinancingsourceDTO> cofinSources2) {
		this.cofinSources2 = cofinSources2;
	}

	/**
	 * Exposes the concrete Hashtable type, so callers depend on that class and its null-rejecting
	 * behaviour.
	 */
	public Hashtable<String, NutsDTO> getNutsCountries() {
		return nutsCountries;
	}

	/**
	 * Takes a Hashtable, not a general Map, so callers that hold another map type must copy it
	 * into a Hashtable first.
	 */
	public void setNutsCountries(Hashtable<String, NutsDTO> nutsCountries) {
		this.nutsCountries = nutsCountries;
	}

	public Map<Integer, LegalstatusDTO> getLegalStatuslist() {
		return legalStatuslist;
	}

	public void setLegalStatuslist(Map<Integer, LegalstatusDTO> legalStatuslist) {
		this.legalStatuslist = legalStatuslist;
	}
}
