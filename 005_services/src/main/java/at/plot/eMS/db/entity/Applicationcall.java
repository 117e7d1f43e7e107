/*
 * Maps one row of the applicationcall table to a JPA entity. Most columns are nullable Boolean
 * switches; the rest are two BigDecimal amounts, three timestamps and a name, plus sets of related
 * rows. The mapping annotations sit on the getters, so the persistence provider reads and writes
 * every column through the getter/setter pairs. The one-to-many sets are the inverse side and are
 * filled from each child row's applicationcall reference, while the many-to-many sets own their
 * join tables and write them on flush. The class only holds data: it checks no value, keeps no
 * switch consistent with another and has no equals or hashCode of its own.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Table {@code applicationcall}.
 */
@Entity
@Table(name = "applicationcall")
public class Applicationcall implements Serializable {

    /**
     * Fixes the stream version for Java serialization; changing it makes instances serialized
     * under the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 17952472446817L;

    /**
     * Stays null on a new instance until the insert runs, because the database assigns the value
     * (see the IDENTITY mapping on getId); code that needs the id of a fresh call must persist and
     * flush first.
     */
    private Integer id;
    /**
     * All switches use the Boolean wrapper, so a NULL column arrives as null rather than false;
     * unboxing one directly, as in if (call.getPublished()), throws NullPointerException for such
     * a row, so Boolean.TRUE.equals(...) is the null-tolerant test.
     */
    private Boolean activitiesoutsidenuts;
    private Boolean activityRegionalImpact;
    private Boolean advancedPayment;
    private Boolean allowprivate;
    /**
     * Relation sets start as empty HashSets, so a new, unsaved call returns an empty set rather
     * than null; a loaded call gets its set from the provider through the setter, so these initial
     * instances matter only for objects built in code.
     */
    private Set<ApplicationcallMlc> applicationcallMlcs = new HashSet<ApplicationcallMlc>(0);
    private Set<Applicationcallattachment> applicationcallattachments = new HashSet<Applicationcallattachment>(0);
    private Boolean associatedpartner;
    private Boolean budgetSubEquipment;
    private Boolean budgetSubExpertise;
    private Boolean budgetSubInvestment;
    private Boolean budgetSubNetrevenue;
    private Boolean budgetSubOffice;
    private Boolean budgetSubStaff;
    private Boolean budgetSubTravel;
    private Boolean budgetamountperunit;
    /**
     * Nullable amount column; with precision 15 and scale 2 (see its getter) it holds at most 13
     * digits before the decimal point and 2 after, for example 9999999999999.99.
     */
    private BigDecimal budgetflatoffice;
    private Boolean budgetflatofficeonly;
    private Boolean budgetflatrates;
    private BigDecimal budgetflatstaff;
    private Boolean budgetindividualsubbudgetlines;
    private Set<Checklist> checklists = new HashSet<Checklist>(0);
    private Boolean cofinancingsource;
    private Boolean considerMarketingCost;
    private Boolean contactdetails;
    private Boolean cooperationcriteria;
    private Boolean cooperationreason;
    private Boolean durabilityandtransferability;
    private Boolean enableAssimilatedPartners;
    /**
     * end, start and firstStepDeadline are mutable java.util.Date objects held by reference; the
     * getters hand out this same instance, so calling setTime on it alters the entity's state as
     * well.
     */
    private Date end;
    private Boolean enhancedcooperationcreteria;
    private Boolean envisagedbudget;
    private Date firstStepDeadline;
    private Boolean fixedPeriod0;
    private Boolean fixofficerate;
    private Boolean fixstaffrate;
    private Boolean generalblockexemptionforsme;
    private Set<Horizontalprinciples> horizontalprincipleses = new HashSet<Horizontalprinciples>(0);
    private Boolean individualperiods;
    private Boolean inkindenabled;
    private Boolean knowledge;
    private Boolean lumpSum;
    private Set<Macroregionalstrategy> macroregionalstrategies = new HashSet<Macroregionalstrategy>(0);
    private Boolean macroregionalstrategy;
    /**
     * The only text column here; it has no length or nullable setting, so those limits come from
     * the table, and nothing in this class rejects null or empty names.
     */
    private String name;
    private Boolean outputindicatorDate;
    private Boolean partnerProfit;
    private Boolean partnerbenefit;
    private Boolean partnerconfirmation;
    private Boolean partnershipdescription;
    private Set<PriorityAxis> priorityAxises = new HashSet<PriorityAxis>(0);
    private Boolean projectAcronym;
    private Set<Project> projects = new HashSet<Project>(0);
    private Boolean published;
    private Boolean purchaceOfLand;
    private Boolean resultindicator;
    private Boolean risksection;
    private Set<SpecificObjective> specificObjectives = new HashSet<SpecificObjective>(0);
    private Boolean ssUnitCost;
    private Date start;
    private Boolean subpartners;
    private Set<Subprogramme> subprogrammes = new HashSet<Subprogramme>(0);
    private Boolean summaryFundrows;
    private Boolean summaryFundsums;
    private Boolean test;
    private Set<Timeslot> timeslots = new HashSet<Timeslot>(0);
    private Boolean twophase;
    private Boolean useContactPoints;
    private Boolean useabbreviation;
    private Boolean usebudgetexpfields;
    private Boolean usedeliverable;
    private Boolean useenglishname;
    private Boolean useoutputtitle;
    private Boolean useprojectspecificobjectives;
    private Boolean usesimplifiedbudget;
    private Boolean usewptargetgroups;
    private Boolean wpcommactivitybudget;
    private Boolean wpcommdeliverymonth;
    private Boolean wpcommdescriptionactivity;
    private Boolean wpcommdescriptiondeliverable;
    private Boolean wpcommunication;
    private Boolean wpdisabled;
    private Boolean wpimplactivitybudget;
    private Boolean wpimplactivitydescription;
    private Boolean wpimpldeliverabledescription;
    private Boolean wpimpldeliverablemonth;
    private Boolean wpimplementation;
    private Boolean wpimplreuse;
    private Boolean wpinvestactivitybudget;
    private Boolean wpinvestactivitydescription;
    private Boolean wpinvestdeliverabledescription;
    private Boolean wpinvestdeliverymonth;
    private Boolean wpinvestment;
    private Boolean wpinvestreuse;
    private Boolean wpmgmtactivitybudget;
    private Boolean wpmgmtdeliverymonth;
    private Boolean wpmgmtdescriptionactivity;
    private Boolean wpmgmtdescriptiondeliverable;
    private Boolean wppreaparation;

    /**
     * JPA needs a no-argument constructor to build instances when loading rows; every field then
     * starts at its declared default, which is null for each column and an empty set for each
     * relation.
     */
    public Applicationcall() {
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    /**
     * Plain assignment with no check; the provider also calls it when loading a row, so it must
     * stay free of side effects.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Like every Boolean mapping below, the column has no nullable setting, so JPA treats it as
     * nullable and a null switch is stored as NULL.
     */
    @Column(name = "activitiesoutsidenuts")
    public Boolean getActivitiesoutsidenuts() {
        return this.activitiesoutsidenuts;
    }

    /**
     * Setters store the argument unchanged, null included; none of them validates a value or
     * updates a related switch.
     */
    public void setActivitiesoutsidenuts(Boolean activitiesoutsidenuts) {
        this.activitiesoutsidenuts = activitiesoutsidenuts;
    }

    /**
     * Column names are given explicitly and often differ from the property by underscores, so
     * renaming the Java property leaves the column unchanged, while changing the name string
     * points the mapping at another column.
     */
    @Column(name = "activity_regional_impact")
    public Boolean getActivityRegionalImpact() {
        return this.activityRegionalImpact;
    }

    public void setActivityRegionalImpact(Boolean activityRegionalImpact) {
        this.activityRegionalImpact = activityRegionalImpact;
    }

    @Column(name = "advanced_payment")
    public Boolean getAdvancedPayment() {
        return this.advancedPayment;
    }

    public void setAdvancedPayment(Boolean advancedPayment) {
        this.advancedPayment = advancedPayment;
    }

    @Column(name = "allowprivate")
    public Boolean getAllowprivate() {
        return this.allowprivate;
    }

    public void setAllowprivate(Boolean allowprivate) {
        this.allowprivate = allowprivate;
    }

    /**
     * mappedBy makes this the inverse side: the foreign key is written from each child's
     * applicationcall property, so adding an ApplicationcallMlc to this set alone stores nothing;
     * set the child's reference too, and add it here to keep the loaded object consistent.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "applicationcall")
    public Set<ApplicationcallMlc> getApplicationcallMlcs() {
        return this.applicationcallMlcs;
    }

    /**
     * Replaces the whole set reference; passing null makes the getter return null, which breaks
     * callers that iterate without a check.
     */
    public void setApplicationcallMlcs(Set<ApplicationcallMlc> applicationcallMlcs) {
        this.applicationcallMlcs = applicationcallMlcs;
    }

    /**
     * Same inverse mapping as the MLC set: an attachment belongs to a call only through its own
     * applicationcall reference, and the set is read lazily on first access within an open
     * persistence context.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "applicationcall")
    public Set<Applicationcallattachment> getApplicationcallattachments() {
        return this.applicationcallattachments;
    }

    public void setApplicationcallattachments(Set<Applicationcallattachment> applicationcallattachments) {
        this.applicationcallattachments = applicationcallattachments;
    }

    @Column(name = "associatedpartner")
    public Boolean getAssociatedpartner() {
        return this.associatedpartner;
    }

    public void setAssociatedpartner(Boolean associatedpartner) {
        this.associatedpartner = associatedpartner;
    }

    /**
     * The budgetSub switches from here to budgetSubTravel are separate columns; the class neither
     * requires one to be set nor relates them to the BigDecimal amounts or the flat-rate switches.
     */
    @Column(name = "budget_sub_equipment")
    public Boolean getBudgetSubEquipment() {
        return this.budgetSubEquipment;
    }

    public void setBudgetSubEquipment(Boolean budgetSubEquipment) {
        this.budgetSubEquipment = budgetSubEquipment;
    }

    @Column(name = "budget_sub_expertise")
    public Boolean getBudgetSubExpertise() {
        return this.budgetSubExpertise;
    }

    public void setBudgetSubExpertise(Boolean budgetSubExpertise) {
        this.budgetSubExpertise = budgetSubExpertise;
    }

    @Column(name = "budget_sub_investment")
    public Boolean getBudgetSubInvestment() {
        return this.budgetSubInvestment;
    }

    public void setBudgetSubInvestment(Boolean budgetSubInvestment) {
        this.budgetSubInvestment = budgetSubInvestment;
    }

    @Column(name = "budget_sub_netrevenue")
    public Boolean getBudgetSubNetrevenue() {
        return this.budgetSubNetrevenue;
    }

    public void setBudgetSubNetrevenue(Boolean budgetSubNetrevenue) {
        this.budgetSubNetrevenue = budgetSubNetrevenue;
    }

    @Column(name = "budget_sub_office")
    public Boolean getBudgetSubOffice() {
        return this.budgetSubOffice;
    }

    public void setBudgetSubOffice(Boolean budgetSubOffice) {
        this.budgetSubOffice = budgetSubOffice;
    }

    @Column(name = "budget_sub_staff")
    public Boolean getBudgetSubStaff() {
        return this.budgetSubStaff;
    }

    public void setBudgetSubStaff(Boolean budgetSubStaff) {
        this.budgetSubStaff = budgetSubStaff;
    }

    @Column(name = "budget_sub_travel")
    public Boolean getBudgetSubTravel() {
        return this.budgetSubTravel;
    }

    public void setBudgetSubTravel(Boolean budgetSubTravel) {
        this.budgetSubTravel = budgetSubTravel;
    }

    @Column(name = "budgetamountperunit")
    public Boolean getBudgetamountperunit() {
        return this.budgetamountperunit;
    }

    public void setBudgetamountperunit(Boolean budgetamountperunit) {
        this.budgetamountperunit = budgetamountperunit;
    }

    /**
     * precision = 15 and scale = 2 shape the column definition when the schema is generated from
     * these annotations: 15 digits in total, 2 of them after the point, so 1234567890123.45 fits
     * and 12345678901234.5 does not.
     */
    @Column(name = "budgetflatoffice", precision = 15, scale = 2)
    public BigDecimal getBudgetflatoffice() {
        return this.budgetflatoffice;
    }

    public void setBudgetflatoffice(BigDecimal budgetflatoffice) {
        this.budgetflatoffice = budgetflatoffice;
    }

    /**
     * Stored on its own; nothing here ties it to whether budgetflatoffice holds a value, so a row
     * may have this switch on with a null amount.
     */
    @Column(name = "budgetflatofficeonly")
    public Boolean getBudgetflatofficeonly() {
        return this.budgetflatofficeonly;
    }

    public void setBudgetflatofficeonly(Boolean budgetflatofficeonly) {
        this.budgetflatofficeonly = budgetflatofficeonly;
    }

    @Column(name = "budgetflatrates")
    public Boolean getBudgetflatrates() {
        return this.budgetflatrates;
    }

    public void setBudgetflatrates(Boolean budgetflatrates) {
        this.budgetflatrates = budgetflatrates;
    }

    /**
     * Same decimal shape as budgetflatoffice; the setter accepts any BigDecimal, so scale and
     * digit limits are not checked by this class before the value is written.
     */
    @Column(name = "budgetflatstaff", precision = 15, scale = 2)
    public BigDecimal getBudgetflatstaff() {
        return this.budgetflatstaff;
    }

    public void setBudgetflatstaff(BigDecimal budgetflatstaff) {
        this.budgetflatstaff = budgetflatstaff;
    }

    @Column(name = "budgetindividualsubbudgetlines")
    public Boolean getBudgetindividualsubbudgetlines() {
        return this.budgetindividualsubbudgetlines;
    }

    public void setBudgetindividualsubbudgetlines(Boolean budgetindividualsubbudgetlines) {
        this.budgetindividualsubbudgetlines = budgetindividualsubbudgetlines;
    }

    /**
     * This side owns the applicationcall_has_checklist join table: adding or removing a Checklist
     * in the set and flushing inserts or deletes the matching join row. Unlike the other join
     * tables here, its join columns carry no nullable or updatable settings.
     */
    @ManyToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "applicationcall_has_checklist", joinColumns = @JoinColumn(name = "applicationcall_id"),
            inverseJoinColumns = @JoinColumn(name = "checklist_id"))
    public Set<Checklist> getChecklists() {
        return this.checklists;
    }

    /**
     * Swapping in a new set makes the call's join rows match that set's content on the next flush,
     * dropping links absent from it.
     */
    public void setChecklists(Set<Checklist> checklists) {
        this.checklists = checklists;
    }

    @Column(name = "cofinancingsource")
    public Boolean getCofinancingsource() {
        return this.cofinancingsource;
    }

    public void setCofinancingsource(Boolean cofinancingsource) {
        this.cofinancingsource = cofinancingsource;
    }

    @Column(name = "consider_marketing_cost")
    public Boolean getConsiderMarketingCost() {
        return this.considerMarketingCost;
    }

    public void setConsiderMarketingCost(Boolean considerMarketingCost) {
        this.considerMarketingCost = considerMarketingCost;
    }

    @Column(name = "contactdetails")
    public Boolean getContactdetails() {
        return this.contactdetails;
    }

    public void setContactdetails(Boolean contactdetails) {
        this.contactdetails = contactdetails;
    }

    @Column(name = "cooperationcriteria")
    public Boolean getCooperationcriteria() {
        return this.cooperationcriteria;
    }

    public void setCooperationcriteria(Boolean cooperationcriteria) {
        this.cooperationcriteria = cooperationcriteria;
    }

    @Column(name = "cooperationreason")
    public Boolean getCooperationreason() {
        return this.cooperationreason;
    }

    public void setCooperationreason(Boolean cooperationreason) {
        this.cooperationreason = cooperationreason;
    }

    @Column(name = "durabilityandtransferability")
    public Boolean getDurabilityandtransferability() {
        return this.durabilityandtransferability;
    }

    public void setDurabilityandtransferability(Boolean durabilityandtransferability) {
        this.durabilityandtransferability = durabilityandtransferability;
    }

    @Column(name = "enable_assimilated_partners")
    public Boolean getEnableAssimilatedPartners() {
        return this.enableAssimilatedPartners;
    }

    public void setEnableAssimilatedPartners(Boolean enableAssimilatedPartners) {
        this.enableAssimilatedPartners = enableAssimilatedPartners;
    }

    /**
     * Mapped as TIMESTAMP like start and firstStepDeadline, so the date and the time of day are
     * stored together.
     */
    @Column(name = "end")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getEnd() {
        return this.end;
    }

    /**
     * No check against start: an end earlier than start, or a null end, is stored as given.
     */
    public void setEnd(Date end) {
        this.end = end;
    }

    @Column(name = "enhancedcooperationcreteria")
    public Boolean getEnhancedcooperationcreteria() {
        return this.enhancedcooperationcreteria;
    }

    public void setEnhancedcooperationcreteria(Boolean enhancedcooperationcreteria) {
        this.enhancedcooperationcreteria = enhancedcooperationcreteria;
    }

    @Column(name = "envisagedbudget")
    public Boolean getEnvisagedbudget() {
        return this.envisagedbudget;
    }

    public void setEnvisagedbudget(Boolean envisagedbudget) {
        this.envisagedbudget = envisagedbudget;
    }

    /**
     * Separate from start and end with no ordering enforced here; nothing in the class requires it
     * to be set when twophase is true.
     */
    @Column(name = "first_step_deadline")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getFirstStepDeadline() {
        return this.firstStepDeadline;
    }

    public void setFirstStepDeadline(Date firstStepDeadline) {
        this.firstStepDeadline = firstStepDeadline;
    }

    @Column(name = "fixed_period0")
    public Boolean getFixedPeriod0() {
        return this.fixedPeriod0;
    }

    public void setFixedPeriod0(Boolean fixedPeriod0) {
        this.fixedPeriod0 = fixedPeriod0;
    }

    /**
     * fixofficerate and fixstaffrate are stored apart from the budgetflatoffice and
     * budgetflatstaff amounts; any rule joining a switch to its amount lives outside this class.
     */
    @Column(name = "fixofficerate")
    public Boolean getFixofficerate() {
        return this.fixofficerate;
    }

    public void setFixofficerate(Boolean fixofficerate) {
        this.fixofficerate = fixofficerate;
    }

    @Column(name = "fixstaffrate")
    public Boolean getFixstaffrate() {
        return this.fixstaffrate;
    }

    public void setFixstaffrate(Boolean fixstaffrate) {
        this.fixstaffrate = fixstaffrate;
    }

    @Column(name = "generalblockexemptionforsme")
    public Boolean getGeneralblockexemptionforsme() {
        return this.generalblockexemptionforsme;
    }

    public void setGeneralblockexemptionforsme(Boolean generalblockexemptionforsme) {
        this.generalblockexemptionforsme = generalblockexemptionforsme;
    }

    /**
     * This side owns the join table; its join columns are declared nullable = false and updatable
     * = false, so the provider only ever inserts or deletes a link row and never rewrites it to
     * point at another call or principle.
     */
    @ManyToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "applicationcall_has_horizontalprinciples", joinColumns = {
            @JoinColumn(name = "applicationcall_id", nullable = false, updatable = false) }, inverseJoinColumns = {
            @JoinColumn(name = "horizontalprinciples_id", nullable = false, updatable = false) })
    public Set<Horizontalprinciples> getHorizontalprincipleses() {
        return this.horizontalprincipleses;
    }

    public void setHorizontalprincipleses(Set<Horizontalprinciples> horizontalprincipleses) {
        this.horizontalprincipleses = horizontalprincipleses;
    }

    @Column(name = "individualperiods")
    public Boolean getIndividualperiods() {
        return this.individualperiods;
    }

    public void setIndividualperiods(Boolean individualperiods) {
        this.individualperiods = individualperiods;
    }

    @Column(name = "inkindenabled")
    public Boolean getInkindenabled() {
        return this.inkindenabled;
    }

    public void setInkindenabled(Boolean inkindenabled) {
        this.inkindenabled = inkindenabled;
    }

    @Column(name = "knowledge")
    public Boolean getKnowledge() {
        return this.knowledge;
    }

    public void setKnowledge(Boolean knowledge) {
        this.knowledge = knowledge;
    }

    @Column(name = "lump_sum")
    public Boolean getLumpSum() {
        return this.lumpSum;
    }

    public void setLumpSum(Boolean lumpSum) {
        this.lumpSum = lumpSum;
    }

    /**
     * Owned join table with the same insert-or-delete link rows as the horizontal principles set.
     * Its content is independent of the macroregionalstrategy Boolean below; the class does not
     * clear the set when that switch is off.
     */
    @ManyToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "applicationcall_has_macroregionalstrategy", joinColumns = {
            @JoinColumn(name = "applicationcall_id", nullable = false, updatable = false) }, inverseJoinColumns = {
            @JoinColumn(name = "macroregionalstrategy_id", nullable = false, updatable = false) })
    public Set<Macroregionalstrategy> getMacroregionalstrategies() {
        return this.macroregionalstrategies;
    }

    /**
     * Reassigning the set replaces the call's strategy links as a whole on flush; to add a single
     * link, keep the loaded set and add to it.
     */
    public void setMacroregionalstrategies(Set<Macroregionalstrategy> macroregionalstrategies) {
        this.macroregionalstrategies = macroregionalstrategies;
    }

    @Column(name = "macroregionalstrategy")
    public Boolean getMacroregionalstrategy() {
        return this.macroregionalstrategy;
    }

    public void setMacroregionalstrategy(Boolean macroregionalstrategy) {
        this.macroregionalstrategy = macroregionalstrategy;
    }

    /**
     * Returns the name as loaded or last set; no trimming or default is applied.
     */
    @Column(name = "name")
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "outputindicator_date")
    public Boolean getOutputindicatorDate() {
        return this.outputindicatorDate;
    }

    public void setOutputindicatorDate(Boolean outputindicatorDate) {
        this.outputindicatorDate = outputindicatorDate;
    }

    @Column(name = "partner_profit")
    public Boolean getPartnerProfit() {
        return this.partnerProfit;
    }

    public void setPartnerProfit(Boolean partnerProfit) {
        this.partnerProfit = partnerProfit;
    }

    @Column(name = "partnerbenefit")
    public Boolean getPartnerbenefit() {
        return this.partnerbenefit;
    }

    public void setPartnerbenefit(Boolean partnerbenefit) {
        this.partnerbenefit = partnerbenefit;
    }

    @Column(name = "partnerconfirmation")
    public Boolean getPartnerconfirmation() {
        return this.partnerconfirmation;
    }

    public void setPartnerconfirmation(Boolean partnerconfirmation) {
        this.partnerconfirmation = partnerconfirmation;
    }

    @Column(name = "partnershipdescription")
    public Boolean getPartnershipdescription() {
        return this.partnershipdescription;
    }

    public void setPartnershipdescription(Boolean partnershipdescription) {
        this.partnershipdescription = partnershipdescription;
    }

    /**
     * Owned join table applicationcall_has_priority_axis; the set is loaded lazily, so reading it
     * after the persistence context closes can fail under JPA's lazy-loading rules.
     */
    @ManyToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "applicationcall_has_priority_axis", joinColumns = {
            @JoinColumn(name = "applicationcall_id", nullable = false, updatable = false) }, inverseJoinColumns = {
            @JoinColumn(name = "priority_axis_id", nullable = false, updatable = false) })
    public Set<PriorityAxis> getPriorityAxises() {
        return this.priorityAxises;
    }

    public void setPriorityAxises(Set<PriorityAxis> priorityAxises) {
        this.priorityAxises = priorityAxises;
    }

    @Column(name = "project_acronym")
    public Boolean getProjectAcronym() {
        return this.projectAcronym;
    }

    public void setProjectAcronym(Boolean projectAcronym) {
        this.projectAcronym = projectAcronym;
    }

    /**
     * Inverse side again: a project joins this call by setting its own applicationcall reference,
     * and first access loads every linked project at once, which for a large call is a large
     * query.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "applicationcall")
    public Set<Project> getProjects() {
        return this.projects;
    }

    /**
     * Replacing this inverse set does not detach projects from the call in the database; their own
     * applicationcall references still hold the link.
     */
    public void setProjects(Set<Project> projects) {
        this.projects = projects;
    }

    /**
     * Nullable like the other switches: null and false are distinct here, so a query filtering on
     * published = false does not match rows where the column is NULL.
     */
    @Column(name = "published")
    public Boolean getPublished() {
        return this.published;
    }

    public void setPublished(Boolean published) {
        this.published = published;
    }

    @Column(name = "purchace_of_land")
    public Boolean getPurchaceOfLand() {
        return this.purchaceOfLand;
    }

    public void setPurchaceOfLand(Boolean purchaceOfLand) {
        this.purchaceOfLand = purchaceOfLand;
    }

    @Column(name = "resultindicator")
    public Boolean getResultindicator() {
        return this.resultindicator;
    }

    public void setResultindicator(Boolean resultindicator) {
        this.resultindicator = resultindicator;
    }

    @Column(name = "risksection")
    public Boolean getRisksection() {
        return this.risksection;
    }

    public void setRisksection(Boolean risksection) {
        this.risksection = risksection;
    }

    /**
     * Owned join table for specific objectives, with the same non-updatable join columns; whether
     * it is used alongside useprojectspecificobjectives is not decided in this class.
     */
    @ManyToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "applicationcall_has_specific_objective", joinColumns = {
            @JoinColumn(name = "applicationcall_id", nullable = false, updatable = false) }, inverseJoinColumns = {
            @JoinColumn(name = "specific_objective_id", nullable = false, updatable = false) })
    public Set<SpecificObjective> getSpecificObjectives() {
        return this.specificObjectives;
    }

    public void setSpecificObjectives(Set<SpecificObjective> specificObjectives) {
        this.specificObjectives = specificObjectives;
    }

    @Column(name = "ss_unit_cost")
    public Boolean getSsUnitCost() {
        return this.ssUnitCost;
    }

    public void setSsUnitCost(Boolean ssUnitCost) {
        this.ssUnitCost = ssUnitCost;
    }

    @Column(name = "start")
    // start, end and firstStepDeadline keep the time of day the call page takes; a TIMESTAMP also comes back as
    // a java.util.Date, which the JSON of an exported call (Gson) reads again on import.
    @Temporal(TemporalType.TIMESTAMP)
    public Date getStart() {
        return this.start;
    }

    /**
     * Stored unchecked; start may be null or later than end.
     */
    public void setStart(Date start) {
        this.start = start;
    }

    @Column(name = "subpartners")
    public Boolean getSubpartners() {
        return this.subpartners;
    }

    public void setSubpartners(Boolean subpartners) {
        this.subpartners = subpartners;
    }

    /**
     * Owned join table for subprogrammes; the same ownership and lazy-loading rules as the other
     * many-to-many sets in this class apply.
     */
    @ManyToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "applicationcall_has_subprogramme", joinColumns = {
            @JoinColumn(name = "applicationcall_id", nullable = false, updatable = false) }, inverseJoinColumns = {
            @JoinColumn(name = "subprogramme_id", nullable = false, updatable = false) })
    public Set<Subprogramme> getSubprogrammes() {
        return this.subprogrammes;
    }

    public void setSubprogrammes(Set<Subprogramme> subprogrammes) {
        this.subprogrammes = subprogrammes;
    }

    @Column(name = "summary_fundrows")
    public Boolean getSummaryFundrows() {
        return this.summaryFundrows;
    }

    public void setSummaryFundrows(Boolean summaryFundrows) {
        this.summaryFundrows = summaryFundrows;
    }

    @Column(name = "summary_fundsums")
    public Boolean getSummaryFundsums() {
        return this.summaryFundsums;
    }

    public void setSummaryFundsums(Boolean summaryFundsums) {
        this.summaryFundsums = summaryFundsums;
    }

    /**
     * A column named test, mapped like every other switch; the class gives it no special
     * treatment.
     */
    @Column(name = "test")
    public Boolean getTest() {
        return this.test;
    }

    public void setTest(Boolean test) {
        this.test = test;
    }

    /**
     * Inverse side: each Timeslot's applicationcall reference decides membership, so the set
     * reflects the database as of its loading, or as kept in step by the caller afterwards.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "applicationcall")
    public Set<Timeslot> getTimeslots() {
        return this.timeslots;
    }

    /**
     * As with setProjects, only the Timeslot side's reference changes the stored link; this setter
     * changes the in-memory view alone.
     */
    public void setTimeslots(Set<Timeslot> timeslots) {
        this.timeslots = timeslots;
    }

    /**
     * twophase is an independent column; nothing here links it to firstStepDeadline, so either can
     * be set without the other.
     */
    @Column(name = "twophase")
    public Boolean getTwophase() {
        return this.twophase;
    }

    public void setTwophase(Boolean twophase) {
        this.twophase = twophase;
    }

    /**
     * The use switches from here through usewptargetgroups follow the same mapping: nullable
     * Boolean columns with names spelled out, read and written only via these accessors.
     */
    @Column(name = "use_contact_points")
    public Boolean getUseContactPoints() {
        return this.useContactPoints;
    }

    public void setUseContactPoints(Boolean useContactPoints) {
        this.useContactPoints = useContactPoints;
    }

    @Column(name = "useabbreviation")
    public Boolean getUseabbreviation() {
        return this.useabbreviation;
    }

    public void setUseabbreviation(Boolean useabbreviation) {
        this.useabbreviation = useabbreviation;
    }

    @Column(name = "usebudgetexpfields")
    public Boolean getUsebudgetexpfields() {
        return this.usebudgetexpfields;
    }

    public void setUsebudgetexpfields(Boolean usebudgetexpfields) {
        this.usebudgetexpfields = usebudgetexpfields;
    }

    @Column(name = "usedeliverable")
    public Boolean getUsedeliverable() {
        return this.usedeliverable;
    }

    public void setUsedeliverable(Boolean usedeliverable) {
        this.usedeliverable = usedeliverable;
    }

    @Column(name = "useenglishname")
    public Boolean getUseenglishname() {
        return this.useenglishname;
    }

    public void setUseenglishname(Boolean useenglishname) {
        this.useenglishname = useenglishname;
    }

    @Column(name = "useoutputtitle")
    public Boolean getUseoutputtitle() {
        return this.useoutputtitle;
    }

    public void setUseoutputtitle(Boolean useoutputtitle) {
        this.useoutputtitle = useoutputtitle;
    }

    @Column(name = "useprojectspecificobjectives")
    public Boolean getUseprojectspecificobjectives() {
        return this.useprojectspecificobjectives;
    }

    public void setUseprojectspecificobjectives(Boolean useprojectspecificobjectives) {
        this.useprojectspecificobjectives = useprojectspecificobjectives;
    }

    @Column(name = "usesimplifiedbudget")
    public Boolean getUsesimplifiedbudget() {
        return this.usesimplifiedbudget;
    }

    public void setUsesimplifiedbudget(Boolean usesimplifiedbudget) {
        this.usesimplifiedbudget = usesimplifiedbudget;
    }

    @Column(name = "usewptargetgroups")
    public Boolean getUsewptargetgroups() {
        return this.usewptargetgroups;
    }

    public void setUsewptargetgroups(Boolean usewptargetgroups) {
        this.usewptargetgroups = usewptargetgroups;
    }

    /**
     * The wp switches come in prefix groups (wpcomm, wpimpl, wpinvest, wpmgmt) beside
     * wpcommunication, wpimplementation and wpinvestment; each is stored on its own, and a false
     * group switch does not clear the others.
     */
    @Column(name = "wpcommactivitybudget")
    public Boolean getWpcommactivitybudget() {
        return this.wpcommactivitybudget;
    }

    public void setWpcommactivitybudget(Boolean wpcommactivitybudget) {
        this.wpcommactivitybudget = wpcommactivitybudget;
    }

    @Column(name = "wpcommdeliverymonth")
    public Boolean getWpcommdeliverymonth() {
        return this.wpcommdeliverymonth;
    }

    public void setWpcommdeliverymonth(Boolean wpcommdeliverymonth) {
        this.wpcommdeliverymonth = wpcommdeliverymonth;
    }

    @Column(name = "wpcommdescriptionactivity")
    public Boolean getWpcommdescriptionactivity() {
        return this.wpcommdescriptionactivity;
    }

    public void setWpcommdescriptionactivity(Boolean wpcommdescriptionactivity) {
        this.wpcommdescriptionactivity = wpcommdescriptionactivity;
    }

    @Column(name = "wpcommdescriptiondeliverable")
    public Boolean getWpcommdescriptiondeliverable() {
        return this.wpcommdescriptiondeliverable;
    }

    public void setWpcommdescriptiondeliverable(Boolean wpcommdescriptiondeliverable) {
        this.wpcommdescriptiondeliverable = wpcommdescriptiondeliverable;
    }

    @Column(name = "wpcommunication")
    public Boolean getWpcommunication() {
        return this.wpcommunication;
    }

    public void setWpcommunication(Boolean wpcommunication) {
        this.wpcommunication = wpcommunication;
    }

    /**
     * wpdisabled is one more independent column; setting it changes no other wp switch in this
     * object.
     */
    @Column(name = "wpdisabled")
    public Boolean getWpdisabled() {
        return this.wpdisabled;
    }

    public void setWpdisabled(Boolean wpdisabled) {
        this.wpdisabled = wpdisabled;
    }

    /**
     * First of the wpimpl group; like the wpcomm ones, these switches are only read and written by
     * the provider and by callers, never derived from each other.
     */
    @Column(name = "wpimplactivitybudget")
    public Boolean getWpimplactivitybudget() {
        return this.wpimplactivitybudget;
    }

    public void setWpimplactivitybudget(Boolean wpimplactivitybudget) {
        this.wpimplactivitybudget = wpimplactivitybudget;
    }

    @Column(name = "wpimplactivitydescription")
    public Boolean getWpimplactivitydescription() {
        return this.wpimplactivitydescription;
    }

    public void setWpimplactivitydescription(Boolean wpimplactivitydescription) {
        this.wpimplactivitydescription = wpimplactivitydescription;
    }

    @Column(name = "wpimpldeliverabledescription")
    public Boolean getWpimpldeliverabledescription() {
        return this.wpimpldeliverabledescription;
    }

    public void setWpimpldeliverabledescription(Boolean wpimpldeliverabledescription) {
        this.wpimpldeliverabledescription = wpimpldeliverabledescription;
    }

    @Column(name = "wpimpldeliverablemonth")
    public Boolean getWpimpldeliverablemonth() {
        return this.wpimpldeliverablemonth;
    }

    public void setWpimpldeliverablemonth(Boolean wpimpldeliverablemonth) {
        this.wpimpldeliverablemonth = wpimpldeliverablemonth;
    }

    @Column(name = "wpimplementation")
    public Boolean getWpimplementation() {
        return this.wpimplementation;
    }

    public void setWpimplementation(Boolean wpimplementation) {
        this.wpimplementation = wpimplementation;
    }

    @Column(name = "wpimplreuse")
    public Boolean getWpimplreuse() {
        return this.wpimplreuse;
    }

    public void setWpimplreuse(Boolean wpimplreuse) {
        this.wpimplreuse = wpimplreuse;
    }

    /**
     * The wpinvest group mirrors wpimpl, including a reuse switch (wpinvestreuse beside
     * wpimplreuse); the two reuse columns are unrelated in this class.
     */
    @Column(name = "wpinvestactivitybudget")
    public Boolean getWpinvestactivitybudget() {
        return this.wpinvestactivitybudget;
    }

    public void setWpinvestactivitybudget(Boolean wpinvestactivitybudget) {
        this.wpinvestactivitybudget = wpinvestactivitybudget;
    }

    @Column(name = "wpinvestactivitydescription")
    public Boolean getWpinvestactivitydescription() {
        return this.wpinvestactivitydescription;
    }

    public void setWpinvestactivitydescription(Boolean wpinvestactivitydescription) {
        this.wpinvestactivitydescription = wpinvestactivitydescription;
    }

    @Column(name = "wpinvestdeliverabledescription")
    public Boolean getWpinvestdeliverabledescription() {
        return this.wpinvestdeliverabledescription;
    }

    public void setWpinvestdeliverabledescription(Boolean wpinvestdeliverabledescription) {
        this.wpinvestdeliverabledescription = wpinvestdeliverabledescription;
    }

    @Column(name = "wpinvestdeliverymonth")
    public Boolean getWpinvestdeliverymonth() {
        return this.wpinvestdeliverymonth;
    }

    public void setWpinvestdeliverymonth(Boolean wpinvestdeliverymonth) {
        this.wpinvestdeliverymonth = wpinvestdeliverymonth;
    }

    @Column(name = "wpinvestment")
    public Boolean getWpinvestment() {
        return this.wpinvestment;
    }

    public void setWpinvestment(Boolean wpinvestment) {
        this.wpinvestment = wpinvestment;
    }

    @Column(name = "wpinvestreuse")
    public Boolean getWpinvestreuse() {
        return this.wpinvestreuse;
    }

    public void setWpinvestreuse(Boolean wpinvestreuse) {
        this.wpinvestreuse = wpinvestreuse;
    }

    /**
     * The wpmgmt group has no reuse column, unlike wpimpl and wpinvest; its four switches map to
     * their own nullable columns.
     */
    @Column(name = "wpmgmtactivitybudget")
    public Boolean getWpmgmtactivitybudget() {
        return this.wpmgmtactivitybudget;
    }

    public void setWpmgmtactivitybudget(Boolean wpmgmtactivitybudget) {
        this.wpmgmtactivitybudget = wpmgmtactivitybudget;
    }

    @Column(name = "wpmgmtdeliverymonth")
    public Boolean getWpmgmtdeliverymonth() {
        return this.wpmgmtdeliverymonth;
    }

    public void setWpmgmtdeliverymonth(Boolean wpmgmtdeliverymonth) {
        this.wpmgmtdeliverymonth = wpmgmtdeliverymonth;
    }

    @Column(name = "wpmgmtdescriptionactivity")
    public Boolean getWpmgmtdescriptionactivity() {
        return this.wpmgmtdescriptionactivity;
    }

    public void setWpmgmtdescriptionactivity(Boolean wpmgmtdescriptionactivity) {
        this.wpmgmtdescriptionactivity = wpmgmtdescriptionactivity;
    }

    @Column(name = "wpmgmtdescriptiondeliverable")
    public Boolean getWpmgmtdescriptiondeliverable() {
        return this.wpmgmtdescriptiondeliverable;
    }

    public void setWpmgmtdescriptiondeliverable(Boolean wpmgmtdescriptiondeliverable) {
        this.wpmgmtdescriptiondeliverable = wpmgmtdescriptiondeliverable;
    }

    /**
     * Last mapped switch; the property and the column share the spelling wppreaparation, and the
     * explicit column name lets the property be renamed without touching the table.
     */
    @Column(name = "wppreaparation")
    public Boolean getWppreaparation() {
        return this.wppreaparation;
    }

    /**
     * Like every setter here, it is also the path the provider uses to fill the field when a row
     * is loaded, so it must keep accepting null.
     */
    public void setWppreaparation(Boolean wppreaparation) {
        this.wppreaparation = wppreaparation;
    }
}
