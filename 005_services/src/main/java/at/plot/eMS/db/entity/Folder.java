/*
 * Maps one row of the folder table to an object holding a label, an order number, two nullable
 * flags and a link to one User. The MessageToUser rows that point at the folder are reached
 * through a lazily loaded set. The persistence provider reads and writes state through the
 * annotated getters, so every mapped getter needs a matching setter.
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
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Table {@code folder}.
 */
@Entity
@Table(name = "folder")
public class Folder implements Serializable {

    /**
     * Keep this value unchanged so that instances serialized earlier can still be read back after
     * the class is edited.
     */
    private static final long serialVersionUID = 31229103802459L;

    private Integer id;
    /**
     * Boxed, so a NULL column reads back as null. Unboxing it into a boolean without a check
     * throws a NullPointerException. The same holds for trash.
     */
    private Boolean inbox;
    private String label;
    /**
     * Starts empty rather than null, so a new, unsaved folder can be iterated or added to at once.
     */
    private Set<MessageToUser> messageToUsers = new HashSet<MessageToUser>(0);
    private Integer orderid;
    private Boolean trash;
    private User user;

    public Folder() {
    }

    /**
     * The database assigns the value on insert, so it stays null on a new instance until the
     * insert has run.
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

    @Column(name = "inbox")
    public Boolean getInbox() {
        return this.inbox;
    }

    public void setInbox(Boolean inbox) {
        this.inbox = inbox;
    }

    @Column(name = "label")
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Inverse side of the folder property in MessageToUser. Only that property decides the stored
     * link, so adding an element here alone writes nothing. Loading happens on first access, which
     * needs an open persistence context.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "folder")
    public Set<MessageToUser> getMessageToUsers() {
        return this.messageToUsers;
    }

    public void setMessageToUsers(Set<MessageToUser> messageToUsers) {
        this.messageToUsers = messageToUsers;
    }

    @Column(name = "orderid")
    public Integer getOrderid() {
        return this.orderid;
    }

    public void setOrderid(Integer orderid) {
        this.orderid = orderid;
    }

    @Column(name = "trash")
    public Boolean getTrash() {
        return this.trash;
    }

    public void setTrash(Boolean trash) {
        this.trash = trash;
    }

    /**
     * Owning side: the user_id column is written from this reference. It is fetched lazily, like
     * the message set.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id")
    public User getUser() {
        return this.user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
