/*
 * Maps one row of the project table: a project's own columns (dates, texts, rates, flags) plus its
 * links to other entities. Hibernate accesses every property through its getter and setter,
 * because the mapping annotations sit on the getters. Four many-to-one links and the
 * change-category join table are owned here. Every one-to-many set is the inverse side, kept in
 * the database by the foreign key column of the child rows. All links are lazy, so they load on
 * first use and need an open session at that moment.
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
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Version;

/**
 * Table {@code project}.
 */
@Entity
@Table(name = "project")
public class Project implements Serializable {

    private static final long serialVersionUID = 29768104234357L;

    /**
     * The database generates this key. It stays null on a new object until Hibernate inserts the
     * row, so code that needs the id must save and flush first.
     */
    private Integer id;
    // A project made by "new Project()" with only an id (ChecklistService.deleteAnswer) refers to a stored one:
    // a null version would make Hibernate take it for unsaved. Mappers set the version of the DTO over this.
    private Integer version = 0;
    private String acronym;
    /**
     * Every collection starts as an empty set, so a new Project never returns null from these
     * getters. When a project is loaded, Hibernate puts its own sets in their place. A setter can
     * still store null.
     */
    private Set<Activitiesoutside> activitiesoutsides = new HashSet<Activitiesoutside>(0);
    private String amendmendnumber;
    private Applicationcall applicationcall;
    private Set<Attachment> attachments = new HashSet<Attachment>(0);
    private Boolean attachmentsenabled;
    private Boolean budOfficeFlat;
    private BigDecimal budOfficeRate;
    private Boolean budStaffFlat;
    private BigDecimal budgetStaffRate;
    private Set<Changecategory> changecategories = new HashSet<Changecategory>(0);
    private Set<Changerequest> changerequestsForProjectNewId = new HashSet<Changerequest>(0);
    private Set<Changerequest> changerequestsForProjectOldId = new HashSet<Changerequest>(0);
    private String condition;
    private Date contactprinted;
    private String contractBody;
    private String contractbudget;
    private String contracttext;
    private Set<CostOverview> costOverviews = new HashSet<CostOverview>(0);
    private String countryLeadPartner;
    private Date dateMcDecision;
    private Set<Decisionletters> decisionletterses = new HashSet<Decisionletters>(0);
    private Set<DescriptionMlc> descriptionMlcs = new HashSet<DescriptionMlc>(0);
    private Integer durationinmonths;
    private Date end;
    private Integer estimatedduration;
    private BigDecimal evaluatioonResult;
    private Boolean finalreportenabled;
    private Set<FinanceReport> financeReports = new HashSet<FinanceReport>(0);
    private String fundingcondition;
    /**
     * A stored string column with no link to Object.hashCode. This class does not override
     * hashCode or equals, so two Project instances are equal only when they are the same object.
     */
    private String hashcode;
    private Date histApprovaldate;
    private Date histAttachmentdate;
    private String histAttachmentdescription;
    private String histAttachmentpath;
    /**
     * A bare number as well; no user entity is loaded from it.
     */
    private Integer histAttachmentuserId;
    private String histWhodecided;
    private String historyComment;
    private Set<Indicativebudget> indicativebudgets = new HashSet<Indicativebudget>(0);
    private String leadPartner;
    private String leadPartnerEngl;
    private Set<MacroregionalstrategyContribution> macroregionalstrategyContributions = new HashSet<MacroregionalstrategyContribution>(0);
    private Date mcAprDate;
    private Date mcConditionalAprDate;
    private Set<Partner> partners = new HashSet<Partner>(0);
    private Set<Period> periods = new HashSet<Period>(0);
    private Date phase1submission;
    private Boolean postponed;
    private Date postponedDate;
    private Date postponedFinDate;
    /**
     * Held as a plain number, not as a Project association, so Hibernate does not follow it.
     * Loading the row it refers to takes a separate query.
     */
    private Integer postponedOrignalId;
    private Boolean preparecostsPayed;
    private PriorityAxis priorityAxis;
    private Set<ProjectHasUser> projectHasUsers = new HashSet<ProjectHasUser>(0);
    private Set<Projectcontact> projectcontacts = new HashSet<Projectcontact>(0);
    private Set<ProjectcontextMlc> projectcontextMlcs = new HashSet<ProjectcontextMlc>(0);
    private Set<Projectfocus> projectfocuses = new HashSet<Projectfocus>(0);
    /**
     * A plain column, separate from the generated id; nothing in this class ties the two together.
     */
    private Integer projectid;
    private Set<Projectprincipals> projectprincipalses = new HashSet<Projectprincipals>(0);
    private Set<Projectrelevance> projectrelevances = new HashSet<Projectrelevance>(0);
    private Set<ProjectspecificObjective> projectspecificObjectives = new HashSet<ProjectspecificObjective>(0);
    private String projectstatus;
    private Set<ProjectsummaryMlc> projectsummaryMlcs = new HashSet<ProjectsummaryMlc>(0);
    private Set<Projecttargetgroup> projecttargetgroups = new HashSet<Projecttargetgroup>(0);
    /**
     * An ordinary data column. Unlike version, Hibernate's optimistic locking never touches it,
     * and it changes only when its setter is called.
     */
    private Integer projectversion;
    private Boolean recalculate;
    private String recommendationcondition;
    private Set<Recommendation> recommendations = new HashSet<Recommendation>(0);
    private String regionLeadPartner;
    private Set<Risk> risks = new HashSet<Risk>(0);
    private Date signatureDate;
    private SpecificObjective specificObjective;
    private Date start;
    private Set<Startupdata> startupdatas = new HashSet<Startupdata>(0);
    private Set<StrategicpartnershipMlc> strategicpartnershipMlcs = new HashSet<StrategicpartnershipMlc>(0);
    private Date submission;
    private Subprogramme subprogramme;
    private Boolean test;
    private Timeslot timeslot;
    private String title;
    private Date validfrom;
    private Date validto;
    private Set<Workpackage> workpackages = new HashSet<Workpackage>(0);

    public Project() {
    }

    /**
     * With IDENTITY, the database assigns the value on insert. Hibernate therefore has to run the
     * INSERT as soon as the project is persisted instead of batching it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    /**
     * If a new object already has an id, persist treats it as detached and throws. merge would
     * instead look up the row with that id.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Hibernate increments this on each update and puts the old value in the WHERE clause. If
     * another transaction has updated the row first, no row matches and the update fails with an
     * optimistic lock exception. For example, two users both load version 3: the first save writes
     * 4, while the second still sends 3 and is rejected.
     */
    @Version
    @Column(name = "version")
    public Integer getVersion() {
        return this.version;
    }

    /**
     * The next update is checked against whatever value is set here. A DTO that carries an older
     * version therefore turns a concurrent change into a failed save rather than a silent
     * overwrite.
     */
    public void setVersion(Integer version) {
        this.version = version;
    }

    @Column(name = "acronym")
    public String getAcronym() {
        return this.acronym;
    }

    public void setAcronym(String acronym) {
        this.acronym = acronym;
    }

    /**
     * This is the inverse side: the child's project property owns the foreign key. Adding to or
     * removing from this set alone writes nothing to the database, and the same holds for every
     * mappedBy set below.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "project")
    public Set<Activitiesoutside> getActivitiesoutsides() {
        return this.activitiesoutsides;
    }

    public void setActivitiesoutsides(Set<Activitiesoutside> activitiesoutsides) {
        this.activitiesoutsides = activitiesoutsides;
    }

    @Column(name = "amendmendnumber")
    public String getAmendmendnumber() {
        return this.amendmendnumber;
    }

    public void setAmendmendnumber(String amendmendnumber) {
        this.amendmendnumber = amendmendnumber;
    }

    /**
     * This is the owning side of the link, so the applicationcall_id column is written from this
     * property. Because fetching is lazy, the getter may return an uninitialised proxy.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicationcall_id")
    public Applicationcall getApplicationcall() {
        return this.applicationcall;
    }

    public void setApplicationcall(Applicationcall applicationcall) {
        this.applicationcall = applicationcall;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "project")
    public Set<Attachment> getAttachments() {
        return this.attachments;
    }

    public void setAttachments(Set<Attachment> attachments) {
        this.attachments = attachments;
    }

    @Column(name = "attachmentsenabled")
    public Boolean getAttachmentsenabled() {
        return this.attachmentsenabled;
    }

    public void setAttachmentsenabled(Boolean attachmentsenabled) {
        this.attachmentsenabled = attachmentsenabled;
    }

    /**
     * A wrapper type, so a row with no value gives null. Unboxing it into a boolean without a
     * check throws a NullPointerException, and the same applies to every other Boolean flag in
     * this class.
     */
    @Column(name = "bud_office_flat")
    public Boolean getBudOfficeFlat() {
        return this.budOfficeFlat;
    }

    public void setBudOfficeFlat(Boolean budOfficeFlat) {
        this.budOfficeFlat = budOfficeFlat;
    }

    /**
     * Up to 15 digits with 4 after the point, which leaves at most 11 before it. So
     * 12345678901.2345 fits, and a rate of 0.15 is stored as 0.1500.
     */
    @Column(name = "bud_office_rate", precision = 15, scale = 4)
    public BigDecimal getBudOfficeRate() {
        return this.budOfficeRate;
    }

    public void setBudOfficeRate(BigDecimal budOfficeRate) {
        this.budOfficeRate = budOfficeRate;
    }

    @Column(name = "bud_staff_flat")
    public Boolean getBudStaffFlat() {
        return this.budStaffFlat;
    }

    public void setBudStaffFlat(Boolean budStaffFlat) {
        this.budStaffFlat = budStaffFlat;
    }

    /**
     * Same 15/4 limits as budOfficeRate. budStaffFlat sits beside it as a separate nullable flag,
     * and nothing here derives one from the other.
     */
    @Column(name = "budget_staff_rate", precision = 15, scale = 4)
    public BigDecimal getBudgetStaffRate() {
        return this.budgetStaffRate;
    }

    public void setBudgetStaffRate(BigDecimal budgetStaffRate) {
        this.budgetStaffRate = budgetStaffRate;
    }

    /**
     * The only many-to-many link here, and this side owns it. When the project is flushed,
     * Hibernate writes the project_has_changecategory rows from this set, so adding or removing a
     * Changecategory inserts or deletes a link row. Both join columns are not updatable, so a link
     * is only ever added or removed, never repointed.
     */
    @ManyToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "project_has_changecategory", joinColumns = {
            @JoinColumn(name = "project_id", nullable = false, updatable = false) }, inverseJoinColumns = {
            @JoinColumn(name = "changecategory_id", nullable = false, updatable = false) })
    public Set<Changecategory> getChangecategories() {
        return this.changecategories;
    }

    public void setChangecategories(Set<Changecategory> changecategories) {
        this.changecategories = changecategories;
    }

    /**
     * Two sets exist for one child type because a Changerequest refers to projects through two
     * separate properties. Each set holds the requests that point to this project through one of
     * them.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "projectByProjectNewId")
    public Set<Changerequest> getChangerequestsForProjectNewId() {
        return this.changerequestsForProjectNewId;
    }

    public void setChangerequestsForProjectNewId(Set<Changerequest> changerequestsForProjectNewId) {
        this.changerequestsForProjectNewId = changerequestsForProjectNewId;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "projectByProjectOldId")
    public Set<Changerequest> getChangerequestsForProjectOldId() {
        return this.changerequestsForProjectOldId;
    }

    public void setChangerequestsForProjectOldId(Set<Changerequest> changerequestsForProjectOldId) {
        this.changerequestsForProjectOldId = changerequestsForProjectOldId;
    }

    /**
     * The backquotes make Hibernate quote the column name in the SQL it generates, because
     * CONDITION is a reserved word in MySQL, whose TEXT and LONGTEXT types this class also names.
     */
    @Column(name = "`condition`", columnDefinition = "TEXT")
    public String getCondition() {
        return this.condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    /**
     * TIMESTAMP keeps the time of day, unlike the DATE columns in this class, which store only the
     * day.
     */
    @Column(name = "contactprinted")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getContactprinted() {
        return this.contactprinted;
    }

    public void setContactprinted(Date contactprinted) {
        this.contactprinted = contactprinted;
    }

    /**
     * columnDefinition is used only when Hibernate generates the schema. The live column must
     * already be LONGTEXT for large contract texts to fit.
     */
    @Column(name = "contract_body", columnDefinition = "LONGTEXT")
    public String getContractBody() {
        return this.contractBody;
    }

    public void setContractBody(String contractBody) {
        this.contractBody = contractBody;
    }

    @Column(name = "contractbudget", columnDefinition = "LONGTEXT")
    public String getContractbudget() {
        return this.contractbudget;
    }

    public void setContractbudget(String contractbudget) {
        this.contractbudget = contractbudget;
    }

    @Column(name = "contracttext", columnDefinition = "LONGTEXT")
    public String getContracttext() {
        return this.contracttext;
    }

    public void setContracttext(String contracttext) {
        this.contracttext = contracttext;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "project")
    public Set<CostOverview> getCostOverviews() {
        return this.costOverviews;
    }

    public void setCostOverviews(Set<CostOverview> costOverviews) {
        this.costOverviews = costOverviews;
    }

    @Column(name = "country_lead_partner")
    public String getCountryLeadPartner() {
        return this.countryLeadPartner;
    }

    public void setCountryLeadPartner(String countryLeadPartner) {
        this.countryLeadPartner = countryLeadPartner;
    }

    /**
     * Also TIMESTAMP, so the time of the decision is kept along with the day.
     */
    @Column(name = "date_mc_decision")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDateMcDecision() {
        return this.dateMcDecision;
    }

    public void setDateMcDecision(Date dateMcDecision) {
        this.dateMcDecision = dateMcDecision;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "project")
    public Set<Decisionletters> getDecisionletterses() {
        return this.decisionletterses;
    }

    public void setDecisionletterses(Set<Decisionletters> decisionletterses) {
        this.decisionletterses = decisionletterses;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "project")
    public Set<DescriptionMlc> getDescriptionMlcs() {
        return this.descriptionMlcs;
    }

    public void setDescriptionMlcs(Set<DescriptionMlc> descriptionMlcs) {
        this.descriptionMlcs = descriptionMlcs;
    }

    /**
     * Two separate nullable integers; this class computes neither from start and end, nor one from
     * the other.
     */
    @Column(name = "durationinmonths")
    public Integer getDurationinmonths() {
        return this.durationinmonths;
    }

    public void setDurationinmonths(Integer durationinmonths) {
        this.durationinmonths = durationinmonths;
    }

    /**
     * DATE drops the time part, so a value of 15:30 on some day reads back as midnight of that
     * day.
     */
    @Column(name = "end")
    @Temporal(TemporalType.DATE)
    public Date getEnd() {
        return this.end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    @Column(name = "estimatedduration")
    public Integer getEstimatedduration() {
        return this.estimatedduration;
    }

    public void setEstimatedduration(Integer estimatedduration) {
        this.estimatedduration = estimatedduration;
    }

    /**
     * Two decimal places, so a result of 87.5 reads back as 87.50. The database, not this class,
     * decides what happens to extra decimals.
     */
    @Column(name = "evaluatioon_result", precision = 15, scale = 2)
    public BigDecimal getEvaluatioonResult() {
        return this.evaluatioonResult;
    }

    public void setEvaluatioonResult(BigDecimal evaluatioonResult) {
        this.evaluatioonResult = evaluatioonResult;
    }

    @Column(name = "finalreportenabled")
    public Boolean getFinalreportenabled() {
        return this.finalreportenabled;
    }

    public void setFinalreportenabled(Boolean finalreportenabled) {
        this.finalreportenabled = finalreportenabled;
    }

    /**
     * Iterating this set after the session that loaded the project has closed throws a
     * LazyInitializationException. Services must touch it, or fetch it in their query, while the
     * session is still open.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "project")
    public Set<FinanceReport> getFinanceReports() {
        return this.financeReports;
    }

    public void setFinanceReports(Set<FinanceReport> financeReports) {
        this.financeReports = financeReports;
    }

    @Column(name = "fundingcondition", columnDefinition = "TEXT")
    public String getFundingcondition() {
        return this.fundingcondition;
    }

    public void setFundingcondition(String fundingcondition) {
        this.fundingcondition = fundingcondition;
    }

    @Column(name = "hashcode")
    public String getHashcode() {
        return this.hashcode;
    }

    public void setHashcode(String hashcode) {
        this.hashcode = hashcode;
    }

    /**
     * The hist columns hold plain values, not links: dates, a description, a path, a user number
     * and a name string. Hibernate fills none of them automatically.
     */
    @Column(name = "hist_approvaldate")
    @Temporal(TemporalType.DATE)
    public Date getHistApprovaldate() {
        return this.histApprovaldate;
    }

    public void setHistApprovaldate(Date histApprovaldate) {
        this.histApprovaldate = histApprovaldate;
    }

    @Column(name = "hist_attachmentdate")
    @Temporal(TemporalType.DATE)
    public Date getHistAttachmentdate() {
        return this.histAttachmentdate;
    }

    public void setHistAttachmentdate(Date histAttachmentdate) {
        this.histAttachmentdate = histAttachmentdate;
    }

    @Column(name = "hist_attachmentdescription", columnDefinition = "TEXT")
    public String getHistAttachmentdescription() {
        return this.histAttachmentdescription;
    }

    public void setHistAttachmentdescription(String histAttachmentdescription) {
        this.histAttachmentdescription = histAttachmentdescription;
    }

    @Column(name = "hist_attachmentpath")
    public String getHistAttachmentpath() {
        return this.histAttachmentpath;
    }

    public void setHistAttachmentpath(String histAttachmentpath) {
        this.histAttachmentpath = histAttachmentpath;
    }

    @Column(name = "hist_attachmentuser_id")
    public Integer getHistAttachmentuserId() {
        return this.histAttachmentuserId;
    }

    public void setHistAttachmentuserId(Integer histAttachmentuserId) {
        this.histAttachmentuserId = histAttachmentuserId;
    }

    @Column(name = "hist_whodecided")
    public String getHistWhodecided() {
        return this.histWhodecided;
    }

    public void setHistWhodecided(String histWhodecided) {
        this.histWhodecided = histWhodecided;
    }

    @Column(name = "history_comment", columnDefinition = "TEXT")
    public String getHistoryComment() {
        return this.historyComment;
    }

    public void setHistoryComment(String historyComment) {
        this.historyComment = historyComment;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "project")
    public Set<Indicativebudget> getIndicativebudgets() {
        return this.indicativebudgets;
    }

    public void setIndicativebudgets(Set<Indicativebudget> indicativebudgets) {
        this.indicativebudgets = indicativebudgets;
    }

    @Column(name = "lead_partner")
    public String getLeadPartner() {
        return this.leadPartner;
    }

    public void setLeadPartner(String leadPartner) {
        this.leadPartner = leadPartner;
    }

    @Column(name = "lead_partner_engl")
    public String getLeadPartnerEngl() {
        return this.leadPartnerEngl;
    }

    public void setLeadPartnerEngl(String leadPartnerEngl) {
        this.leadPartnerEngl = leadPartnerEngl;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "project")
    public Set<MacroregionalstrategyContribution> getMacroregionalstrategyContributions() {
        return this.macroregionalstrategyContributions;
    }

    public void setMacroregionalstrategyContributions(Set<MacroregionalstrategyContribution> macroregionalstrategyContributions) {
        this.macroregionalstrategyContributions = macroregionalstrategyContributions;
    }

    @Column(name = "mc_apr_date")
    @Temporal(TemporalType.DATE)
    public Date getMcAprDate() {
        return this.mcAprDate;
    }

    public void setMcAprDate(Date mcAprDate) {
        this.mcAprDate = mcAprDate;
    }

    @Column(name = "mc_conditional_apr_date")
    @Temporal(TemporalType.DATE)
    public Date getMcConditionalAprDate() {
        return this.mcConditionalAprDate;
    }

    public void setMcConditionalAprDate(Date mcConditionalAprDate) {
        this.mcConditionalAprDate = mcConditionalAprDate;
    }

    /**
     * Reading the size of this set loads all partner rows of the project at once, since no
     * extra-lazy setting is present.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "project")
    public Set<Partner> getPartners() {
        return this.partners;
    }

    public void setPartners(Set<Partner> partners) {
        this.partners = partners;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "project")
    public Set<Period> getPeriods() {
        return this.periods;
    }

    public void setPeriods(Set<Period> periods) {
        this.periods = periods;
    }

    @Column(name = "phase1submission")
    @Temporal(TemporalType.DATE)
    public Date getPhase1submission() {
        return this.phase1submission;
    }

    public void setPhase1submission(Date phase1submission) {
        this.phase1submission = phase1submission;
    }

    /**
     * Postponement is held in four unlinked columns: this flag, two dates and a previous id.
     * Keeping them consistent is up to the callers.
     */
    @Column(name = "postponed")
    public Boolean getPostponed() {
        return this.postponed;
    }

    public void setPostponed(Boolean postponed) {
        this.postponed = postponed;
    }

    @Column(name = "postponed_date")
    @Temporal(TemporalType.DATE)
    public Date getPostponedDate() {
        return this.postponedDate;
    }

    public void setPostponedDate(Date postponedDate) {
        this.postponedDate = postponedDate;
    }

    @Column(name = "postponed_fin_date")
    @Temporal(TemporalType.DATE)
    public Date getPostponedFinDate() {
        return this.postponedFinDate;
    }

    public void setPostponedFinDate(Date postponedFinDate) {
        this.postponedFinDate = postponedFinDate;
    }

    @Column(name = "postponed_orignal_id")
    public Integer getPostponedOrignalId() {
        return this.postponedOrignalId;
    }

    public void setPostponedOrignalId(Integer postponedOrignalId) {
        this.postponedOrignalId = postponedOrignalId;
    }

    @Column(name = "preparecosts_payed")
    public Boolean getPreparecostsPayed() {
        return this.preparecostsPayed;
    }

    public void setPreparecostsPayed(Boolean preparecostsPayed) {
        this.preparecostsPayed = preparecostsPayed;
    }

    /**
     * Only the id of the object passed here is written to priority_axis_id, so a reference-only
     * PriorityAxis is enough to set the link. A new, unsaved one makes the flush fail, because no
     * cascade is set.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "priority_axis_id")
    public PriorityAxis getPriorityAxis() {
        return this.priorityAxis;
    }

    public void setPriorityAxis(PriorityAxis priorityAxis) {
        this.priorityAxis = priorityAxis;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "project")
    public Set<ProjectHasUser> getProjectHasUsers() {
        return this.projectHasUsers;
    }

    public void setProjectHasUsers(Set<ProjectHasUser> projectHasUsers) {
        this.projectHasUsers = projectHasUsers;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "project")
    public Set<Projectcontact> getProjectcontacts() {
        return this.projectcontacts;
    }

    public void setProjectcontacts(Set<Projectcontact> projectcontacts) {
        this.projectcontacts = projectcontacts;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "project")
    public Set<ProjectcontextMlc> getProjectcontextMlcs() {
        return this.projectcontextMlcs;
    }

    public void setProjectcontextMlcs(Set<ProjectcontextMlc> projectcontextMlcs) {
        this.projectcontextMlcs = projectcontextMlcs;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "project")
    public Set<Projectfocus> getProjectfocuses() {
        return this.projectfocuses;
    }

    public void setProjectfocuses(Set<Projectfocus> projectfocuses) {
        this.projectfocuses = projectfocuses;
    }

    @Column(name = "projectid")
    public Integer getProjectid() {
        return this.projectid;
    }

    public void setProjectid(Integer projectid) {
        this.projectid = projectid;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "project")
    public Set<Projectprincipals> getProjectprincipalses() {
        return this.projectprincipalses;
    }

    public void setProjectprincipalses(Set<Projectprincipals> projectprincipalses) {
        this.projectprincipalses = projectprincipalses;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "project")
    public Set<Projectrelevance> getProjectrelevances() {
        return this.projectrelevances;
    }

    public void setProjectrelevances(Set<Projectrelevance> projectrelevances) {
        this.projectrelevances = projectrelevances;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "project")
    public Set<ProjectspecificObjective> getProjectspecificObjectives() {
        return this.projectspecificObjectives;
    }

    public void setProjectspecificObjectives(Set<ProjectspecificObjective> projectspecificObjectives) {
        this.projectspecificObjectives = projectspecificObjectives;
    }

    /**
     * A free string with no enum or check constraining its values here. Comparisons must match the
     * stored text exactly, case included.
     */
    @Column(name = "projectstatus")
    public String getProjectstatus() {
        return this.projectstatus;
    }

    public void setProjectstatus(String projectstatus) {
        this.projectstatus = projectstatus;
    }

    /**
     * One entry per language text row, each linked back through its own project property. Whether
     * a language may occur twice is decided by that entity's key, not here.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "project")
    public Set<ProjectsummaryMlc> getProjectsummaryMlcs() {
        return this.projectsummaryMlcs;
    }

    public void setProjectsummaryMlcs(Set<ProjectsummaryMlc> projectsummaryMlcs) {
        this.projectsummaryMlcs = projectsummaryMlcs;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "project")
    public Set<Projecttargetgroup> getProjecttargetgroups() {
        return this.projecttargetgroups;
    }

    public void setProjecttargetgroups(Set<Projecttargetgroup> projecttargetgroups) {
        this.projecttargetgroups = projecttargetgroups;
    }

    @Column(name = "projectversion")
    public Integer getProjectversion() {
        return this.projectversion;
    }

    public void setProjectversion(Integer projectversion) {
        this.projectversion = projectversion;
    }

    @Column(name = "recalculate")
    public Boolean getRecalculate() {
        return this.recalculate;
    }

    public void setRecalculate(Boolean recalculate) {
        this.recalculate = recalculate;
    }

    @Column(name = "recommendationcondition", columnDefinition = "TEXT")
    public String getRecommendationcondition() {
        return this.recommendationcondition;
    }

    public void setRecommendationcondition(String recommendationcondition) {
        this.recommendationcondition = recommendationcondition;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "project")
    public Set<Recommendation> getRecommendations() {
        return this.recommendations;
    }

    public void setRecommendations(Set<Recommendation> recommendations) {
        this.recommendations = recommendations;
    }

    @Column(name = "region_lead_partner")
    public String getRegionLeadPartner() {
        return this.regionLeadPartner;
    }

    public void setRegionLeadPartner(String regionLeadPartner) {
        this.regionLeadPartner = regionLeadPartner;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "project")
    public Set<Risk> getRisks() {
        return this.risks;
    }

    public void setRisks(Set<Risk> risks) {
        this.risks = risks;
    }

    @Column(name = "signature_date")
    @Temporal(TemporalType.DATE)
    public Date getSignatureDate() {
        return this.signatureDate;
    }

    public void setSignatureDate(Date signatureDate) {
        this.signatureDate = signatureDate;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "specific_objective_id")
    public SpecificObjective getSpecificObjective() {
        return this.specificObjective;
    }

    public void setSpecificObjective(SpecificObjective specificObjective) {
        this.specificObjective = specificObjective;
    }

    /**
     * Same day-only rule as end. Nothing in this class checks that start comes before end or
     * agrees with durationinmonths.
     */
    @Column(name = "start")
    @Temporal(TemporalType.DATE)
    public Date getStart() {
        return this.start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "project")
    public Set<Startupdata> getStartupdatas() {
        return this.startupdatas;
    }

    public void setStartupdatas(Set<Startupdata> startupdatas) {
        this.startupdatas = startupdatas;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "project")
    public Set<StrategicpartnershipMlc> getStrategicpartnershipMlcs() {
        return this.strategicpartnershipMlcs;
    }

    public void setStrategicpartnershipMlcs(Set<StrategicpartnershipMlc> strategicpartnershipMlcs) {
        this.strategicpartnershipMlcs = strategicpartnershipMlcs;
    }

    @Column(name = "submission")
    @Temporal(TemporalType.DATE)
    public Date getSubmission() {
        return this.submission;
    }

    public void setSubmission(Date submission) {
        this.submission = submission;
    }

    /**
     * Owning side, lazy, with no cascade, like the other many-to-one links.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "subprogramme_id")
    public Subprogramme getSubprogramme() {
        return this.subprogramme;
    }

    public void setSubprogramme(Subprogramme subprogramme) {
        this.subprogramme = subprogramme;
    }

    @Column(name = "test")
    public Boolean getTest() {
        return this.test;
    }

    public void setTest(Boolean test) {
        this.test = test;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "timeslot_id")
    public Timeslot getTimeslot() {
        return this.timeslot;
    }

    public void setTimeslot(Timeslot timeslot) {
        this.timeslot = timeslot;
    }

    @Column(name = "title")
    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * validfrom and validto are stored as plain days, and this class does not check their order.
     */
    @Column(name = "validfrom")
    @Temporal(TemporalType.DATE)
    public Date getValidfrom() {
        return this.validfrom;
    }

    public void setValidfrom(Date validfrom) {
        this.validfrom = validfrom;
    }

    @Column(name = "validto")
    @Temporal(TemporalType.DATE)
    public Date getValidto() {
        return this.validto;
    }

    public void setValidto(Date validto) {
        this.validto = validto;
    }

    /**
     * As with the other inverse sets, no cascade or orphan removal is set, so deleting the project
     * does not remove its work packages. Child rows that still point at it make the delete fail if
     * the database enforces the key.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "project")
    public Set<Workpackage> getWorkpackages() {
        return this.workpackages;
    }

    public void setWorkpackages(Set<Workpackage> workpackages) {
        this.workpackages = workpackages;
    }
}
