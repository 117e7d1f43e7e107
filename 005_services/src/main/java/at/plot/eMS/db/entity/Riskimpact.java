/*
 * Lookup entity of named impact levels. Risk refers to it through riskimpact_id. Each row is a
 * database-generated id with a level string.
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
 * Table {@code riskimpact}.
 */
@Entity
@Table(name = "riskimpact")
public class Riskimpact implements Serializable {

    private static final long serialVersionUID = 14887915029142L;

    private Integer id;
    private String level;

    public Riskimpact() {
    }

    /**
     * The id is generated by the database and is null until the row is inserted.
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
     * A plain string with no length or null constraint given.
     */
    @Column(name = "level")
    public String getLevel() {
        return this.level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
