/*
 * Composite key value that pairs a commactivity id with a language code; JPA embeds it and
 * compares keys through equals and hashCode, which both use the two fields together. The getters
 * carry the column mappings, so the persistence provider reads and writes through the getter and
 * setter pairs.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link CommactivityMlc}.
 */
@Embeddable
public class CommactivityMlcId implements Serializable {

    private static final long serialVersionUID = 19446180818821L;

    private Integer commactivityId;
    private String language;

    public CommactivityMlcId() {
    }

    public CommactivityMlcId(Integer commactivityId, String language) {
        this.commactivityId = commactivityId;
        this.language = language;
    }

    @Column(name = "commactivity_id", nullable = false)
    public Integer getCommactivityId() {
        return this.commactivityId;
    }

    public void setCommactivityId(Integer commactivityId) {
        this.commactivityId = commactivityId;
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
        if (!(obj instanceof CommactivityMlcId)) {
            return false;
        }
        CommactivityMlcId other = (CommactivityMlcId) obj;
        // Objects.equals treats two null fields as equal, so two keys built with the no-arg
        // constructor and never filled compare equal.
        return Objects.equals(this.commactivityId, other.commactivityId)
                && Objects.equals(this.language, other.language);
    }

    @Override
    public int hashCode() {
        // Objects.hash(5, lang) gives 31 * (31 + 5) + lang.hashCode(), that is 1116 plus the
        // language hash; a null language adds 0.
        return Objects.hash(commactivityId, language);
    }
}
