/*
 * Composite key of a StartupdataMlc row: a language code of at most 10 characters and a
 * Startupdata id, compared by value.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link StartupdataMlc}.
 */
@Embeddable
public class StartupdataMlcId implements Serializable {

    private static final long serialVersionUID = 4537580941981L;

    private String language;
    private Integer startupdataId;

    /**
     * With no field constructor, the key is filled through the setters after construction.
     */
    public StartupdataMlcId() {
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "startupdata_id", nullable = false)
    public Integer getStartupdataId() {
        return this.startupdataId;
    }

    public void setStartupdataId(Integer startupdataId) {
        this.startupdataId = startupdataId;
    }

    /**
     * Compares both parts with Objects.equals, so nulls are tolerated; ("en", 12) equals ("en",
     * 12) but not ("en", 13).
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartupdataMlcId)) {
            return false;
        }
        StartupdataMlcId other = (StartupdataMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.startupdataId, other.startupdataId);
    }

    /**
     * Hashes the same two fields as equals; changing a field of a key held in a hash-based set or
     * map hides it there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(language, startupdataId);
    }
}
