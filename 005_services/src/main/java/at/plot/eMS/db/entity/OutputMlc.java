/*
 * Holds the title and description of one Output in one language. Each row is keyed by an output id
 * plus a language string through OutputMlcId.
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
 * Language-dependent texts of {@link Output}, one row per language.
 */
@Entity
@Table(name = "output_mlc")
public class OutputMlc implements Serializable {

    private static final long serialVersionUID = 21295769438846L;

    private OutputMlcId id;
    private String description;
    private Output output;
    private String title;

    public OutputMlc() {
    }

    /**
     * The overrides bind the key's fields to the language and output_id columns. For this entity
     * they take the place of the column settings declared in OutputMlcId.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "outputId", column = @Column(name = "output_id", nullable = false)) })
    public OutputMlcId getId() {
        return this.id;
    }

    public void setId(OutputMlcId id) {
        this.id = id;
    }

    @Column(name = "description", columnDefinition = "TEXT")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * This link is read-only: output_id is written only from id.outputId, so setOutput alone
     * changes nothing in the database. Set the key's outputId to the same Output's id to keep the
     * two consistent.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "output_id", insertable = false, updatable = false)
    public Output getOutput() {
        return this.output;
    }

    public void setOutput(Output output) {
        this.output = output;
    }

    @Column(name = "title", columnDefinition = "TEXT")
    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
