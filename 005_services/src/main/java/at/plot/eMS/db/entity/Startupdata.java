/*
 * Maps one row of startupdata, tied to a Project and a Nuts row, holding yes/no flags, account and
 * bank details under the lp prefix, a signature date and a website. It owns the join table to
 * InterventionCategory. It is also the target of three inverse collections: per-language texts in
 * StartupdataMlc, file records in Startupdataattachment and Stateaid rows, each of which stores
 * the startupdata_id link itself. All associations load lazily, and all state passes through the
 * annotated getters and setters.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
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

/**
 * Table {@code startupdata}.
 */
@Entity
@Table(name = "startupdata")
public class Startupdata implements Serializable {

    private static final long serialVersionUID = 30653806571136L;

    private Integer id;
    /**
     * Boolean rather than boolean, so an unanswered flag maps to SQL NULL, distinct from false;
     * the same holds for the other Boolean fields here.
     */
    private Boolean implementedInPartnership;
    /**
     * Each collection field starts as an empty set, so a new instance never returns null from its
     * getter unless a setter replaces the set with null.
     */
    private Set<InterventionCategory> interventionCategories = new HashSet<InterventionCategory>(0);
    private Boolean isFinancialInstrument;
    private Boolean isJointActionPlan;
    private Boolean isMajorProject;
    private String lpAccountNumber;
    private String lpAccountholder;
    private String lpBank;
    private String lpBankEmail;
    private String lpBankInternalReference;
    private String lpBankPhone;
    private String lpBankPostalcode;
    private String lpBankStreet;
    private String lpIban;
    private String lpNationalbankcode;
    private String lpSwift;
    private Nuts nuts;
    private Boolean partnershipAgreement;
    private Project project;
    private Boolean saNeeded;
    private Date signatureDate;
    private Set<StartupdataMlc> startupdataMlcs = new HashSet<StartupdataMlc>(0);
    private Set<Startupdataattachment> startupdataattachments = new HashSet<Startupdataattachment>(0);
    private Set<Stateaid> stateaids = new HashSet<Stateaid>(0);
    private String website;

    public Startupdata() {
    }

    /**
     * Assigned by the database on insert, so it is null on a new instance; StartupdataMlcId keys
     * for this row can only be filled in once it is set.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "implemented_in_partnership")
    public Boolean getImplementedInPartnership() {
        return this.implementedInPartnership;
    }

    public void setImplementedInPartnership(Boolean implementedInPartnership) {
        this.implementedInPartnership = implementedInPartnership;
    }

    /**
     * This side owns startupdata_has_intervention_category: adding or removing an
     * InterventionCategory here inserts or deletes a join row on flush, and a category appears at
     * most once because the set rejects equal elements.
     */
    @ManyToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "startupdata_has_intervention_category", joinColumns = {
            @JoinColumn(name = "startupdata_id", nullable = false, updatable = false) }, inverseJoinColumns = {
            @JoinColumn(name = "intervention_category_id", nullable = false, updatable = false) })
    public Set<InterventionCategory> getInterventionCategories() {
        return this.interventionCategories;
    }

    public void setInterventionCategories(Set<InterventionCategory> interventionCategories) {
        this.interventionCategories = interventionCategories;
    }

    @Column(name = "is_financial_instrument")
    public Boolean getIsFinancialInstrument() {
        return this.isFinancialInstrument;
    }

    public void setIsFinancialInstrument(Boolean isFinancialInstrument) {
        this.isFinancialInstrument = isFinancialInstrument;
    }

    @Column(name = "is_joint_action_plan")
    public Boolean getIsJointActionPlan() {
        return this.isJointActionPlan;
    }

    public void setIsJointActionPlan(Boolean isJointActionPlan) {
        this.isJointActionPlan = isJointActionPlan;
    }

    @Column(name = "is_major_project")
    public Boolean getIsMajorProject() {
        return this.isMajorProject;
    }

    public void setIsMajorProject(Boolean isMajorProject) {
        this.isMajorProject = isMajorProject;
    }

    /**
     * Like every lp setter, this stores the value unchanged; trimming or normalising it is not
     * done here.
     */
    @Column(name = "lp_account_number")
    public String getLpAccountNumber() {
        return this.lpAccountNumber;
    }

    public void setLpAccountNumber(String lpAccountNumber) {
        this.lpAccountNumber = lpAccountNumber;
    }

    @Column(name = "lp_accountholder")
    public String getLpAccountholder() {
        return this.lpAccountholder;
    }

    public void setLpAccountholder(String lpAccountholder) {
        this.lpAccountholder = lpAccountholder;
    }

    @Column(name = "lp_bank")
    public String getLpBank() {
        return this.lpBank;
    }

    public void setLpBank(String lpBank) {
        this.lpBank = lpBank;
    }

    @Column(name = "lp_bank_email")
    public String getLpBankEmail() {
        return this.lpBankEmail;
    }

    public void setLpBankEmail(String lpBankEmail) {
        this.lpBankEmail = lpBankEmail;
    }

    @Column(name = "lp_bank_internal_reference")
    public String getLpBankInternalReference() {
        return this.lpBankInternalReference;
    }

    public void setLpBankInternalReference(String lpBankInternalReference) {
        this.lpBankInternalReference = lpBankInternalReference;
    }

    @Column(name = "lp_bank_phone")
    public String getLpBankPhone() {
        return this.lpBankPhone;
    }

    public void setLpBankPhone(String lpBankPhone) {
        this.lpBankPhone = lpBankPhone;
    }

    @Column(name = "lp_bank_postalcode")
    public String getLpBankPostalcode() {
        return this.lpBankPostalcode;
    }

    public void setLpBankPostalcode(String lpBankPostalcode) {
        this.lpBankPostalcode = lpBankPostalcode;
    }

    @Column(name = "lp_bank_street")
    public String getLpBankStreet() {
        return this.lpBankStreet;
    }

    public void setLpBankStreet(String lpBankStreet) {
        this.lpBankStreet = lpBankStreet;
    }

    /**
     * No IBAN structure is checked here, and the value is stored as a plain string column.
     */
    @Column(name = "lp_iban")
    public String getLpIban() {
        return this.lpIban;
    }

    public void setLpIban(String lpIban) {
        this.lpIban = lpIban;
    }

    @Column(name = "lp_nationalbankcode")
    public String getLpNationalbankcode() {
        return this.lpNationalbankcode;
    }

    public void setLpNationalbankcode(String lpNationalbankcode) {
        this.lpNationalbankcode = lpNationalbankcode;
    }

    @Column(name = "lp_swift")
    public String getLpSwift() {
        return this.lpSwift;
    }

    public void setLpSwift(String lpSwift) {
        this.lpSwift = lpSwift;
    }

    /**
     * Optional lazy reference through nuts_id; a null Nuts leaves the column NULL.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "nuts_id")
    public Nuts getNuts() {
        return this.nuts;
    }

    public void setNuts(Nuts nuts) {
        this.nuts = nuts;
    }

    @Column(name = "partnership_agreement")
    public Boolean getPartnershipAgreement() {
        return this.partnershipAgreement;
    }

    public void setPartnershipAgreement(Boolean partnershipAgreement) {
        this.partnershipAgreement = partnershipAgreement;
    }

    /**
     * Owning side of project_id. The mapping itself does not limit a project to one startupdata
     * row, because it is a ManyToOne with no unique constraint.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_id")
    public Project getProject() {
        return this.project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    @Column(name = "sa_needed")
    public Boolean getSaNeeded() {
        return this.saNeeded;
    }

    public void setSaNeeded(Boolean saNeeded) {
        this.saNeeded = saNeeded;
    }

    /**
     * TemporalType.DATE drops the time of day when storing, so a Date set to an afternoon moment
     * is read back as that day without its time.
     */
    @Column(name = "signature_date")
    @Temporal(TemporalType.DATE)
    public Date getSignatureDate() {
        return this.signatureDate;
    }

    public void setSignatureDate(Date signatureDate) {
        this.signatureDate = signatureDate;
    }

    /**
     * Inverse side, mapped by StartupdataMlc.startupdata, which is read-only; text rows link
     * through their StartupdataMlcId, so editing only this set writes nothing.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "startupdata")
    public Set<StartupdataMlc> getStartupdataMlcs() {
        return this.startupdataMlcs;
    }

    public void setStartupdataMlcs(Set<StartupdataMlc> startupdataMlcs) {
        this.startupdataMlcs = startupdataMlcs;
    }

    /**
     * Inverse side: an attachment joins this collection in the database only when its own
     * startupdata reference is set and saved.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "startupdata")
    public Set<Startupdataattachment> getStartupdataattachments() {
        return this.startupdataattachments;
    }

    public void setStartupdataattachments(Set<Startupdataattachment> startupdataattachments) {
        this.startupdataattachments = startupdataattachments;
    }

    /**
     * Inverse side, mapped by Stateaid.startupdata; as with attachments, the link is written from
     * the Stateaid row.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "startupdata")
    public Set<Stateaid> getStateaids() {
        return this.stateaids;
    }

    public void setStateaids(Set<Stateaid> stateaids) {
        this.stateaids = stateaids;
    }

    /**
     * Stored as given, without any format check.
     */
    @Column(name = "website")
    public String getWebsite() {
        return this.website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
