/*
 * Carries one certificate's data between layers as a plain serializable bean. It holds identifiers
 * and links to partner, project, user and finance report, along with period and work dates, yes/no
 * flags, free-text answers, monetary amounts, a map of named totals and a list of invoices. Each
 * property has a matching getter and setter that does no validation, conversion or copying, so a
 * getter returns exactly the reference last stored. The invoice list starts empty and the
 * primitive checked flag starts false; every other field is null until set. Nothing enforces a
 * call order or any relation between fields.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements Serializable so instances can go through Java serialization, which also requires the
 * referenced DTO classes and the concrete list and map stored here to be serializable.
 */
public class CertificateDTO implements Serializable {

	/**
	 * Java serialization checks this value when reading a stream, so changing it makes earlier
	 * serialized instances unreadable. Adding or removing fields while keeping it is tolerated,
	 * and new fields read back as null or false.
	 */
	private static final long serialVersionUID = 7328257801432811048L;
	/**
	 * Boxed Integer ids let null stand for "not yet assigned", and callers must check for null
	 * before unboxing.
	 */
	private Integer id;
    private Integer certNumber;
    private Integer financeReportId;
    /**
     * Partner and project are held as whole objects, while the finance report and partner progress
     * report are held only as Integer ids.
     */
    private PartnerDTO partnerDTO;
    private ProjectDTO projectDTO;
    private Date certDate;
    /**
     * BigDecimal equality includes scale, so 1.0 and 1.00 are not equal by equals but compare as 0
     * with compareTo, which is what amount checks should use.
     */
    private BigDecimal declaredTotal;
    
    /**
     * Boolean is tri-state here: null, true or false. Writing if (dto.getIncludeInFinanceReport())
     * throws NullPointerException while it is still null.
     */
    private Boolean includeInFinanceReport;
    
    private Integer partnerprogressreportID;
    
    /**
     * Stored apart from partnerDTO, and nothing in this class keeps the two consistent.
     */
    private String partnerAbbreviation;
    
    private String cofinSource;
    
    /**
     * No range or scale is enforced on the rate; it is stored exactly as set.
     */
    private BigDecimal cofinRate;
    
    /**
     * Null until setTotals is called, and keys are arbitrary strings with no fixed set defined
     * here.
     */
    private Map<String, BigDecimal> totals;
    
    /**
     * Date objects are mutable and kept by reference, and no check makes periodStart precede
     * periodEnd.
     */
    private Date periodStart;
    
    private Date periodEnd;
    
    private Integer reportnumber;
    
    private Date submissionByPartner;
    
    /**
     * These three type flags are independent Booleans, so any combination, including none or all,
     * can be stored.
     */
    private Boolean typePreparation;
    private Boolean typePartner;
    private Boolean typeFinal;
    
    /**
     * The method flags are independent too, and more than one may be true at once.
     */
    private Boolean methDesk;
    private Boolean methSpot;
    private Boolean methOther;
    
    /**
     * Kept whatever methOther holds; setting methOther false does not clear this text.
     */
    private String methOderDescr;
    
    private Date methSpotStart;
    
    /**
     * Bean tools derive the property name from the accessor names, so renaming this field's
     * accessors changes the property name that mappings and callers use.
     */
    private Date methSportEnd;
    
    /**
     * Location flags are stored independently of methSpot and are not cleared when it is false.
     */
    private Boolean methSpotLocPremises;
    private Boolean methSpotLocMeeting;
    private Boolean methSpotLocPhysical;
        
    private String methSpotLocVerification;
    
    /**
     * The sampling flag and samplingMethod text are set separately, and neither one resets the
     * other.
     */
    private Boolean sampling;
    private String samplingMethod;
    
    /**
     * These five dates are stored as given, with no check that they follow each other in time.
     */
    private Date firstReceived;
    private Date startWork;
    private Date clarificRequested;
    private Date clarificReceived;
    private Date endWork;
    
    private Boolean verificationsAdded;
    /**
     * The flag and outsideAmount are independent, so an amount can remain set while the flag is
     * false or null.
     */
    private Boolean expenditureOutside;
    private BigDecimal outsideAmount;
        
    /**
     * Each "Na" flag is paired with a text field, and setting the flag true leaves the text
     * unchanged.
     */
    private Boolean findingsNa;
    private String findings;
    private Boolean recommendationsNa;
    private String recommendations;
    private Boolean followupNa;
	private String followup;
	private String purpose;
	private String controllername;
    private Boolean checklistFinished;
    
    /**
     * Initialised to an empty ArrayList so a new instance returns an empty list rather than null.
     * setInvoices can still replace it with null.
     */
    private List<InvoiceDTO> invoices = new ArrayList<>();
    
    private UserDTO user;
    
    private Boolean separateAccounting;
    private Boolean adequateAccounting;
    /**
     * Held as free text, unlike the Boolean checks around it.
     */
    private String doubleFinancing;
    /**
     * No range is enforced on this Integer; any value, including null, is stored as given.
     */
    private Integer vatRecovery;
    private String vatComment;
    private Boolean accountCommunicated;
    private String accountComment;
    private Boolean partnershipAgreement;
    private String partnershipComment;
    private Boolean documentOriginal;
    private Boolean documentCopy;
    private Boolean documentElectronic;
    
    private Boolean inherentRiskFin;
    private Boolean controlRiskFin;
    
    private Boolean attachmentsenabled;
    
    /**
     * Primitive boolean, so it is never null and defaults to false. That is why its accessor is
     * isChecked, while every Boolean field uses a get prefix.
     */
    private boolean checked;
    
    

    public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getCertNumber() {
		return certNumber;
	}

	public void setCertNumber(Integer certNumber) {
		this.certNumber = certNumber;
	}

	public Date getCertDate() {
		return certDate;
	}

	public void setCertDate(Date certDate) {
		this.certDate = certDate;
	}

	public Boolean getIncludeInFinanceReport() {
		return includeInFinanceReport;
	}

	public void setIncludeInFinanceReport(Boolean includeInFinanceReport) {
		this.includeInFinanceReport = includeInFinanceReport;
	}

	/**
	 * Returns the stored list itself, so adding or removing invoices through it changes this DTO
	 * directly.
	 */
	public List<InvoiceDTO> getInvoices() {
        return invoices;
    }

    /**
     * Replaces the list reference without copying, so later changes to the caller's list also show
     * up here.
     */
    public void setInvoices(List<InvoiceDTO> invoices) {
        this.invoices = invoices;
    }

    public Integer getFinanceReportId() {
        return financeReportId;
    }

    public void setFinanceReportId(Integer financeReportId) {
        this.financeReportId = financeReportId;
    }

    /**
     * Returns the stored BigDecimal, which is immutable, so sharing it is harmless.
     */
    public BigDecimal getDeclaredTotal() {
        return declaredTotal;
    }

    public void setDeclaredTotal(BigDecimal declaredTotal) {
        this.declaredTotal = declaredTotal;
    }

    public PartnerDTO getPartnerDTO() {
        return partnerDTO;
    }

    public void setPartnerDTO(PartnerDTO partnerDTO) {
        this.partnerDTO = partnerDTO;
    }

    public ProjectDTO getProjectDTO() {
        return projectDTO;
    }

    public void setProjectDTO(ProjectDTO projectDTO) {
        this.projectDTO = projectDTO;
    }

	public Integer getPartnerprogressreportID() {
		return partnerprogressreportID;
	}

	public void setPartnerprogressreportID(Integer partnerprogressreportID) {
		this.partnerprogressreportID = partnerprogressreportID;
	}

	public String getCofinSource() {
		return cofinSource;
	}

	public void setCofinSource(String cofinSource) {
		this.cofinSource = cofinSource;
	}

	public BigDecimal getCofinRate() {
		return cofinRate;
	}

	public void setCofinRate(BigDecimal cofinRate) {
		this.cofinRate = cofinRate;
	}

	/**
	 * Returns the live map, or null if no map was ever set, so callers should guard before
	 * iterating.
	 */
	public Map<String, BigDecimal> getTotals() {
		return totals;
	}

	/**
	 * Stores the given map reference as is, so its ordering and null-key behaviour are whatever
	 * that map type provides.
	 */
	public void setTotals(Map<String, BigDecimal> totals) {
		this.totals = totals;
	}

	public String getPartnerAbbreviation() {
		return partnerAbbreviation;
	}

	public void setPartnerAbbreviation(String partnerAbbreviation) {
		this.partnerAbbreviation = partnerAbbreviation;
	}

	/**
	 * Returns the mutable Date itself, so calling setTime on the result alters this DTO's period.
	 */
	public Date getPeriodStart() {
		return periodStart;
	}

	public void setPeriodStart(Date periodStart) {
		this.periodStart = periodStart;
	}

	public Date getPeriodEnd() {
		return periodEnd;
	}

	public void setPeriodEnd(Date periodEnd) {
		this.periodEnd = periodEnd;
	}

	public Integer getReportnumber() {
		return reportnumber;
	}

	public void setReportnumber(Integer reportnumber) {
		this.reportnumber = reportnumber;
	}

	public Date getSubmissionByPartner() {
		return submissionByPartner;
	}

	public void setSubmissionByPartner(Date submissionByPartner) {
		this.submissionByPartner = submissionByPartner;
	}

	public Boolean getTypePreparation() {
		return typePreparation;
	}

	public void setTypePreparation(Boolean typePreparation) {
		this.typePreparation = typePreparation;
	}

	public Boolean getTypePartner() {
		return typePartner;
	}

	public void setTypePartner(Boolean typePartner) {
		this.typePartner = typePartner;
	}

	public Boolean getTypeFinal() {
		return typeFinal;
	}

	public void setTypeFinal(Boolean typeFinal) {
		this.typeFinal = typeFinal;
	}

	public Boolean getMethDesk() {
		return methDesk;
	}

	public void setMethDesk(Boolean methDesk) {
		this.methDesk = methDesk;
	}

	public Boolean getMethSpot() {
		return methSpot;
	}

	public void setMethSpot(Boolean methSpot) {
		this.methSpot = methSpot;
	}

	public Boolean getMethOther() {
		return methOther;
	}

	public void setMethOther(Boolean methOther) {
		this.methOther = methOther;
	}

	public String getMethOderDescr() {
		return methOderDescr;
	}

	public void setMethOderDescr(String methOderDescr) {
		this.methOderDescr = methOderDescr;
	}

	public Date getMethSpotStart() {
		return methSpotStart;
	}

	public void setMethSpotStart(Date methSpotStart) {
		this.methSpotStart = methSpotStart;
	}

	public Date getMethSportEnd() {
		return methSportEnd;
	}

	public void setMethSportEnd(Date methSportEnd) {
		this.methSportEnd = methSportEnd;
	}

	public Boolean getMethSpotLocPremises() {
		return methSpotLocPremises;
	}

	public void setMethSpotLocPremises(Boolean methSpotLocPremises) {
		this.methSpotLocPremises = methSpotLocPremises;
	}

	public Boolean getMethSpotLocMeeting() {
		return methSpotLocMeeting;
	}

	public void setMethSpotLocMeeting(Boolean methSpotLocMeeting) {
		this.methSpotLocMeeting = methSpotLocMeeting;
	}

	public Boolean getMethSpotLocPhysical() {
		return methSpotLocPhysical;
	}

	public void setMethSpotLocPhysical(Boolean methSpotLocPhysical) {
		this.methSpotLocPhysical = methSpotLocPhysical;
	}

	public String getMethSpotLocVerification() {
		return methSpotLocVerification;
	}

	public void setMethSpotLocVerification(String methSpotLocVerification) {
		this.methSpotLocVerification = methSpotLocVerification;
	}

	public Boolean getSampling() {
		return sampling;
	}

	public void setSampling(Boolean sampling) {
		this.sampling = sampling;
	}

	public String getSamplingMethod() {
		return samplingMethod;
	}

	public void setSamplingMethod(String samplingMethod) {
		this.samplingMethod = samplingMethod;
	}

	public Date getFirstReceived() {
		return firstReceived;
	}

	public void setFirstReceived(Date firstReceived) {
		this.firstReceived = firstReceived;
	}

	public Date getStartWork() {
		return startWork;
	}

	public void setStartWork(Date startWork) {
		this.startWork = startWork;
	}

	public Date getClarificRequested() {
		return clarificRequested;
	}

	public void setClarificRequested(Date clarificRequested) {
		this.clarificRequested = clarificRequested;
	}

	public Date getClarificReceived() {
		return clarificReceived;
	}

	public void setClarificReceived(Date clarificReceived) {
		this.clarificReceived = clarificReceived;
	}

	public Date getEndWork() {
		return endWork;
	}

	public void setEndWork(Date endWork) {
		this.endWork = endWork;
	}

	public Boolean getVerificationsAdded() {
		return verificationsAdded;
	}

	public void setVerificationsAdded(Boolean verificationsAdded) {
		this.verificationsAdded = verificationsAdded;
	}

	public Boolean getExpenditureOutside() {
		return expenditureOutside;
	}

	public void setExpenditureOutside(Boolean expenditureOutside) {
		this.expenditureOutside = expenditureOutside;
	}

	public BigDecimal getOutsideAmount() {
		return outsideAmount;
	}

	public void setOutsideAmount(BigDecimal outsideAmount) {
		this.outsideAmount = outsideAmount;
	}

	public Boolean getFindingsNa() {
		return findingsNa;
	}

	public void setFindingsNa(Boolean findingsNa) {
		this.findingsNa = findingsNa;
	}

	public String getFindings() {
		return findings;
	}

	public void setFindings(String findings) {
		this.findings = findings;
	}

	public Boolean getRecommendationsNa() {
		return recommendationsNa;
	}

	public void setRecommendationsNa(Boolean recommendationsNa) {
		this.recommendationsNa = recommendationsNa;
	}

	public String getRecommendations() {
		return recommendations;
	}

	public void setRecommendations(String recommendations) {
		this.recommendations = recommendations;
	}

	public Boolean getFollowupNa() {
		return followupNa;
	}

	public void setFollowupNa(Boolean followupNa) {
		this.followupNa = followupNa;
	}
	
	public String getFollowup() {
		return followup;
	}

	public void setFollowup(String followup) {
		this.followup = followup;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public String getControllername() {
		return controllername;
	}

	public void setControllername(String controllername) {
		this.controllername = controllername;
	}

	public Boolean getChecklistFinished() {
		return checklistFinished;
	}

	public void setChecklistFinished(Boolean checklistFinished) {
		this.checklistFinished = checklistFinished;
	}

	public UserDTO getUser() {
		return user;
	}

	public void setUser(UserDTO user) {
		this.user = user;
	}

	public Boolean getSeparateAccounting() {
		return separateAccounting;
	}

	public void setSeparateAccounting(Boolean separateAccounting) {
		this.separateAccounting = separateAccounting;
	}

	public Boolean getAdequateAccounting() {
		return adequateAccounting;
	}

	public void setAdequateAccounting(Boolean adequateAccounting) {
		this.adequateAccounting = adequateAccounting;
	}

	public String getDoubleFinancing() {
		return doubleFinancing;
	}

	public void setDoubleFinancing(String doubleFinancing) {
		this.doubleFinancing = doubleFinancing;
	}

	public Integer getVatRecovery() {
		return vatRecovery;
	}

	public void setVatRecovery(Integer vatRecovery) {
		this.vatRecovery = vatRecovery;
	}

	public String getVatComment() {
		return vatComment;
	}

	public void setVatComment(String vatComment) {
		this.vatComment = vatComment;
	}

	public Boolean getAccountCommunicated() {
		return accountCommunicated;
	}

	public void setAccountCommunicated(Boolean accountCommunicated) {
		this.accountCommunicated = accountCommunicated;
	}

	public String getAccountComment() {
		return accountComment;
	}

	public void setAccountComment(String accountComment) {
		this.accountComment = accountComment;
	}

	public Boolean getPartnershipAgreement() {
		return partnershipAgreement;
	}

	public void setPartnershipAgreement(Boolean partnershipAgreement) {
		this.partnershipAgreement = partnershipAgreement;
	}

	public String getPartnershipComment() {
		return partnershipComment;
	}

	public void setPartnershipComment(String partnershipComment) {
		this.partnershipComment = partnershipComment;
	}

	public Boolean getDocumentOriginal() {
		return documentOriginal;
	}

	public void setDocumentOriginal(Boolean documentOriginal) {
		this.documentOriginal = documentOriginal;
	}

	public Boolean getDocumentCopy() {
		return documentCopy;
	}

	public void setDocumentCopy(Boolean documentCopy) {
		this.documentCopy = documentCopy;
	}

	public Boolean getDocumentElectronic() {
		return documentElectronic;
	}

	public void setDocumentElectronic(Boolean documentElectronic) {
		this.documentElectronic = documentElectronic;
	}

	public Boolean getInherentRiskFin() {
		return inherentRiskFin;
	}

	public void setInherentRiskFin(Boolean inherentRiskFin) {
		this.inherentRiskFin = inherentRiskFin;
	}

	public Boolean getControlRiskFin() {
		return controlRiskFin;
	}

	public void setControlRiskFin(Boolean controlRiskFin) {
		this.controlRiskFin = controlRiskFin;
	}

	/**
	 * Reads the primitive flag, so it never throws on unboxing, unlike the Boolean getters.
	 */
	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * The lower-case name determines the bean property name "attachmentsenabled" seen by mapping
	 * tools.
	 */
	public Boolean getAttachmentsenabled() {
		return attachmentsenabled;
	}

	public void setAttachmentsenabled(Boolean attachmentsenabled) {
		this.attachmentsenabled = attachmentsenabled;
	}
    
    
}
