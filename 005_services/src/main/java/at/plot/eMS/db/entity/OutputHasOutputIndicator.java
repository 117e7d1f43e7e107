/*
 * Records one reported output. It ties an Output to an OutputIndicator and carries the delivery
 * details, location, quantity, partner, output type and approval flags for that pairing. Unlike a
 * pure join table it has its own generated id, so several rows may link the same output and
 * indicator, each with its own attachments. All five references are owning many-to-one links
 * loaded lazily. The attachments set is the inverse side, filled from
 * Outputattachments.outputHasOutputIndicator.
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
 * Link between {@link Output} and {@link OutputIndicator}.
 */
@Entity
@Table(name = "output_has_output_indicator")
public class OutputHasOutputIndicator implements Serializable {

    private static final long serialVersionUID = 28338721083715L;

    /**
     * The database generates this id on insert, and it is null before that. The mapping declares
     * no unique constraint on the output and indicator columns, so duplicate pairings are not
     * rejected here.
     */
    private Integer id;
    private String adress;
    /**
     * The Boolean wrappers on this class allow a null value that is distinct from false. Unboxing
     * a null one in a condition throws a NullPointerException.
     */
    private Boolean approvedByJts;
    private String city;
    private String comment;
    private Date delivey;
    private String description;
    private Date finalDelivery;
    private Boolean finalVersionAvailable;
    private String format;
    private String keywords;
    private String language;
    private Nuts nuts;
    private Integer orderid;
    private Output output;
    private OutputIndicator outputIndicator;
    private Set<Outputattachments> outputattachmentses = new HashSet<Outputattachments>(0);
    private Outputtype outputtype;
    private Partner partner;
    private String postalcode;
    private BigDecimal quantity;
    private String targetgroup;

    public OutputHasOutputIndicator() {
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

    @Column(name = "adress")
    public String getAdress() {
        return this.adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    @Column(name = "approved_by_jts")
    public Boolean getApprovedByJts() {
        return this.approvedByJts;
    }

    public void setApprovedByJts(Boolean approvedByJts) {
        this.approvedByJts = approvedByJts;
    }

    @Column(name = "city")
    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * The TEXT column definition lets a comment exceed the default length of a plain String
     * column.
     */
    @Column(name = "comment", columnDefinition = "TEXT")
    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * TemporalType.DATE keeps only the calendar day. A Date set with a time of day reads back as
     * that day with no time part.
     */
    @Column(name = "delivey")
    @Temporal(TemporalType.DATE)
    public Date getDelivey() {
        return this.delivey;
    }

    public void setDelivey(Date delivey) {
        this.delivey = delivey;
    }

    @Column(name = "description", columnDefinition = "TEXT")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * This uses the same date-only mapping as delivey, so the two values compare only at day
     * granularity.
     */
    @Column(name = "final_delivery")
    @Temporal(TemporalType.DATE)
    public Date getFinalDelivery() {
        return this.finalDelivery;
    }

    public void setFinalDelivery(Date finalDelivery) {
        this.finalDelivery = finalDelivery;
    }

    @Column(name = "final_version_available")
    public Boolean getFinalVersionAvailable() {
        return this.finalVersionAvailable;
    }

    public void setFinalVersionAvailable(Boolean finalVersionAvailable) {
        this.finalVersionAvailable = finalVersionAvailable;
    }

    @Column(name = "format")
    public String getFormat() {
        return this.format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    @Column(name = "keywords")
    public String getKeywords() {
        return this.keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    @Column(name = "language")
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * The Nuts row is fetched when first accessed, not together with this entity. The link is
     * written from nuts_id and may be null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "nuts_id")
    public Nuts getNuts() {
        return this.nuts;
    }

    public void setNuts(Nuts nuts) {
        this.nuts = nuts;
    }

    @Column(name = "orderid")
    public Integer getOrderid() {
        return this.orderid;
    }

    public void setOrderid(Integer orderid) {
        this.orderid = orderid;
    }

    /**
     * This is the owning side of Output.outputHasOutputIndicators. Setting this field is what
     * stores the link; adding to the Output's set is not enough.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "output_id")
    public Output getOutput() {
        return this.output;
    }

    public void setOutput(Output output) {
        this.output = output;
    }

    /**
     * This is the owning link to the indicator. OutputIndicator has no collection back to these
     * rows, so finding them from an indicator needs a query.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "output_indicator_id")
    public OutputIndicator getOutputIndicator() {
        return this.outputIndicator;
    }

    public void setOutputIndicator(OutputIndicator outputIndicator) {
        this.outputIndicator = outputIndicator;
    }

    /**
     * This is the inverse side, mapped by Outputattachments.outputHasOutputIndicator. Adding an
     * attachment here without setting that field on the attachment stores no link.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "outputHasOutputIndicator")
    public Set<Outputattachments> getOutputattachmentses() {
        return this.outputattachmentses;
    }

    public void setOutputattachmentses(Set<Outputattachments> outputattachmentses) {
        this.outputattachmentses = outputattachmentses;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "outputtype_id")
    public Outputtype getOutputtype() {
        return this.outputtype;
    }

    public void setOutputtype(Outputtype outputtype) {
        this.outputtype = outputtype;
    }

    /**
     * This is the owning link to the Partner. Partner maps no collection back to these rows, so
     * reaching them from a partner needs a query.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "partner_id")
    public Partner getPartner() {
        return this.partner;
    }

    public void setPartner(Partner partner) {
        this.partner = partner;
    }

    @Column(name = "postalcode")
    public String getPostalcode() {
        return this.postalcode;
    }

    public void setPostalcode(String postalcode) {
        this.postalcode = postalcode;
    }

    /**
     * Scale 2 within 15 digits leaves 13 digits before the decimal point. A quantity of 12.5 is
     * held as 12.50.
     */
    @Column(name = "quantity", precision = 15, scale = 2)
    public BigDecimal getQuantity() {
        return this.quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    @Column(name = "targetgroup")
    public String getTargetgroup() {
        return this.targetgroup;
    }

    public void setTargetgroup(String targetgroup) {
        this.targetgroup = targetgroup;
    }
}
