/*
 * Holds one explanation per language for a specific objective achievement. It is built either
 * empty or from the achievement id and the language.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * One language's explanation of the achievement of a specific objective.
 */
public class SpecobjachievementMlcDTO implements Serializable {

    private static final long serialVersionUID = 1289738344240399437L;

    private Integer specobjachievmentID;
    private String language;
    private String explanation;

    public SpecobjachievementMlcDTO() {
    }

    /**
     * Fills only the two key fields and leaves the explanation null until setExplanation is
     * called.
     */
    public SpecobjachievementMlcDTO(final Integer specobjachievmentID, final String language) {
        this.specobjachievmentID = specobjachievmentID;
        this.language = language;
    }

    /**
     * Excluded from diffs; the language and explanation are still compared, so a text moved to
     * another language reads as a change.
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getSpecobjachievmentID() {
        return specobjachievmentID;
    }

    public void setSpecobjachievmentID(final Integer specobjachievmentID) {
        this.specobjachievmentID = specobjachievmentID;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(final String explanation) {
        this.explanation = explanation;
    }
}
