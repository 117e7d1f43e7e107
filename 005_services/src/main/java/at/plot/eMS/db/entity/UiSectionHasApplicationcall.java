/*
 * Join entity that links a UiSection to an Applicationcall and carries two settings for each link,
 * an appl_phase number and an atif_enabled flag. The key is (applicationcall_id, ui_section_id)
 * from UiSectionHasApplicationcallId. The uiSection and applicationcall relations map those same
 * columns read-only, so the embedded id must hold both ids before the link is saved.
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
 * Link between {@link UiSection} and {@link Applicationcall}.
 */
@Entity
@Table(name = "ui_section_has_applicationcall")
public class UiSectionHasApplicationcall implements Serializable {

    private static final long serialVersionUID = 24777501075250L;

    private UiSectionHasApplicationcallId id;
    /**
     * Phase is not part of the key, so a section has at most one phase for each call.
     */
    private Integer applPhase;
    private Applicationcall applicationcall;
    /**
     * As a primitive boolean, a new link starts as false. Unlike the Integer phase it cannot hold
     * null, so a NULL in atif_enabled has nothing to load into.
     */
    private boolean atifEnabled;
    private UiSection uiSection;

    public UiSectionHasApplicationcall() {
    }

    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "applicationcallId", column = @Column(name = "applicationcall_id", nullable = false)),
            @AttributeOverride(name = "uiSectionId", column = @Column(name = "ui_section_id", nullable = false)) })
    public UiSectionHasApplicationcallId getId() {
        return this.id;
    }

    public void setId(UiSectionHasApplicationcallId id) {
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
     * Read-only mapping of applicationcall_id; the call stored for the row comes from
     * id.applicationcallId.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicationcall_id", insertable = false, updatable = false)
    public Applicationcall getApplicationcall() {
        return this.applicationcall;
    }

    public void setApplicationcall(Applicationcall applicationcall) {
        this.applicationcall = applicationcall;
    }

    @Column(name = "atif_enabled")
    public boolean isAtifEnabled() {
        return this.atifEnabled;
    }

    public void setAtifEnabled(boolean atifEnabled) {
        this.atifEnabled = atifEnabled;
    }

    /**
     * Read-only mapping of ui_section_id. To change the section, build a new key rather than
     * calling this setter.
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
