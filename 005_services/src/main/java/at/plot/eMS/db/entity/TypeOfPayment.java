/*
 * Maps table type_of_payment, which has a database-generated id, a label and a Boolean
 * interim_payment flag, with no links to other entities.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Table {@code type_of_payment}.
 */
@Entity
@Table(name = "type_of_payment")
public class TypeOfPayment implements Serializable {

    private static final long serialVersionUID = 21007374718763L;

    private Integer id;
    /**
     * As a Boolean wrapper this field has three states: true, false, or null when the column is
     * empty or was never set.
     */
    private Boolean interimPayment;
    private String label;

    public TypeOfPayment() {
    }

    /**
     * IDENTITY leaves the id null until the insert runs, so code that needs it must persist the
     * row first.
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

    @Column(name = "interim_payment")
    public Boolean getInterimPayment() {
        return this.interimPayment;
    }

    public void setInterimPayment(Boolean interimPayment) {
        this.interimPayment = interimPayment;
    }

    @Column(name = "label")
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
