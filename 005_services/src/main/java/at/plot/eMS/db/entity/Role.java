/*
 * JPA entity for a role name. It is the inverse end of two link tables: RoleHasUserprivilege,
 * which assigns privileges with a Mode, and UserHasRole. Both links are stored by their own rows'
 * role references, so this class only reads them, lazily.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Table {@code role}.
 */
@Entity
@Table(name = "role")
public class Role implements Serializable {

    private static final long serialVersionUID = 32863419871600L;

    private Integer id;
    private String role;
    /**
     * Both sets start empty. RoleHasUserprivilege defines no equals, so its set compares rows by
     * identity.
     */
    private Set<RoleHasUserprivilege> roleHasUserprivileges = new HashSet<RoleHasUserprivilege>(0);
    private Set<UserHasRole> userHasRoles = new HashSet<UserHasRole>(0);

    public Role() {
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

    @Column(name = "role")
    public String getRole() {
        return this.role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Inverse side of RoleHasUserprivilege.role. Granting a privilege means saving a link row with
     * this role set, and adding to this set alone writes nothing.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "role")
    public Set<RoleHasUserprivilege> getRoleHasUserprivileges() {
        return this.roleHasUserprivileges;
    }

    public void setRoleHasUserprivileges(Set<RoleHasUserprivilege> roleHasUserprivileges) {
        this.roleHasUserprivileges = roleHasUserprivileges;
    }

    /**
     * Inverse side of UserHasRole's role property, filled lazily on first access.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "role")
    public Set<UserHasRole> getUserHasRoles() {
        return this.userHasRoles;
    }

    public void setUserHasRoles(Set<UserHasRole> userHasRoles) {
        this.userHasRoles = userHasRoles;
    }
}
