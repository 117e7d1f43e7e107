/*
 * Maps the language-dependent texts of an investment part, one row per language under a key of
 * language plus workpackage id. Each row carries a set of free-text answers, all stored as TEXT
 * columns, and any of them may be null. The wpInvestment back reference maps the same workpackage
 * column but never writes it. The embedded id alone therefore decides which investment part and
 * language a row belongs to, and it must be filled before the row is saved.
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
 * Language-dependent texts of {@link WpInvestment}, one row per language.
 */
@Entity
@Table(name = "wp_investment_mlc")
public class WpInvestmentMlc implements Serializable {

    private static final long serialVersionUID = 865690002239L;

    /**
     * Two rows of the same investment part differ only in the language half of this key.
     */
    private WpInvestmentMlcId id;
    private String documentation;
    private String externalreuse;
    private String justification;
    private String location;
    private String ownership;
    private String reuse;
    private String risk;
    private String targetgroupinvolvement;
    private WpInvestment wpInvestment;

    public WpInvestmentMlc() {
    }

    /**
     * The overrides bind the key's language and workpackage fields to this table's language and
     * wp_investment_workpackage_id columns.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "wpInvestmentWorkpackageId", column = @Column(name = "wp_investment_workpackage_id", nullable = false)) })
    public WpInvestmentMlcId getId() {
        return this.id;
    }

    public void setId(WpInvestmentMlcId id) {
        this.id = id;
    }

    /**
     * columnDefinition hands TEXT straight to schema generation, replacing the default
     * length-limited string type; the same holds for every text field below.
     */
    @Column(name = "documentation", columnDefinition = "TEXT")
    public String getDocumentation() {
        return this.documentation;
    }

    public void setDocumentation(String documentation) {
        this.documentation = documentation;
    }

    @Column(name = "externalreuse", columnDefinition = "TEXT")
    public String getExternalreuse() {
        return this.externalreuse;
    }

    public void setExternalreuse(String externalreuse) {
        this.externalreuse = externalreuse;
    }

    @Column(name = "justification", columnDefinition = "TEXT")
    public String getJustification() {
        return this.justification;
    }

    public void setJustification(String justification) {
        this.justification = justification;
    }

    @Column(name = "location", columnDefinition = "TEXT")
    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Column(name = "ownership", columnDefinition = "TEXT")
    public String getOwnership() {
        return this.ownership;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }

    @Column(name = "reuse", columnDefinition = "TEXT")
    public String getReuse() {
        return this.reuse;
    }

    public void setReuse(String reuse) {
        this.reuse = reuse;
    }

    @Column(name = "risk", columnDefinition = "TEXT")
    public String getRisk() {
        return this.risk;
    }

    public void setRisk(String risk) {
        this.risk = risk;
    }

    @Column(name = "targetgroupinvolvement", columnDefinition = "TEXT")
    public String getTargetgroupinvolvement() {
        return this.targetgroupinvolvement;
    }

    public void setTargetgroupinvolvement(String targetgroupinvolvement) {
        this.targetgroupinvolvement = targetgroupinvolvement;
    }

    /**
     * Lazy and read-only: setting another WpInvestment here leaves the stored key unchanged,
     * because only the embedded id writes that column.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "wp_investment_workpackage_id", insertable = false, updatable = false)
    public WpInvestment getWpInvestment() {
        return this.wpInvestment;
    }

    public void setWpInvestment(WpInvestment wpInvestment) {
        this.wpInvestment = wpInvestment;
    }
}
