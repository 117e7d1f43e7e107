/*
 * Serializable holder for a privilege with its key, label, description and type, plus the role
 * links that grant it. It only stores values. The role link list is shared by reference between
 * the constructor, the setter and the getter.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * -The user privileges represent the existing rights in the eMS.
 */

public class UserprivilegeDTO implements Serializable {

    private static final long serialVersionUID = -8910279198189514797L;

    private Integer id;
    private String privilegekey;
    private String label;
    private String description;
    private String type;
    /**
     * Empty by default so links can be added to a no-arg instance; the four-argument constructor
     * replaces it with the passed list, null included.
     */
    private List<RoleHasUserprivilegeDTO> roleHasUserprivileges = new ArrayList<>();

    public UserprivilegeDTO() {
    }

    /**
     * Takes no id or type, so both stay null until their setters run.
     */
    public UserprivilegeDTO(String privilegekey, String label, String description, List<RoleHasUserprivilegeDTO> roleHasUserprivileges) {
        this.privilegekey = privilegekey;
        this.label = label;
        this.description = description;
        this.roleHasUserprivileges = roleHasUserprivileges;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }


    public String getPrivilegekey() {
        return this.privilegekey;
    }

    public void setPrivilegekey(String privilegekey) {
        this.privilegekey = privilegekey;
    }


    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }


    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the live list, so changes through it alter this object.
     */
    public List<RoleHasUserprivilegeDTO> getRoleHasUserprivileges() {
        return this.roleHasUserprivileges;
    }

    public void setRoleHasUserprivileges(List<RoleHasUserprivilegeDTO> roleHasUserprivileges) {
        this.roleHasUserprivileges = roleHasUserprivileges;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
