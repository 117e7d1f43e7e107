/*
 * Pairs a role name with an id. Diffs ignore the id, so two roles with the same name but different
 * ids compare as unchanged and report nothing.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * A role that users can hold.
 */
public class RoleDTO implements Serializable {

    private static final long serialVersionUID = 1600078707793753337L;

    private Integer id;
    private String role;

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public String getRole() {
        return role;
    }

    public void setRole(final String role) {
        this.role = role;
    }
}
