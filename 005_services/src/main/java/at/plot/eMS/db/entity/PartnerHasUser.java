/*
 * Maps one row of partner_has_user, which ties a Partner to a User and adds a free-text role
 * string. The mapping annotations sit on the getters, so JPA reads and writes state through these
 * accessors rather than through the fields directly.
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
 * Link between {@link Partner} and {@link User}.
 */
@Entity
@Table(name = "partner_has_user")
public class PartnerHasUser implements Serializable {

    private static final long serialVersionUID = 19419800024467L;

    private Integer id;
    private Partner partner;
    private String role;
    private User user;

    public PartnerHasUser() {
    }

    /**
     * The database assigns this key on insert, so it stays null on a new object until the object
     * is persisted and flushed.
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
     * This association is loaded on first access, which needs an open persistence context. Many
     * rows may point at the same partner.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "partner_id")
    public Partner getPartner() {
        return this.partner;
    }

    public void setPartner(Partner partner) {
        this.partner = partner;
    }

    @Column(name = "role")
    public String getRole() {
        return this.role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id")
    public User getUser() {
        return this.user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
