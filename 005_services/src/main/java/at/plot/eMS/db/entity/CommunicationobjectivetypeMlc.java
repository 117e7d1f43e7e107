/*
 * Holds one language's label for a Communicationobjectivetype, identified by the pair of type id
 * and language. The parent association and the embedded id map the same
 * communicationobjectivetype_id column; only the id writes it, so the two must name the same
 * parent to read back consistently.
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
 * Language-dependent texts of {@link Communicationobjectivetype}, one row per language.
 */
@Entity
@Table(name = "communicationobjectivetype_mlc")
public class CommunicationobjectivetypeMlc implements Serializable {

    private static final long serialVersionUID = 21631198932749L;

    private CommunicationobjectivetypeMlcId id;
    private Communicationobjectivetype communicationobjectivetype;
    private String label;

    public CommunicationobjectivetypeMlc() {
    }

    @EmbeddedId
    @AttributeOverrides({
            // The attribute names must match the properties of CommunicationobjectivetypeMlcId,
            // namely communicationobjectivetypeId and language; renaming a property there breaks
            // this mapping.
            @AttributeOverride(name = "communicationobjectivetypeId", column = @Column(name = "communicationobjectivetype_id", nullable = false)),
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)) })
    public CommunicationobjectivetypeMlcId getId() {
        return this.id;
    }

    public void setId(CommunicationobjectivetypeMlcId id) {
        this.id = id;
    }

    /**
     * On load the provider fills this from the same column as the id, so it refers to the type
     * named in the key.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "communicationobjectivetype_id", insertable = false, updatable = false)
    public Communicationobjectivetype getCommunicationobjectivetype() {
        return this.communicationobjectivetype;
    }

    public void setCommunicationobjectivetype(Communicationobjectivetype communicationobjectivetype) {
        this.communicationobjectivetype = communicationobjectivetype;
    }

    /**
     * One label per language per type; a second row with the same type and language would collide
     * on the primary key.
     */
    @Column(name = "label", columnDefinition = "TEXT")
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
