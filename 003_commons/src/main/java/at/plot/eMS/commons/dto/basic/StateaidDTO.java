/*
 * Holds one state-aid entry of the startupdata tab for a single partner: relevance, de minimis and
 * gber flags, aid intensity, granted amounts in Eur and Nc fields with a currency and conversion
 * rate, enterprise type, sector, grant date and attachments. The no-argument constructor leaves
 * nearly every field null for filling by setters. The two-argument constructor gives each field a
 * neutral default for a new entry tied to a startupdata ID and a partner. Equality and hash code
 * depend only on the partner's ID, so the entries of one startupdata record are told apart by
 * partner.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Details of startupdata screen - state aid partner records
 */

public class StateaidDTO implements Serializable {

    private static final long serialVersionUID = -7563466626811088804L;
    private Integer id;
    private Integer startupdataId;
    private Boolean relevantActivities;
    private String comment;
    private Boolean deMinimis;
    private Boolean gber;
    private String gberArticle;
    private String other;
    private BigDecimal aidIntensity;
    private BigDecimal amountGrantedDeMinimisEur;
    private BigDecimal amountGrantedDeMinimisNc;
    private BigDecimal conversionRate;
    private String currency;
    private BigDecimal amountGrantedGberNc;
    private BigDecimal amountGrantedGberEur;
    private String typeOfEnterprise;
    private String activitysector;
    private Date grantDate;
    private Integer relatedToAdvances;
    private String addComment;
    private PartnerDTO partner;
    /**
     * The only field the no-argument constructor initialises, so a fresh entry's attachment getter
     * returns an empty list rather than null.
     */
    private List<StateaidAttachmentDTO> stateaidAttachments;

    /**
     * Leaves every scalar field null, including the flags and amounts; only the attachment list is
     * created.
     */
    public StateaidDTO() {
        this.stateaidAttachments = new LinkedList<StateaidAttachmentDTO>();
    }

    /**
     * Builds a blank entry for the given startupdata ID and partner: flags false, texts empty,
     * every amount and rate BigDecimal.ZERO, currency EUR, grant date now, relatedToAdvances 1 and
     * no attachments; id stays null.
     */
    public StateaidDTO(final Integer startupdataId, final PartnerDTO partnerDTO) {
        this.startupdataId = startupdataId;
        this.relevantActivities = false;
        this.comment = "";
        this.deMinimis = false;
        this.gber = false;
        this.gberArticle = "";
        this.other = "";
        this.aidIntensity = BigDecimal.ZERO;
        this.amountGrantedDeMinimisEur = BigDecimal.ZERO;
        this.amountGrantedDeMinimisNc = BigDecimal.ZERO;
        this.conversionRate = BigDecimal.ZERO;
        // The only text field with a non-empty default; the conversion rate still starts at zero.
        this.currency = "EUR";
        this.amountGrantedGberNc = BigDecimal.ZERO;
        this.amountGrantedGberEur = BigDecimal.ZERO;
        this.typeOfEnterprise = "";
        this.activitysector = "";
        // Takes the current time when the object is built, so entries created at different moments
        // carry different grant dates.
        this.grantDate = new Date();
        // An Integer rather than a flag; it starts at 1 here but stays null when the no-argument
        // constructor is used.
        this.relatedToAdvances = 1;
        this.addComment = "";
        // Stored as given; the partner's ID drives equals and hashCode, so it should be set before
        // the entry goes into a hash-based collection.
        this.partner = partnerDTO;
        this.stateaidAttachments = new LinkedList<StateaidAttachmentDTO>();
    }


    /**
     * Equal when it is the same object, or of exactly the same class with the same partner ID;
     * amounts, flags, dates and id are ignored, so two entries for one partner compare equal even
     * when their figures differ.
     */
    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if ((object == null) || (this.getClass() != object.getClass())) {
            return false;
        }
        final StateaidDTO item = (StateaidDTO) object;

        // Partner IDs 3 and 3 give true, 3 and 5 false, null and 3 false, and null and null true.
        if (this.partner.getId() != null ? !this.partner.getId().equals(item.getPartner().getId()) : item.getPartner().getId() != null) {
            return false;
        }

        return true;
    }

    /**
     * Uses Object's identity hash when there is no partner, 0 when the partner has no ID, and
     * otherwise the hash of the partner ID, so entries with the same partner ID hash alike.
     */
    @Override
    public int hashCode() {
        if (this.partner == null) {
            return super.hashCode();
        }
        return this.partner.getId() != null ? this.partner.getId().hashCode() : 0;
    }


    /**
     * Excluded from object diffs, so the entry's own ID never shows up as a change.
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return this.id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    /**
     * Also excluded from diffs, so moving an entry to another startupdata record is not reported.
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getStartupdataId() {
        return this.startupdataId;
    }

    public void setStartupdataId(final Integer startupdataId) {
        this.startupdataId = startupdataId;
    }

    public PartnerDTO getPartner() {
        return this.partner;
    }

    public void setPartner(final PartnerDTO partner) {
        this.partner = partner;
    }

    public Boolean getRelevantActivities() {
        return this.relevantActivities;
    }

    public void setRelevantActivities(final Boolean relevantActivities) {
        this.relevantActivities = relevantActivities;
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }

    public Boolean getDeMinimis() {
        return this.deMinimis;
    }

    public void setDeMinimis(final Boolean deMinimis) {
        this.deMinimis = deMinimis;
    }

    public Boolean getGber() {
        return this.gber;
    }

    public void setGber(final Boolean gber) {
        this.gber = gber;
    }

    public String getGberArticle() {
        return this.gberArticle;
    }

    public void setGberArticle(final String gberArticle) {
        this.gberArticle = gberArticle;
    }

    public String getOther() {
        return this.other;
    }

    public void setOther(final String other) {
        this.other = other;
    }

    public BigDecimal getAidIntensity() {
        return this.aidIntensity;
    }

    public void setAidIntensity(final BigDecimal aidIntensity) {
        this.aidIntensity = aidIntensity;
    }

    public BigDecimal getAmountGrantedDeMinimisEur() {
        return this.amountGrantedDeMinimisEur;
    }

    public void setAmountGrantedDeMinimisEur(final BigDecimal amountGrantedDeMinimisEur) {
        this.amountGrantedDeMinimisEur = amountGrantedDeMinimisEur;
    }

    public BigDecimal getAmountGrantedDeMinimisNc() {
        return this.amountGrantedDeMinimisNc;
    }

    public void setAmountGrantedDeMinimisNc(final BigDecimal amountGrantedDeMinimisNc) {
        this.amountGrantedDeMinimisNc = amountGrantedDeMinimisNc;
    }

    public BigDecimal getConversionRate() {
        return this.conversionRate;
    }

    public void setConversionRate(final BigDecimal conversionRate) {
        this.conversionRate = conversionRate;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(final String currency) {
        this.currency = currency;
    }

    public BigDecimal getAmountGrantedGberNc() {
        return this.amountGrantedGberNc;
    }

    public void setAmountGrantedGberNc(final BigDecimal amountGrantedGberNc) {
        this.amountGrantedGberNc = amountGrantedGberNc;
    }

    public String getTypeOfEnterprise() {
        return this.typeOfEnterprise;
    }

    public void setTypeOfEnterprise(final String typeOfEnterprise) {
        this.typeOfEnterprise = typeOfEnterprise;
    }

    public String getActivitysector() {
        return this.activitysector;
    }

    public void setActivitysector(final String activitysector) {
        this.activitysector = activitysector;
    }

    public Date getGrantDate() {
        return this.grantDate;
    }

    public void setGrantDate(final Date grantDate) {
        this.grantDate = grantDate;
    }

    public Integer getRelatedToAdvances() {
        return this.relatedToAdvances;
    }

    public void setRelatedToAdvances(final Integer relatedToAdvances) {
        this.relatedToAdvances = relatedToAdvances;
    }

    public String getAddComment() {
        return this.addComment;
    }

    public void setAddComment(final String addComment) {
        this.addComment = addComment;
    }

    public BigDecimal getAmountGrantedGberEur() {
        return this.amountGrantedGberEur;
    }

    public void setAmountGrantedGberEur(final BigDecimal amountGrantedGberEur) {
        this.amountGrantedGberEur = amountGrantedGberEur;
    }

    public List<StateaidAttachmentDTO> getStateaidAttachments() {
        return this.stateaidAttachments;
    }

    public void setStateaidAttachments(final List<StateaidAttachmentDTO> stateaidAttachments) {
        this.stateaidAttachments = stateaidAttachments;
    }
}
