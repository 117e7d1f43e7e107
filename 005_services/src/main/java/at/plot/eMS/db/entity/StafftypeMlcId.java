/*
 * Composite key of a StafftypeMlc row, made of a language code of at most 10 characters and the
 * owning Stafftype's id, compared by value over both fields.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link StafftypeMlc}.
 */
@Embeddable
public class StafftypeMlcId implements Serializable {

    private static final long serialVersionUID = 16684251320047L;

    private String language;
    private Integer stafftypeId;

    /**
     * There is no field constructor, so a key is built empty and filled through the two setters.
     */
    public StafftypeMlcId() {
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "stafftype_id", nullable = false)
    public Integer getStafftypeId() {
        return this.stafftypeId;
    }

    public void setStafftypeId(Integer stafftypeId) {
        this.stafftypeId = stafftypeId;
    }

    /**
     * Compares both fields with Objects.equals, so null fields match each other; a key ("de", 3)
     * equals another ("de", 3) but not ("en", 3).
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StafftypeMlcId)) {
            return false;
        }
        StafftypeMlcId other = (StafftypeMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.stafftypeId, other.stafftypeId);
    }

    /**
     * Built from the same two fields as equals, so equal keys share a hash; do not change a key's
     * fields while it sits in a hash-based collection.
     */
    @Override
    public int hashCode() {
        return Objects.hash(language, stafftypeId);
    }
}
