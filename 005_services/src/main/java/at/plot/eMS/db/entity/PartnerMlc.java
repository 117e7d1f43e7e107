/*
 * Maps partner_mlc rows that hold a partner's free-text fields, keyed by the pair of partner id
 * and language held in PartnerMlcId. The key and the partner relation share the partner_id column:
 * the key writes it, and the relation only reads it, so both must point at the same partner. Every
 * text property is a TEXT column, and as elsewhere the mappings are on the getters.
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
 * Language-dependent texts of {@link Partner}, one row per language.
 */
@Entity
@Table(name = "partner_mlc")
public class PartnerMlc implements Serializable {

    private static final long serialVersionUID = 4317873315540L;

    private PartnerMlcId id;
    private String benefit;
    private String department;
    private String experience;
    private String inkindDescription;
    private String otherpartnertype;
    private Partner partner;
    private String programmexperience;
    private String recovervatPartlycomment;
    private String role;

    public PartnerMlc() {
    }

    /**
     * The overrides pin the two key fields to the language and partner_id columns and mark both
     * not null. Nothing generates this key, so it must be set before persisting. Two objects with
     * equal language and partnerId stand for the same row.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "partnerId", column = @Column(name = "partner_id", nullable = false)) })
    public PartnerMlcId getId() {
        return this.id;
    }

    public void setId(PartnerMlcId id) {
        this.id = id;
    }

    /**
     * A TEXT column definition asks the schema for an unbounded text type instead of a
     * length-limited string. The other descriptive properties in this class follow the same
     * pattern.
     */
    @Column(name = "benefit", columnDefinition = "TEXT")
    public String getBenefit() {
        return this.benefit;
    }

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }

    @Column(name = "department", columnDefinition = "TEXT")
    public String getDepartment() {
        return this.department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    @Column(name = "experience", columnDefinition = "TEXT")
    public String getExperience() {
        return this.experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    @Column(name = "inkind_description", columnDefinition = "TEXT")
    public String getInkindDescription() {
        return this.inkindDescription;
    }

    public void setInkindDescription(String inkindDescription) {
        this.inkindDescription = inkindDescription;
    }

    @Column(name = "otherpartnertype", columnDefinition = "TEXT")
    public String getOtherpartnertype() {
        return this.otherpartnertype;
    }

    public void setOtherpartnertype(String otherpartnertype) {
        this.otherpartnertype = otherpartnertype;
    }

    /**
     * Because the join column is neither insertable nor updatable, setPartner never changes the
     * stored partner_id; that value comes only from id.partnerId. For example, a row keyed (5,
     * "en") keeps partner 5 in the database even if setPartner is given a different partner.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "partner_id", insertable = false, updatable = false)
    public Partner getPartner() {
        return this.partner;
    }

    public void setPartner(Partner partner) {
        this.partner = partner;
    }

    @Column(name = "programmexperience", columnDefinition = "TEXT")
    public String getProgrammexperience() {
        return this.programmexperience;
    }

    public void setProgrammexperience(String programmexperience) {
        this.programmexperience = programmexperience;
    }

    @Column(name = "recovervat_partlycomment", columnDefinition = "TEXT")
    public String getRecovervatPartlycomment() {
        return this.recovervatPartlycomment;
    }

    public void setRecovervatPartlycomment(String recovervatPartlycomment) {
        this.recovervatPartlycomment = recovervatPartlycomment;
    }

    /**
     * Unlike the role on PartnerHasUser, this role is kept per language as part of the translated
     * texts.
     */
    @Column(name = "role", columnDefinition = "TEXT")
    public String getRole() {
        return this.role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
