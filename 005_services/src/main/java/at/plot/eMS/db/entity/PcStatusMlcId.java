/*
 * Holds the two-column key of a PcStatusMlc row and defines equality by value, so JPA can match
 * keys that were created or loaded separately.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link PcStatusMlc}.
 */
@Embeddable
public class PcStatusMlcId implements Serializable {

    private static final long serialVersionUID = 30730945439272L;

    private String language;
    private Integer pcStatusId;

    public PcStatusMlcId() {
    }

    /**
     * length 10 caps the language code at ten characters in the generated schema, and nullable
     * false makes it required.
     */
    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "pc_status_id", nullable = false)
    public Integer getPcStatusId() {
        return this.pcStatusId;
    }

    public void setPcStatusId(Integer pcStatusId) {
        this.pcStatusId = pcStatusId;
    }

    /**
     * Two keys are equal when both language and pcStatusId match. Objects.equals treats two nulls
     * as equal, and the instanceof test also accepts subclass instances.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PcStatusMlcId)) {
            return false;
        }
        PcStatusMlcId other = (PcStatusMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.pcStatusId, other.pcStatusId);
    }

    /**
     * Hashes the same two fields as equals, so equal keys always hash alike; the key ("en", 3)
     * built twice gives the same hash code.
     */
    @Override
    public int hashCode() {
        return Objects.hash(language, pcStatusId);
    }
}
