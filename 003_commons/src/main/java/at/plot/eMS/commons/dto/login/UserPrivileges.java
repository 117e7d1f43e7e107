/*
 * Serializable pair of a privilege key and a mode text. The no-argument constructor leaves both
 * null to be set later, and the two-argument one sets both at once. Nothing here checks that mode
 * is ADD or REMOVE.
 */
package at.plot.eMS.commons.dto.login;

import java.io.Serializable;

/**
 * A privilege key that a role of a user adds or removes (mode ADD or REMOVE).
 */
public class UserPrivileges implements Serializable {

    private static final long serialVersionUID = 686909906737252544L;

    private String key;
    private String mode;

    public UserPrivileges() {
    }

    public UserPrivileges(final String key, final String mode) {
        this.key = key;
        this.mode = mode;
    }

    public String getKey() {
        return key;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(final String mode) {
        this.mode = mode;
    }
}
