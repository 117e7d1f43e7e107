/*
 * Three-part key of UiElementMlc that combines an element id, a language code and a UiMlcreference
 * id. equals and hashCode are value-based over all three fields.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link UiElementMlc}.
 */
@Embeddable
public class UiElementMlcId implements Serializable {

    private static final long serialVersionUID = 23490199624784L;

    private Integer elementId;
    private String language;
    /**
     * Starts at 0 instead of null, so a key built with the no-argument constructor fills the
     * non-null column even if this setter is never called. The three-argument constructor
     * overwrites the value, null included.
     */
    private Integer uiMlcreferenceId = 0;

    public UiElementMlcId() {
    }

    public UiElementMlcId(Integer elementId, String language, Integer uiMlcreferenceId) {
        this.elementId = elementId;
        this.language = language;
        this.uiMlcreferenceId = uiMlcreferenceId;
    }

    @Column(name = "element_id", nullable = false)
    public Integer getElementId() {
        return this.elementId;
    }

    public void setElementId(Integer elementId) {
        this.elementId = elementId;
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "ui_mlcreference_id", nullable = false)
    public Integer getUiMlcreferenceId() {
        return this.uiMlcreferenceId;
    }

    public void setUiMlcreferenceId(Integer uiMlcreferenceId) {
        this.uiMlcreferenceId = uiMlcreferenceId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UiElementMlcId)) {
            return false;
        }
        UiElementMlcId other = (UiElementMlcId) obj;
        // All three fields must match. Keys that differ only in uiMlcreferenceId name different
        // rows, so the same element and language can have several texts.
        return Objects.equals(this.elementId, other.elementId)
                && Objects.equals(this.language, other.language)
                && Objects.equals(this.uiMlcreferenceId, other.uiMlcreferenceId);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, so equal keys always hash alike.
        return Objects.hash(elementId, language, uiMlcreferenceId);
    }
}
