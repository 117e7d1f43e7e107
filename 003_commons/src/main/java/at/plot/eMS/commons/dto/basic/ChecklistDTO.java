/*
 * Holds a checklist's name, order, weighted value, type and questions. The type is kept as a
 * nested object, and getType derives the type's key from it. The id is excluded from diffs.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * An assessment checklist with its questions.
 */
public class ChecklistDTO implements Serializable {

    private static final long serialVersionUID = 7185700958878863900L;

    private Integer id;
    private String name;
    private Integer orderid;
    private BigDecimal weightedValue;
    /**
     * Starts as an empty type object rather than null, so getType returns null instead of failing
     * before a real type is set.
     */
    private ChecklisttypeDTO checklisttype = new ChecklisttypeDTO();
    /**
     * Starts empty. The setter keeps the list it is given.
     */
    private List<QuestionDTO> questions = new ArrayList<>();

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * The key of the checklist's type.
     */
    public String getType() {
        // Returns null both when the type object is null and when its id is unset. With a type
        // whose id is "A", it returns "A". There is no setter, so the key changes only through
        // setChecklisttype.
        return checklisttype == null ? null : checklisttype.getId();
    }

    public Integer getOrderid() {
        return orderid;
    }

    public void setOrderid(final Integer orderid) {
        this.orderid = orderid;
    }

    public BigDecimal getWeightedValue() {
        return weightedValue;
    }

    public void setWeightedValue(final BigDecimal weightedValue) {
        this.weightedValue = weightedValue;
    }

    public ChecklisttypeDTO getChecklisttype() {
        return checklisttype;
    }

    public void setChecklisttype(final ChecklisttypeDTO checklisttype) {
        this.checklisttype = checklisttype;
    }

    public List<QuestionDTO> getQuestions() {
        return questions;
    }

    public void setQuestions(final List<QuestionDTO> questions) {
        this.questions = questions;
    }
}
