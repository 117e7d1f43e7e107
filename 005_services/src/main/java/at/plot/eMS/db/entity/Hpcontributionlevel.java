/*
 * Maps the hpcontributionlevel table as a plain pair of a database-generated id and a label
 * string.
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
 * Table {@code hpcontributionlevel}.
 */
@Entity
@Table(name = "hpcontributionlevel")
public class Hpcontributionlevel implements Serializable {

    private static final long serialVersionUID = 20491173793084L;

    private Integer id;
    private String label;

    public Hpcontributionlevel() {
    }

    /**
     * Assigned by the database on insert, so it is null on an object that has not yet been saved.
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
}
