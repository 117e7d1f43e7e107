/*
 * Maps one row of the programme table: identifying texts, yes/no flags, decision and eligibility
 * dates, a year range, and four collections of related rows. Only the fund collection is owned
 * here and writes its own join table. The priority axes, Nuts links and subprogrammes are mapped
 * by their programme field, so this side only reads them. All relations load lazily, and every
 * collection starts as an empty set rather than null.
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
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Table {@code programme}.
 */
@Entity
@Table(name = "programme")
public class Programme implements Serializable {

    /**
     * Fixed value for Java serialization; changing it makes earlier serialized Programme objects
     * unreadable.
     */
    private static final long serialVersionUID = 25399500157677L;

    private Integer id;
    private String abbreviation;
    /**
     * The Boolean fields are wrappers on columns without nullable=false, so each may be null as
     * well as true or false. Unboxing a null one throws NullPointerException.
     */
    private Boolean allowautomaticpublic;
    private Boolean allowprivate;
    private String cci;
    private String defaultnutsregion;
    /**
     * ecDecisionDate, msDecisionDate and msDecisionForceDate are mapped as TIMESTAMP and keep the
     * time of day, while eligibleFrom and eligibleTo are mapped as DATE and keep only the day.
     */
    private Date ecDecisionDate;
    private String ecDecisionNr;
    private Date eligibleFrom;
    private Date eligibleTo;
    /**
     * firstYear and lastYear are plain integers; nothing here requires either one to be set, or
     * firstYear to be no later than lastYear.
     */
    private Integer firstYear;
    private Set<Fund> funds = new HashSet<Fund>(0);
    private Boolean generalblockexemptionforsme;
    private Integer lastYear;
    private Date msDecisionDate;
    private Date msDecisionForceDate;
    private String msDecisionNr;
    private Set<PriorityAxis> priorityAxises = new HashSet<PriorityAxis>(0);
    private Set<ProgrammeHasNuts> programmeHasNutses = new HashSet<ProgrammeHasNuts>(0);
    private Integer programmeversion;
    private String projectidPrefix;
    private Set<Subprogramme> subprogrammes = new HashSet<Subprogramme>(0);
    private String title;

    public Programme() {
    }

    /**
     * With IDENTITY the id stays null on a new object until the insert runs and the database
     * returns the generated value.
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

    @Column(name = "abbreviation")
    public String getAbbreviation() {
        return this.abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    @Column(name = "allowautomaticpublic")
    public Boolean getAllowautomaticpublic() {
        return this.allowautomaticpublic;
    }

    public void setAllowautomaticpublic(Boolean allowautomaticpublic) {
        this.allowautomaticpublic = allowautomaticpublic;
    }

    @Column(name = "allowprivate")
    public Boolean getAllowprivate() {
        return this.allowprivate;
    }

    public void setAllowprivate(Boolean allowprivate) {
        this.allowprivate = allowprivate;
    }

    @Column(name = "cci")
    public String getCci() {
        return this.cci;
    }

    public void setCci(String cci) {
        this.cci = cci;
    }

    @Column(name = "defaultnutsregion")
    public String getDefaultnutsregion() {
        return this.defaultnutsregion;
    }

    public void setDefaultnutsregion(String defaultnutsregion) {
        this.defaultnutsregion = defaultnutsregion;
    }

    @Column(name = "ec_decision_date")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getEcDecisionDate() {
        return this.ecDecisionDate;
    }

    public void setEcDecisionDate(Date ecDecisionDate) {
        this.ecDecisionDate = ecDecisionDate;
    }

    @Column(name = "ec_decision_nr")
    public String getEcDecisionNr() {
        return this.ecDecisionNr;
    }

    public void setEcDecisionNr(String ecDecisionNr) {
        this.ecDecisionNr = ecDecisionNr;
    }

    /**
     * DATE keeps only the calendar day, so a value set to 14:30 on some day is stored as that day
     * and read back without its time.
     */
    @Column(name = "eligible_from")
    @Temporal(TemporalType.DATE)
    public Date getEligibleFrom() {
        return this.eligibleFrom;
    }

    public void setEligibleFrom(Date eligibleFrom) {
        this.eligibleFrom = eligibleFrom;
    }

    @Column(name = "eligible_to")
    @Temporal(TemporalType.DATE)
    public Date getEligibleTo() {
        return this.eligibleTo;
    }

    public void setEligibleTo(Date eligibleTo) {
        this.eligibleTo = eligibleTo;
    }

    @Column(name = "first_year")
    public Integer getFirstYear() {
        return this.firstYear;
    }

    public void setFirstYear(Integer firstYear) {
        this.firstYear = firstYear;
    }

    /**
     * Programme owns this many-to-many, so on flush the rows of programme_has_fund are made to
     * match the set, with one row per programme and fund pair. The join columns are not updatable,
     * so a link is changed by removing one entry and adding another rather than by editing a row.
     */
    @ManyToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "programme_has_fund", joinColumns = {
            @JoinColumn(name = "programme_id", nullable = false, updatable = false) }, inverseJoinColumns = {
            @JoinColumn(name = "fund_id", nullable = false, updatable = false) })
    public Set<Fund> getFunds() {
        return this.funds;
    }

    public void setFunds(Set<Fund> funds) {
        this.funds = funds;
    }

    @Column(name = "generalblockexemptionforsme")
    public Boolean getGeneralblockexemptionforsme() {
        return this.generalblockexemptionforsme;
    }

    public void setGeneralblockexemptionforsme(Boolean generalblockexemptionforsme) {
        this.generalblockexemptionforsme = generalblockexemptionforsme;
    }

    @Column(name = "last_year")
    public Integer getLastYear() {
        return this.lastYear;
    }

    public void setLastYear(Integer lastYear) {
        this.lastYear = lastYear;
    }

    @Column(name = "ms_decision_date")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getMsDecisionDate() {
        return this.msDecisionDate;
    }

    public void setMsDecisionDate(Date msDecisionDate) {
        this.msDecisionDate = msDecisionDate;
    }

    @Column(name = "ms_decision_force_date")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getMsDecisionForceDate() {
        return this.msDecisionForceDate;
    }

    public void setMsDecisionForceDate(Date msDecisionForceDate) {
        this.msDecisionForceDate = msDecisionForceDate;
    }

    @Column(name = "ms_decision_nr")
    public String getMsDecisionNr() {
        return this.msDecisionNr;
    }

    public void setMsDecisionNr(String msDecisionNr) {
        this.msDecisionNr = msDecisionNr;
    }

    /**
     * Inverse side, mapped by the programme field of PriorityAxis. The link is stored from that
     * field, so adding to this set without setting it stores nothing.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "programme")
    public Set<PriorityAxis> getPriorityAxises() {
        return this.priorityAxises;
    }

    public void setPriorityAxises(Set<PriorityAxis> priorityAxises) {
        this.priorityAxises = priorityAxises;
    }

    /**
     * The Nuts links are a separate entity because each pair also carries a cofinancing rate. Like
     * the other inverse sets, this one is filled from the link rows' programme field.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "programme")
    public Set<ProgrammeHasNuts> getProgrammeHasNutses() {
        return this.programmeHasNutses;
    }

    public void setProgrammeHasNutses(Set<ProgrammeHasNuts> programmeHasNutses) {
        this.programmeHasNutses = programmeHasNutses;
    }

    @Column(name = "programmeversion")
    public Integer getProgrammeversion() {
        return this.programmeversion;
    }

    public void setProgrammeversion(Integer programmeversion) {
        this.programmeversion = programmeversion;
    }

    @Column(name = "projectid_prefix")
    public String getProjectidPrefix() {
        return this.projectidPrefix;
    }

    public void setProjectidPrefix(String projectidPrefix) {
        this.projectidPrefix = projectidPrefix;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "programme")
    public Set<Subprogramme> getSubprogrammes() {
        return this.subprogrammes;
    }

    public void setSubprogrammes(Set<Subprogramme> subprogrammes) {
        this.subprogrammes = subprogrammes;
    }

    @Column(name = "title")
    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
