/*
 * Maps one row of finalreport_answer, which ties one Finalreport to one FinalreportQuestion and
 * stores an integer in tristate. It owns both foreign keys, so the two setters decide which report
 * and which question the row belongs to. Its per-language comments live in FinalreportAnswerMlc
 * rows that point back to it.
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
 * Table {@code finalreport_answer}.
 */
@Entity
@Table(name = "finalreport_answer")
public class FinalreportAnswer implements Serializable {

    private static final long serialVersionUID = 33472924086612L;

    private Integer id;
    private Finalreport finalreport;
    private Set<FinalreportAnswerMlc> finalreportAnswerMlcs = new HashSet<FinalreportAnswerMlc>(0);
    private FinalreportQuestion finalreportQuestion;
    private Integer tristate;

    public FinalreportAnswer() {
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
     * Owning side of Finalreport's answer set, loaded lazily on first access.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "finalreport_id")
    public Finalreport getFinalreport() {
        return this.finalreport;
    }

    public void setFinalreport(Finalreport finalreport) {
        this.finalreport = finalreport;
    }

    /**
     * Inverse side. A comment row is linked by the answer id in its own key, not by adding it to
     * this set.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "finalreportAnswer")
    public Set<FinalreportAnswerMlc> getFinalreportAnswerMlcs() {
        return this.finalreportAnswerMlcs;
    }

    public void setFinalreportAnswerMlcs(Set<FinalreportAnswerMlc> finalreportAnswerMlcs) {
        this.finalreportAnswerMlcs = finalreportAnswerMlcs;
    }

    /**
     * Owning side of FinalreportQuestion's answer set, so this setter's value is what
     * finalreport_question_id stores.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "finalreport_question_id")
    public FinalreportQuestion getFinalreportQuestion() {
        return this.finalreportQuestion;
    }

    public void setFinalreportQuestion(FinalreportQuestion finalreportQuestion) {
        this.finalreportQuestion = finalreportQuestion;
    }

    /**
     * Stored as a nullable Integer, and nothing in this class limits which numbers may appear.
     */
    @Column(name = "tristate")
    public Integer getTristate() {
        return this.tristate;
    }

    public void setTristate(Integer tristate) {
        this.tristate = tristate;
    }
}
