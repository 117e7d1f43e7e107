/*
 * Maps one row of stateaid, linked by lazy foreign keys to a Startupdata and a Partner, and
 * reached by StateaidAttachment rows through an inverse collection. Money and rates are BigDecimal
 * columns with fixed precision and scale, so decimal values are held exactly rather than as
 * floating point. De minimis and gber each have a flag and two amounts, one suffixed Eur and one
 * Nc, alongside a currency string and a conversion rate. The entity stores each value as given and
 * computes none of them from the others.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Table {@code stateaid}.
 */
@Entity
@Table(name = "stateaid")
public class Stateaid implements Serializable {

    private static final long serialVersionUID = 27947873770539L;

    /**
     * Null until the database assigns it on insert; StateaidAttachment rows can only reference
     * this row after that.
     */
    private Integer id;
    private String activitysector;
    private String addComment;
    /**
     * Like the other BigDecimal fields, null is allowed and maps to SQL NULL.
     */
    private BigDecimal aidIntensity;
    private BigDecimal amountGrantedDeMinimisEur;
    private BigDecimal amountGrantedDeMinimisNc;
    private BigDecimal amountGrantedGberEur;
    private BigDecimal amountGrantedGberNc;
    private String comment;
    private BigDecimal conversionRate;
    private String currency;
    /**
     * Boolean wrappers, so null means unset and is stored as NULL rather than false.
     */
    private Boolean deMinimis;
    private Boolean gber;
    private String gberArticle;
    private Date grantDate;
    private String other;
    private Partner partner;
    /**
     * Stored as a plain nullable integer column, not as an entity reference.
     */
    private Integer relatedToAdvances;
    private Boolean relevantActivities;
    private Startupdata startupdata;
    /**
     * Starts empty and is the inverse side, mapped by StateaidAttachment.stateaid, so attachments
     * join it in the database through their own reference.
     */
    private Set<StateaidAttachment> stateaidAttachments = new HashSet<StateaidAttachment>(0);
    private String typeOfEnterprise;

    public Stateaid() {
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "activitysector")
    public String getActivitysector() {
        return this.activitysector;
    }

    public void setActivitysector(String activitysector) {
        this.activitysector = activitysector;
    }

    @Column(name = "add_comment", columnDefinition = "TEXT")
    public String getAddComment() {
        return this.addComment;
    }

    public void setAddComment(String addComment) {
        this.addComment = addComment;
    }

    /**
     * Precision 15 with scale 4 leaves 11 digits before the point and 4 after, so 12.3456 fits;
     * the entity itself applies no rounding.
     */
    @Column(name = "aid_intensity", precision = 15, scale = 4)
    public BigDecimal getAidIntensity() {
        return this.aidIntensity;
    }

    public void setAidIntensity(BigDecimal aidIntensity) {
        this.aidIntensity = aidIntensity;
    }

    /**
     * Precision 15 with scale 2 allows up to 13 integer digits, so the widest value shape is
     * 1234567890123.45; the same column shape applies to the other three amount columns.
     */
    @Column(name = "amount_granted_de_minimis_eur", precision = 15, scale = 2)
    public BigDecimal getAmountGrantedDeMinimisEur() {
        return this.amountGrantedDeMinimisEur;
    }

    public void setAmountGrantedDeMinimisEur(BigDecimal amountGrantedDeMinimisEur) {
        this.amountGrantedDeMinimisEur = amountGrantedDeMinimisEur;
    }

    @Column(name = "amount_granted_de_minimis_nc", precision = 15, scale = 2)
    public BigDecimal getAmountGrantedDeMinimisNc() {
        return this.amountGrantedDeMinimisNc;
    }

    public void setAmountGrantedDeMinimisNc(BigDecimal amountGrantedDeMinimisNc) {
        this.amountGrantedDeMinimisNc = amountGrantedDeMinimisNc;
    }

    @Column(name = "amount_granted_gber_eur", precision = 15, scale = 2)
    public BigDecimal getAmountGrantedGberEur() {
        return this.amountGrantedGberEur;
    }

    public void setAmountGrantedGberEur(BigDecimal amountGrantedGberEur) {
        this.amountGrantedGberEur = amountGrantedGberEur;
    }

    @Column(name = "amount_granted_gber_nc", precision = 15, scale = 2)
    public BigDecimal getAmountGrantedGberNc() {
        return this.amountGrantedGberNc;
    }

    public void setAmountGrantedGberNc(BigDecimal amountGrantedGberNc) {
        this.amountGrantedGberNc = amountGrantedGberNc;
    }

    @Column(name = "comment", columnDefinition = "TEXT")
    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Precision 19 with scale 6 gives 13 integer digits and 6 decimal places, for example
     * 7.534500.
     */
    @Column(name = "conversion_rate", precision = 19, scale = 6)
    public BigDecimal getConversionRate() {
        return this.conversionRate;
    }

    public void setConversionRate(BigDecimal conversionRate) {
        this.conversionRate = conversionRate;
    }

    /**
     * A plain string with no length or format rule in this mapping.
     */
    @Column(name = "currency")
    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Column(name = "de_minimis")
    public Boolean getDeMinimis() {
        return this.deMinimis;
    }

    public void setDeMinimis(Boolean deMinimis) {
        this.deMinimis = deMinimis;
    }

    @Column(name = "gber")
    public Boolean getGber() {
        return this.gber;
    }

    public void setGber(Boolean gber) {
        this.gber = gber;
    }

    @Column(name = "gber_article")
    public String getGberArticle() {
        return this.gberArticle;
    }

    public void setGberArticle(String gberArticle) {
        this.gberArticle = gberArticle;
    }

    /**
     * TemporalType.DATE keeps only the calendar day, so any time of day in the given Date is
     * dropped on storage.
     */
    @Column(name = "grant_date")
    @Temporal(TemporalType.DATE)
    public Date getGrantDate() {
        return this.grantDate;
    }

    public void setGrantDate(Date grantDate) {
        this.grantDate = grantDate;
    }

    @Column(name = "other")
    public String getOther() {
        return this.other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    /**
     * Optional lazy reference through partner_id; accessing it outside an open persistence context
     * may fail if it was not loaded.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "partner_id")
    public Partner getPartner() {
        return this.partner;
    }

    public void setPartner(Partner partner) {
        this.partner = partner;
    }

    @Column(name = "related_to_advances")
    public Integer getRelatedToAdvances() {
        return this.relatedToAdvances;
    }

    public void setRelatedToAdvances(Integer relatedToAdvances) {
        this.relatedToAdvances = relatedToAdvances;
    }

    @Column(name = "relevant_activities")
    public Boolean getRelevantActivities() {
        return this.relevantActivities;
    }

    public void setRelevantActivities(Boolean relevantActivities) {
        this.relevantActivities = relevantActivities;
    }

    /**
     * Owning side of startupdata_id: setting this and saving is what makes the row appear in
     * Startupdata.getStateaids.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "startupdata_id")
    public Startupdata getStartupdata() {
        return this.startupdata;
    }

    public void setStartupdata(Startupdata startupdata) {
        this.startupdata = startupdata;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "stateaid")
    public Set<StateaidAttachment> getStateaidAttachments() {
        return this.stateaidAttachments;
    }

    /**
     * Replacing the set changes only the in-memory view, because the link column belongs to each
     * StateaidAttachment.
     */
    public void setStateaidAttachments(Set<StateaidAttachment> stateaidAttachments) {
        this.stateaidAttachments = stateaidAttachments;
    }

    @Column(name = "type_of_enterprise")
    public String getTypeOfEnterprise() {
        return this.typeOfEnterprise;
    }

    public void setTypeOfEnterprise(String typeOfEnterprise) {
        this.typeOfEnterprise = typeOfEnterprise;
    }
}
