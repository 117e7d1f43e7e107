/*
 * Describes one checklist question: its base text and section, the answer type with numeric
 * bounds, steps and weight, three Boolean flags (blocker, oddRating, individual), and collections
 * for answers and language-keyed texts. Only the setters change state, and nothing checks that
 * min, max and steps fit together, so consumers must handle nulls and inconsistent ranges. The
 * question id and checklist id are excluded from java-object-diff comparisons, so diffs focus on
 * the question's content, settings, answers and texts.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A question of a checklist: how it is answered (type, range, steps), how it is weighted, and its per-language texts keyed by language.
 */
public class QuestionDTO implements Serializable {

    private static final long serialVersionUID = -1193664565007338574L;

    private Integer id;
    private Integer checklistID;
    private String question;
    private String section;
    private String type;
    /**
     * Integer order value; two questions may carry the same value, since nothing here prevents
     * duplicates.
     */
    private Integer orderid;
    /**
     * All numeric settings are Integer wrappers and may be null. Arithmetic on them unboxes, and
     * throws NullPointerException when one is unset.
     */
    private Integer min;
    private Integer max;
    private Integer steps;
    private Integer weight;
    private Integer eyes;
    /**
     * Boolean wrappers, so each of these flags can be null as well as true or false.
     */
    private Boolean blocker;
    private Boolean oddRating;
    private Boolean individual;
    private String comment;
    /**
     * Starts as an empty ArrayList and is returned live by getAnswers, so answers can be appended
     * directly.
     */
    private List<AnswerDTO> answers = new ArrayList<>();
    /**
     * Empty TreeMap iterated in ascending language order. Each value holds its own language inside
     * its composite id, and nothing here ties that id to the map key.
     */
    private Map<String, QuestionMlcDTO> questionMlcs = new TreeMap<>();

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getChecklistID() {
        return checklistID;
    }

    public void setChecklistID(final Integer checklistID) {
        this.checklistID = checklistID;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(final String question) {
        this.question = question;
    }

    public String getSection() {
        return section;
    }

    public void setSection(final String section) {
        this.section = section;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public Integer getOrderid() {
        return orderid;
    }

    public void setOrderid(final Integer orderid) {
        this.orderid = orderid;
    }

    public Integer getMin() {
        return min;
    }

    public void setMin(final Integer min) {
        this.min = min;
    }

    public Integer getMax() {
        return max;
    }

    public void setMax(final Integer max) {
        this.max = max;
    }

    public Integer getSteps() {
        return steps;
    }

    public void setSteps(final Integer steps) {
        this.steps = steps;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(final Integer weight) {
        this.weight = weight;
    }

    public Integer getEyes() {
        return eyes;
    }

    public void setEyes(final Integer eyes) {
        this.eyes = eyes;
    }

    public Boolean getBlocker() {
        return blocker;
    }

    public void setBlocker(final Boolean blocker) {
        this.blocker = blocker;
    }

    public Boolean getOddRating() {
        return oddRating;
    }

    public void setOddRating(final Boolean oddRating) {
        this.oddRating = oddRating;
    }

    public Boolean getIndividual() {
        return individual;
    }

    public void setIndividual(final Boolean individual) {
        this.individual = individual;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }

    public List<AnswerDTO> getAnswers() {
        return answers;
    }

    public void setAnswers(final List<AnswerDTO> answers) {
        this.answers = answers;
    }

    public Map<String, QuestionMlcDTO> getQuestionMlcs() {
        return questionMlcs;
    }

    public void setQuestionMlcs(final Map<String, QuestionMlcDTO> questionMlcs) {
        this.questionMlcs = questionMlcs;
    }
}
