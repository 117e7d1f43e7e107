/*
 * Serializable bean that pairs a user id with a role id and the date of the assignment. It has no
 * logic and checks nothing, so every field starts null and keeps whatever the caller sets, null
 * included.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.Date;

/**
 * Assigns a role to a user.
 */
public class UserHasRoleDTO implements Serializable {

    private static final long serialVersionUID = 642415846919143503L;

    private Integer userId;
    private Integer roleId;
    private Date assigned;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(final Integer userId) {
        this.userId = userId;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(final Integer roleId) {
        this.roleId = roleId;
    }

    public Date getAssigned() {
        return assigned;
    }

    public void setAssigned(final Date assigned) {
        this.assigned = assigned;
    }
}
