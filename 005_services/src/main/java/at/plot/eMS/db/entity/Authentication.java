/*
 * Maps one row of table authentication, linking a User to an Authenticationtype together with a
 * credential string. Both links are lazy many-to-one references, fetched on first access within an
 * open persistence context.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Table {@code authentication}.
 */
@Entity
@Table(name = "authentication")
public class Authentication implements Serializable {

    private static final long serialVersionUID = 6884104320921L;

    private Integer id;
    private Authenticationtype authenticationtype;
    private String credential;
    private User user;

    public Authentication() {
    }

    /**
     * IDENTITY leaves the id null until the row is inserted.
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

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "authenticationtype_id")
    public Authenticationtype getAuthenticationtype() {
        return this.authenticationtype;
    }

    public void setAuthenticationtype(Authenticationtype authenticationtype) {
        this.authenticationtype = authenticationtype;
    }

    /**
     * Stored and returned exactly as set, because this class applies no transformation to the
     * value.
     */
    @Column(name = "credential")
    public String getCredential() {
        return this.credential;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    /**
     * Many-to-one, so any number of Authentication rows may reference the same User, and nothing
     * here limits them to one per type.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id")
    public User getUser() {
        return this.user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
