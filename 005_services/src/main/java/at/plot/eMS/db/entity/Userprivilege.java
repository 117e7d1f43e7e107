/*
 * Entity for a privilege row holding a label, a description, a type string and a privilegekey
 * string, plus the lazily loaded links to the roles that hold it. Roles attach through
 * RoleHasUserprivilege rows, and their userprivilege property owns the relation. Granting or
 * revoking is therefore done by creating or removing those link rows, not by editing this set.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Table {@code userprivilege}.
 */
@Entity
@Table(name = "userprivilege")
public class Userprivilege implements Serializable {

    private static final long serialVersionUID = 33224781184219L;

    private Integer id;
    private String description;
    private String label;
    /**
     * No unique or non-null constraint is declared, so a query by privilegekey can return zero or
     * several rows unless the schema enforces more.
     */
    private String privilegekey;
    private Set<RoleHasUserprivilege> roleHasUserprivileges = new HashSet<RoleHasUserprivilege>(0);
    /**
     * Plain string column; no enum mapping limits the values stored here.
     */
    private String type;

    public Userprivilege() {
    }

    /**
     * Assigned by the database on insert, so it is null for a privilege that has not yet been
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "description", columnDefinition = "TEXT")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Column(name = "label")
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Column(name = "privilegekey")
    public String getPrivilegekey() {
        return this.privilegekey;
    }

    public void setPrivilegekey(String privilegekey) {
        this.privilegekey = privilegekey;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "userprivilege")
    public Set<RoleHasUserprivilege> getRoleHasUserprivileges() {
        return this.roleHasUserprivileges;
    }

    public void setRoleHasUserprivileges(Set<RoleHasUserprivilege> roleHasUserprivileges) {
        this.roleHasUserprivileges = roleHasUserprivileges;
    }

    @Column(name = "type")
    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
