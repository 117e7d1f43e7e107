/*
 * Composite key of a per-language text row: a language code of at most 10 characters plus the id
 * of its Specobjachievement. Equality and hash code cover both parts, as JPA requires for embedded
 * ids and as the provider needs to match rows in its persistence context.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link SpecobjachievementMlc}.
 */
@Embeddable
public class SpecobjachievementMlcId implements Serializable {

    private static final long serialVersionUID = 30276462332919L;

    private String language;
    private Integer specobjachievementId;

    public SpecobjachievementMlcId() {
    }

    /**
     * The parent id passed here exists only after the Specobjachievement row has been inserted.
     */
    public SpecobjachievementMlcId(String language, Integer specobjachievementId) {
        this.language = language;
        this.specobjachievementId = specobjachievementId;
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "specobjachievement_id", nullable = false)
    public Integer getSpecobjachievementId() {
        return this.specobjachievementId;
    }

    public void setSpecobjachievementId(Integer specobjachievementId) {
        this.specobjachievementId = specobjachievementId;
    }

    /**
     * Objects.equals tolerates nulls, so two keys with both fields null are equal; the instanceof
     * check returns false for a null argument.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpecobjachievementMlcId)) {
            return false;
        }
        SpecobjachievementMlcId other = (SpecobjachievementMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.specobjachievementId, other.specobjachievementId);
    }

    /**
     * Hashes the same two fields as equals; because the fields are mutable, changing one after the
     * key is placed in a hash-based set or map makes it unfindable there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(language, specobjachievementId);
    }
}
