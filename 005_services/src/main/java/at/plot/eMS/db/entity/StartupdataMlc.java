/*
 * Holds the additional information and comment texts of one Startupdata in one language, keyed by
 * language code and startupdata id. The key writes startupdata_id, and the startupdata reference
 * maps the same column read-only for navigation.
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
 * Language-dependent texts of {@link Startupdata}, one row per language.
 */
@Entity
@Table(name = "startupdata_mlc")
public class StartupdataMlc implements Serializable {

    private static final long serialVersionUID = 12062676079162L;

    private StartupdataMlcId id;
    private String additionalInformation;
    private String comment;
    private Startupdata startupdata;

    public StartupdataMlc() {
    }

    /**
     * The overrides repeat StartupdataMlcId's column names with nullable=false, so both key parts
     * must be set before persisting; because the pair is the primary key, one Startupdata has at
     * most one row per language.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "startupdataId", column = @Column(name = "startupdata_id", nullable = false)) })
    public StartupdataMlcId getId() {
        return this.id;
    }

    public void setId(StartupdataMlcId id) {
        this.id = id;
    }

    /**
     * Both texts are TEXT columns that may be null independently, for example a row with a comment
     * and no additional information.
     */
    @Column(name = "additional_information", columnDefinition = "TEXT")
    public String getAdditionalInformation() {
        return this.additionalInformation;
    }

    public void setAdditionalInformation(String additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

    @Column(name = "comment", columnDefinition = "TEXT")
    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Not insertable or updatable because the embedded key already writes startupdata_id; keep
     * id.startupdataId equal to the parent's id, such as 12 for a Startupdata with id 12.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "startupdata_id", insertable = false, updatable = false)
    public Startupdata getStartupdata() {
        return this.startupdata;
    }

    public void setStartupdata(Startupdata startupdata) {
        this.startupdata = startupdata;
    }
}
