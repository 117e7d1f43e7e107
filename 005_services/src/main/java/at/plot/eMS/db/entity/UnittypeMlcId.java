/*
 * Two-part key of unit type id and language. equals and hashCode use both fields, so the same unit
 * type in two languages gives two distinct keys.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link UnittypeMlc}.
 */
@Embeddable
public class UnittypeMlcId implements Serializable {

    private static final long serialVersionUID = 11283828951023L;

    private String language;
    /**
     * Only a no-argument constructor exists, so both parts have to be set through the setters
     * before persisting, since both columns are non-null.
     */
    private Integer unittypeId;

    public UnittypeMlcId() {
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "unittype_id", nullable = false)
    public Integer getUnittypeId() {
        return this.unittypeId;
    }

    public void setUnittypeId(Integer unittypeId) {
        this.unittypeId = unittypeId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also covers null, which returns false.
        if (!(obj instanceof UnittypeMlcId)) {
            return false;
        }
        UnittypeMlcId other = (UnittypeMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.unittypeId, other.unittypeId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(language, unittypeId);
    }
}
