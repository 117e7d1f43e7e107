/*
 * Composite key of achievement id and language for the per-language explanation rows; equality and
 * hashing use both fields, which JPA and hash-based collections rely on to find a row by key. The
 * language column allows up to 10 characters and neither column may be null.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link CommobjachievementMlc}.
 */
@Embeddable
public class CommobjachievementMlcId implements Serializable {

    private static final long serialVersionUID = 22847501424603L;

    private Integer commobjachievementId;
    private String language;

    public CommobjachievementMlcId() {
    }

    /**
     * Either argument may be null here; no check happens until the provider writes the non-null
     * columns.
     */
    public CommobjachievementMlcId(Integer commobjachievementId, String language) {
        this.commobjachievementId = commobjachievementId;
        this.language = language;
    }

    @Column(name = "commobjachievement_id", nullable = false)
    public Integer getCommobjachievementId() {
        return this.commobjachievementId;
    }

    public void setCommobjachievementId(Integer commobjachievementId) {
        this.commobjachievementId = commobjachievementId;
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
        if (!(obj instanceof CommobjachievementMlcId)) {
            return false;
        }
        CommobjachievementMlcId other = (CommobjachievementMlcId) obj;
        return Objects.equals(this.commobjachievementId, other.commobjachievementId)
                && Objects.equals(this.language, other.language);
    }

    @Override
    public int hashCode() {
        // Equal keys give equal hashes because the same two fields feed Objects.hash as feed
        // equals.
        return Objects.hash(commobjachievementId, language);
    }
}
