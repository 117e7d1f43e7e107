/*
 * Holds one language's label of a profit kind, linked back by profit id. java-object-diff ignores
 * that id, so only language and label are compared.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * One language's label of a kind of profit.
 */
public class ProfitMlcDTO implements Serializable {

    private static final long serialVersionUID = 1326793403378836929L;

    private Integer profitId;
    /**
     * Nothing in this class ties this value to the key under which a ProfitDTO stores the entry.
     */
    private String language;
    private String label;

    @ObjectDiffProperty(excluded = true)
    public Integer getProfitId() {
        return profitId;
    }

    public void setProfitId(final Integer profitId) {
        this.profitId = profitId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }
}
