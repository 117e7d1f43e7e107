/*
 * Maps table authenticationtype, a list of authentication names that Authentication rows reference
 * through authenticationtype_id. It has no link back to those rows.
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
 * Table {@code authenticationtype}.
 */
@Entity
@Table(name = "authenticationtype")
public class Authenticationtype implements Serializable {

    private static final long serialVersionUID = 29929666223191L;

    private Integer id;
    private String authenticationname;

    public Authenticationtype() {
    }

    /**
     * The database assigns the id on insert through IDENTITY, so it is null before persisting.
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
     * No uniqueness or length is declared, so the mapping allows repeated or null names.
     */
    @Column(name = "authenticationname")
    public String getAuthenticationname() {
        return this.authenticationname;
    }

    public void setAuthenticationname(String authenticationname) {
        this.authenticationname = authenticationname;
    }
}
