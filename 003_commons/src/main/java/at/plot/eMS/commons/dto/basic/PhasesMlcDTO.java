/*
 * Holds one label text of one phase in one language, with no validation. The phase id is excluded
 * from java-object-diff comparisons, so a diff reports only language and label changes; when used
 * as a value in PhasesDTO's map, nothing keeps this language equal to the map key.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * One language's label of a phase.
 */
public class PhasesMlcDTO implements Serializable {

    private static final long serialVersionUID = 5414059687799184577L;

    private Integer phasesId;
    private String language;
    private String label;

    @ObjectDiffProperty(excluded = true)
    public Integer getPhasesId() {
        return phasesId;
    }

    public void setPhasesId(final Integer phasesId) {
        this.phasesId = phasesId;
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
