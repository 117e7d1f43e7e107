/*
 * Links one PartnerDTO and one UserDTO under a role string, holding both as full objects rather
 * than ids. The id and the partner are excluded from java-object-diff comparisons, so a diff
 * compares the linked user and the role but not which partner is linked.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * Assigns a user to a partner in a role (contact, FLC, ...).
 */
public class PartnerHasUserDTO implements Serializable {

    private static final long serialVersionUID = -7911634794368551289L;

    private Integer id;
    private PartnerDTO partner;
    private UserDTO user;
    private String role;

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    @ObjectDiffProperty(excluded = true)
    public PartnerDTO getPartner() {
        return partner;
    }

    public void setPartner(final PartnerDTO partner) {
        this.partner = partner;
    }

    public UserDTO getUser() {
        return user;
    }

    public void setUser(final UserDTO user) {
        this.user = user;
    }

    public String getRole() {
        return role;
    }

    public void setRole(final String role) {
        this.role = role;
    }
}
