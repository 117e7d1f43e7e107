/*
 * Holds one label text of one payment claim status in one language as a plain serializable bean
 * with no validation. The status id is excluded from java-object-diff comparisons, so a diff
 * between two instances reports only language and label changes.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * One language's label of a payment claim status.
 */
public class PcStatusMlcDTO implements Serializable {

    private static final long serialVersionUID = -18775855516724494L;

    private Integer pcStatusId;
    private String language;
    private String label;

    @ObjectDiffProperty(excluded = true)
    public Integer getPcStatusId() {
        return pcStatusId;
    }

    public void setPcStatusId(final Integer pcStatusId) {
        this.pcStatusId = pcStatusId;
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
