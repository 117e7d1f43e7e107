/*
 * Two-part key of validation id and language, with equals and hashCode computed over both fields
 * so equal pairs match as the same key.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link ValidationMlc}.
 */
@Embeddable
public class ValidationMlcId implements Serializable {

    private static final long serialVersionUID = 9626767003559L;

    private String language;
    private Integer validationId;

    public ValidationMlcId() {
    }

    /**
     * Parameters come as validation id then language, the reverse of the field declarations. new
     * ValidationMlcId(7, lang) gives validationId 7.
     */
    public ValidationMlcId(Integer validationId, String language) {
        this.validationId = validationId;
        this.language = language;
    }

    /**
     * The length of 10 only takes effect when the schema is generated from these annotations.
     */
    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "validation_id", nullable = false)
    public Integer getValidationId() {
        return this.validationId;
    }

    public void setValidationId(Integer validationId) {
        this.validationId = validationId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(obj instanceof ValidationMlcId)) {
            return false;
        }
        ValidationMlcId other = (ValidationMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.validationId, other.validationId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(language, validationId);
    }
}
