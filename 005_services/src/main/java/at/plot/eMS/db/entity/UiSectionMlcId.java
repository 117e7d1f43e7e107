/*
 * Three-part key of UI section id, language and mlcreference id. equals and hashCode cover all
 * three fields, so two rows that differ only in mlcreference id are distinct keys.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link UiSectionMlc}.
 */
@Embeddable
public class UiSectionMlcId implements Serializable {

    private static final long serialVersionUID = 15718095791906L;

    private String language;
    /**
     * Starts at 0, so a key built with the no-argument constructor compares and hashes on 0
     * instead of null. The three-argument constructor overwrites it, even with null.
     */
    private Integer uiMlcreferenceId = 0;
    private Integer uiSectionId;

    public UiSectionMlcId() {
    }

    /**
     * Arguments come in the order section, language, mlcreference, which differs from the field
     * declarations. For example, new UiSectionMlcId(5, lang, 0) sets uiSectionId to 5 and
     * uiMlcreferenceId to 0.
     */
    public UiSectionMlcId(Integer uiSectionId, String language, Integer uiMlcreferenceId) {
        this.uiSectionId = uiSectionId;
        this.language = language;
        this.uiMlcreferenceId = uiMlcreferenceId;
    }

    /**
     * The length of 10 only takes effect when the schema is generated from these annotations.
     */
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

    @Column(name = "ui_section_id", nullable = false)
    public Integer getUiSectionId() {
        return this.uiSectionId;
    }

    public void setUiSectionId(Integer uiSectionId) {
        this.uiSectionId = uiSectionId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UiSectionMlcId)) {
            return false;
        }
        UiSectionMlcId other = (UiSectionMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.uiMlcreferenceId, other.uiMlcreferenceId)
                && Objects.equals(this.uiSectionId, other.uiSectionId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(language, uiMlcreferenceId, uiSectionId);
    }
}
