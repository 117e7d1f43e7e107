/*
 * Composite key for certificate-account links, made of two int ids and a fund string of at most 45
 * characters, with value-based equality and hashing.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link CacertificateHasAccount}.
 */
@Embeddable
public class CacertificateHasAccountId implements Serializable {

    private static final long serialVersionUID = 32218841043554L;

    /**
     * Both ids are primitive ints, so an unset key reads 0 rather than null, and equality treats
     * it as id 0.
     */
    private int accountId;
    private int cacertificateId;
    private String fund;

    public CacertificateHasAccountId() {
    }

    @Column(name = "account_id", nullable = false)
    public int getAccountId() {
        return this.accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    @Column(name = "cacertificate_id", nullable = false)
    public int getCacertificateId() {
        return this.cacertificateId;
    }

    public void setCacertificateId(int cacertificateId) {
        this.cacertificateId = cacertificateId;
    }

    @Column(name = "fund", length = 45, nullable = false)
    public String getFund() {
        return this.fund;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

    /**
     * Equal when both ids and the fund match; the instanceof test also lets subclasses compare
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacertificateHasAccountId)) {
            return false;
        }
        CacertificateHasAccountId other = (CacertificateHasAccountId) obj;
        return Objects.equals(this.accountId, other.accountId)
                && Objects.equals(this.cacertificateId, other.cacertificateId)
                && Objects.equals(this.fund, other.fund);
    }

    /**
     * Uses exactly the fields that equals compares, which keeps equal keys in the same hash
     * bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(accountId, cacertificateId, fund);
    }
}
