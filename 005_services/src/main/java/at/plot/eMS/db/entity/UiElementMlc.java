/*
 * Holds the help, label and tooltip texts of one UiElement for one language and one
 * UiMlcreference, keyed by the three-part UiElementMlcId. Both many-to-one getters reuse key
 * columns read-only, so element_id and ui_mlcreference_id are written only from the embedded id.
 * The relations are for navigation once a row is loaded.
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
 * Language-dependent texts of {@link UiElement}, one row per language.
 */
@Entity
@Table(name = "ui_element_mlc")
public class UiElementMlc implements Serializable {

    private static final long serialVersionUID = 24967630777368L;

    private UiElementMlcId id;
    /**
     * The three text fields are independent and nullable, so a row may have a label with no help
     * or tooltip.
     */
    private String help;
    private String label;
    private String tooltip;
    private UiElement uiElement;
    private UiMlcreference uiMlcreference;

    public UiElementMlc() {
    }

    /**
     * Binds the three key fields to the non-null columns element_id, language and
     * ui_mlcreference_id. A row is therefore unique only for the combination of element, language
     * and UiMlcreference.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "elementId", column = @Column(name = "element_id", nullable = false)),
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "uiMlcreferenceId", column = @Column(name = "ui_mlcreference_id", nullable = false)) })
    public UiElementMlcId getId() {
        return this.id;
    }

    public void setId(UiElementMlcId id) {
        this.id = id;
    }

    @Column(name = "help", columnDefinition = "TEXT")
    public String getHelp() {
        return this.help;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    @Column(name = "label", columnDefinition = "TEXT")
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Column(name = "tooltip", columnDefinition = "TEXT")
    public String getTooltip() {
        return this.tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    /**
     * Read-only view of element_id. To assign the texts to another element, create a new key, not
     * a new reference.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "element_id", insertable = false, updatable = false)
    public UiElement getUiElement() {
        return this.uiElement;
    }

    public void setUiElement(UiElement uiElement) {
        this.uiElement = uiElement;
    }

    /**
     * Moving a row to another UiMlcreference needs a new id with a different uiMlcreferenceId,
     * because this column is not written from here.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ui_mlcreference_id", insertable = false, updatable = false)
    public UiMlcreference getUiMlcreference() {
        return this.uiMlcreference;
    }

    public void setUiMlcreference(UiMlcreference uiMlcreference) {
        this.uiMlcreference = uiMlcreference;
    }
}
