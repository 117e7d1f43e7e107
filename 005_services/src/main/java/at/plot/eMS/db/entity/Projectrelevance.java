/*
 * Maps one row of projectrelevance: a set of nullable yes/no cooperation criteria tied to one
 * project, plus its per-language texts held as ProjectrelevanceMlc rows. The @Id sits on a getter,
 * so the persistence provider reads and writes state through these getters and setters rather than
 * through the fields. The project link is owned here through project_id. The text rows own their
 * side of the link, so the set here only reflects what those rows already point at.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Version;

/**
 * Table {@code projectrelevance}.
 */
@Entity
@Table(name = "projectrelevance")
public class Projectrelevance implements Serializable {

    private static final long serialVersionUID = 15478343188804L;

    private Integer id;
    private Integer version;
    /**
     * Each criterion is a Boolean wrapper, so an empty column reads as null, which is distinct
     * from false; unboxing one to boolean without a null check throws NullPointerException.
     */
    private Boolean coopcritCommunication;
    private Boolean coopcritDecisionmaking;
    private Boolean coopcritDevelopment;
    private Boolean coopcritFinance;
    private Boolean coopcritImplementation;
    private Boolean coopcritKnowledge;
    private Boolean coopcritLongtermeffects;
    private Boolean coopcritStaffing;
    private Project project;
    /**
     * Starts as an empty set so callers can add to it without a null check, though the setter can
     * still replace it with null or any other collection.
     */
    private Set<ProjectrelevanceMlc> projectrelevanceMlcs = new HashSet<ProjectrelevanceMlc>(0);

    public Projectrelevance() {
    }

    /**
     * IDENTITY leaves the key to the database on insert, so getId returns null for a new, unsaved
     * instance, and child text rows cannot build their keys until it is filled.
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

    /**
     * Optimistic-lock counter that the provider checks and increases on each update, so saving a
     * stale copy after another change is rejected instead of overwriting it; setting it by hand
     * defeats that check.
     */
    @Version
    @Column(name = "version")
    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    @Column(name = "coopcrit_communication")
    public Boolean getCoopcritCommunication() {
        return this.coopcritCommunication;
    }

    public void setCoopcritCommunication(Boolean coopcritCommunication) {
        this.coopcritCommunication = coopcritCommunication;
    }

    @Column(name = "coopcrit_decisionmaking")
    public Boolean getCoopcritDecisionmaking() {
        return this.coopcritDecisionmaking;
    }

    public void setCoopcritDecisionmaking(Boolean coopcritDecisionmaking) {
        this.coopcritDecisionmaking = coopcritDecisionmaking;
    }

    @Column(name = "coopcrit_development")
    public Boolean getCoopcritDevelopment() {
        return this.coopcritDevelopment;
    }

    public void setCoopcritDevelopment(Boolean coopcritDevelopment) {
        this.coopcritDevelopment = coopcritDevelopment;
    }

    @Column(name = "coopcrit_finance")
    public Boolean getCoopcritFinance() {
        return this.coopcritFinance;
    }

    public void setCoopcritFinance(Boolean coopcritFinance) {
        this.coopcritFinance = coopcritFinance;
    }

    @Column(name = "coopcrit_implementation")
    public Boolean getCoopcritImplementation() {
        return this.coopcritImplementation;
    }

    public void setCoopcritImplementation(Boolean coopcritImplementation) {
        this.coopcritImplementation = coopcritImplementation;
    }

    @Column(name = "coopcrit_knowledge")
    public Boolean getCoopcritKnowledge() {
        return this.coopcritKnowledge;
    }

    public void setCoopcritKnowledge(Boolean coopcritKnowledge) {
        this.coopcritKnowledge = coopcritKnowledge;
    }

    @Column(name = "coopcrit_longtermeffects")
    public Boolean getCoopcritLongtermeffects() {
        return this.coopcritLongtermeffects;
    }

    public void setCoopcritLongtermeffects(Boolean coopcritLongtermeffects) {
        this.coopcritLongtermeffects = coopcritLongtermeffects;
    }

    @Column(name = "coopcrit_staffing")
    public Boolean getCoopcritStaffing() {
        return this.coopcritStaffing;
    }

    public void setCoopcritStaffing(Boolean coopcritStaffing) {
        this.coopcritStaffing = coopcritStaffing;
    }

    /**
     * Loaded lazily, so the returned object may be an unloaded placeholder that needs an open
     * persistence context on first access; this side owns project_id, so setProject decides the
     * stored value.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_id")
    public Project getProject() {
        return this.project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    /**
     * Inverse side named by the projectrelevance property of ProjectrelevanceMlc: adding an
     * element here writes nothing, because each row's key column comes from its own
     * ProjectrelevanceMlcId.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "projectrelevance")
    public Set<ProjectrelevanceMlc> getProjectrelevanceMlcs() {
        return this.projectrelevanceMlcs;
    }

    public void setProjectrelevanceMlcs(Set<ProjectrelevanceMlc> projectrelevanceMlcs) {
        this.projectrelevanceMlcs = projectrelevanceMlcs;
    }
}
