/*
 * Key object pairing a communication objective id with a language code, embedded as the identifier
 * of the per-language description rows. Two keys match when both fields match, and hashCode
 * combines the same fields, so keys can be used to look up rows and as members of hash sets.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link CommunicationobjectiveMlc}.
 */
@Embeddable
public class CommunicationobjectiveMlcId implements Serializable {

    private static final long serialVersionUID = 9537050213519L;

    private Integer communicationobjectiveId;
    private String language;

    public CommunicationobjectiveMlcId() {
    }

    /**
     * The no-arg constructor serves the provider; this one builds a lookup key in one step, for
     * example new CommunicationobjectiveMlcId(7, lang).
     */
    public CommunicationobjectiveMlcId(Integer communicationobjectiveId, String language) {
        this.communicationobjectiveId = communicationobjectiveId;
        this.language = language;
    }

    @Column(name = "communicationobjective_id", nullable = false)
    public Integer getCommunicationobjectiveId() {
        return this.communicationobjectiveId;
    }

    public void setCommunicationobjectiveId(Integer communicationobjectiveId) {
        this.communicationobjectiveId = communicationobjectiveId;
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CommunicationobjectiveMlcId)) {
            return false;
        }
        CommunicationobjectiveMlcId other = (CommunicationobjectiveMlcId) obj;
        // instanceof rejects null and other key types before the cast.
        return Objects.equals(this.communicationobjectiveId, other.communicationobjectiveId)
                && Objects.equals(this.language, other.language);
    }

    @Override
    public int hashCode() {
        return Objects.hash(communicationobjectiveId, language);
    }
}
