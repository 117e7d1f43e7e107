/*
 * Embeddable key made of an application call id and a UI section id. JPA reads and writes it
 * through the annotated getters. equals and hashCode both compare the two Integer fields, so two
 * separate key instances with the same pair find the same row in persistence-context lookups and
 * in hash-based sets.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link UiSectionHasApplicationcall}.
 */
@Embeddable
public class UiSectionHasApplicationcallId implements Serializable {

    /**
     * Fixed serialization version: if it changes, key instances serialized under the old value
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 14141295609834L;

    private Integer applicationcallId;
    private Integer uiSectionId;

    /**
     * JPA needs this constructor to instantiate the key before it fills the parts through the
     * setters.
     */
    public UiSectionHasApplicationcallId() {
    }

    @Column(name = "applicationcall_id", nullable = false)
    public Integer getApplicationcallId() {
        return this.applicationcallId;
    }

    public void setApplicationcallId(Integer applicationcallId) {
        this.applicationcallId = applicationcallId;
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
        // The instanceof test also rejects null, so equals(null) returns false without throwing.
        if (!(obj instanceof UiSectionHasApplicationcallId)) {
            return false;
        }
        UiSectionHasApplicationcallId other = (UiSectionHasApplicationcallId) obj;
        return Objects.equals(this.applicationcallId, other.applicationcallId)
                && Objects.equals(this.uiSectionId, other.uiSectionId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(applicationcallId, uiSectionId);
    }
}
