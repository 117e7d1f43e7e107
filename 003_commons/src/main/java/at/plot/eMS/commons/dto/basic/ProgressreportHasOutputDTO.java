/*
 * Carries one output's figures in a progress report: linking ids, two BigDecimal achievement
 * values, attachment metadata, publication details and a street address. There is no explicit
 * constructor, so every field starts as null. All methods are plain accessors except getFilename,
 * which recomputes the file name from attachmentpath on each call.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 
 * ProgressreportHasOutputDTO
 * 
 * holds datafields directly related to a progressreport for a specific output,
 * but no multilanguage content
 * 
 */
public class ProgressreportHasOutputDTO implements Serializable {

	private static final long serialVersionUID = 5777453931140791347L;
	
	/**
	 * These ids are plain Integer values; nothing here validates them or keeps them consistent
	 * with each other.
	 */
	private Integer id;	
	private Integer outputId;
	private Integer outputHasOutputIndicatorId; 
	private Integer outputachievementlevelId; 
	private Integer progressreportId; 
	/**
	 * Two independent values; no method derives one from the other or checks how they relate, and
	 * either may be null.
	 */
	private BigDecimal achievement; 
	private BigDecimal achievedsofar; 
	/**
	 * Source for getFilename, which takes the part after the last backslash.
	 */
	private String attachmentpath;
	private String attachmentdescription; 
	/**
	 * An Integer id, while the publication fields below are free text with no format checks.
	 */
	private Integer publishingPartner;
	private String language;
	private String mediaType;
	private String targetgroup;
	private String keywords; 
	/**
	 * Address parts are Strings, so values such as a postal code with a leading zero or a house
	 * number like 12a are kept exactly as entered.
	 */
	private String postalcode;
	private String street;
	private String city;
	private String housenumber;
	private String filename;
	/**
	 * attachmentUserId and attachmentUploaded are set independently of attachmentpath; nothing
	 * here keeps the three in step.
	 */
	private Integer attachmentUserId;
	private Date attachmentUploaded; 
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	
	public Integer getOutputId() {
		return outputId;
	}
	public void setOutputId(Integer outputId) {
		this.outputId = outputId;
	}
	
	public Integer getOutputHasOutputIndicatorId() {
		return outputHasOutputIndicatorId;
	}
	public void setOutputHasOutputIndicatorId(Integer outputHasOutputIndicatorId) {
		this.outputHasOutputIndicatorId = outputHasOutputIndicatorId;
	}
	public Integer getOutputachievementlevelId() {
		return outputachievementlevelId;
	}
	public void setOutputachievementlevelId(Integer outputachievementlevelId) {
		this.outputachievementlevelId = outputachievementlevelId;
	}
	
	public BigDecimal getAchievement() {
		return achievement;
	}
	public void setAchievement(BigDecimal achievement) {
		this.achievement = achievement;
	}
	
	public Integer getProgressreportId() {
		return progressreportId;
	}
	public void setProgressreportId(Integer progressreportId) {
		this.progressreportId = progressreportId;
	}
	public BigDecimal getAchievedsofar() {
		return achievedsofar;
	}
	public void setAchievedsofar(BigDecimal achievedsofar) {
		this.achievedsofar = achievedsofar;
	}
	
	public String getAttachmentpath() {
		return attachmentpath;
	}
	public void setAttachmentpath(String attachmentpath) {
		this.attachmentpath = attachmentpath;
	}
	
	public String getAttachmentdescription() {
		return attachmentdescription;
	}
	public void setAttachmentdescription(String attachmentdescription) {
		this.attachmentdescription = attachmentdescription;
	}
	public Integer getPublishingPartner() {
		return publishingPartner;
	}
	public void setPublishingPartner(Integer publishingPartner) {
		this.publishingPartner = publishingPartner;
	}
	
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	
	public String getMediaType() {
		return mediaType;
	}
	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}
	public String getTargetgroup() {
		return targetgroup;
	}
	public void setTargetgroup(String targetgroup) {
		this.targetgroup = targetgroup;
	}
	public String getKeywords() {
		return keywords;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	
	public String getPostalcode() {
		return postalcode;
	}
	public void setPostalcode(String postalcode) {
		this.postalcode = postalcode;
	}
	public String getStreet() {
		return street;
	}
	public void setStreet(String street) {
		this.street = street;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getHousenumber() {
		return housenumber;
	}
	public void setHousenumber(String housenumber) {
		this.housenumber = housenumber;
	}
	public String getFilename() {
		// Same rule as in ProgressreportHasDeliverableDTO: with a path set, filename is
		// overwritten by the text after the last backslash (D:\files\map.png gives map.png), and a
		// path without a backslash is returned whole; a value from setFilename survives only while
		// attachmentpath is null.
		if(attachmentpath != null)
			filename = attachmentpath.substring( attachmentpath.lastIndexOf("\\")+1, attachmentpath.length());
		return filename;
	}
	/**
	 * Takes effect only while attachmentpath is null.
	 */
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public Integer getAttachmentUserId() {
		return attachmentUserId;
	}
	public void setAttachmentUserId(Integer attachmentUserId) {
		this.attachmentUserId = attachmentUserId;
	}
	public Date getAttachmentUploaded() {
		return attachmentUploaded;
	}
	public void setAttachmentUploaded(Date attachmentUploaded) {
		this.attachmentUploaded = attachmentUploaded;
	}

	
	
}
