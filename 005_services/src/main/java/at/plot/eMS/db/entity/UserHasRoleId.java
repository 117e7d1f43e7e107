/*
 * Two-integer key of role id and user id. equals and hashCode compare both, so it matches the link
 * row's identity when used in sets, as a map key or for lookup by key.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link UserHasRole}.
 */
@Embeddable
public class UserHasRoleId implements Serializable {

    private static final long serialVersionUID = 6525350600387L;

    private Integer roleId;
    private Integer userId;

    /**
     * Only a no-argument constructor exists, so set both ids before persisting, because both
     * columns are non-null.
     */
    public UserHasRoleId() {
    }

    @Column(name = "role_id", nullable = false)
    public Integer getRoleId() {
        return this.roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    @Column(name = "user_id", nullable = false)
    public Integer getUserId() {
        return this.userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also handles null, which returns false.
        if (!(obj instanceof UserHasRoleId)) {
            return false;
        }
        UserHasRoleId other = (UserHasRoleId) obj;
        return Objects.equals(this.roleId, other.roleId)
                && Objects.equals(this.userId, other.userId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(roleId, userId);
    }
}
