/*
 * Composite key value for ApplicationcallMlc: an applicationcall id paired with a language code,
 * compared and hashed on both fields as the persistence provider requires of composite keys.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link ApplicationcallMlc}.
 */
@Embeddable
public class ApplicationcallMlcId implements Serializable {

    private static final long serialVersionUID = 28684962697135L;

    private Integer applicationcallId;
    private String language;

    public ApplicationcallMlcId() {
    }

    /**
     * Arguments come language first, then id, which is the reverse of the order in
     * AttachmentMlcId's constructor.
     */
    public ApplicationcallMlcId(String language, Integer applicationcallId) {
        this.language = language;
        this.applicationcallId = applicationcallId;
    }

    @Column(name = "applicationcall_id", nullable = false)
    public Integer getApplicationcallId() {
        return this.applicationcallId;
    }

    public void setApplicationcallId(Integer applicationcallId) {
        this.applicationcallId = applicationcallId;
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof rejects null and other types, but it also accepts subclasses.
        if (!(obj instanceof ApplicationcallMlcId)) {
            return false;
        }
        ApplicationcallMlcId other = (ApplicationcallMlcId) obj;
        // Objects.equals treats two null fields as equal, so two keys built with the no-arg
        // constructor compare equal. For example, ("en", 5) equals ("en", 5) but not ("de", 5).
        return Objects.equals(this.applicationcallId, other.applicationcallId)
                && Objects.equals(this.language, other.language);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal keys always give equal hashes.
        return Objects.hash(applicationcallId, language);
    }
}
