/*
 * Maps one language-specific description of a MacroregionalstrategyContribution, identified by the
 * contribution id and language in MacroregionalstrategyContributionMlcId. The description is
 * stored as TEXT, and the parent link reuses the key's column.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Language-dependent texts of {@link MacroregionalstrategyContribution}, one row per language.
 */
@Entity
@Table(name = "macroregionalstrategy_contribution_mlc")
public class MacroregionalstrategyContributionMlc implements Serializable {

    private static final long serialVersionUID = 14655583946565L;

    private MacroregionalstrategyContributionMlcId id;
    private String description;
    private MacroregionalstrategyContribution macroregionalstrategyContribution;

    public MacroregionalstrategyContributionMlc() {
    }

    /**
     * The overrides pin the key's fields to the language and macroregionalstrategy_contribution_id
     * columns, both not null, so both parts must be set before persisting.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "macroregionalstrategyContributionId", column = @Column(name = "macroregionalstrategy_contribution_id", nullable = false)) })
    public MacroregionalstrategyContributionMlcId getId() {
        return this.id;
    }

    public void setId(MacroregionalstrategyContributionMlcId id) {
        this.id = id;
    }

    /**
     * The columnDefinition only shapes the generated schema; it does not limit or check the string
     * at runtime.
     */
    @Column(name = "description", columnDefinition = "TEXT")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Marked not insertable or updatable because the key already writes
     * macroregionalstrategy_contribution_id. Changing this reference alone leaves the row pointing
     * at its old parent, so the key's contribution id must match this object's id.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "macroregionalstrategy_contribution_id", insertable = false, updatable = false)
    public MacroregionalstrategyContribution getMacroregionalstrategyContribution() {
        return this.macroregionalstrategyContribution;
    }

    public void setMacroregionalstrategyContribution(MacroregionalstrategyContribution macroregionalstrategyContribution) {
        this.macroregionalstrategyContribution = macroregionalstrategyContribution;
    }
}
