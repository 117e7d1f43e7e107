/*
 * Persistent row recording one report's account of an output: achieved values, an achievement
 * level, an optional indicator link, attachment metadata, address fields and publication details.
 * All mapping annotations sit on getters, so property access applies and every mapped getter needs
 * a matching setter. Its four associations are lazy many-to-one references. Unlike the other
 * report links it has no set of per-language child rows; language is a plain column on the row
 * itself.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Link between {@link Progressreport} and {@link Output}.
 */
@Entity
@Table(name = "progressreport_has_output")
public class ProgressreportHasOutput implements Serializable {

    private static final long serialVersionUID = 12434792985500L;

    /**
     * The database IDENTITY column assigns this on insert; a new, unsaved instance holds null, so
     * code that reads it before the insert sees null.
     */
    private Integer id;
    private BigDecimal achievedsofar;
    private BigDecimal achievement;
    private Date attachmentUploaded;
    private Integer attachmentUserId;
    private String attachmentdescription;
    private String attachmentpath;
    private String city;
    private String housenumber;
    private String keywords;
    private String language;
    private String mediaType;
    private Output output;
    private OutputHasOutputIndicator outputHasOutputIndicator;
    private Outputachievementlevel outputachievementlevel;
    private String postalcode;
    private Progressreport progressreport;
    private Integer publishingPartner;
    private String street;
    private String targetgroup;

    public ProgressreportHasOutput() {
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

    /**
     * Precision 15 with scale 2 leaves 13 digits before the point, so the largest storable value
     * is 9999999999999.99, and values with more than two decimals exceed the declared scale.
     */
    @Column(name = "achievedsofar", precision = 15, scale = 2)
    public BigDecimal getAchievedsofar() {
        return this.achievedsofar;
    }

    public void setAchievedsofar(BigDecimal achievedsofar) {
        this.achievedsofar = achievedsofar;
    }

    /**
     * Has the same range as achievedsofar. The two are separate columns, and nothing here derives
     * one from the other.
     */
    @Column(name = "achievement", precision = 15, scale = 2)
    public BigDecimal getAchievement() {
        return this.achievement;
    }

    public void setAchievement(BigDecimal achievement) {
        this.achievement = achievement;
    }

    /**
     * TIMESTAMP keeps both the date and the time.
     */
    @Column(name = "attachment_uploaded")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getAttachmentUploaded() {
        return this.attachmentUploaded;
    }

    public void setAttachmentUploaded(Date attachmentUploaded) {
        this.attachmentUploaded = attachmentUploaded;
    }

    /**
     * Stored as a bare integer rather than an association, so no user entity is loaded or checked
     * through this mapping.
     */
    @Column(name = "attachment_user_id")
    public Integer getAttachmentUserId() {
        return this.attachmentUserId;
    }

    public void setAttachmentUserId(Integer attachmentUserId) {
        this.attachmentUserId = attachmentUserId;
    }

    @Column(name = "attachmentdescription", columnDefinition = "TEXT")
    public String getAttachmentdescription() {
        return this.attachmentdescription;
    }

    public void setAttachmentdescription(String attachmentdescription) {
        this.attachmentdescription = attachmentdescription;
    }

    @Column(name = "attachmentpath")
    public String getAttachmentpath() {
        return this.attachmentpath;
    }

    public void setAttachmentpath(String attachmentpath) {
        this.attachmentpath = attachmentpath;
    }

    @Column(name = "city")
    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Column(name = "housenumber")
    public String getHousenumber() {
        return this.housenumber;
    }

    public void setHousenumber(String housenumber) {
        this.housenumber = housenumber;
    }

    @Column(name = "keywords")
    public String getKeywords() {
        return this.keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /**
     * A plain column without the length 10 that the language parts of the composite keys declare,
     * so the JPA default length of 255 applies here.
     */
    @Column(name = "language")
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "media_type")
    public String getMediaType() {
        return this.mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Lazy: returns an uninitialized proxy until its first use inside an open session.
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
     * The join column is nullable by default, so a row may have no indicator, and the getter then
     * returns null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "output_has_output_indicator_id")
    public OutputHasOutputIndicator getOutputHasOutputIndicator() {
        return this.outputHasOutputIndicator;
    }

    public void setOutputHasOutputIndicator(OutputHasOutputIndicator outputHasOutputIndicator) {
        this.outputHasOutputIndicator = outputHasOutputIndicator;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "outputachievementlevel_id")
    public Outputachievementlevel getOutputachievementlevel() {
        return this.outputachievementlevel;
    }

    public void setOutputachievementlevel(Outputachievementlevel outputachievementlevel) {
        this.outputachievementlevel = outputachievementlevel;
    }

    /**
     * The address parts are plain strings with the default length; since the postal code is held
     * as a String, leading zeros are kept.
     */
    @Column(name = "postalcode")
    public String getPostalcode() {
        return this.postalcode;
    }

    public void setPostalcode(String postalcode) {
        this.postalcode = postalcode;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "progressreport_id")
    public Progressreport getProgressreport() {
        return this.progressreport;
    }

    public void setProgressreport(Progressreport progressreport) {
        this.progressreport = progressreport;
    }

    /**
     * Held as an integer rather than an association, so no reference check against another entity
     * happens in this mapping.
     */
    @Column(name = "publishing_partner")
    public Integer getPublishingPartner() {
        return this.publishingPartner;
    }

    public void setPublishingPartner(Integer publishingPartner) {
        this.publishingPartner = publishingPartner;
    }

    @Column(name = "street")
    public String getStreet() {
        return this.street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    @Column(name = "targetgroup")
    public String getTargetgroup() {
        return this.targetgroup;
    }

    public void setTargetgroup(String targetgroup) {
        this.targetgroup = targetgroup;
    }
}
