/*
 * Entity for one language's error message of a validation, keyed by validation id and language.
 * The validation association reads validation_id read-only, so the embedded id alone decides which
 * validation the row belongs to.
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
 * Language-dependent texts of {@link Validation}, one row per language.
 */
@Entity
@Table(name = "validation_mlc")
public class ValidationMlc implements Serializable {

    private static final long serialVersionUID = 31607975892960L;

    private ValidationMlcId id;
    private String errormessage;
    private Validation validation;

    public ValidationMlc() {
    }

    /**
     * Both key columns are non-null, giving at most one message row per validation and language.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "validationId", column = @Column(name = "validation_id", nullable = false)) })
    public ValidationMlcId getId() {
        return this.id;
    }

    public void setId(ValidationMlcId id) {
        this.id = id;
    }

    @Column(name = "errormessage", columnDefinition = "TEXT")
    public String getErrormessage() {
        return this.errormessage;
    }

    public void setErrormessage(String errormessage) {
        this.errormessage = errormessage;
    }

    /**
     * Because this join is neither insertable nor updatable, the id decides the link: new
     * ValidationMlcId(7, lang) attaches the row to validation 7, and setting this association
     * alone does not.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "validation_id", insertable = false, updatable = false)
    public Validation getValidation() {
        return this.validation;
    }

    public void setValidation(Validation validation) {
        this.validation = validation;
    }
}
