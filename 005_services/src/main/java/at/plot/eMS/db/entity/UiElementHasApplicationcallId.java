/*
 * Embedded primary key of the element-to-call link. It holds the two foreign key values and
 * compares them by value.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link UiElementHasApplicationcall}.
 */
@Embeddable
public class UiElementHasApplicationcallId implements Serializable {

    private static final long serialVersionUID = 29884365227347L;

    private Integer applicationcallId;
    private Integer uiElementId;

    public UiElementHasApplicationcallId() {
    }

    /**
     * The parameters take the element id first, then the call id, which is the reverse of the
     * field order used by equals and hashCode. Swapping the arguments builds the key of a
     * different link.
     */
    public UiElementHasApplicationcallId(Integer uiElementId, Integer applicationcallId) {
        this.uiElementId = uiElementId;
        this.applicationcallId = applicationcallId;
    }

    @Column(name = "applicationcall_id", nullable = false)
    public Integer getApplicationcallId() {
        return this.applicationcallId;
    }

    public void setApplicationcallId(Integer applicationcallId) {
        this.applicationcallId = applicationcallId;
    }

    @Column(name = "ui_element_id", nullable = false)
    public Integer getUiElementId() {
        return this.uiElementId;
    }

    public void setUiElementId(Integer uiElementId) {
        this.uiElementId = uiElementId;
    }

    /**
     * Two keys match only when both ids are equal, with null matching null. The persistence
     * context depends on this when it looks up a link that is already loaded.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UiElementHasApplicationcallId)) {
            return false;
        }
        UiElementHasApplicationcallId other = (UiElementHasApplicationcallId) obj;
        return Objects.equals(this.applicationcallId, other.applicationcallId)
                && Objects.equals(this.uiElementId, other.uiElementId);
    }

    /**
     * Objects.hash weights each value by its position, so swapped ids give different hashes. For
     * example, (1, 2) gives 31 * (31 + 1) + 2 = 994, while (2, 1) gives 31 * (31 + 2) + 1 = 1024.
     */
    @Override
    public int hashCode() {
        return Objects.hash(applicationcallId, uiElementId);
    }
}
