/*
 * Composite key of a draft-to-certificate link: certificate id, draft id and fund name, compared
 * by value across all three parts.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link EcDraftHasCacertificate}.
 */
@Embeddable
public class EcDraftHasCacertificateId implements Serializable {

    private static final long serialVersionUID = 22112034538872L;

    private Integer cacertificateId;
    private Integer ecDraftId;
    /**
     * Fund is part of the identity, so two links with the same certificate and draft but different
     * funds are distinct rows, and up to 45 characters fit the column.
     */
    private String fund;

    public EcDraftHasCacertificateId() {
    }

    @Column(name = "cacertificate_id", nullable = false)
    public Integer getCacertificateId() {
        return this.cacertificateId;
    }

    public void setCacertificateId(Integer cacertificateId) {
        this.cacertificateId = cacertificateId;
    }

    @Column(name = "ec_draft_id", nullable = false)
    public Integer getEcDraftId() {
        return this.ecDraftId;
    }

    public void setEcDraftId(Integer ecDraftId) {
        this.ecDraftId = ecDraftId;
    }

    @Column(name = "fund", length = 45, nullable = false)
    public String getFund() {
        return this.fund;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EcDraftHasCacertificateId)) {
            return false;
        }
        EcDraftHasCacertificateId other = (EcDraftHasCacertificateId) obj;
        // All three parts must match, and Objects.equals lets a null part match only null, so keys
        // (3, 8, null) and (3, 8, null) are equal.
        return Objects.equals(this.cacertificateId, other.cacertificateId)
                && Objects.equals(this.ecDraftId, other.ecDraftId)
                && Objects.equals(this.fund, other.fund);
    }

    @Override
    public int hashCode() {
        // The hash comes from the same three values, so equal keys land in the same bucket of a
        // HashSet or HashMap.
        return Objects.hash(cacertificateId, ecDraftId, fund);
    }
}
