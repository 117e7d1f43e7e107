/*
 * Maps one row of projectrelevance_mlc: the free-text explanations for the cooperation criteria of
 * one Projectrelevance, in one language. Rows are keyed by the pair of language and
 * projectrelevance_id in ProjectrelevanceMlcId, so a parent holds at most one row per language
 * code. The same projectrelevance_id column feeds both the key and the lazy projectrelevance
 * reference. Only the key writes it, so creating a row means filling the id with the parent's
 * generated key, which exists only after that parent has been inserted.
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
 * Language-dependent texts of {@link Projectrelevance}, one row per language.
 */
@Entity
@Table(name = "projectrelevance_mlc")
public class ProjectrelevanceMlc implements Serializable {

    private static final long serialVersionUID = 8123719960755L;

    /**
     * Never generated: it must be filled by the caller before persisting, and both of its columns
     * are non-null, so a null or half-filled id cannot be stored.
     */
    private ProjectrelevanceMlcId id;
    /**
     * Each description pairs by name with a Boolean criterion on Projectrelevance; flag and text
     * live in separate tables, and nothing here requires one when the other is set.
     */
    private String coopcritCommunicationDesc;
    private String coopcritDecisionmakingDesc;
    private String coopcritDevelopmentDesc;
    private String coopcritFinancesDesc;
    private String coopcritImplementationDesc;
    private String coopcritKnowledgeDesc;
    private String coopcritLongtermeffectsDesc;
    private String coopcritStaffingDesc;
    private String cooperationReason;
    private String projectApproach;
    private Projectrelevance projectrelevance;
    private String territorialChallenges;

    public ProjectrelevanceMlc() {
    }

    /**
     * The overrides restate the column names declared in the id class, and each name attribute
     * must match a ProjectrelevanceMlcId property exactly, here language and projectrelevanceId.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "projectrelevanceId", column = @Column(name = "projectrelevance_id", nullable = false)) })
    public ProjectrelevanceMlcId getId() {
        return this.id;
    }

    public void setId(ProjectrelevanceMlcId id) {
        this.id = id;
    }

    /**
     * columnDefinition TEXT only shapes a schema generated from these mappings; it puts no length
     * check on the Java string, and null stays null in the column.
     */
    @Column(name = "coopcrit_communication_desc", columnDefinition = "TEXT")
    public String getCoopcritCommunicationDesc() {
        return this.coopcritCommunicationDesc;
    }

    public void setCoopcritCommunicationDesc(String coopcritCommunicationDesc) {
        this.coopcritCommunicationDesc = coopcritCommunicationDesc;
    }

    @Column(name = "coopcrit_decisionmaking_desc", columnDefinition = "TEXT")
    public String getCoopcritDecisionmakingDesc() {
        return this.coopcritDecisionmakingDesc;
    }

    public void setCoopcritDecisionmakingDesc(String coopcritDecisionmakingDesc) {
        this.coopcritDecisionmakingDesc = coopcritDecisionmakingDesc;
    }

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

    @Column(name = "coopcrit_knowledge_desc", columnDefinition = "TEXT")
    public String getCoopcritKnowledgeDesc() {
        return this.coopcritKnowledgeDesc;
    }

    public void setCoopcritKnowledgeDesc(String coopcritKnowledgeDesc) {
        this.coopcritKnowledgeDesc = coopcritKnowledgeDesc;
    }

    @Column(name = "coopcrit_longtermeffects_desc", columnDefinition = "TEXT")
    public String getCoopcritLongtermeffectsDesc() {
        return this.coopcritLongtermeffectsDesc;
    }

    public void setCoopcritLongtermeffectsDesc(String coopcritLongtermeffectsDesc) {
        this.coopcritLongtermeffectsDesc = coopcritLongtermeffectsDesc;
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

    @Column(name = "project_approach", columnDefinition = "TEXT")
    public String getProjectApproach() {
        return this.projectApproach;
    }

    public void setProjectApproach(String projectApproach) {
        this.projectApproach = projectApproach;
    }

    /**
     * Read-only view of the parent: insertable and updatable are false because projectrelevance_id
     * is already written through the embedded id, and one column may have only one writable
     * mapping.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "projectrelevance_id", insertable = false, updatable = false)
    public Projectrelevance getProjectrelevance() {
        return this.projectrelevance;
    }

    /**
     * Changes only the in-memory reference; the row's stored parent still comes from
     * id.projectrelevanceId, so both must agree for the object graph to match the database.
     */
    public void setProjectrelevance(Projectrelevance projectrelevance) {
        this.projectrelevance = projectrelevance;
    }

    @Column(name = "territorial_challenges", columnDefinition = "TEXT")
    public String getTerritorialChallenges() {
        return this.territorialChallenges;
    }

    public void setTerritorialChallenges(String territorialChallenges) {
        this.territorialChallenges = territorialChallenges;
    }
}
