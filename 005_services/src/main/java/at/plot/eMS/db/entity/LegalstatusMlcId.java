/*
 * Holds the two columns that together identify a LegalstatusMlc row and gives them value equality.
 * The persistence provider and hash-based collections then treat two keys with the same language
 * and legalstatus id as one.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link LegalstatusMlc}.
 */
@Embeddable
public class LegalstatusMlcId implements Serializable {

    private static final long serialVersionUID = 7915464427843L;

    private String language;
    private Integer legalstatusId;

    public LegalstatusMlcId() {
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "legalstatus_id", nullable = false)
    public Integer getLegalstatusId() {
        return this.legalstatusId;
    }

    public void setLegalstatusId(Integer legalstatusId) {
        this.legalstatusId = legalstatusId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Using instanceof rather than an exact class check lets subclass instances compare equal
        // to plain keys.
        if (!(obj instanceof LegalstatusMlcId)) {
            return false;
        }
        LegalstatusMlcId other = (LegalstatusMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.legalstatusId, other.legalstatusId);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal keys always share a hash; null
        // fields are allowed and hash consistently.
        return Objects.hash(language, legalstatusId);
    }
}
