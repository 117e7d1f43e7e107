/*
 * Composite key of a deliverable id and a language code, filled either by the two-argument
 * constructor or through setters.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

public class DeliverableMlcIdDTO implements Serializable {

    private static final long serialVersionUID = 1872594017498955171L;

    private int deliverableId;
    private String language;

    public DeliverableMlcIdDTO(int deliverableId, String language) {
        this.deliverableId = deliverableId;
        this.language = language;
    }

    /**
     * Leaves the id at 0 and the language null until the setters run.
     */
    public DeliverableMlcIdDTO() {

    }

    /**
     * Excluded from object-diff comparisons, so when two keys are diffed only the language is
     * compared.
     */
    @ObjectDiffProperty(excluded = true)
    public int getDeliverableId() {


        return deliverableId;
    }

    public void setDeliverableId(int deliverableId) {
        this.deliverableId = deliverableId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
