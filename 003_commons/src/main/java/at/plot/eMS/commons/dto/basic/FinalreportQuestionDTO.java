/*
 * Serializable bean for a numbered question that owns two lists, one of FinalreportQuestionMlcDTO
 * entries and one of FinalreportAnswerDTO entries. Both lists start empty and are returned live,
 * so callers fill them in place through the getters. Each FinalreportQuestionMlcDTO can point back
 * to its question, which makes the object graph cyclic.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A question of the final report with its per-language texts and its answers.
 */
public class FinalreportQuestionDTO implements Serializable {

    private static final long serialVersionUID = -2414587053118930396L;

    private Integer id;
    /**
     * nr is a separate value from id, and only nr takes part in object diffs, because id is
     * excluded.
     */
    private Integer nr;
    private List<FinalreportQuestionMlcDTO> finalreportQuestionMlcs = new ArrayList<>();
    private List<FinalreportAnswerDTO> finalreportAnswers = new ArrayList<>();

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public Integer getNr() {
        return nr;
    }

    public void setNr(final Integer nr) {
        this.nr = nr;
    }

    public List<FinalreportQuestionMlcDTO> getFinalreportQuestionMlcs() {
        return finalreportQuestionMlcs;
    }

    public void setFinalreportQuestionMlcs(final List<FinalreportQuestionMlcDTO> finalreportQuestionMlcs) {
        this.finalreportQuestionMlcs = finalreportQuestionMlcs;
    }

    public List<FinalreportAnswerDTO> getFinalreportAnswers() {
        return finalreportAnswers;
    }

    public void setFinalreportAnswers(final List<FinalreportAnswerDTO> finalreportAnswers) {
        this.finalreportAnswers = finalreportAnswers;
    }
}
