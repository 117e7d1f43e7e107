/*
 * Maps the outputachievementlevel table as a lookup row of a database-generated id and a status
 * text, with no associations in either direction.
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
 * Table {@code outputachievementlevel}.
 */
@Entity
@Table(name = "outputachievementlevel")
public class Outputachievementlevel implements Serializable {

    private static final long serialVersionUID = 20349090588271L;

    private Integer id;
    private String status;

    public Outputachievementlevel() {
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
     * Status is an unconstrained string column, so this mapping does not restrict which values it
     * may hold.
     */
    @Column(name = "status")
    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
