/*
 * Maps the language-dependent texts of an implementation part, one row per language under a key of
 * language plus workpackage id, holding free-text answers that may each be null. The back
 * reference to WpImplementation maps the same workpackage column read-only. The embedded id alone
 * therefore decides which part and language a row belongs to, and it must be filled before saving.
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
 * Language-dependent texts of {@link WpImplementation}, one row per language.
 */
@Entity
@Table(name = "wp_implementation_mlc")
public class WpImplementationMlc implements Serializable {

    private static final long serialVersionUID = 26031535749056L;

    private WpImplementationMlcId id;
    private String externalreuse;
    private String reuse;
    private String targetgroupinvolvement;
    private WpImplementation wpImplementation;

    public WpImplementationMlc() {
    }

    /**
     * The overrides bind the key's language and workpackage fields to this table's language and
     * wp_implementation_workpackage_id columns.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "wpImplementationWorkpackageId", column = @Column(name = "wp_implementation_workpackage_id", nullable = false)) })
    public WpImplementationMlcId getId() {
        return this.id;
    }

    public void setId(WpImplementationMlcId id) {
        this.id = id;
    }

    /**
     * The TEXT column definition is passed as-is to schema generation, so these fields are not
     * limited by the default string length; the same holds for the two text fields below.
     */
    @Column(name = "externalreuse", columnDefinition = "TEXT")
    public String getExternalreuse() {
        return this.externalreuse;
    }

    public void setExternalreuse(String externalreuse) {
        this.externalreuse = externalreuse;
    }

    @Column(name = "reuse", columnDefinition = "TEXT")
    public String getReuse() {
        return this.reuse;
    }

    public void setReuse(String reuse) {
        this.reuse = reuse;
    }

    @Column(name = "targetgroupinvolvement", columnDefinition = "TEXT")
    public String getTargetgroupinvolvement() {
        return this.targetgroupinvolvement;
    }

    public void setTargetgroupinvolvement(String targetgroupinvolvement) {
        this.targetgroupinvolvement = targetgroupinvolvement;
    }

    /**
     * Changing this association does not move the row to another implementation part; only a new
     * id does, because the join column is neither inserted nor updated from here.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "wp_implementation_workpackage_id", insertable = false, updatable = false)
    public WpImplementation getWpImplementation() {
        return this.wpImplementation;
    }

    public void setWpImplementation(WpImplementation wpImplementation) {
        this.wpImplementation = wpImplementation;
    }
}
