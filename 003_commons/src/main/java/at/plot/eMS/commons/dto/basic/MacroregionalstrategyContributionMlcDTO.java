/*
 * Holds the description of one macro-regional strategy contribution in one language, with no
 * validation on any field. Only the contribution id is excluded from java-object-diff comparisons,
 * so diffs report language and description changes.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * One language's description of a contribution to a macro-regional strategy.
 */
public class MacroregionalstrategyContributionMlcDTO implements Serializable {

    private static final long serialVersionUID = -6281833010413285440L;

    private Integer macroregionalstrategyContributionId;
    private String language;
    private String description;

    /**
     * Leaves every field null; declaring the one-argument constructor removes Java's implicit
     * default constructor, so this one must stay for code that creates empty instances.
     */
    public MacroregionalstrategyContributionMlcDTO() {
    }

    /**
     * Presets only the language, leaving the contribution id and description null until they are
     * filled in.
     */
    public MacroregionalstrategyContributionMlcDTO(final String language) {
        this.language = language;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getMacroregionalstrategyContributionId() {
        return macroregionalstrategyContributionId;
    }

    public void setMacroregionalstrategyContributionId(final Integer macroregionalstrategyContributionId) {
        this.macroregionalstrategyContributionId = macroregionalstrategyContributionId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }
}
