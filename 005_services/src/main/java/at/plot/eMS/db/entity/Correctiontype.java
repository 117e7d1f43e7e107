/*
 * Maps one correctiontype row: a label plus a flag saying whether the correction counts as
 * positive, identified by a database-generated integer.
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
 * Table {@code correctiontype}.
 */
@Entity
@Table(name = "correctiontype")
public class Correctiontype implements Serializable {

    private static final long serialVersionUID = 25235528741838L;

    private Integer id;
    private String label;
    private Boolean positive;

    public Correctiontype() {
    }

    /**
     * With IDENTITY the id stays null on a new instance until the insert runs and the database
     * returns the value.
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

    @Column(name = "label")
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * This is a boxed Boolean, so the column may hold null besides true and false, and callers
     * that unbox it must check for null first.
     */
    @Column(name = "positive")
    public Boolean getPositive() {
        return this.positive;
    }

    public void setPositive(Boolean positive) {
        this.positive = positive;
    }
}
