/*
 * A value type for the two-column key of PartnerMlc: a language code of at most 10 characters plus
 * a partner id, compared by value.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link PartnerMlc}.
 */
@Embeddable
public class PartnerMlcId implements Serializable {

    private static final long serialVersionUID = 4702279021099L;

    private String language;
    private Integer partnerId;

    public PartnerMlcId() {
    }

    /**
     * Takes the partner id first and the language second, which is the reverse of the field order.
     */
    public PartnerMlcId(Integer partnerId, String language) {
        this.partnerId = partnerId;
        this.language = language;
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "partner_id", nullable = false)
    public Integer getPartnerId() {
        return this.partnerId;
    }

    public void setPartnerId(Integer partnerId) {
        this.partnerId = partnerId;
    }

    /**
     * Two keys are equal when both parts match, with nulls counted as matching. This lets the
     * persistence context find an entity by a freshly built key. hashCode hashes the same two
     * fields, so equal keys always share a bucket.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PartnerMlcId)) {
            return false;
        }
        PartnerMlcId other = (PartnerMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.partnerId, other.partnerId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(language, partnerId);
    }
}
