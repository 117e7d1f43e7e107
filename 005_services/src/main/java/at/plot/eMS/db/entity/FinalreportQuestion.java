/*
 * Maps one row of finalreport_question, which carries only a number in nr besides its key. The
 * answers to the question and its per-language texts are held in two inverse sets. Their foreign
 * keys live in FinalreportAnswer and FinalreportQuestionMlc. Both sets load lazily, so reading
 * them needs the entity to still be managed.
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
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Table {@code finalreport_question}.
 */
@Entity
@Table(name = "finalreport_question")
public class FinalreportQuestion implements Serializable {

    private static final long serialVersionUID = 8218787254833L;

    private Integer id;
    private Set<FinalreportAnswer> finalreportAnswers = new HashSet<FinalreportAnswer>(0);
    private Set<FinalreportQuestionMlc> finalreportQuestionMlcs = new HashSet<FinalreportQuestionMlc>(0);
    private Integer nr;

    public FinalreportQuestion() {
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
     * Holds answers from every report that points at this question, not from one report only;
     * filter by finalreport when a single report is wanted.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "finalreportQuestion")
    public Set<FinalreportAnswer> getFinalreportAnswers() {
        return this.finalreportAnswers;
    }

    public void setFinalreportAnswers(Set<FinalreportAnswer> finalreportAnswers) {
        this.finalreportAnswers = finalreportAnswers;
    }

    /**
     * Filled from FinalreportQuestionMlc rows whose key holds this question's id, with one row per
     * language.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "finalreportQuestion")
    public Set<FinalreportQuestionMlc> getFinalreportQuestionMlcs() {
        return this.finalreportQuestionMlcs;
    }

    public void setFinalreportQuestionMlcs(Set<FinalreportQuestionMlc> finalreportQuestionMlcs) {
        this.finalreportQuestionMlcs = finalreportQuestionMlcs;
    }

    /**
     * Nullable Integer, and no ordering or uniqueness is enforced here.
     */
    @Column(name = "nr")
    public Integer getNr() {
        return this.nr;
    }

    public void setNr(Integer nr) {
        this.nr = nr;
    }
}
