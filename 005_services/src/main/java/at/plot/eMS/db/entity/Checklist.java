/*
 * Maps a checklist that belongs to one Checklisttype through that type's string key. It carries a
 * name and a sort position, and groups the Question rows that point back to it.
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
 * Table {@code checklist}.
 */
@Entity
@Table(name = "checklist")
public class Checklist implements Serializable {

    private static final long serialVersionUID = 29574018239421L;

    private Integer id;
    private Checklisttype checklisttype;
    private String name;
    /**
     * Nullable Integer sort key. Ordering by it is left to callers and queries, since nothing here
     * applies it.
     */
    private Integer orderid;
    private Set<Question> questions = new HashSet<Question>(0);

    public Checklist() {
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
     * Lazy reference. The checklisttype_id column holds the string id of a Checklisttype and may
     * be null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "checklisttype_id")
    public Checklisttype getChecklisttype() {
        return this.checklisttype;
    }

    public void setChecklisttype(Checklisttype checklisttype) {
        this.checklisttype = checklisttype;
    }

    @Column(name = "name")
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "orderid")
    public Integer getOrderid() {
        return this.orderid;
    }

    public void setOrderid(Integer orderid) {
        this.orderid = orderid;
    }

    /**
     * Inverse side, mapped by the checklist property of Question, so only that property decides
     * the stored link. A Question added to this set without its checklist being set is not saved
     * as belonging here. The set starts empty, never null.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "checklist")
    public Set<Question> getQuestions() {
        return this.questions;
    }

    public void setQuestions(Set<Question> questions) {
        this.questions = questions;
    }
}
