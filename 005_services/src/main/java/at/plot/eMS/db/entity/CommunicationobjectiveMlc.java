/*
 * Stores one language's description of a Communicationobjective under a key of objective id plus
 * language. Which parent the row belongs to is decided by the embedded id alone, because the
 * parent association shares that column but is excluded from inserts and updates.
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
 * Language-dependent texts of {@link Communicationobjective}, one row per language.
 */
@Entity
@Table(name = "communicationobjective_mlc")
public class CommunicationobjectiveMlc implements Serializable {

    private static final long serialVersionUID = 9836870150044L;

    private CommunicationobjectiveMlcId id;
    private Communicationobjective communicationobjective;
    private String description;

    public CommunicationobjectiveMlc() {
    }

    @EmbeddedId
    @AttributeOverrides({
            // Column definitions here override those on CommunicationobjectiveMlcId for this
            // entity's table.
            @AttributeOverride(name = "communicationobjectiveId", column = @Column(name = "communicationobjective_id", nullable = false)),
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)) })
    public CommunicationobjectiveMlcId getId() {
        return this.id;
    }

    public void setId(CommunicationobjectiveMlcId id) {
        this.id = id;
    }

    /**
     * Setting only this field and saving leaves communicationobjective_id unchanged; the value
     * written is getId().getCommunicationobjectiveId().
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "communicationobjective_id", insertable = false, updatable = false)
    public Communicationobjective getCommunicationobjective() {
        return this.communicationobjective;
    }

    public void setCommunicationobjective(Communicationobjective communicationobjective) {
        this.communicationobjective = communicationobjective;
    }

    /**
     * Mapped as a TEXT column, so the mapping puts no length bound on the description.
     */
    @Column(name = "description", columnDefinition = "TEXT")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
