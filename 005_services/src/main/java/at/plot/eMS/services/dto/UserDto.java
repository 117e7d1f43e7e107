/*
 * Edit model for a user. It copies email, username, signature and three display flags from the
 * User entity into its own fields, setting null flags to true on the entity first. The first
 * authentication whose type id equals 1 becomes the default authentication. Roles are shown as a
 * DualListModel split by each UserHasRoleDto's assigned flag. Active status is derived from the
 * entity's locked time. The copied fields are only changed on the DTO here; only setActive writes
 * to the entity after construction.
 */
package at.plot.eMS.services.dto;

import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.entity.Authentication;
import at.plot.eMS.db.entity.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.primefaces.model.DualListModel;

public class UserDto implements Serializable
{

    private static final long serialVersionUID = 683194154558369418L;

    private List<UserHasRoleDto> userHasRoleDtos = new ArrayList<>();

    private User user;

    private Authentication defaultAuthentication;

    private boolean newEntity = false;

    private String email;

    private String username;

    private String password;

    private String oldPassword;

	private String signature;

    private Boolean showProjects;

    private Boolean showMailbox;

    private Boolean showCalendar;

    /**
     * A null entity id marks the DTO as a new entity.
     */
    public UserDto(User user)
    {
        this.user = user;
        if (user.getId() == null)
        {
            newEntity = true;
        }
        this.email = user.getEmail();
        this.username = user.getUsername();
        this.signature = user.getSignature();
        if (user.getShowProjects() == null)
        {
            user.setShowProjects(true);
        }
        this.showProjects = user.getShowProjects();
        if (user.getShowMailbox() == null)
        {
            user.setShowMailbox(true);
        }
        this.showMailbox = user.getShowMailbox();
        if (user.getShowCalendar() == null)
        {
            user.setShowCalendar(true);
        }
        this.showCalendar = user.getShowCalendar();
        // Replaces the entity's password with a fixed literal, so getUser() no longer carries the
        // loaded value.
        user.setPassword("None");
        // The authentication set must be non-null. The loop stops at the first match, and with no
        // match defaultAuthentication stays null.
        Set<Authentication> auths = user.getAuthentications();
        for (Authentication authentication : auths)
        {
            if (authentication.getAuthenticationtype().getId().equals(1))
            {
                defaultAuthentication = authentication;
                break;
            }
        }
    }

    public User getUser()
    {
        return user;
    }

    public boolean isNewEntity()
    {
        return newEntity;
    }

    public void setNewEntity(boolean newEntity)
    {
        this.newEntity = newEntity;
    }

    public List<UserHasRoleDto> getUserHasRoleDtos()
    {
        return userHasRoleDtos;
    }

    /**
     * Filters by the assigned flag and keeps list order.
     */
    private List<UserHasRoleDto> getUserHasRoleDtos(boolean assigned)
    {
        List<UserHasRoleDto> uhr = new ArrayList<>();
        for (UserHasRoleDto ur : userHasRoleDtos)
        {
            if (ur.isAssigned() == assigned)
            {
                uhr.add(ur);
            }
        }
        return uhr;
    }

    /**
     * Assigned roles form the source side and unassigned roles the target side of the model. The
     * model is rebuilt on every call, and setRoles ignores what it receives.
     */
    public DualListModel<UserHasRoleDto> getRoles()
    {
        List<UserHasRoleDto> assignedUserHasRoleDtos = this.getUserHasRoleDtos(true);
        List<UserHasRoleDto> unassignedUserHasRoleDtos = this.getUserHasRoleDtos(false);
        return new DualListModel<>(assignedUserHasRoleDtos, unassignedUserHasRoleDtos);
    }

    public void setRoles(DualListModel<UserHasRoleDto> rs)
    {
    }

    public Authentication getDefaultAuthentication()
    {
        return defaultAuthentication;
    }

    public void setDefaultAuthentication(Authentication defaultAuthentication)
    {
        this.defaultAuthentication = defaultAuthentication;
    }

    /**
     * Always returns an empty string, so the admin password field renders blank.
     */
    public String getPasswordAsAdmin()
    {
        return "";
    }

    /**
     * Empty input leaves the previous password in place, so submitting a blank field does not
     * clear it.
     */
    public void setPasswordAsAdmin(String password)
    {
        if (Utils.isEmpty(password))
        {
            return;
        }
        this.password = password;
    }

    public String getEmail()
    {
        return this.email;
    }

    public void setEmail(String emailAddress)
    {
        this.email = emailAddress;
    }

    public String getUsername()
    {
        return this.username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getOldPassword()
    {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword)
    {
        this.oldPassword = oldPassword;
    }

    public String getSignature()
    {
        return signature;
    }

    public void setSignature(String signature)
    {
        this.signature = signature;
    }

    /**
     * A user counts as inactive once a locked time is set and now is at or after it. A null locked
     * time means active, and a future locked time keeps the user active until then.
     */
    public boolean isActive()
    {
        if (user.getLockedTime() != null && !Utils.getNow().before(user.getLockedTime()))
        {
            return false;
        }
        return true;
    }

    /**
     * Writes only when the state actually changes. Activating clears the locked time. Deactivating
     * sets it to now, which makes isActive false at once because now is not before itself.
     */
    public void setActive(boolean active)
    {
        if (active && !this.isActive())
        {
            this.user.setLockedTime(null);
        }
        else if (!active && this.isActive())
        {
            this.user.setLockedTime(Utils.getNow());
        }
    }

    public Boolean getShowProjects()
    {
        return showProjects;
    }

    public void setShowProjects(Boolean showProjects)
    {
        this.showProjects = showProjects;
    }

    public Boolean getShowMailbox()
    {
        return showMailbox;
    }

    public void setShowMailbox(Boolean showMailbox)
    {
        this.showMailbox = showMailbox;
    }

    public Boolean getShowCalendar()
    {
        return showCalendar;
    }

    public void setShowCalendar(Boolean showCalendar)
    {
        this.showCalendar = showCalendar;
    }
}
