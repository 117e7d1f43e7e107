/*
 * Lookup entity of named likelihood levels. Risk refers to it through risklikelihood_id, and it
 * has the same shape as Riskimpact: a generated id and a level string.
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
 * Table {@code risklikelihood}.
 */
@Entity
@Table(name = "risklikelihood")
public class Risklikelihood implements Serializable {

    private static final long serialVersionUID = 6274826700188L;

    private Integer id;
    private String level;

    public Risklikelihood() {
    }

    /**
     * The database assigns the id on insert, so it is null for an unsaved row.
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

    @Column(name = "level")
    public String getLevel() {
        return this.level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
