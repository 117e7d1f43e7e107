/*
 * Maps a named group of users with a database-generated id. It has one User, referenced through
 * user_id, and a set of member Users stored in the messagegroup_has_user join table. Both
 * associations load lazily. This class owns the join table, so member changes are written from the
 * users set.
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
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Table {@code messagegroup}.
 */
@Entity
@Table(name = "messagegroup")
public class Messagegroup implements Serializable {

    private static final long serialVersionUID = 17172752636957L;

    private Integer id;
    private String name;
    private User user;
    /**
     * The set starts empty, so a new group can take members without a null check. Whether two
     * members are duplicates is decided by User's equals and hashCode.
     */
    private Set<User> users = new HashSet<User>(0);

    public Messagegroup() {
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "name")
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id")
    public User getUser() {
        return this.user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * There is no mappedBy here, so adding to or removing from this set is what inserts or deletes
     * rows in messagegroup_has_user. Both join columns are non-null.
     */
    @ManyToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "messagegroup_has_user", joinColumns = {
            @JoinColumn(name = "messagegroup_id", nullable = false, updatable = false) }, inverseJoinColumns = {
            @JoinColumn(name = "user_id", nullable = false, updatable = false) })
    public Set<User> getUsers() {
        return this.users;
    }

    public void setUsers(Set<User> users) {
        this.users = users;
    }
}
