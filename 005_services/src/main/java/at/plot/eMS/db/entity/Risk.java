/*
 * JPA entity for a project risk. It has a number, start and end dates, lazy links to a Project, a
 * Riskimpact level and a Risklikelihood level, and per-language texts in RiskMlc. The mappings sit
 * on the getters, so the provider reads and writes through these accessors, and the database
 * generates the id on insert. The texts are owned by RiskMlc rows keyed by risk id and language.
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
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Table {@code risk}.
 */
@Entity
@Table(name = "risk")
public class Risk implements Serializable {

    private static final long serialVersionUID = 28857589120661L;

    private Integer id;
    private Date end;
    private Integer number;
    private Project project;
    /**
     * Starts empty and non-null. RiskMlc defines no equals, so the set compares its elements by
     * identity.
     */
    private Set<RiskMlc> riskMlcs = new HashSet<RiskMlc>(0);
    private Riskimpact riskimpact;
    private Risklikelihood risklikelihood;
    private Date start;

    public Risk() {
    }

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
     * TemporalType.DATE stores only the calendar day, so any time of day set on the Date is
     * dropped when saved.
     */
    @Column(name = "end")
    @Temporal(TemporalType.DATE)
    public Date getEnd() {
        return this.end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    @Column(name = "number")
    public Integer getNumber() {
        return this.number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    /**
     * Nullable foreign key project_id. The Project loads lazily on first access.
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
     * Inverse side of RiskMlc.risk. A translation is linked by its key's riskId, not by adding it
     * here.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "risk")
    public Set<RiskMlc> getRiskMlcs() {
        return this.riskMlcs;
    }

    public void setRiskMlcs(Set<RiskMlc> riskMlcs) {
        this.riskMlcs = riskMlcs;
    }

    /**
     * Foreign key to the riskimpact lookup table. Both levels are lazy and may be null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "riskimpact_id")
    public Riskimpact getRiskimpact() {
        return this.riskimpact;
    }

    public void setRiskimpact(Riskimpact riskimpact) {
        this.riskimpact = riskimpact;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "risklikelihood_id")
    public Risklikelihood getRisklikelihood() {
        return this.risklikelihood;
    }

    public void setRisklikelihood(Risklikelihood risklikelihood) {
        this.risklikelihood = risklikelihood;
    }

    /**
     * Stored as a date without time, like end.
     */
    @Column(name = "start")
    @Temporal(TemporalType.DATE)
    public Date getStart() {
        return this.start;
    }

    public void setStart(Date start) {
        this.start = start;
    }
}
