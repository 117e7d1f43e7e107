/*
 * Composite key of RiskMlc that pairs a risk id with a language code, so each risk has at most one
 * text row per language. Equality and hashing cover both parts, which is how the provider matches
 * rows by key.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link RiskMlc}.
 */
@Embeddable
public class RiskMlcId implements Serializable {

    private static final long serialVersionUID = 7819992148179L;

    private String language;
    /**
     * A primitive int, so a fresh key holds 0 and not null until setRiskId is called, unlike the
     * Integer ids in the other key classes.
     */
    private int riskId;

    public RiskMlcId() {
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "risk_id", nullable = false)
    public int getRiskId() {
        return this.riskId;
    }

    public void setRiskId(int riskId) {
        this.riskId = riskId;
    }

    /**
     * Objects.equals boxes the two ints, so (5, "de") equals (5, "de"). Two keys with no language
     * set and no riskId set compare equal at (0, null).
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RiskMlcId)) {
            return false;
        }
        RiskMlcId other = (RiskMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.riskId, other.riskId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(language, riskId);
    }
}
