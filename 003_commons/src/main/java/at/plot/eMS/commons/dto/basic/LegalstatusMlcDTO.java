/*
 * Holds one label text of one legal status in one language as a plain serializable bean with no
 * validation. The owning status id is excluded from java-object-diff comparisons, so a diff
 * between two instances reports only changes to language or label.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * One language's label of a legal status.
 */
public class LegalstatusMlcDTO implements Serializable {

    private static final long serialVersionUID = 1805701822765179993L;

    private Integer legalstatusId;
    private String language;
    private String label;

    @ObjectDiffProperty(excluded = true)
    public Integer getLegalstatusId() {
        return legalstatusId;
    }

    public void setLegalstatusId(final Integer legalstatusId) {
        this.legalstatusId = legalstatusId;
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
