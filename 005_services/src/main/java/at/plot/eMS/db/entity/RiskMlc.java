/*
 * Entity holding the title, description and mitigation texts of one Risk in one language, keyed by
 * RiskMlcId. The risk_id column is written through the key, and the Risk reference is read-only,
 * so the key decides which risk a row belongs to.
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
 * Language-dependent texts of {@link Risk}, one row per language.
 */
@Entity
@Table(name = "risk_mlc")
public class RiskMlc implements Serializable {

    private static final long serialVersionUID = 6539973342722L;

    private RiskMlcId id;
    private String description;
    private String mitigation;
    private Risk risk;
    private String title;

    public RiskMlc() {
    }

    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "riskId", column = @Column(name = "risk_id", nullable = false)) })
    public RiskMlcId getId() {
        return this.id;
    }

    public void setId(RiskMlcId id) {
        this.id = id;
    }

    /**
     * Description, mitigation and title are all TEXT columns and may be null.
     */
    @Column(name = "description", columnDefinition = "TEXT")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Column(name = "mitigation", columnDefinition = "TEXT")
    public String getMitigation() {
        return this.mitigation;
    }

    public void setMitigation(String mitigation) {
        this.mitigation = mitigation;
    }

    /**
     * Not insertable and not updatable, because the key already maps risk_id. To move a row to
     * another risk, change the key's riskId; setRisk does not do it.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "risk_id", insertable = false, updatable = false)
    public Risk getRisk() {
        return this.risk;
    }

    public void setRisk(Risk risk) {
        this.risk = risk;
    }

    @Column(name = "title", columnDefinition = "TEXT")
    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
