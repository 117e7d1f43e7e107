/*
 * JPA entity for one row of the question table. It holds integer settings (min, max, steps,
 * weight, eyes, orderid), three Boolean flags, free text, a lazy link to a Checklist, and the
 * language rows in QuestionMlc. The mapping annotations sit on the getters, so the provider reads
 * and writes the state through these accessors and not through the fields. A new instance has a
 * null id until the database assigns one on insert. The translations are owned by QuestionMlc, so
 * they are stored by saving those rows, not by filling this set.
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
 * Table {@code question}.
 */
@Entity
@Table(name = "question")
public class Question implements Serializable {

    private static final long serialVersionUID = 10562878835568L;

    private Integer id;
    private Boolean blocker;
    private Checklist checklist;
    private String comment;
    private Integer eyes;
    private Boolean individual;
    private Integer max;
    private Integer min;
    private Boolean oddRating;
    private Integer orderid;
    private String question;
    /**
     * Starts as an empty set, so code can iterate a new question without a null check. QuestionMlc
     * defines no equals, so the set tells its elements apart by identity.
     */
    private Set<QuestionMlc> questionMlcs = new HashSet<QuestionMlc>(0);
    private String section;
    private Integer steps;
    private String type;
    private Integer weight;

    public Question() {
    }

    /**
     * With IDENTITY the database generates the value during the insert, so the id stays null
     * before the entity is persisted.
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
     * Boolean wrapper: a NULL column comes back as null, not false, so callers must check it
     * before unboxing. The same holds for individual and oddRating.
     */
    @Column(name = "blocker")
    public Boolean getBlocker() {
        return this.blocker;
    }

    public void setBlocker(Boolean blocker) {
        this.blocker = blocker;
    }

    /**
     * The many-to-one on checklist_id is nullable because no nullable=false is given. The
     * Checklist is fetched on first access, so using it after the entity is detached may fail.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "checklist_id")
    public Checklist getChecklist() {
        return this.checklist;
    }

    public void setChecklist(Checklist checklist) {
        this.checklist = checklist;
    }

    @Column(name = "comment", columnDefinition = "TEXT")
    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @Column(name = "eyes")
    public Integer getEyes() {
        return this.eyes;
    }

    public void setEyes(Integer eyes) {
        this.eyes = eyes;
    }

    @Column(name = "individual")
    public Boolean getIndividual() {
        return this.individual;
    }

    public void setIndividual(Boolean individual) {
        this.individual = individual;
    }

    /**
     * Integer wrapper, so an unset min, max, steps or weight is null and unboxing it throws a
     * NullPointerException.
     */
    @Column(name = "max")
    public Integer getMax() {
        return this.max;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    @Column(name = "min")
    public Integer getMin() {
        return this.min;
    }

    public void setMin(Integer min) {
        this.min = min;
    }

    @Column(name = "odd_rating")
    public Boolean getOddRating() {
        return this.oddRating;
    }

    public void setOddRating(Boolean oddRating) {
        this.oddRating = oddRating;
    }

    @Column(name = "orderid")
    public Integer getOrderid() {
        return this.orderid;
    }

    public void setOrderid(Integer orderid) {
        this.orderid = orderid;
    }

    @Column(name = "question", columnDefinition = "TEXT")
    public String getQuestion() {
        return this.question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * This is the inverse side of QuestionMlc.question. Adding an element here writes nothing,
     * because each translation row gets its question_id from its own key.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "question")
    public Set<QuestionMlc> getQuestionMlcs() {
        return this.questionMlcs;
    }

    public void setQuestionMlcs(Set<QuestionMlc> questionMlcs) {
        this.questionMlcs = questionMlcs;
    }

    @Column(name = "section")
    public String getSection() {
        return this.section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    @Column(name = "steps")
    public Integer getSteps() {
        return this.steps;
    }

    public void setSteps(Integer steps) {
        this.steps = steps;
    }

    @Column(name = "type")
    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Column(name = "weight")
    public Integer getWeight() {
        return this.weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }
}
