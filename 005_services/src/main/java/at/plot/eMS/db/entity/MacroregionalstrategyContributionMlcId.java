/*
 * Composite key value for a contribution description row, pairing a contribution id with a
 * language code. Equality and hashing cover both fields, so the provider can match keys across
 * sessions and sets can hold them.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link MacroregionalstrategyContributionMlc}.
 */
@Embeddable
public class MacroregionalstrategyContributionMlcId implements Serializable {

    private static final long serialVersionUID = 7086721304122L;

    private String language;
    private Integer macroregionalstrategyContributionId;

    public MacroregionalstrategyContributionMlcId() {
    }

    /**
     * Note the argument order: contribution id first, then language, for example new
     * MacroregionalstrategyContributionMlcId(7, "en").
     */
    public MacroregionalstrategyContributionMlcId(Integer macroregionalstrategyContributionId, String language) {
        this.macroregionalstrategyContributionId = macroregionalstrategyContributionId;
        this.language = language;
    }

    /**
     * Length 10 only shapes the generated column; nothing here checks the string, so a longer code
     * reaches the database unchanged.
     */
    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "macroregionalstrategy_contribution_id", nullable = false)
    public Integer getMacroregionalstrategyContributionId() {
        return this.macroregionalstrategyContributionId;
    }

    public void setMacroregionalstrategyContributionId(Integer macroregionalstrategyContributionId) {
        this.macroregionalstrategyContributionId = macroregionalstrategyContributionId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MacroregionalstrategyContributionMlcId)) {
            return false;
        }
        MacroregionalstrategyContributionMlcId other = (MacroregionalstrategyContributionMlcId) obj;
        // Objects.equals treats two null fields as equal, so keys (7, "en") and (7, "en") match
        // whatever the instances, and two keys with both fields null also match.
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.macroregionalstrategyContributionId, other.macroregionalstrategyContributionId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(language, macroregionalstrategyContributionId);
    }
}
