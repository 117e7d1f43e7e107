/*
 * Holds a role plus two lists of privilege DTOs, one for add privileges and one for remove
 * privileges. Each list is shown as a PrimeFaces DualListModel, split by the DTO's assigned flag.
 * The models are rebuilt from the lists on every get, and both setters ignore their argument.
 * Assignment changes therefore go through assign and unassign on the DTOs in the live lists
 * returned by the getters.
 */
package at.plot.eMS.services.dto;

import at.plot.eMS.db.entity.Role;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.primefaces.model.DualListModel;

public class RoleDto implements Serializable
{

    private static final long serialVersionUID = -4707339731846264909L;

    private List<RoleHasUserPrivDto> roleHasUserAddPrivDtos = new ArrayList<>();

    private List<RoleHasUserPrivDto> roleHasUserRemovePrivDtos = new ArrayList<>();

    private Role role;

    public RoleDto(Role role)
    {

        this.role = role;
    }

    /**
     * Sorts both lists in place with the same comparator. Filtering keeps order, so this also
     * orders both sides of each DualListModel.
     */
    public void sortLists(Comparator<RoleHasUserPrivDto> comparator)
    {
        Collections.sort(roleHasUserAddPrivDtos, comparator);
        Collections.sort(roleHasUserRemovePrivDtos, comparator);
    }

    public List<RoleHasUserPrivDto> getRoleHasUserAddPrivDtos()
    {
        return roleHasUserAddPrivDtos;
    }

    public List<RoleHasUserPrivDto> getRoleHasUserRemovePrivDtos()
    {
        return roleHasUserRemovePrivDtos;
    }

    public Role getRole()
    {
        return role;
    }

    public List<RoleHasUserPrivDto> getAssignedAddPrivDtos()
    {
        return this.getPrivDtos(true, roleHasUserAddPrivDtos);
    }

    private List<RoleHasUserPrivDto> getUnAssignedAddPrivDtos()
    {
        return this.getPrivDtos(false, roleHasUserAddPrivDtos);
    }

    public List<RoleHasUserPrivDto> getAssignedRemovePrivDtos()
    {
        return this.getPrivDtos(true, roleHasUserRemovePrivDtos);
    }

    private List<RoleHasUserPrivDto> getUnAssignedRemovePrivDtos()
    {
        return this.getPrivDtos(false, roleHasUserRemovePrivDtos);
    }

    /**
     * Keeps list order. For [A assigned, B unassigned, C assigned] with assigned true, the result
     * is [A, C].
     */
    private List<RoleHasUserPrivDto> getPrivDtos(boolean assigned, List<RoleHasUserPrivDto> dtos)
    {
        List<RoleHasUserPrivDto> filteredDtos = new ArrayList<>();
        for (RoleHasUserPrivDto rp : dtos)
        {
            if (rp.isAssigned() == assigned)
            {
                filteredDtos.add(rp);
            }
        }
        return filteredDtos;
    }

    /**
     * DualListModel takes (source, target), so assigned privileges form the source side and
     * unassigned ones the target side.
     */
    public DualListModel<RoleHasUserPrivDto> getRemovePrivileges()
    {
        List<RoleHasUserPrivDto> assignedPrivDtos = this.getAssignedRemovePrivDtos();
        List<RoleHasUserPrivDto> unAssignedPrivDtos = this.getUnAssignedRemovePrivDtos();
        return new DualListModel<>(assignedPrivDtos, unAssignedPrivDtos);
    }

    public DualListModel<RoleHasUserPrivDto> getAddPrivileges()
    {
        List<RoleHasUserPrivDto> assignedPrivDtos = this.getAssignedAddPrivDtos();
        List<RoleHasUserPrivDto> unAssignedPrivDtos = this.getUnAssignedAddPrivDtos();
        return new DualListModel<>(assignedPrivDtos, unAssignedPrivDtos);
    }

    public void setAddPrivileges(DualListModel<RoleHasUserPrivDto> data)
    {
    }

    public void setRemovePrivileges(DualListModel<RoleHasUserPrivDto> data)
    {
    }

}
