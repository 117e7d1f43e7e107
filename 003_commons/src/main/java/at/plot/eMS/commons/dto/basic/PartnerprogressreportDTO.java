/*
 * Carries one partner progress report between layers as a serializable set of values: header
 * fields (dates, flags, amounts, texts), the partner and period, and child collections for
 * activities, outputs, deliverables, work packages, target groups, private contributions and
 * invoices. The no-argument constructor gives each collection an empty instance, so a new object
 * can be filled by calling add or put on what the getters return. Getters and setters pass the
 * stored references through without copying or checks, so a caller that holds a returned list, map
 * or Date shares state with this object.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Serializing an instance also writes every non-null referenced object, including partner, period
 * and the elements of each collection, so those types must be Serializable as well or writeObject
 * throws NotSerializableException.
 */
public class PartnerprogressreportDTO implements Serializable {
	
	/**
	 * Fixes the serialization stream identifier; changing it makes instances serialized before the
	 * change fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 8001156983039813642L;
	private Integer id;
	/**
	 * partner and partnerVersion are separate fields, and setting one never touches the other, so
	 * callers keep them consistent themselves.
	 */
	private PartnerDTO partner;
	private Integer partnerVersion;
	/**
	 * periodId and periodVersion are stored apart from the period object; setPeriod leaves them
	 * unchanged, and their setters leave period unchanged.
	 */
	private Integer periodId;
	private Integer periodVersion;
	private PeriodDTO period;
	private String summary;
	/**
	 * Dates are held by reference, so changing a Date passed to a setter or returned by a getter
	 * also changes this report.
	 */
	private Date datStart;
	private Date datEnd;
	/**
	 * The Boolean wrappers here (submitted, flcVerified, checked, attachmentsenabled) start null,
	 * which is distinct from false; unboxing a null one in a condition throws
	 * NullPointerException.
	 */
	private Boolean submitted;
	private Date datSubmitted;
	private Integer reportnumber;
   	private Boolean flcVerified;
	private Integer flcVerifiedBy;
	private Date flcDatVerified;
    private Boolean checked;
    /**
     * BigDecimal keeps exact decimal values; the field starts null, with no zero default.
     */
    private BigDecimal estimatedExpendeture;
    private String estimationDescription;
    private String inkindDescription;
    private Boolean attachmentsenabled;
    
    /**
     * The ArrayList initializer runs before the constructor body, which then replaces it with a
     * LinkedList, so a fresh instance holds an empty LinkedList here.
     */
    private List<InvoiceDTO> invoices = new ArrayList<InvoiceDTO>();
	private List<PartnerprogressreportHasProjecttargetgroupDTO> partnerprogressreportHasProjecttargetgroups;
	private List<PartnerprogressreportHasOutputDTO> partnerprogressreportHasOutputs;
	private List<PartnerprogressreportHasDeliverableDTO> partnerprogressreportHasDeliverables;
	private List<PartnerprogressreportHasActivityDTO> partnerprogressreportHasActivities;
	private List<PartnerprogressreportHasWorkpackageDTO> partnerprogressreportHasWorkpackages;
	/**
	 * LinkedHashMap keeps insertion order when iterated; putting a key that is already present
	 * replaces its value without moving the entry.
	 */
	private Map<Integer, PartnerprogressreportHasPrivatecontributionDTO> partnerprogressreportHasPrivatecontributions;

	/**
	 * Without these assignments the collection getters would return null, and callers adding
	 * children would throw NullPointerException; scalar fields stay null.
	 */
	public PartnerprogressreportDTO() {
		this.invoices = new LinkedList<InvoiceDTO>();
		this.partnerprogressreportHasProjecttargetgroups = new LinkedList<PartnerprogressreportHasProjecttargetgroupDTO>();
		this.partnerprogressreportHasOutputs = new LinkedList<PartnerprogressreportHasOutputDTO>();
		this.partnerprogressreportHasDeliverables = new LinkedList<PartnerprogressreportHasDeliverableDTO>();
		this.partnerprogressreportHasActivities = new LinkedList<PartnerprogressreportHasActivityDTO>();
		this.partnerprogressreportHasWorkpackages = new LinkedList<PartnerprogressreportHasWorkpackageDTO>();
		this.partnerprogressreportHasPrivatecontributions = new LinkedHashMap<Integer, PartnerprogressreportHasPrivatecontributionDTO>();
	}

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public PeriodDTO getPeriod() {
		return this.period;
	}

	public void setPeriod(PeriodDTO period) {
		this.period = period;
	}

	public PartnerDTO getPartner() {
		return this.partner;
	}

	public void setPartner(PartnerDTO partner) {
		this.partner = partner;
	}

	public String getSummary() {
		return this.summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public Integer getReportnumber() {
		return this.reportnumber;
	}

	public void setReportnumber(Integer reportnumber) {
		this.reportnumber = reportnumber;
	}

	/**
	 * Returns the live list, not a copy: adding to it changes this report, and it is null only
	 * after setInvoices(null).
	 */
	public List<InvoiceDTO> getInvoices() {
		return this.invoices;
	}

	/**
	 * Stores the caller's list reference as it is, so later changes the caller makes to that list
	 * are seen here too.
	 */
	public void setInvoices(List<InvoiceDTO> invoices) {
		this.invoices = invoices;
	}

	public List<PartnerprogressreportHasProjecttargetgroupDTO> getPartnerprogressreportHasProjecttargetgroups() {
		return this.partnerprogressreportHasProjecttargetgroups;
	}

	public void setPartnerprogressreportHasProjecttargetgroups(
			List<PartnerprogressreportHasProjecttargetgroupDTO> partnerprogressreportHasProjecttargetgroups) {
		this.partnerprogressreportHasProjecttargetgroups = partnerprogressreportHasProjecttargetgroups;
	}

	public List<PartnerprogressreportHasOutputDTO> getPartnerprogressreportHasOutputs() {
		return this.partnerprogressreportHasOutputs;
	}

	public void setPartnerprogressreportHasOutputs(List<PartnerprogressreportHasOutputDTO> partnerprogressreportHasOutputs) {
		this.partnerprogressreportHasOutputs = partnerprogressreportHasOutputs;
	}

	public List<PartnerprogressreportHasDeliverableDTO> getPartnerprogressreportHasDeliverables() {
		return this.partnerprogressreportHasDeliverables;
	}

	public void setPartnerprogressreportHasDeliverables(
			List<PartnerprogressreportHasDeliverableDTO> partnerprogressreportHasDeliverables) {
		this.partnerprogressreportHasDeliverables = partnerprogressreportHasDeliverables;
	}

	public List<PartnerprogressreportHasActivityDTO> getPartnerprogressreportHasActivities() {
		return this.partnerprogressreportHasActivities;
	}

	public void setPartnerprogressreportHasActivities(List<PartnerprogressreportHasActivityDTO> partnerprogressreportHasActivities) {
		this.partnerprogressreportHasActivities = partnerprogressreportHasActivities;
	}

	public List<PartnerprogressreportHasWorkpackageDTO> getPartnerprogressreportHasWorkpackages() {
		return this.partnerprogressreportHasWorkpackages;
	}

	public void setPartnerprogressreportHasWorkpackages(
			List<PartnerprogressreportHasWorkpackageDTO> partnerprogressreportHasWorkpackages) {
		this.partnerprogressreportHasWorkpackages = partnerprogressreportHasWorkpackages;
	}

	public Integer getPartnerVersion() {
		return partnerVersion;
	}

	public void setPartnerVersion(Integer partnerVersion) {
		this.partnerVersion = partnerVersion;
	}

	public Date getDatStart() {
		return datStart;
	}

	public void setDatStart(Date datStart) {
		this.datStart = datStart;
	}

	public Date getDatEnd() {
		return datEnd;
	}

	public void setDatEnd(Date datEnd) {
		this.datEnd = datEnd;
	}

	public Boolean getSubmitted() {
		return submitted;
	}

	public void setSubmitted(Boolean submitted) {
		this.submitted = submitted;
	}

	public Date getDatSubmitted() {
		return datSubmitted;
	}

	public void setDatSubmitted(Date datSubmitted) {
		this.datSubmitted = datSubmitted;
	}

	public Boolean getFlcVerified() {
		return flcVerified;
	}

	public void setFlcVerified(Boolean flcVerified) {
		this.flcVerified = flcVerified;
	}

	public Integer getFlcVerifiedBy() {
		return flcVerifiedBy;
	}

	public void setFlcVerifiedBy(Integer flcVerifiedBy) {
		this.flcVerifiedBy = flcVerifiedBy;
	}

	public Date getFlcDatVerified() {
		return flcDatVerified;
	}

	public void setFlcDatVerified(Date flcDatVerified) {
		this.flcDatVerified = flcDatVerified;
	}

	public Boolean getChecked() {
		return checked;
	}

	public void setChecked(Boolean checked) {
		this.checked = checked;
	}

	public BigDecimal getEstimatedExpendeture() {
		return estimatedExpendeture;
	}

	public void setEstimatedExpendeture(BigDecimal estimatedExpendeture) {
		this.estimatedExpendeture = estimatedExpendeture;
	}

	public String getEstimationDescription() {
		return estimationDescription;
	}

	public void setEstimationDescription(String estimationDescription) {
		this.estimationDescription = estimationDescription;
	}

	public String getInkindDescription() {
		return inkindDescription;
	}

	public void setInkindDescription(String inkindDescription) {
		this.inkindDescription = inkindDescription;
	}

	/**
	 * Returns the live map; get returns null for a key that has no entry.
	 */
	public Map<Integer, PartnerprogressreportHasPrivatecontributionDTO> getPartnerprogressreportHasPrivatecontributions() {
		return partnerprogressreportHasPrivatecontributions;
	}

	public void setPartnerprogressreportHasPrivatecontributions(
			Map<Integer, PartnerprogressreportHasPrivatecontributionDTO> partnerprogressreportHasPrivatecontributions) {
		this.partnerprogressreportHasPrivatecontributions = partnerprogressreportHasPrivatecontributions;
	}

	public Integer getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Integer periodId) {
		this.periodId = periodId;
	}

	public Integer getPeriodVersion() {
		return periodVersion;
	}

	public void setPeriodVersion(Integer periodVersion) {
		this.periodVersion = periodVersion;
	}

	public Boolean getAttachmentsenabled() {
		return attachmentsenabled;
	}

	public void setAttachmentsenabled(Boolean attachmentsenabled) {
		this.attachmentsenabled = attachmentsenabled;
	}
}
