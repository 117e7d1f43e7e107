/*
 * Maps table type_of_financing, which has a generated id, a label and a Boolean flag, together
 * with the per-language TypeOfFinancingMlc rows that reference it.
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
 * Table {@code type_of_financing}.
 */
@Entity
@Table(name = "type_of_financing")
public class TypeOfFinancing implements Serializable {

    private static final long serialVersionUID = 4044817080776L;

    private Integer id;
    private String label;
    /**
     * Named private_ because private is a Java keyword. As a Boolean it can hold null as well as
     * true or false.
     */
    private Boolean private_;
    private Set<TypeOfFinancingMlc> typeOfFinancingMlcs = new HashSet<TypeOfFinancingMlc>(0);

    public TypeOfFinancing() {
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

    @Column(name = "label")
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The backticks ask the provider to quote this identifier in the SQL it generates, so the
     * column name private is sent as a quoted name.
     */
    @Column(name = "`private`")
    public Boolean getPrivate_() {
        return this.private_;
    }

    public void setPrivate_(Boolean private_) {
        this.private_ = private_;
    }

    /**
     * Each TypeOfFinancingMlc row writes type_of_financing_id through its key, so this set is only
     * read, and it loads on first access.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "typeOfFinancing")
    public Set<TypeOfFinancingMlc> getTypeOfFinancingMlcs() {
        return this.typeOfFinancingMlcs;
    }

    public void setTypeOfFinancingMlcs(Set<TypeOfFinancingMlc> typeOfFinancingMlcs) {
        this.typeOfFinancingMlcs = typeOfFinancingMlcs;
    }
}
