/*
 * Link entity joining a user to a role, carrying an assigned timestamp and keyed by the id pair in
 * UserHasRoleId. The key supplies the stored role_id and user_id. The two ManyToOne associations
 * map those same columns read-only and load the related rows lazily.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Link between {@link User} and {@link Role}.
 */
@Entity
@Table(name = "user_has_role")
public class UserHasRole implements Serializable {

    private static final long serialVersionUID = 12181577242970L;

    private UserHasRoleId id;
    private Date assigned;
    private Role role;
    private User user;

    public UserHasRole() {
    }

    /**
     * Both key columns are non-null and together form the key, so a user can hold a given role
     * only once. Linking the same pair twice collides on the key.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "roleId", column = @Column(name = "role_id", nullable = false)),
            @AttributeOverride(name = "userId", column = @Column(name = "user_id", nullable = false)) })
    public UserHasRoleId getId() {
        return this.id;
    }

    public void setId(UserHasRoleId id) {
        this.id = id;
    }

    /**
     * Nullable, and nothing in this class sets it, so callers must fill it when they create the
     * link.
     */
    @Column(name = "assigned")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getAssigned() {
        return this.assigned;
    }

    public void setAssigned(Date assigned) {
        this.assigned = assigned;
    }

    /**
     * Neither insertable nor updatable, so setting role alone is not persisted; id.roleId decides
     * the stored value. user below follows the same rule with id.userId.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "role_id", insertable = false, updatable = false)
    public Role getRole() {
        return this.role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id", insertable = false, updatable = false)
    public User getUser() {
        return this.user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
