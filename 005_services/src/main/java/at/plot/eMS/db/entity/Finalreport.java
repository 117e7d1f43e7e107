/*
 * Maps one row of finalreport, tied to one Project, along with a submitted flag. It is the parent
 * of two child tables, answers and per-language texts, and both own the foreign key back to this
 * row through their finalreport field. The database assigns the key on insert.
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

/**
 * Table {@code finalreport}.
 */
@Entity
@Table(name = "finalreport")
public class Finalreport implements Serializable {

    private static final long serialVersionUID = 26781048161212L;

    private Integer id;
    private Set<FinalreportAnswer> finalreportAnswers = new HashSet<FinalreportAnswer>(0);
    /**
     * These children are keyed by report id plus language, so each language appears at most once
     * per report.
     */
    private Set<FinalreportMlc> finalreportMlcs = new HashSet<FinalreportMlc>(0);
    private Project project;
    private Boolean submitted;

    public Finalreport() {
    }

    /**
     * IDENTITY key: null on a new report until the insert has been flushed.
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
     * Inverse side: an answer is attached by setting its finalreport, not by adding it here, and
     * this set shows stored answers only once it is reloaded.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "finalreport")
    public Set<FinalreportAnswer> getFinalreportAnswers() {
        return this.finalreportAnswers;
    }

    public void setFinalreportAnswers(Set<FinalreportAnswer> finalreportAnswers) {
        this.finalreportAnswers = finalreportAnswers;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "finalreport")
    public Set<FinalreportMlc> getFinalreportMlcs() {
        return this.finalreportMlcs;
    }

    public void setFinalreportMlcs(Set<FinalreportMlc> finalreportMlcs) {
        this.finalreportMlcs = finalreportMlcs;
    }

    /**
     * Lazily loaded, nullable link to the Project, written to project_id by this entity.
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
     * Wrapper Boolean, so the value can be null as well as true or false.
     */
    @Column(name = "submitted")
    public Boolean getSubmitted() {
        return this.submitted;
    }

    public void setSubmitted(Boolean submitted) {
        this.submitted = submitted;
    }
}
