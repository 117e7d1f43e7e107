/*
 * Embedded identifier for per-language label rows of a communication objective type, made of the
 * type id and a language code of at most 10 characters. equals and hashCode both use the two
 * fields, so a key rebuilt from the same values finds the same row in the persistence context and
 * in hash collections.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link CommunicationobjectivetypeMlc}.
 */
@Embeddable
public class CommunicationobjectivetypeMlcId implements Serializable {

    private static final long serialVersionUID = 3007849339916L;

    private Integer communicationobjectivetypeId;
    private String language;

    public CommunicationobjectivetypeMlcId() {
    }

    /**
     * Both parts should be set before the key is used, since equality, hashing and the non-null
     * columns all depend on them.
     */
    public CommunicationobjectivetypeMlcId(Integer communicationobjectivetypeId, String language) {
        this.communicationobjectivetypeId = communicationobjectivetypeId;
        this.language = language;
    }

    @Column(name = "communicationobjectivetype_id", nullable = false)
    public Integer getCommunicationobjectivetypeId() {
        return this.communicationobjectivetypeId;
    }

    public void setCommunicationobjectivetypeId(Integer communicationobjectivetypeId) {
        this.communicationobjectivetypeId = communicationobjectivetypeId;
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
        if (!(obj instanceof CommunicationobjectivetypeMlcId)) {
            return false;
        }
        CommunicationobjectivetypeMlcId other = (CommunicationobjectivetypeMlcId) obj;
        return Objects.equals(this.communicationobjectivetypeId, other.communicationobjectivetypeId)
                && Objects.equals(this.language, other.language);
    }

    @Override
    public int hashCode() {
        // Example: type id 3 gives 31 * (31 + 3) + language.hashCode(), that is 1054 plus the
        // language hash.
        return Objects.hash(communicationobjectivetypeId, language);
    }
}
