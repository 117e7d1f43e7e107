/*
 * Composite key of contributiontype id and language for ContributiontypeMlc; both fields take part
 * in equals and hashCode so that keys with the same values are interchangeable.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link ContributiontypeMlc}.
 */
@Embeddable
public class ContributiontypeMlcId implements Serializable {

    private static final long serialVersionUID = 30991388568014L;

    private Integer contributiontypeId;
    private String language;

    /**
     * Only a no-arg constructor exists, so callers fill both parts through the setters before
     * using the key.
     */
    public ContributiontypeMlcId() {
    }

    @Column(name = "contributiontype_id", nullable = false)
    public Integer getContributiontypeId() {
        return this.contributiontypeId;
    }

    public void setContributiontypeId(Integer contributiontypeId) {
        this.contributiontypeId = contributiontypeId;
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
        if (!(obj instanceof ContributiontypeMlcId)) {
            return false;
        }
        ContributiontypeMlcId other = (ContributiontypeMlcId) obj;
        // Objects.equals compares the Integer ids by value, so separately boxed ids such as 1000
        // and 1000 still match.
        return Objects.equals(this.contributiontypeId, other.contributiontypeId)
                && Objects.equals(this.language, other.language);
    }

    @Override
    public int hashCode() {
        return Objects.hash(contributiontypeId, language);
    }
}
