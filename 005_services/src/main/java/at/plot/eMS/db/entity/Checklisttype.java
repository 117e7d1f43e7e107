/*
 * Lookup of checklist types, keyed by a string code of up to 45 characters, with a display label.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Table {@code checklisttype}.
 */
@Entity
@Table(name = "checklisttype")
public class Checklisttype implements Serializable {

    private static final long serialVersionUID = 10776203502519L;

    private String id;
    private String label;

    public Checklisttype() {
    }

    /**
     * Sets only the key and leaves the label null.
     */
    public Checklisttype(String id) {
        this.id = id;
    }

    /**
     * There is no generator, so the caller must assign the id before persisting.
     */
    @Id
    @Column(name = "id", unique = true, nullable = false, length = 45)
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Column(name = "label")
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
