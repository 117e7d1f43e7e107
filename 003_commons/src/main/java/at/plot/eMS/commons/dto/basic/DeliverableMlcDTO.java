/*
 * Serializable bean keyed by a DeliverableMlcIdDTO, carrying a title and a description. The
 * two-argument constructor builds the key from a deliverable id and a language, while the empty
 * constructor leaves the key null.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * One language's title and description of a deliverable.
 */
public class DeliverableMlcDTO implements Serializable {

    private static final long serialVersionUID = -4050844573230830128L;

    private DeliverableMlcIdDTO id;
    private String title;
    private String description;

    public DeliverableMlcDTO() {
    }

    /**
     * Takes a primitive int, so a null deliverable id cannot be passed through this constructor.
     */
    public DeliverableMlcDTO(final int deliverableId, final String language) {
        this.id = new DeliverableMlcIdDTO(deliverableId, language);
    }

    /**
     * The key is excluded from object diffs, so only title and description are compared.
     */
    @ObjectDiffProperty(excluded = true)
    public DeliverableMlcIdDTO getId() {
        return id;
    }

    public void setId(final DeliverableMlcIdDTO id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }
}
