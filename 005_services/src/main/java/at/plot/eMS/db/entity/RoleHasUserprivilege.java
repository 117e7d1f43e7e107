/*
 * Join entity linking a Role to a Userprivilege under a Mode. Each link row has its own generated
 * id and owns the three foreign keys role_id, userprivilege_id and mode_id.
 * Role.roleHasUserprivileges is the read side of role_id.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Link between {@link Role} and {@link Userprivilege}.
 */
@Entity
@Table(name = "role_has_userprivilege")
public class RoleHasUserprivilege implements Serializable {

    private static final long serialVersionUID = 17212849202668L;

    private Integer id;
    private Mode mode;
    private Role role;
    private Userprivilege userprivilege;

    public RoleHasUserprivilege() {
    }

    /**
     * The key is this generated id and not the role-privilege pair.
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

    /**
     * Nullable and lazy, like the role and privilege links below.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "mode_id")
    public Mode getMode() {
        return this.mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * The owning side for Role.roleHasUserprivileges. Setting this and saving is what makes the
     * link show up in that set.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "role_id")
    public Role getRole() {
        return this.role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userprivilege_id")
    public Userprivilege getUserprivilege() {
        return this.userprivilege;
    }

    public void setUserprivilege(Userprivilege userprivilege) {
        this.userprivilege = userprivilege;
    }
}
