/*
 * Holds the settings of one application call as a serializable bean: an id, a name, start, end and
 * first-step-deadline dates, a long run of Boolean switches, two BigDecimal amounts, and lists and
 * a map of related DTOs along with the projects attached to the call. The no-argument constructor
 * gives most switches a fixed default. Twelve switches start true and the rest it touches start
 * false, while ten Boolean switches, both amounts, the dates and the id stay null until a setter
 * fills them. Nearly every accessor is a plain get/set pair over one field. The exceptions are
 * getPublished, which turns null into false; setPriorityAxises, which sorts its argument before
 * storing it; and the MLC map, which is exposed both as the map itself and as a fresh list of its
 * values. Apart from that fresh list, collections are handed out and taken in by reference, so
 * callers that change them change this object.
 */
package at.plot.eMS.commons.dto.basic;

import at.plot.eMS.commons.comparator.IntIdComparator;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implements Serializable so an instance can be written as a whole. This succeeds only if every
 * object reachable from its fields is serializable too, including the DTOs held in its lists and
 * map.
 */
public class ApplicationCallDTO implements Serializable
{
	/**
	 * Fixed stream identifier for serialization. Changing it makes instances serialized under the
	 * old value fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -4685902866591607833L;

	/**
	 * Boxed, so it is null on a new instance until setId is called.
	 */
	private Integer id;

	private String name;

	/**
	 * Start and end are stored as the caller's own Date objects, with no copy taken. A later
	 * change to such a Date therefore shows through this DTO.
	 */
	private Date start;

	private Date end;

	/**
	 * The first of the switches the constructor sets to false. Like every Boolean wrapper here,
	 * its setter can still put it back to null, and a caller that unboxes it then gets a
	 * NullPointerException.
	 */
	private Boolean twophase;
	
	private Boolean cofinancingsource;
	
	private Boolean contactdetails;
	
	private Boolean associatedpartner;
	
	private Boolean cooperationcriteria;
	
	private Boolean durabilityandtransferability;
	
	private Boolean macroregionalstrategy;
	
	/**
	 * Start of the work-package switches, grouped by the prefixes wpmgmt, wpcomm, wpinvest and
	 * wpimpl. The constructor sets every one of them, from wppreaparation down to
	 * wpimpldeliverymonth, to false.
	 */
	private Boolean wppreaparation;
	
	private Boolean wpmgmtactivitybudget;
	
	private Boolean wpmgmtdescriptionactivity;
	
	private Boolean wpmgmtdescriptiondeliverable;
	
	private Boolean wpmgmtdeliverymonth;
	
	private Boolean wpcommactivitybudget;
	
	private Boolean wpcommdescriptionactivity;
	
	private Boolean wpcommdescriptiondeliverable;
	
	private Boolean wpcommdeliverymonth;
	
	private Boolean wpinvestactivitybudget;
	
	private Boolean wpinvestreuse;
	
	private Boolean wpinvestactivitydescription;
	
	private Boolean wpinvestdeliverabledescription;
	
	private Boolean wpinvestdeliverymonth;
	
	private Boolean wpimplreuse;
	
	private Boolean wpimplactivitydescription;
	
	private Boolean wpimplactivitybudget;
	
	private Boolean wpimpldeliverabledescription;
	
	private Boolean wpimpldeliverymonth;
	
	/**
	 * These three budget switches are public, so code can read or write them directly as well as
	 * through their accessors. The constructor still starts them at false.
	 */
	public Boolean budgetperiods;
	
	public Boolean budgetindividualsubbudgetlines;
	
	public Boolean budgetflatrates;
	
	/**
	 * Not touched by the constructor, so getAllowprivate returns null, not false, until a value is
	 * set. The same holds for enableAssimilatedPartners.
	 */
	private Boolean allowprivate;

	private Boolean enableAssimilatedPartners;

	/**
	 * Set to false by the constructor. In addition, getPublished reads a null stored later through
	 * setPublished as false.
	 */
	private Boolean published;

	/**
	 * Null until set. The constructor does not derive it from start, end or twophase.
	 */
	private Date firstStepDeadline;

	private Boolean subpartners;

	private Boolean partnerbenefit;

	private Boolean cooperationreason;

	/**
	 * Like allowprivate, these two switches are left null by the constructor.
	 */
	private Boolean activityRegionalImpact;

	private Boolean considerMarketingCost;



	/**
	 * A TreeMap, so its values come out in the natural order of their String keys. For example, if
	 * keys "b" and "a" are put in that order, the value for "a" comes first. setApplicationMlcDTOs
	 * may replace it with any Map, after which that map's own iteration order applies.
	 */
	private Map<String, ApplicationCallMlcDTO> applicationMlcDTOs = new TreeMap<>();
	
	/**
	 * Each list starts empty rather than null, so a fresh DTO can be iterated at once. The setters
	 * can still replace any of them with null.
	 */
	private List<HorizontalprinciplesDTO> horizontalprincipleses = new ArrayList<>();
	
	private List<MacroregionalstrategyDTO> macroregionalstrategies = new ArrayList<>();
	
	private List<SubprogrammDTO> subprogrammes = new ArrayList<>();

	/**
	 * Ordered with IntIdComparator only when a list is passed to setPriorityAxises. Elements added
	 * later through getPriorityAxises are not re-sorted, and the initial empty list is never
	 * sorted.
	 */
	private List<PriorityAxisDTO> priorityAxises = new ArrayList<>();

	private List<SpecificObjectiveDTO> specificObjectives = new ArrayList<>();

	private List<ChecklistDTO> checklists = new ArrayList<>();
	
	private List<TimeslotDTO> timeslots = new ArrayList<>();

	private Boolean individualperiods;

	private Boolean budgetflatofficeonly;

	/**
	 * Unlike the switches around them, both amounts are left null by the constructor, so callers
	 * must handle null before doing arithmetic with them.
	 */
	private BigDecimal budgetflatoffice;

	private BigDecimal budgetflatstaff;

	private Boolean inkindenabled;

	private Boolean wpcommunication;

	private Boolean wpimplementation;

	private Boolean wpinvestment;

	private Boolean budgetamountperunit;

	private Boolean summaryFundsums;

	private Boolean summaryFundrows;
	
	/**
	 * The seven budgetSub switches all start false in the constructor.
	 */
	private Boolean budgetSubStaff;

	private Boolean budgetSubOffice;

	private Boolean budgetSubTravel;

	private Boolean budgetSubExpertise;

	private Boolean budgetSubEquipment;

	private Boolean budgetSubInvestment;

	private Boolean budgetSubNetrevenue;

	/**
	 * Left null by the constructor, as are envisagedbudget, purchaseOfLand, advancedPayment and
	 * test below.
	 */
	private Boolean risksection;
	
	private Boolean envisagedbudget;
	
	private Boolean enhancedcooperationcreteria;
	
	private Boolean knowledge;
	
	private Boolean partnerconfirmation;
	
	private Boolean resultindicator;
	
	private Boolean generalblockexemptionforsme;
	
	private Boolean useprojectspecificobjectives;
	
	private Boolean useenglishname;
	
	private Boolean useabbreviation;
	
	private Boolean usewptargetgroups;
	
	private Boolean activitiesoutsidenuts;
	
	private Boolean fixofficerate;
	
	private Boolean fixstaffrate;
	
	private Boolean usedeliverable;
	
	private Boolean wpdisabled;
	
	private Boolean useoutputtitle;
	
	private Boolean usebudgetexpfields;
	
	private Boolean purchaseOfLand;
	
	private Boolean projectAcronym;
	
	private Boolean advancedPayment;
	
	private Boolean outputindicatorDate;
	
	private Boolean fixedPeriod0;

	private Boolean ssUnitCost;

	private Boolean lumpSum;

	private Boolean partnerProfit;

	/**
	 * These two are primitive booleans, unlike the other switches. Java's field defaults make them
	 * false on a new instance, they can never be null, and they are read through is-prefixed
	 * getters.
	 */
	private boolean usesimplifiedbudget;

	private boolean usecontactpoints;

	private Boolean test;

	/**
	 * Like almost every accessor here, this returns the stored wrapper unchanged, so a value set
	 * to null comes back as null. On a new instance the constructor has made partnerconfirmation
	 * false.
	 */
	public Boolean getPartnerconfirmation() {
		return partnerconfirmation;
	}

	public void setPartnerconfirmation(Boolean partnerconfirmation) {
		this.partnerconfirmation = partnerconfirmation;
	}

	/**
	 * Returns true on a new instance, because knowledge is one of the twelve switches the
	 * constructor defaults to true.
	 */
	public Boolean getKnowledge() {
		return knowledge;
	}

	public void setKnowledge(Boolean knowledge) {
		this.knowledge = knowledge;
	}

	public Boolean getEnhancedcooperationcreteria() {
		return enhancedcooperationcreteria;
	}

	public void setEnhancedcooperationcreteria(Boolean enhancedcooperationcreteria) {
		this.enhancedcooperationcreteria = enhancedcooperationcreteria;
	}

	/**
	 * Returns null on a new instance, since the constructor never assigns risksection.
	 */
	public Boolean getRisksection() {
		return risksection;
	}

	public void setRisksection(Boolean risksection) {
		this.risksection = risksection;
	}

	/**
	 * Declared among the accessors rather than with the other fields. The constructor does not set
	 * it, so it is null until setPartnershipdescription is called.
	 */
	private Boolean partnershipdescription;
	
	public Boolean getPartnershipdescription() {
		return partnershipdescription;
	}

	public void setPartnershipdescription(Boolean partnershipdescription) {
		this.partnershipdescription = partnershipdescription;
	}



	/**
	 * Starts empty. getProjectDTOs hands back this same list, so adding a project through the
	 * getter adds it to this call object.
	 */
	private List<ProjectDTO> projectDTOs = new ArrayList<>();
	
	/**
	 * Assigns the defaults in one pass. None of the assignments reads another field, so their
	 * order has no effect. Twelve switches start true: partnerbenefit, cooperationreason,
	 * knowledge, resultindicator, projectAcronym, outputindicatorDate,
	 * useprojectspecificobjectives, useenglishname, useabbreviation, usewptargetgroups,
	 * usedeliverable and useoutputtitle. A Boolean switch added without a line here stays null,
	 * and its getter passes that null straight through.
	 */
	public ApplicationCallDTO()
	{
		twophase = false;
		cofinancingsource = false;
		contactdetails = false;
		associatedpartner = false;
		cooperationcriteria = false;
		durabilityandtransferability = false;
		macroregionalstrategy = false;
		wppreaparation = false;
		wpmgmtactivitybudget = false;
		wpmgmtdescriptionactivity = false;
		wpmgmtdescriptiondeliverable = false;
		wpmgmtdeliverymonth = false;
		wpcommactivitybudget = false;
		wpcommdescriptionactivity = false;
		wpcommdescriptiondeliverable = false;
		wpcommdeliverymonth = false;
		wpinvestactivitybudget = false;
		wpinvestreuse = false;
		wpinvestactivitydescription = false;
		wpinvestdeliverabledescription = false;
		wpinvestdeliverymonth = false;
		wpimplreuse = false;
		wpimplactivitydescription = false;
		wpimplactivitybudget = false;
		wpimpldeliverabledescription = false;
		wpimpldeliverymonth = false;
		budgetperiods = false;
		budgetindividualsubbudgetlines = false;
		budgetflatrates = false;
		individualperiods = false;
		budgetflatofficeonly = false;
		inkindenabled = false;
		wpcommunication = false;
		wpimplementation = false;
		wpinvestment = false;
		budgetamountperunit = false;
		summaryFundsums = false;
		summaryFundrows = false;
		budgetSubStaff = false;
		budgetSubOffice = false;
		budgetSubTravel = false;
		budgetSubExpertise = false;
		budgetSubEquipment = false;
		budgetSubInvestment = false;
		budgetSubNetrevenue = false;
		published = false;
		subpartners = false;
		// partnerbenefit and cooperationreason are the first switches defaulted to true. Changing
		// any default here changes every DTO whose switches are not set explicitly afterwards.
		partnerbenefit = true;
		cooperationreason = true;
		enhancedcooperationcreteria = false;
		knowledge= true;
		partnerconfirmation=false;
		resultindicator = true;
		generalblockexemptionforsme = false;
		useprojectspecificobjectives = true;
		useenglishname = true;
		useabbreviation = true;
		usewptargetgroups = true;
		activitiesoutsidenuts = false;
		fixofficerate = false;
		fixstaffrate = false;
		usedeliverable = true;
		wpdisabled = false;
		useoutputtitle = true;
		usebudgetexpfields = false;
		projectAcronym = true;
		outputindicatorDate = true;
		fixedPeriod0 = false;
		ssUnitCost = false;
		lumpSum = false;
		partnerProfit=false;

	}
	
	public Integer getId()
	{
		return id;
	}
	
	public void setId(Integer id)
	{
		this.id = id;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	/**
	 * Returns the stored Date itself, so a caller that mutates it also changes this DTO's start.
	 * getEnd and getFirstStepDeadline behave the same way.
	 */
	public Date getStart()
	{
		return start;
	}
	
	public void setStart(Date start)
	{
		this.start = start;
	}
	
	public Date getEnd()
	{
		return end;
	}
	
	public void setEnd(Date end)
	{
		this.end = end;
	}

	/**
	 * Returns false on a new instance, but null after setTwophase(null). Every wrapper getter
	 * except getPublished follows this pattern.
	 */
	public Boolean getTwophase()
	{
		return twophase;
	}

	public void setTwophase(Boolean twophase)
	{
		this.twophase = twophase;
	}

	public Boolean getCofinancingsource()
	{
		return cofinancingsource;
	}

	public void setCofinancingsource(Boolean cofinancingsource)
	{
		this.cofinancingsource = cofinancingsource;
	}

	public Boolean getContactdetails() {
		return contactdetails;
	}

	public void setContactdetails(Boolean contactdetails) {
		this.contactdetails = contactdetails;
	}

	public Boolean getAssociatedpartner() {
		return associatedpartner;
	}

	public void setAssociatedpartner(Boolean associatedpartner) {
		this.associatedpartner = associatedpartner;
	}

	public Boolean getCooperationcriteria() {
		return cooperationcriteria;
	}

	public void setCooperationcriteria(Boolean cooperationcriteria) {
		this.cooperationcriteria = cooperationcriteria;
	}

	public Boolean getDurabilityandtransferability() {
		return durabilityandtransferability;
	}

	public void setDurabilityandtransferability(Boolean durabilityandtransferability) {
		this.durabilityandtransferability = durabilityandtransferability;
	}

	public Boolean getMacroregionalstrategy() {
		return macroregionalstrategy;
	}

	public void setMacroregionalstrategy(Boolean macroregionalstrategy) {
		this.macroregionalstrategy = macroregionalstrategy;
	}

	public Boolean getWppreaparation() {
		return wppreaparation;
	}

	public void setWppreaparation(Boolean wppreaparation) {
		this.wppreaparation = wppreaparation;
	}

	public Boolean getWpmgmtactivitybudget() {
		return wpmgmtactivitybudget;
	}

	public void setWpmgmtactivitybudget(Boolean wpmgmtactivitybudget) {
		this.wpmgmtactivitybudget = wpmgmtactivitybudget;
	}

	public Boolean getWpmgmtdescriptionactivity() {
		return wpmgmtdescriptionactivity;
	}

	public void setWpmgmtdescriptionactivity(Boolean wpmgmtdescriptionactivity) {
		this.wpmgmtdescriptionactivity = wpmgmtdescriptionactivity;
	}

	public Boolean getWpmgmtdescriptiondeliverable() {
		return wpmgmtdescriptiondeliverable;
	}

	public void setWpmgmtdescriptiondeliverable(Boolean wpmgmtdescriptiondeliverable) {
		this.wpmgmtdescriptiondeliverable = wpmgmtdescriptiondeliverable;
	}

	public Boolean getWpmgmtdeliverymonth() {
		return wpmgmtdeliverymonth;
	}

	public void setWpmgmtdeliverymonth(Boolean wpmgmtdeliverymonth) {
		this.wpmgmtdeliverymonth = wpmgmtdeliverymonth;
	}

	public Boolean getWpcommactivitybudget() {
		return wpcommactivitybudget;
	}

	public void setWpcommactivitybudget(Boolean wpcommactivitybudget) {
		this.wpcommactivitybudget = wpcommactivitybudget;
	}

	public Boolean getWpcommdescriptionactivity() {
		return wpcommdescriptionactivity;
	}

	public void setWpcommdescriptionactivity(Boolean wpcommdescriptionactivity) {
		this.wpcommdescriptionactivity = wpcommdescriptionactivity;
	}

	public Boolean getWpcommdescriptiondeliverable() {
		return wpcommdescriptiondeliverable;
	}

	public void setWpcommdescriptiondeliverable(Boolean wpcommdescriptiondeliverable) {
		this.wpcommdescriptiondeliverable = wpcommdescriptiondeliverable;
	}

	public Boolean getWpcommdeliverymonth() {
		return wpcommdeliverymonth;
	}

	public void setWpcommdeliverymonth(Boolean wpcommdeliverymonth) {
		this.wpcommdeliverymonth = wpcommdeliverymonth;
	}

	public Boolean getWpinvestactivitybudget() {
		return wpinvestactivitybudget;
	}

	public void setWpinvestactivitybudget(Boolean wpinvestactivitybudget) {
		this.wpinvestactivitybudget = wpinvestactivitybudget;
	}

	public Boolean getWpinvestreuse() {
		return wpinvestreuse;
	}

	public void setWpinvestreuse(Boolean wpinvestreuse) {
		this.wpinvestreuse = wpinvestreuse;
	}

	public Boolean getWpinvestactivitydescription() {
		return wpinvestactivitydescription;
	}

	public void setWpinvestactivitydescription(Boolean wpinvestactivitydescription) {
		this.wpinvestactivitydescription = wpinvestactivitydescription;
	}

	public Boolean getWpinvestdeliverabledescription() {
		return wpinvestdeliverabledescription;
	}

	public void setWpinvestdeliverabledescription(Boolean wpinvestdeliverabledescription) {
		this.wpinvestdeliverabledescription = wpinvestdeliverabledescription;
	}

	public Boolean getWpinvestdeliverymonth() {
		return wpinvestdeliverymonth;
	}

	public void setWpinvestdeliverymonth(Boolean wpinvestdeliverymonth) {
		this.wpinvestdeliverymonth = wpinvestdeliverymonth;
	}

	public Boolean getWpimplreuse() {
		return wpimplreuse;
	}

	public void setWpimplreuse(Boolean wpimplreuse) {
		this.wpimplreuse = wpimplreuse;
	}

	public Boolean getWpimplactivitydescription() {
		return wpimplactivitydescription;
	}

	public void setWpimplactivitydescription(Boolean wpimplactivitydescription) {
		this.wpimplactivitydescription = wpimplactivitydescription;
	}

	public Boolean getWpimplactivitybudget() {
		return wpimplactivitybudget;
	}

	public void setWpimplactivitybudget(Boolean wpimplactivitybudget) {
		this.wpimplactivitybudget = wpimplactivitybudget;
	}

	public Boolean getWpimpldeliverabledescription() {
		return wpimpldeliverabledescription;
	}

	public void setWpimpldeliverabledescription(Boolean wpimpldeliverabledescription) {
		this.wpimpldeliverabledescription = wpimpldeliverabledescription;
	}

	public Boolean getWpimpldeliverymonth() {
		return wpimpldeliverymonth;
	}

	public void setWpimpldeliverymonth(Boolean wpimpldeliverymonth) {
		this.wpimpldeliverymonth = wpimpldeliverymonth;
	}

	/**
	 * Returns the live map, so puts and removes through it change this DTO. Use this accessor, not
	 * getApplicationMlcDTOs, to add entries or look them up by key.
	 */
	public Map<String, ApplicationCallMlcDTO> getApplicationMlcDTOMap() {
		return applicationMlcDTOs;
	}

	/**
	 * Builds a new ArrayList from the map's values on every call, in the map's iteration order.
	 * Adding to or removing from the returned list leaves the map untouched, though the element
	 * objects themselves are shared. An empty map gives an empty list, and a map set to null makes
	 * this throw a NullPointerException.
	 */
	public List<ApplicationCallMlcDTO> getApplicationMlcDTOs() {
		return new ArrayList<>(applicationMlcDTOs.values());
	}

	/**
	 * Stores the given map as it is, without copying. Passing a map that is not sorted, such as a
	 * HashMap, drops the key order that the default TreeMap gave getApplicationMlcDTOs.
	 */
	public void setApplicationMlcDTOs(Map<String, ApplicationCallMlcDTO> applicationMlcDTOs) {
		this.applicationMlcDTOs = applicationMlcDTOs;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it are visible in this DTO. The
	 * other list getters below work the same way.
	 */
	public List<HorizontalprinciplesDTO> getHorizontalprincipleses() {
		return horizontalprincipleses;
	}

	public void setHorizontalprincipleses(List<HorizontalprinciplesDTO> horizontalprincipleses)
	{
		this.horizontalprincipleses = horizontalprincipleses;
	}

	public List<MacroregionalstrategyDTO> getMacroregionalstrategies()
	{
		return macroregionalstrategies;
	}

	public void setMacroregionalstrategies(List<MacroregionalstrategyDTO> macroregionalstrategies)
	{
		this.macroregionalstrategies = macroregionalstrategies;
	}

	public List<SubprogrammDTO> getSubprogrammes() 
	{
		return subprogrammes;
	}

	public void setSubprogrammes(List<SubprogrammDTO> subprogrammes) 
	{
		this.subprogrammes = subprogrammes;
	}

	public List<PriorityAxisDTO> getPriorityAxises()
	{
		return priorityAxises;
	}

	/**
	 * Sorts the argument in place with IntIdComparator before keeping it, so the caller's own list
	 * is reordered as well. A null argument throws a NullPointerException, and an unmodifiable
	 * list can make Collections.sort throw UnsupportedOperationException. In both cases the
	 * exception comes before the field changes.
	 */
	public void setPriorityAxises(List<PriorityAxisDTO> priorityAxises)
	{
		Collections.sort(priorityAxises, new IntIdComparator());
		this.priorityAxises = priorityAxises;
	}

	public List<SpecificObjectiveDTO> getSpecificObjectives()
	{
		return specificObjectives;
	}

	public void setSpecificObjectives(List<SpecificObjectiveDTO> specificObjectives)
	{
		this.specificObjectives = specificObjectives;
	}

	/**
	 * Reads the public field, so it also reflects any value written to budgetperiods directly.
	 */
	public Boolean getBudgetperiods() {
		return budgetperiods;
	}

	public Boolean getBudgetindividualsubbudgetlines()
	{
		return budgetindividualsubbudgetlines;
	}
	

	public Boolean getBudgetflatrates()
	{
		return budgetflatrates;
	}

	public void setBudgetperiods(Boolean budgetperiods)
	{
		this.budgetperiods = budgetperiods;
	}


	public void setBudgetindividualsubbudgetlines(Boolean budgetindividualsubbudgetlines)
	{
		this.budgetindividualsubbudgetlines = budgetindividualsubbudgetlines;
	}
	

	public void setBudgetflatrates(Boolean budgetflatrates)
	{
		this.budgetflatrates = budgetflatrates;
	}

	public Boolean getIndividualperiods()
	{
		return individualperiods;
	}

	public void setIndividualperiods(Boolean individualperiods)
	{
		this.individualperiods = individualperiods;
	}

	public Boolean getBudgetflatofficeonly()
	{
		return budgetflatofficeonly;
	}

	public void setBudgetflatofficeonly(Boolean budgetflatofficeonly)
	{
		this.budgetflatofficeonly = budgetflatofficeonly;
	}

	/**
	 * Returns null on a new instance, because the constructor leaves the amount unset. BigDecimal
	 * is immutable, so the returned value cannot be changed through this reference.
	 */
	public BigDecimal getBudgetflatoffice()
	{
		return budgetflatoffice;
	}

	public void setBudgetflatoffice(BigDecimal budgetflatoffice)
	{
		this.budgetflatoffice = budgetflatoffice;
	}

	public BigDecimal getBudgetflatstaff()
	{
		return budgetflatstaff;
	}

	public void setBudgetflatstaff(BigDecimal budgetflatstaff)
	{
		this.budgetflatstaff = budgetflatstaff;
	}

	public Boolean getInkindenabled()
	{
		return inkindenabled;
	}

	public void setInkindenabled(Boolean inkindenabled)
	{
		this.inkindenabled = inkindenabled;
	}

	public Boolean getWpcommunication()
	{
		return wpcommunication;
	}

	public void setWpcommunication(Boolean wpcommunication)
	{
		this.wpcommunication = wpcommunication;
	}

	public Boolean getWpimplementation()
	{
		return wpimplementation;
	}

	public void setWpimplementation(Boolean wpimplementation)
	{
		this.wpimplementation = wpimplementation;
	}

	public Boolean getWpinvestment()
	{
		return wpinvestment;
	}

	public void setWpinvestment(Boolean wpinvestment)
	{
		this.wpinvestment = wpinvestment;
	}

	public Boolean getBudgetamountperunit()
	{
		return budgetamountperunit;
	}

	public void setBudgetamountperunit(Boolean budgetamountperunit)
	{
		this.budgetamountperunit = budgetamountperunit;
	}

	/**
	 * Returns the same list the DTO holds, not a copy.
	 */
	public List<ProjectDTO> getProjectDTOs() {
		return projectDTOs;
	}

	public void setProjectDTOs(List<ProjectDTO> projectDTOs) {
		this.projectDTOs = projectDTOs;
	}

	public Boolean getSummaryFundsums() {
		return summaryFundsums;
	}

	public void setSummaryFundsums(Boolean summaryFundsums) {
		this.summaryFundsums = summaryFundsums;
	}

	public Boolean getSummaryFundrows() {
		return summaryFundrows;
	}

	public void setSummaryFundrows(Boolean summaryFundrows) {
		this.summaryFundrows = summaryFundrows;
	}

	public List<ChecklistDTO> getChecklists() {
		return checklists;
	}

	public void setChecklists(List<ChecklistDTO> checklists) {
		this.checklists = checklists;
	}

	public Boolean getBudgetSubStaff() {
		return budgetSubStaff;
	}

	public void setBudgetSubStaff(Boolean budgetSubStaff) {
		this.budgetSubStaff = budgetSubStaff;
	}

	public Boolean getBudgetSubOffice() {
		return budgetSubOffice;
	}

	public void setBudgetSubOffice(Boolean budgetSubOffice) {
		this.budgetSubOffice = budgetSubOffice;
	}

	public Boolean getBudgetSubTravel() {
		return budgetSubTravel;
	}

	public void setBudgetSubTravel(Boolean budgetSubTravel) {
		this.budgetSubTravel = budgetSubTravel;
	}

	public Boolean getBudgetSubExpertise() {
		return budgetSubExpertise;
	}

	public void setBudgetSubExpertise(Boolean budgetSubExpertise) {
		this.budgetSubExpertise = budgetSubExpertise;
	}

	public Boolean getBudgetSubEquipment() {
		return budgetSubEquipment;
	}

	public void setBudgetSubEquipment(Boolean budgetSubEquipment) {
		this.budgetSubEquipment = budgetSubEquipment;
	}

	public Boolean getBudgetSubInvestment() {
		return budgetSubInvestment;
	}

	public void setBudgetSubInvestment(Boolean budgetSubInvestment) {
		this.budgetSubInvestment = budgetSubInvestment;
	}

	public Boolean getBudgetSubNetrevenue() {
		return budgetSubNetrevenue;
	}

	public void setBudgetSubNetrevenue(Boolean budgetSubNetrevenue) {
		this.budgetSubNetrevenue = budgetSubNetrevenue;
	}

	/**
	 * Returns null on a new instance. Unlike getPublished, it does not map null to false.
	 */
	public Boolean getAllowprivate() {
		return allowprivate;
	}

	public void setAllowprivate(Boolean allowprivate) {
		this.allowprivate = allowprivate;
	}

	public Boolean getEnableAssimilatedPartners() {
		return enableAssimilatedPartners;
	}

	public void setEnableAssimilatedPartners(Boolean enableAssimilatedPartners) {
		this.enableAssimilatedPartners = enableAssimilatedPartners;
	}

	/**
	 * The only getter that guards against null, so callers can unbox its result directly. After
	 * setPublished(null) it returns false, whereas getTwophase returns null after
	 * setTwophase(null).
	 */
	public Boolean getPublished() {
		if(published == null) {
			return false;
		}
		return published;
	}

	/**
	 * Stores null as given. Only the read side maps null to false, so the field itself can still
	 * hold null.
	 */
	public void setPublished(Boolean published) {
		this.published = published;
	}

	public Date getFirstStepDeadline() {
		return firstStepDeadline;
	}

	public void setFirstStepDeadline(Date firstStepDeadline) {
		this.firstStepDeadline = firstStepDeadline;
	}

	/**
	 * Returns null on a new instance, since the constructor leaves envisagedbudget unassigned.
	 */
	public Boolean getEnvisagedbudget() {
		return envisagedbudget;
	}

	public void setEnvisagedbudget(Boolean envisagedbudget) {
		this.envisagedbudget = envisagedbudget;
	}

	/**
	 * Returns the live list, which starts empty.
	 */
	public List<TimeslotDTO> getTimeslots() {
		return timeslots;
	}

	public void setTimeslots(List<TimeslotDTO> timeslots) {
		this.timeslots = timeslots;
	}

	public Boolean getSubpartners() {
		return subpartners;
	}

	public void setSubpartners(Boolean subpartners) {
		this.subpartners = subpartners;
	}

	public Boolean getPartnerbenefit() {
		return partnerbenefit;
	}

	public void setPartnerbenefit(Boolean partnerbenefit) {
		this.partnerbenefit = partnerbenefit;
	}

	public Boolean getCooperationreason() {
		return cooperationreason;
	}

	public void setCooperationreason(Boolean cooperationreason) {
		this.cooperationreason = cooperationreason;
	}

	public Boolean getResultindicator() {
		return resultindicator;
	}

	public void setResultindicator(Boolean resultindicator) {
		this.resultindicator = resultindicator;
	}

	public Boolean getGeneralblockexemptionforsme() {
		return generalblockexemptionforsme;
	}

	public void setGeneralblockexemptionforsme(Boolean generalblockexemptionforsme) {
		this.generalblockexemptionforsme = generalblockexemptionforsme;
	}

	public Boolean getUseprojectspecificobjectives() {
		return useprojectspecificobjectives;
	}

	public void setUseprojectspecificobjectives(Boolean useprojectspecificobjectives) {
		this.useprojectspecificobjectives = useprojectspecificobjectives;
	}

	/**
	 * Returns true on a new instance, like the other use-prefixed switches defaulted to true in
	 * the constructor.
	 */
	public Boolean getUseenglishname() {
		return useenglishname;
	}

	public void setUseenglishname(Boolean useenglishname) {
		this.useenglishname = useenglishname;
	}

	public Boolean getUseabbreviation() {
		return useabbreviation;
	}

	public void setUseabbreviation(Boolean useabbreviation) {
		this.useabbreviation = useabbreviation;
	}

	public Boolean getUsewptargetgroups() {
		return usewptargetgroups;
	}

	public void setUsewptargetgroups(Boolean usewptargetgroups) {
		this.usewptargetgroups = usewptargetgroups;
	}

	public Boolean getActivitiesoutsidenuts() {
		return activitiesoutsidenuts;
	}

	public void setActivitiesoutsidenuts(Boolean activitiesoutsidenuts) {
		this.activitiesoutsidenuts = activitiesoutsidenuts;
	}

	public Boolean getFixofficerate() {
		return fixofficerate;
	}

	public void setFixofficerate(Boolean fixofficerate) {
		this.fixofficerate = fixofficerate;
	}

	public Boolean getFixstaffrate() {
		return fixstaffrate;
	}

	public void setFixstaffrate(Boolean fixstaffrate) {
		this.fixstaffrate = fixstaffrate;
	}

	/**
	 * True on a new instance, because usedeliverable is among the constructor's true defaults.
	 */
	public Boolean getUsedeliverable() {
		return usedeliverable;
	}

	public void setUsedeliverable(Boolean usedeliverable) {
		this.usedeliverable = usedeliverable;
	}

	public Boolean getWpdisabled() {
		return wpdisabled;
	}

	public void setWpdisabled(Boolean wpdisabled) {
		this.wpdisabled = wpdisabled;
	}

	public Boolean getUseoutputtitle() {
		return useoutputtitle;
	}

	public void setUseoutputtitle(Boolean useoutputtitle) {
		this.useoutputtitle = useoutputtitle;
	}

	/**
	 * False on a new instance. usebudgetexpfields is the one use-prefixed Boolean wrapper that the
	 * constructor sets to false.
	 */
	public Boolean getUsebudgetexpfields() {
		return usebudgetexpfields;
	}

	public void setUsebudgetexpfields(Boolean usebudgetexpfields) {
		this.usebudgetexpfields = usebudgetexpfields;
	}

	/**
	 * Null on a new instance, because the constructor never sets purchaseOfLand.
	 */
	public Boolean getPurchaseOfLand() {
		return purchaseOfLand;
	}

	public void setPurchaseOfLand(Boolean purchaseOfLand) {
		this.purchaseOfLand = purchaseOfLand;
	}

	/**
	 * True on a new instance, because projectAcronym is among the constructor's true defaults.
	 */
	public Boolean getProjectAcronym() {
		return projectAcronym;
	}

	public void setProjectAcronym(Boolean projectAcronym) {
		this.projectAcronym = projectAcronym;
	}

	/**
	 * Null on a new instance, because the constructor never sets advancedPayment.
	 */
	public Boolean getAdvancedPayment() {
		return advancedPayment;
	}

	public void setAdvancedPayment(Boolean advancedPayment) {
		this.advancedPayment = advancedPayment;
	}

	public Boolean getOutputindicatorDate() {
		return outputindicatorDate;
	}

	public void setOutputindicatorDate(Boolean outputindicatorDate) {
		this.outputindicatorDate = outputindicatorDate;
	}

	public Boolean getFixedPeriod0() {
		return fixedPeriod0;
	}

	public void setFixedPeriod0(Boolean fixedPeriod0) {
		this.fixedPeriod0 = fixedPeriod0;
	}

	/**
	 * Null on a new instance, because the constructor never sets test.
	 */
	public Boolean getTest() {
		return test;
	}

	public void setTest(Boolean test) {
		this.test = test;
	}

	public Boolean getSsUnitCost() {
		return ssUnitCost;
	}

	public void setSsUnitCost(Boolean ssUnitCost) {
		this.ssUnitCost = ssUnitCost;
	}

	public Boolean getLumpSum() {
		return lumpSum;
	}

	public void setLumpSum(Boolean lumpSum) {
		this.lumpSum = lumpSum;
	}

	/**
	 * Null on a new instance, because the constructor never sets activityRegionalImpact.
	 * getConsiderMarketingCost below behaves the same way.
	 */
	public Boolean getActivityRegionalImpact() {
		return activityRegionalImpact;
	}

	public void setActivityRegionalImpact(Boolean activityRegionalImpact) {
		this.activityRegionalImpact = activityRegionalImpact;
	}

	public Boolean getConsiderMarketingCost() {
		return considerMarketingCost;
	}

	public void setConsiderMarketingCost(Boolean considerMarketingCost) {
		this.considerMarketingCost = considerMarketingCost;
	}

	/**
	 * False on a new instance, but it can still be set to null through setPartnerProfit.
	 */
	public Boolean getPartnerProfit() {
		return partnerProfit;
	}

	public void setPartnerProfit(Boolean partnerProfit) {
		this.partnerProfit = partnerProfit;
	}

	/**
	 * Returns a primitive, so unlike the Boolean getters it never yields null. It stays false
	 * until setUsesimplifiedbudget(true) is called.
	 */
	public boolean isUsesimplifiedbudget() {
		return usesimplifiedbudget;
	}

	public void setUsesimplifiedbudget(boolean usesimplifiedbudget) {
		this.usesimplifiedbudget = usesimplifiedbudget;
	}

	public boolean isUsecontactpoints() {
		return usecontactpoints;
	}

	/**
	 * Takes a primitive, so a caller that passes a null Boolean fails with a NullPointerException
	 * during unboxing at the call site, before this method runs.
	 */
	public void setUsecontactpoints(boolean usecontactpoints) {
		this.usecontactpoints = usecontactpoints;
	}
}
