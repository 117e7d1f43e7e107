/*
 * Holds the text of an Additionaltext in one language, keyed by (additionaltext id, language). The
 * key writes additionaltext_id, and the association reads the same column for navigation only.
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
 * Language-dependent texts of {@link Additionaltext}, one row per language.
 */
@Entity
@Table(name = "additionaltext_mlc")
public class AdditionaltextMlc implements Serializable {

    private static final long serialVersionUID = 2531591596809L;

    /**
     * Set by the caller before persist, because an embedded id is never generated; its
     * additionaltextId decides which parent this row belongs to.
     */
    private AdditionaltextMlcId id;
    private Additionaltext additionaltext;
    private String text;

    public AdditionaltextMlc() {
    }

    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "additionaltextId", column = @Column(name = "additionaltext_id", nullable = false)),
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)) })
    public AdditionaltextMlcId getId() {
        return this.id;
    }

    public void setId(AdditionaltextMlcId id) {
        this.id = id;
    }

    /**
     * Marked not insertable and not updatable, so this reference never writes additionaltext_id; a
     * parent set here but not in the key is not stored.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "additionaltext_id", insertable = false, updatable = false)
    public Additionaltext getAdditionaltext() {
        return this.additionaltext;
    }

    public void setAdditionaltext(Additionaltext additionaltext) {
        this.additionaltext = additionaltext;
    }

    @Column(name = "text", columnDefinition = "TEXT")
    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
