/*
 * Entity for the recovervat table: a row keyed by a string id with one string value. There is no
 * generator, so the caller supplies the id.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Table {@code recovervat}.
 */
@Entity
@Table(name = "recovervat")
public class Recovervat implements Serializable {

    private static final long serialVersionUID = 12410302876143L;

    private String id;
    private String recovervat;

    public Recovervat() {
    }

    @Id
    @Column(name = "id", unique = true, nullable = false, length = 45)
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Column(name = "recovervat")
    public String getRecovervat() {
        return this.recovervat;
    }

    public void setRecovervat(String recovervat) {
        this.recovervat = recovervat;
    }
}
