/*
 * Join entity that links one UiElement to one Applicationcall and carries an appl_phase number for
 * that pair. Its key is the pair of foreign keys in UiElementHasApplicationcallId. The two
 * many-to-one getters map the same columns read-only, so a new link needs its id built from both
 * ids, and the relations only serve navigation after loading.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Link between {@link UiElement} and {@link Applicationcall}.
 */
@Entity
@Table(name = "ui_element_has_applicationcall")
public class UiElementHasApplicationcall implements Serializable {

    private static final long serialVersionUID = 1722890630581L;

    private UiElementHasApplicationcallId id;
    /**
     * This is a nullable Integer outside the key. Because the key allows only one row per element
     * and call, an element has at most one phase for each call.
     */
    private Integer applPhase;
    private Applicationcall applicationcall;
    private UiElement uiElement;

    public UiElementHasApplicationcall() {
    }

    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "applicationcallId", column = @Column(name = "applicationcall_id", nullable = false)),
            @AttributeOverride(name = "uiElementId", column = @Column(name = "ui_element_id", nullable = false)) })
    public UiElementHasApplicationcallId getId() {
        return this.id;
    }

    public void setId(UiElementHasApplicationcallId id) {
        this.id = id;
    }

    @Column(name = "appl_phase")
    public Integer getApplPhase() {
        return this.applPhase;
    }

    public void setApplPhase(Integer applPhase) {
        this.applPhase = applPhase;
    }

    /**
     * Setting this without also setting id.applicationcallId leaves the stored call unchanged,
     * since the column is written only from the key.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicationcall_id", insertable = false, updatable = false)
    public Applicationcall getApplicationcall() {
        return this.applicationcall;
    }

    public void setApplicationcall(Applicationcall applicationcall) {
        this.applicationcall = applicationcall;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ui_element_id", insertable = false, updatable = false)
    public UiElement getUiElement() {
        return this.uiElement;
    }

    public void setUiElement(UiElement uiElement) {
        this.uiElement = uiElement;
    }
}
