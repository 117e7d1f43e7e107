/*
 * Holds one named group of users with a user id and the members as a set. The member set starts as
 * an empty HashSet, so duplicates and lookups depend on UserDTO's equals and hashCode. Both ids
 * are excluded from java-object-diff comparisons, so a diff reports only name and membership
 * changes.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A named group of users that messages can be sent to.
 */
public class MessagegroupDTO implements Serializable {

    private static final long serialVersionUID = -8025901814586828965L;

    private Integer id;
    private Integer userId;
    private String name;
    private Set<UserDTO> users = new HashSet<>();

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(final Integer userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public Set<UserDTO> getUsers() {
        return users;
    }

    public void setUsers(final Set<UserDTO> users) {
        this.users = users;
    }
}
