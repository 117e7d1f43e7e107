/*
 * Maps a projectnumber row that holds one integer number under an id.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Table {@code projectnumber}.
 */
@Entity
@Table(name = "projectnumber")
public class Projectnumber implements Serializable {

    private static final long serialVersionUID = 25045795860794L;

    private Integer id;
    private Integer number;

    public Projectnumber() {
    }

    /**
     * There is no generated value, so the caller must set id before persisting. Persisting two
     * instances with the same id conflicts on the primary key.
     */
    @Id
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "number")
    public Integer getNumber() {
        return this.number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }
}
