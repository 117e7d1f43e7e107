/*
 * Maps one row of the mcdates table, holding a generated id, a date and a text label, read and
 * written through the annotated getters.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Table {@code mcdates}.
 */
@Entity
@Table(name = "mcdates")
public class Mcdates implements Serializable {

    private static final long serialVersionUID = 12159967741143L;

    private Integer id;
    private Date date;
    private String label;

    public Mcdates() {
    }

    /**
     * Assigned by the database on insert.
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
     * TemporalType.DATE stores only the calendar day, so the time of day in a Date set here is not
     * stored.
     */
    @Column(name = "date")
    @Temporal(TemporalType.DATE)
    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Column(name = "label")
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
