/*
 * Entity for one text row of a UI section, keyed by section id, language and mlcreference id
 * together. All three key columns are written from the embedded id. The two ManyToOne associations
 * reuse two of those same columns read-only, so the key decides what is stored and the
 * associations only lazily load the linked rows.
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
 * Language-dependent texts of {@link UiSection}, one row per language.
 */
@Entity
@Table(name = "ui_section_mlc")
public class UiSectionMlc implements Serializable {

    private static final long serialVersionUID = 16583404525954L;

    private UiSectionMlcId id;
    private String label;
    private UiMlcreference uiMlcreference;
    private UiSection uiSection;

    public UiSectionMlc() {
    }

    /**
     * The overrides bind each key property to its column and make all three non-null, so every row
     * must carry a section, a language and an mlcreference id.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "uiMlcreferenceId", column = @Column(name = "ui_mlcreference_id", nullable = false)),
            @AttributeOverride(name = "uiSectionId", column = @Column(name = "ui_section_id", nullable = false)) })
    public UiSectionMlcId getId() {
        return this.id;
    }

    public void setId(UiSectionMlcId id) {
        this.id = id;
    }

    @Column(name = "label", columnDefinition = "TEXT")
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * insertable and updatable are false because ui_mlcreference_id is already written by the
     * embedded id. Setting this association alone never changes the stored column;
     * id.uiMlcreferenceId must be set as well.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ui_mlcreference_id", insertable = false, updatable = false)
    public UiMlcreference getUiMlcreference() {
        return this.uiMlcreference;
    }

    public void setUiMlcreference(UiMlcreference uiMlcreference) {
        this.uiMlcreference = uiMlcreference;
    }

    /**
     * Same read-only mapping over ui_section_id, so id.uiSectionId and this association have to be
     * kept in agreement by the caller.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ui_section_id", insertable = false, updatable = false)
    public UiSection getUiSection() {
        return this.uiSection;
    }

    public void setUiSection(UiSection uiSection) {
        this.uiSection = uiSection;
    }
}
