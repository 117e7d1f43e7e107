/*
 * Holds the title and description of one Horizontalprinciples entry in one language. The row is
 * identified by an embedded key of parent id and language code. The parent reference reuses the
 * key's column and is read-only, so the key alone fixes which parent a row belongs to.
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
 * Language-dependent texts of {@link Horizontalprinciples}, one row per language.
 */
@Entity
@Table(name = "horizontalprinciples_mlc")
public class HorizontalprinciplesMlc implements Serializable {

    private static final long serialVersionUID = 12880385612700L;

    private HorizontalprinciplesMlcId id;
    private String description;
    private Horizontalprinciples horizontalprinciples;
    private String title;

    public HorizontalprinciplesMlc() {
    }

    /**
     * The overrides name the same columns as HorizontalprinciplesMlcId itself. If a column is
     * renamed in one place and not the other, the key maps to different columns than the class
     * declares.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "horizontalprinciplesId", column = @Column(name = "horizontalprinciples_id", nullable = false)),
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)) })
    public HorizontalprinciplesMlcId getId() {
        return this.id;
    }

    public void setId(HorizontalprinciplesMlcId id) {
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
     * Not insertable or updatable, because horizontalprinciples_id is written through the key.
     * Setting only this reference on a new row leaves the column to whatever the key holds.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "horizontalprinciples_id", insertable = false, updatable = false)
    public Horizontalprinciples getHorizontalprinciples() {
        return this.horizontalprinciples;
    }

    public void setHorizontalprinciples(Horizontalprinciples horizontalprinciples) {
        this.horizontalprinciples = horizontalprinciples;
    }

    /**
     * Stored as TEXT like the description, so both texts can be longer than a plain string column
     * allows.
     */
    @Column(name = "title", columnDefinition = "TEXT")
    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
