/*
 * Serves as the embedded key of OutputMlc, combining an output id with a language string. equals
 * and hashCode compare both parts, so two separate instances with equal values match as the same
 * key.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link OutputMlc}.
 */
@Embeddable
public class OutputMlcId implements Serializable {

    private static final long serialVersionUID = 29999779536655L;

    private String language;
    private Integer outputId;

    public OutputMlcId() {
    }

    /**
     * The output id comes first and the language second: new OutputMlcId(7, "en") sets outputId 7
     * and language "en".
     */
    public OutputMlcId(Integer outputId, String language) {
        this.outputId = outputId;
        this.language = language;
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "output_id", nullable = false)
    public Integer getOutputId() {
        return this.outputId;
    }

    public void setOutputId(Integer outputId) {
        this.outputId = outputId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OutputMlcId)) {
            return false;
        }
        OutputMlcId other = (OutputMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.outputId, other.outputId);
    }

    /**
     * This hashes the same two fields that equals compares, so equal keys always hash alike. Null
     * parts are allowed and hash without error.
     */
    @Override
    public int hashCode() {
        return Objects.hash(language, outputId);
    }
}
