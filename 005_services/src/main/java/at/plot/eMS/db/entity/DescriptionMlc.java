/*
 * Maps one description_mlc row, which holds the free-text descriptions of a project written in one
 * language: summary, main objective, approach, cooperation criteria and the texts programmcustom1
 * to programmcustom3. The key pairs language with project id, so each project has at most one row
 * per language. The lazy project link reads the same project_id column without writing it, so the
 * key alone decides which project a row belongs to.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Language-dependent texts, one row per language.
 */
@Entity
@Table(name = "description_mlc")
public class DescriptionMlc implements Serializable {

    private static final long serialVersionUID = 8010434254867L;

    /**
     * The mapping annotations sit on the getters, so JPA uses property access and reads and writes
     * every field through these accessors, which means logic added to a getter or setter runs on
     * every load and flush.
     */
    private DescriptionMlcId id;
    private String activitiesOutside;
    private String coopcritDevelopmentDesc;
    private String coopcritFinancesDesc;
    private String coopcritImplementationDesc;
    private String coopcritStaffingDesc;
    private String cooperationReason;
    private String durability;
    private String knowledgeUseage;
    private String mainObjective;
    private String programmcustom1;
    private String programmcustom2;
    private String programmcustom3;
    private String programmeResult;
    private Project project;
    private String projectApproach;
    private String projectsummary;
    private String strategiesinvolvement;
    private String synergies;
    private String territorialChallenges;
    private String transferability;

    /**
     * JPA needs this no-argument constructor to instantiate rows, and the key and texts are then
     * filled through the setters.
     */
    public DescriptionMlc() {
    }

    /**
     * The order of the overrides does not matter. The key's language and projectId are the only
     * writers of the two key columns, for example new DescriptionMlcId(projectId, language) for a
     * project's text in one language.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "projectId", column = @Column(name = "project_id", nullable = false)) })
    public DescriptionMlcId getId() {
        return this.id;
    }

    /**
     * JPA does not allow the primary key of a managed entity to change, so call setId only on new
     * instances before persisting.
     */
    public void setId(DescriptionMlcId id) {
        this.id = id;
    }

    /**
     * Each text column carries columnDefinition TEXT, which is copied verbatim into generated DDL
     * in place of the provider's default string type, and no nullable flag is given, so any text
     * may be stored as null.
     */
    @Column(name = "activities_outside", columnDefinition = "TEXT")
    public String getActivitiesOutside() {
        return this.activitiesOutside;
    }

    public void setActivitiesOutside(String activitiesOutside) {
        this.activitiesOutside = activitiesOutside;
    }

    /**
     * The four coopcrit descriptions are separate columns, so each can be filled or left null
     * independently of the others.
     */
    @Column(name = "coopcrit_development_desc", columnDefinition = "TEXT")
    public String getCoopcritDevelopmentDesc() {
        return this.coopcritDevelopmentDesc;
    }

    public void setCoopcritDevelopmentDesc(String coopcritDevelopmentDesc) {
        this.coopcritDevelopmentDesc = coopcritDevelopmentDesc;
    }

    @Column(name = "coopcrit_finances_desc", columnDefinition = "TEXT")
    public String getCoopcritFinancesDesc() {
        return this.coopcritFinancesDesc;
    }

    public void setCoopcritFinancesDesc(String coopcritFinancesDesc) {
        this.coopcritFinancesDesc = coopcritFinancesDesc;
    }

    @Column(name = "coopcrit_implementation_desc", columnDefinition = "TEXT")
    public String getCoopcritImplementationDesc() {
        return this.coopcritImplementationDesc;
    }

    public void setCoopcritImplementationDesc(String coopcritImplementationDesc) {
        this.coopcritImplementationDesc = coopcritImplementationDesc;
    }

    @Column(name = "coopcrit_staffing_desc", columnDefinition = "TEXT")
    public String getCoopcritStaffingDesc() {
        return this.coopcritStaffingDesc;
    }

    public void setCoopcritStaffingDesc(String coopcritStaffingDesc) {
        this.coopcritStaffingDesc = coopcritStaffingDesc;
    }

    @Column(name = "cooperation_reason", columnDefinition = "TEXT")
    public String getCooperationReason() {
        return this.cooperationReason;
    }

    public void setCooperationReason(String cooperationReason) {
        this.cooperationReason = cooperationReason;
    }

    @Column(name = "durability", columnDefinition = "TEXT")
    public String getDurability() {
        return this.durability;
    }

    public void setDurability(String durability) {
        this.durability = durability;
    }

    @Column(name = "knowledge_useage", columnDefinition = "TEXT")
    public String getKnowledgeUseage() {
        return this.knowledgeUseage;
    }

    public void setKnowledgeUseage(String knowledgeUseage) {
        this.knowledgeUseage = knowledgeUseage;
    }

    @Column(name = "main_objective", columnDefinition = "TEXT")
    public String getMainObjective() {
        return this.mainObjective;
    }

    public void setMainObjective(String mainObjective) {
        this.mainObjective = mainObjective;
    }

    /**
     * programmcustom1 to programmcustom3 are plain TEXT columns, and nothing in this class ties
     * them together.
     */
    @Column(name = "programmcustom1", columnDefinition = "TEXT")
    public String getProgrammcustom1() {
        return this.programmcustom1;
    }

    public void setProgrammcustom1(String programmcustom1) {
        this.programmcustom1 = programmcustom1;
    }

    @Column(name = "programmcustom2", columnDefinition = "TEXT")
    public String getProgrammcustom2() {
        return this.programmcustom2;
    }

    public void setProgrammcustom2(String programmcustom2) {
        this.programmcustom2 = programmcustom2;
    }

    @Column(name = "programmcustom3", columnDefinition = "TEXT")
    public String getProgrammcustom3() {
        return this.programmcustom3;
    }

    public void setProgrammcustom3(String programmcustom3) {
        this.programmcustom3 = programmcustom3;
    }

    @Column(name = "programme_result", columnDefinition = "TEXT")
    public String getProgrammeResult() {
        return this.programmeResult;
    }

    public void setProgrammeResult(String programmeResult) {
        this.programmeResult = programmeResult;
    }

    /**
     * This is a read-only join over the key's project_id, so setProject only updates the in-memory
     * reference. A row keyed to one project keeps that project in the database even if this is set
     * to another.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_id", insertable = false, updatable = false)
    public Project getProject() {
        return this.project;
    }

    /**
     * Keep the argument consistent with id.projectId, because the mapping does not check that they
     * match.
     */
    public void setProject(Project project) {
        this.project = project;
    }

    @Column(name = "project_approach", columnDefinition = "TEXT")
    public String getProjectApproach() {
        return this.projectApproach;
    }

    public void setProjectApproach(String projectApproach) {
        this.projectApproach = projectApproach;
    }

    @Column(name = "projectsummary", columnDefinition = "TEXT")
    public String getProjectsummary() {
        return this.projectsummary;
    }

    public void setProjectsummary(String projectsummary) {
        this.projectsummary = projectsummary;
    }

    @Column(name = "strategiesinvolvement", columnDefinition = "TEXT")
    public String getStrategiesinvolvement() {
        return this.strategiesinvolvement;
    }

    public void setStrategiesinvolvement(String strategiesinvolvement) {
        this.strategiesinvolvement = strategiesinvolvement;
    }

    @Column(name = "synergies", columnDefinition = "TEXT")
    public String getSynergies() {
        return this.synergies;
    }

    public void setSynergies(String synergies) {
        this.synergies = synergies;
    }

    @Column(name = "territorial_challenges", columnDefinition = "TEXT")
    public String getTerritorialChallenges() {
        return this.territorialChallenges;
    }

    public void setTerritorialChallenges(String territorialChallenges) {
        this.territorialChallenges = territorialChallenges;
    }

    @Column(name = "transferability", columnDefinition = "TEXT")
    public String getTransferability() {
        return this.transferability;
    }

    public void setTransferability(String transferability) {
        this.transferability = transferability;
    }
}
