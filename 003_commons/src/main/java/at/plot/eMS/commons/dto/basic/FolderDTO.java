/*
 * Serializable bean for a folder with a label, an owning user id, an order number, inbox and trash
 * flags, and a list of MessageToUserDTO entries. The message list starts empty and is handed out
 * live, so callers fill it in place.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A mailbox folder of a user.
 */
public class FolderDTO implements Serializable {

    private static final long serialVersionUID = 2363764169369133945L;

    private Integer id;
    private String label;
    /**
     * Holds the user's id as an Integer, not a user object. Like the id, it is excluded from
     * object diffs.
     */
    private Integer user;
    private Integer orderid;
    /**
     * Primitive booleans default to false, so a new folder is neither inbox nor trash until set.
     * Nothing here stops both from being true at once.
     */
    private boolean inbox;
    private boolean trash;
    private List<MessageToUserDTO> messageToUsers = new ArrayList<>();

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getUser() {
        return user;
    }

    public void setUser(final Integer user) {
        this.user = user;
    }

    public Integer getOrderid() {
        return orderid;
    }

    public void setOrderid(final Integer orderid) {
        this.orderid = orderid;
    }

    public boolean getInbox() {
        return inbox;
    }

    public void setInbox(final boolean inbox) {
        this.inbox = inbox;
    }

    public boolean getTrash() {
        return trash;
    }

    public void setTrash(final boolean trash) {
        this.trash = trash;
    }

    public List<MessageToUserDTO> getMessageToUsers() {
        return messageToUsers;
    }

    public void setMessageToUsers(final List<MessageToUserDTO> messageToUsers) {
        this.messageToUsers = messageToUsers;
    }
}
