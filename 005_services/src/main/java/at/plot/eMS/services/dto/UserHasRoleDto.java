/*
 * Represents one role for a user, either backed by a stored UserHasRole link or held as a separate
 * user and role pair; addToDb and removeFromDb switch between the two. Label and id come from
 * whichever state is set. The assigned flag, false for the pair constructor and true for the link
 * constructor, decides which side of UserDto's role picker the DTO appears on.
 */
package at.plot.eMS.services.dto;

import at.plot.eMS.commons.dto.interfaces.IConvertible;
import at.plot.eMS.db.entity.Role;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.db.entity.UserHasRole;

import java.io.Serializable;

public class UserHasRoleDto implements Serializable, IConvertible
{

    private static final long serialVersionUID = -2682606575814432916L;

    private UserHasRole userHasRole;

    private User user;

    private Role role;

    private boolean assigned = true;

    public UserHasRoleDto(User user, Role role)
    {
        this.user = user;
        this.role = role;
        this.assigned = false;
    }

    public UserHasRoleDto(UserHasRole userHasRole)
    {
        this.userHasRole = userHasRole;
    }

    public UserHasRole getUserHasRole()
    {
        return userHasRole;
    }

    public User getUser()
    {
        return user;
    }

    public Role getRole()
    {
        return role;
    }

    public boolean isAssigned()
    {
        return assigned;
    }

    public void unassign()
    {
        this.assigned = false;
    }

    public void assign()
    {
        this.assigned = true;
    }

    public String getRoleLabel()
    {
        if (userHasRole == null)
        {
            return role.getRole();
        }
        return userHasRole.getRole().getRole();
    }

    /**
     * Returns the role id unconverted in both states, so the id stays the same across addToDb and
     * removeFromDb.
     */
    @Override
    public Object getId()
    {
        if (userHasRole == null)
        {
            return role.getId();
        }
        return userHasRole.getRole().getId();
    }

    /**
     * Needs the linked state; with userHasRole already null it throws NullPointerException.
     */
    public void removeFromDb()
    {
        this.user = userHasRole.getUser();
        this.role = userHasRole.getRole();
        this.userHasRole = null;
    }

    /**
     * Clears the pair fields, so label and id are read through the given link afterwards.
     */
    public void addToDb(UserHasRole userHasRole)
    {
        this.userHasRole = userHasRole;
        this.user = null;
        this.role = null;
    }

}
