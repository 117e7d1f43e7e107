/*
 * Composite key value made of a language code and the workpackage id of an implementation part, so
 * each part can hold at most one text row per language. Equals and hashCode cover both fields,
 * which lets Hibernate match instances to rows.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link WpImplementationMlc}.
 */
@Embeddable
public class WpImplementationMlcId implements Serializable {

    private static final long serialVersionUID = 2214337150291L;

    private String language;
    /**
     * This is a primitive, so unlike language this half of the key cannot be null.
     */
    private int wpImplementationWorkpackageId;

    public WpImplementationMlcId() {
    }

    /**
     * Takes the workpackage id before the language, which is the reverse of the field order.
     */
    public WpImplementationMlcId(int wpImplementationWorkpackageId, String language) {
        this.wpImplementationWorkpackageId = wpImplementationWorkpackageId;
        this.language = language;
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "wp_implementation_workpackage_id", nullable = false)
    public int getWpImplementationWorkpackageId() {
        return this.wpImplementationWorkpackageId;
    }

    public void setWpImplementationWorkpackageId(int wpImplementationWorkpackageId) {
        this.wpImplementationWorkpackageId = wpImplementationWorkpackageId;
    }

    /**
     * Both fields must match. Language uses Objects.equals, so two null codes count as equal, and
     * the int is autoboxed for the same call.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WpImplementationMlcId)) {
            return false;
        }
        WpImplementationMlcId other = (WpImplementationMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.wpImplementationWorkpackageId, other.wpImplementationWorkpackageId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(language, wpImplementationWorkpackageId);
    }
}
