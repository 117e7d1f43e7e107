/*
 * Holds the label of one Stafftype in one language, keyed by language code and stafftype id. Only
 * the embedded key writes the stafftype_id column; the stafftype reference on the same column is
 * read-only and serves navigation.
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
 * Language-dependent texts of {@link Stafftype}, one row per language.
 */
@Entity
@Table(name = "stafftype_mlc")
public class StafftypeMlc implements Serializable {

    private static final long serialVersionUID = 29429298189745L;

    private StafftypeMlcId id;
    private String label;
    private Stafftype stafftype;

    public StafftypeMlc() {
    }

    /**
     * Both key parts are non-null columns, so id must carry its language and stafftypeId before
     * the row is persisted; one Stafftype can have at most one label per language.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "stafftypeId", column = @Column(name = "stafftype_id", nullable = false)) })
    public StafftypeMlcId getId() {
        return this.id;
    }

    public void setId(StafftypeMlcId id) {
        this.id = id;
    }

    @Column(name = "label", columnDefinition = "TEXT")
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Read-only on stafftype_id: setStafftype changes the object graph but not the stored row, so
     * keep it in step with id.stafftypeId. For example, a Stafftype with id 3 needs stafftypeId 3.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "stafftype_id", insertable = false, updatable = false)
    public Stafftype getStafftype() {
        return this.stafftype;
    }

    public void setStafftype(Stafftype stafftype) {
        this.stafftype = stafftype;
    }
}
