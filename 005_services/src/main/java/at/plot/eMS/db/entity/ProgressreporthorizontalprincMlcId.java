/*
 * Embeddable key pairing a language code with a principle-rating id. It compares by value, so two
 * instances that name the same row count as one key.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link ProgressreporthorizontalprincMlc}.
 */
@Embeddable
public class ProgressreporthorizontalprincMlcId implements Serializable {

    private static final long serialVersionUID = 16059999883966L;

    /**
     * The language column is limited to 10 characters.
     */
    private String language;
    private Integer progressreporthorizontalprincId;

    public ProgressreporthorizontalprincMlcId() {
    }

    /**
     * The numeric id is passed first and the language second; for example, (4, "de") names
     * language "de" of rating 4.
     */
    public ProgressreporthorizontalprincMlcId(Integer progressreporthorizontalprincId, String language) {
        this.progressreporthorizontalprincId = progressreporthorizontalprincId;
        this.language = language;
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "progressreporthorizontalprinc_id", nullable = false)
    public Integer getProgressreporthorizontalprincId() {
        return this.progressreporthorizontalprincId;
    }

    public void setProgressreporthorizontalprincId(Integer progressreporthorizontalprincId) {
        this.progressreporthorizontalprincId = progressreporthorizontalprincId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgressreporthorizontalprincMlcId)) {
            return false;
        }
        ProgressreporthorizontalprincMlcId other = (ProgressreporthorizontalprincMlcId) obj;
        // Both parts are compared null-safely, so two keys whose parts are both null are equal,
        // and a subclass instance can match via instanceof.
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.progressreporthorizontalprincId, other.progressreporthorizontalprincId);
    }

    @Override
    public int hashCode() {
        // The same two fields are hashed, so equal keys hash equally and work in hash-based sets
        // and maps.
        return Objects.hash(language, progressreporthorizontalprincId);
    }
}
