/*
 * Represents one privilege for a role in one of two states: linked to a stored
 * RoleHasUserprivilege, or held as a separate role and privilege pair. addToDb and removeFromDb
 * switch between these states. The label and id getters read from whichever state is set. The
 * assigned flag is independent of that state and only tracks the picker side.
 */
package at.plot.eMS.services.dto;

import at.plot.eMS.commons.dto.interfaces.IConvertible;
import at.plot.eMS.db.entity.Role;
import at.plot.eMS.db.entity.RoleHasUserprivilege;
import at.plot.eMS.db.entity.Userprivilege;

import java.io.Serializable;

public class RoleHasUserPrivDto implements Serializable, IConvertible
{

    private static final long serialVersionUID = -1236147597106515266L;

    private RoleHasUserprivilege roleHasUserprivilege;

    private Role role;

    private Userprivilege userprivilege;

    private boolean assigned = true;

    /**
     * A pair-built DTO starts unassigned; the entity constructor keeps the field default of true.
     */
    public RoleHasUserPrivDto(Role role, Userprivilege userprivilege)
    {
        this.role = role;
        this.userprivilege = userprivilege;
        this.assigned = false;
    }

    public RoleHasUserPrivDto(RoleHasUserprivilege roleHasUserprivilege)
    {
        this.roleHasUserprivilege = roleHasUserprivilege;
    }

    public RoleHasUserprivilege getRoleHasUserprivilege()
    {
        return roleHasUserprivilege;
    }

    public Role getRole()
    {
        return role;
    }

    public Userprivilege getUserprivilege()
    {
        return userprivilege;
    }

    /**
     * In linked state userprivilege is null, so the label comes through the stored link.
     */
    public String getUserprivilegeLabel()
    {
        if (userprivilege == null)
        {
            return roleHasUserprivilege.getUserprivilege().getLabel();
        }
        return userprivilege.getLabel();
    }

    /**
     * Returns the privilege id as a String in both states, so a DTO keeps the same converter id
     * across addToDb and removeFromDb.
     */
    @Override
    public Object getId()
    {
        if (roleHasUserprivilege == null)
        {
            return userprivilege.getId().toString();
        }
        return roleHasUserprivilege.getUserprivilege().getId().toString();
    }

    /**
     * Clears the pair fields, so later reads of label and id go through the given link.
     */
    public void addToDb(RoleHasUserprivilege roleHasUserprivilege)
    {
        this.roleHasUserprivilege = roleHasUserprivilege;
        this.role = null;
        this.userprivilege = null;
    }

    /**
     * Needs the linked state; called when roleHasUserprivilege is already null it throws
     * NullPointerException.
     */
    public void removeFromDb()
    {
        this.role = roleHasUserprivilege.getRole();
        this.userprivilege = roleHasUserprivilege.getUserprivilege();
        this.roleHasUserprivilege = null;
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

}
