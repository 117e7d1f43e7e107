/*
 * Composite key value for ApplicationcallattachmentMlc: an attachment id with a language code,
 * compared and hashed on both fields.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link ApplicationcallattachmentMlc}.
 */
@Embeddable
public class ApplicationcallattachmentMlcId implements Serializable {

    private static final long serialVersionUID = 14709602755701L;

    /**
     * A primitive int, so an unset key holds 0 rather than null, unlike the Integer ids of the
     * other key classes here.
     */
    private int applicationcallattachmentId;
    private String language;

    public ApplicationcallattachmentMlcId() {
    }

    /**
     * Arguments come language first, then id.
     */
    public ApplicationcallattachmentMlcId(String language, int applicationcallattachmentId) {
        this.language = language;
        this.applicationcallattachmentId = applicationcallattachmentId;
    }

    @Column(name = "applicationcallattachment_id", nullable = false)
    public int getApplicationcallattachmentId() {
        return this.applicationcallattachmentId;
    }

    public void setApplicationcallattachmentId(int applicationcallattachmentId) {
        this.applicationcallattachmentId = applicationcallattachmentId;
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
        if (!(obj instanceof ApplicationcallattachmentMlcId)) {
            return false;
        }
        ApplicationcallattachmentMlcId other = (ApplicationcallattachmentMlcId) obj;
        // Objects.equals boxes the int values and compares them by value. The language may be null
        // on both sides and still match. For example, ("en", 7) equals ("en", 7) but not ("en",
        // 8).
        return Objects.equals(this.applicationcallattachmentId, other.applicationcallattachmentId)
                && Objects.equals(this.language, other.language);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal keys always land in the same hash bucket.
        return Objects.hash(applicationcallattachmentId, language);
    }
}
