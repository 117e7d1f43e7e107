/*
 * Serializable bean carrying one invoice line between layers: identifying and descriptive data,
 * amounts in original currency and in euro, links to the owning partner, project, period, work
 * package, budget line and report objects, and per-stage check results. Each of the flc, lp, js,
 * ma and ca groups holds the same four values: a Boolean flag, a difference, an amount and a
 * comment. The class computes nothing; each getter returns the stored reference and each setter
 * overwrites it, so keeping related fields consistent is the caller's job. The no-argument
 * constructor decides which fields start non-null, and later null checks depend on that.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * a simple bean for invoice
 */
public class InvoiceDTO implements Serializable {

	/**
	 * Fixed serialization version; changing it stops instances serialized under the old value from
	 * being read back.
	 */
	private static final long serialVersionUID = 4609134030413459511L;

	private Integer id;
	private Integer sequenceNumber;
	private Integer workpackageNumber;
	private String internalReferenceNumber;
	private String invoiceNumber;
	private Date invoiceDate;
	private Date dateOfPayment;
	private String description1;
	private String description2;
	private String partnerComment;
	/**
	 * Created empty by the constructor, so a fresh instance returns a non-null currency until
	 * setCurrencyDTO(null) is called.
	 */
	private CurrencyDTO currencyDTO;
	private BigDecimal totalValueOfInvoice;
	/**
	 * Upper-case name: with getVAT/setVAT the JavaBeans property name is VAT, not vat, because its
	 * first two letters are capitals, so tools binding by property name must use VAT.
	 */
	private BigDecimal VAT;
	/**
	 * The original-currency amount, conversionRate and declaredamountineur are stored separately;
	 * the class never multiplies or divides them, so the euro figure is only what the caller sets.
	 */
	private BigDecimal amountOriginalcurrency;
	private BigDecimal conversionRate;
	private BigDecimal declaredamountineur;
	/**
	 * costOutside, inKind and landPurchase are not set by the constructor and start null, unlike
	 * the stage flags, so unboxing them without a null check throws NullPointerException.
	 */
	private Boolean costOutside;
	private Boolean inKind;
	private BudgetLineDTO budgetLineDTO;
	private PartnerDTO partnerDTO;
	/**
	 * The report id and the report object below are independent fields; setting one does not
	 * update the other.
	 */
	private Integer partnerprogressreportId;
	private PartnerprogressreportDTO partnerprogressreportDTO;
	/**
	 * This and the next two references, like partnerprogressreportDTO above, are not created by
	 * the constructor and stay null until set.
	 */
	private CacertificateDTO cacertificateDTO;
	private EcPaymentApplicationDTO ecPaymentApplicationDTO;
	private PaymentclaimDTO paymentclaimDTO;
	private BigDecimal amountCorrected;
	private String controls;
	private PeriodDTO periodDTO;
	private ProjectDTO projectDTO;
	private Integer userId;
	private WorkpackageDTO workpackageDTO;
	private CertificateDTO certificateDTO;
	
	/**
	 * Set to false by the constructor; like every Boolean field it can still become null through
	 * its setter.
	 */
	private Boolean declared;
	private Boolean flcVerified;
	/**
	 * Left null by the constructor, as is every difference and amount field, so null here means no
	 * figure has been set, not zero.
	 */
	private BigDecimal flcDifference;
	private BigDecimal flcAmountcertified;
	/**
	 * Each stage comment starts as an empty string rather than null, so it can be read or appended
	 * to without a null check; the setters still accept null.
	 */
	private String flcComment="";
	private Boolean lpVerified;
	private BigDecimal lpDifference;
	private BigDecimal lpAmountapproved;
	private String lpComment="";
	private Boolean jsApproved;
	private BigDecimal jsDifference;
	private BigDecimal jsApprovedamount;
	private String jsComment="";
	private Boolean maApproved;
	private BigDecimal maDifference;
	private BigDecimal maApprovedamount;
	private String maComment="";
	private Boolean caVerified;
	private BigDecimal caDifference;
	private BigDecimal caCertifiedamount;
	private String caComment="";
	private String ecRequestnumber;
	private Date ecRequestdate;
	private Boolean reimbursed;
	/**
	 * A separate amount with no link in this class to the stage amounts or to totalValueOfInvoice.
	 */
	private BigDecimal amount;
	private Boolean certSubmitted;
	
	/**
	 * Starts as an empty, non-null list; the setter replaces the list reference itself rather than
	 * copying entries.
	 */
	private List<InvoiceattachementDTO> invoiceattachementDTOs = new ArrayList<InvoiceattachementDTO>();
	/**
	 * Like partnerprogressreportId, an id held without a matching object; nothing here checks what
	 * it points to.
	 */
	private Integer financereportId;
	private Date conversionOn;
	private Boolean landPurchase;
	private String costType;
	/**
	 * unitCost and unitCount are stored as given; no product of them is computed here, so any
	 * total derived from them is the caller's work.
	 */
	private BigDecimal unitCost;
	private BigDecimal unitCount;
	private String definitionOfUnit;
	private Date dateOfFirstSubmission;
	/**
	 * Primitive, so it defaults to false and can never be null; its getter uses the is-prefix that
	 * JavaBeans allows for primitive boolean only.
	 */
	private boolean readonly;

	/**
	 * Default-Constructor
	 */
	public InvoiceDTO() {
		// Gives seven nested objects fresh empty instances so chained calls through their getters
		// do not hit null on a fresh invoice; the report, ca certificate, EC payment application
		// and payment claim objects are left null.
		super();
		// sequenceNumber and, below, flcDifference are null after construction, so callers must
		// treat them as possibly absent.
		this.sequenceNumber = null;
		this.currencyDTO = new CurrencyDTO();
		this.budgetLineDTO = new BudgetLineDTO();
		this.periodDTO = new PeriodDTO();
		this.projectDTO = new ProjectDTO();
		this.workpackageDTO = new WorkpackageDTO();
		this.partnerDTO = new PartnerDTO();
		this.certificateDTO = new CertificateDTO();
		
		this.flcDifference = null;
		// Every stage flag plus declared, reimbursed and certSubmitted starts false, so a new
		// invoice reads as not yet passed any stage.
		this.declared = false;
		this.flcVerified = false;
		this.lpVerified = false;
		this.jsApproved = false;
		this.maApproved = false;
		this.caVerified = false;
		this.reimbursed = false;
		this.certSubmitted = false;
	}

	public Integer getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(Integer sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public Integer getWorkpackageNumber() {
		return workpackageNumber;
	}

	public void setWorkpackageNumber(Integer workpackageNumber) {
		this.workpackageNumber = workpackageNumber;
	}

	public String getInternalReferenceNumber() {
		return internalReferenceNumber;
	}

	public void setInternalReferenceNumber(String internalReferenceNumber) {
		this.internalReferenceNumber = internalReferenceNumber;
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public Date getInvoiceDate() {
		return invoiceDate;
	}

	public void setInvoiceDate(Date invoiceDate) {
		// Stores the Date reference itself, so later mutation of the passed Date also changes this
		// invoice's date.
		this.invoiceDate = invoiceDate;
	}

	public Date getDateOfPayment() {
		return dateOfPayment;
	}

	public void setDateOfPayment(Date dateOfPayment) {
		this.dateOfPayment = dateOfPayment;
	}

	public String getDescription1() {
		return description1;
	}

	public void setDescription1(String description1) {
		this.description1 = description1;
	}

	public String getDescription2() {
		return description2;
	}

	public void setDescription2(String description2) {
		this.description2 = description2;
	}

	public String getPartnerComment() {
		return partnerComment;
	}

	public void setPartnerComment(String partnerComment) {
		this.partnerComment = partnerComment;
	}

	public BigDecimal getTotalValueOfInvoice() {
		return totalValueOfInvoice;
	}

	public void setTotalValueOfInvoice(BigDecimal totalValueOfInvoice) {
		this.totalValueOfInvoice = totalValueOfInvoice;
	}

	public BigDecimal getVAT() {
		return VAT;
	}

	public void setVAT(BigDecimal vAT) {
		// Assigns without this because the parameter name differs from the field only in letter
		// case.
		VAT = vAT;
	}

	public BigDecimal getAmountOriginalcurrency() {
		return amountOriginalcurrency;
	}

	public void setAmountOriginalcurrency(BigDecimal amountOriginalcurrency) {
		this.amountOriginalcurrency = amountOriginalcurrency;
	}

	public BigDecimal getConversionRate() {
		return conversionRate;
	}

	public void setConversionRate(BigDecimal conversionRate) {
		this.conversionRate = conversionRate;
	}

	public Boolean getCostOutside() {
		return costOutside;
	}

	public void setCostOutside(Boolean costOutside) {
		this.costOutside = costOutside;
	}

	public Boolean getInKind() {
		return inKind;
	}

	public void setInKind(Boolean inKind) {
		this.inKind = inKind;
	}

	public BudgetLineDTO getBudgetLineDTO() {
		return budgetLineDTO;
	}

	public void setBudgetLineDTO(BudgetLineDTO budgetLineDTO) {
		this.budgetLineDTO = budgetLineDTO;
	}

	public PartnerprogressreportDTO getPartnerprogressreportDTO() {
		return partnerprogressreportDTO;
	}

	public void setPartnerprogressreportDTO(
			PartnerprogressreportDTO partnerprogressreportDTO) {
		this.partnerprogressreportDTO = partnerprogressreportDTO;
	}

	public CacertificateDTO getCacertificateDTO() {
		return cacertificateDTO;
	}

	public void setCacertificateDTO(CacertificateDTO cacertificateDTO) {
		this.cacertificateDTO = cacertificateDTO;
	}

	public EcPaymentApplicationDTO getEcPaymentApplicationDTO() {
		return ecPaymentApplicationDTO;
	}

	public void setEcPaymentApplicationDTO(
			EcPaymentApplicationDTO ecPaymentApplicationDTO) {
		this.ecPaymentApplicationDTO = ecPaymentApplicationDTO;
	}

	public PaymentclaimDTO getPaymentclaimDTO() {
		return paymentclaimDTO;
	}

	public void setPaymentclaimDTO(PaymentclaimDTO paymentclaimDTO) {
		this.paymentclaimDTO = paymentclaimDTO;
	}

	public Integer getPartnerprogressreportId() {
		return partnerprogressreportId;
	}

	public void setPartnerprogressreportId(Integer partnerprogressreportId) {
		this.partnerprogressreportId = partnerprogressreportId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public CurrencyDTO getCurrencyDTO() {
		return currencyDTO;
	}

	public void setCurrencyDTO(CurrencyDTO currencyDTO) {
		this.currencyDTO = currencyDTO;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public List<InvoiceattachementDTO> getInvoiceattachementDTOs() {
		// Returns the live list, so adding to the result changes this DTO's attachments directly.
		return invoiceattachementDTOs;
	}

	public void setInvoiceattachementDTOs(
			List<InvoiceattachementDTO> invoiceattachementDTOs) {
		this.invoiceattachementDTOs = invoiceattachementDTOs;
	}

	public BigDecimal getDeclaredamountineur() {
		return declaredamountineur;
	}

	public void setDeclaredamountineur(BigDecimal declaredamountineur) {
		this.declaredamountineur = declaredamountineur;
	}

	public Boolean getDeclared() {
		return declared;
	}

	/**
	 * Accepts null, after which a caller writing if (getDeclared()) throws NullPointerException on
	 * unboxing.
	 */
	public void setDeclared(Boolean declared) {
		this.declared = declared;
	}

	public Boolean getFlcVerified() {
		return flcVerified;
	}

	public void setFlcVerified(Boolean flcVerified) {
		this.flcVerified = flcVerified;
	}

	public BigDecimal getFlcDifference() {
		return flcDifference;
	}

	public void setFlcDifference(BigDecimal flcDifference) {
		this.flcDifference = flcDifference;
	}

	public BigDecimal getFlcAmountcertified() {
		return flcAmountcertified;
	}

	public void setFlcAmountcertified(BigDecimal flcAmountcertified) {
		this.flcAmountcertified = flcAmountcertified;
	}

	public String getFlcComment() {
		return flcComment;
	}

	public void setFlcComment(String flcComment) {
		this.flcComment = flcComment;
	}

	public Boolean getLpVerified() {
		return lpVerified;
	}

	public void setLpVerified(Boolean lpVerified) {
		this.lpVerified = lpVerified;
	}

	public BigDecimal getLpDifference() {
		return lpDifference;
	}

	public void setLpDifference(BigDecimal lpDifference) {
		this.lpDifference = lpDifference;
	}

	public BigDecimal getLpAmountapproved() {
		return lpAmountapproved;
	}

	public void setLpAmountapproved(BigDecimal lpAmountapproved) {
		this.lpAmountapproved = lpAmountapproved;
	}

	public String getLpComment() {
		return lpComment;
	}

	public void setLpComment(String lpComment) {
		this.lpComment = lpComment;
	}

	public Boolean getJsApproved() {
		return jsApproved;
	}

	public void setJsApproved(Boolean jsApproved) {
		this.jsApproved = jsApproved;
	}

	public BigDecimal getJsDifference() {
		return jsDifference;
	}

	public void setJsDifference(BigDecimal jsDifference) {
		this.jsDifference = jsDifference;
	}

	public BigDecimal getJsApprovedamount() {
		return jsApprovedamount;
	}

	public void setJsApprovedamount(BigDecimal jsApprovedamount) {
		this.jsApprovedamount = jsApprovedamount;
	}

	public String getJsComment() {
		return jsComment;
	}

	public void setJsComment(String jsComment) {
		this.jsComment = jsComment;
	}

	public Boolean getMaApproved() {
		return maApproved;
	}

	public void setMaApproved(Boolean maApproved) {
		this.maApproved = maApproved;
	}

	public BigDecimal getMaDifference() {
		return maDifference;
	}

	public void setMaDifference(BigDecimal maDifference) {
		this.maDifference = maDifference;
	}

	public BigDecimal getMaApprovedamount() {
		return maApprovedamount;
	}

	public void setMaApprovedamount(BigDecimal maApprovedamount) {
		this.maApprovedamount = maApprovedamount;
	}

	public String getMaComment() {
		return maComment;
	}

	public void setMaComment(String maComment) {
		this.maComment = maComment;
	}

	public Boolean getCaVerified() {
		return caVerified;
	}

	public void setCaVerified(Boolean caVerified) {
		this.caVerified = caVerified;
	}

	public BigDecimal getCaDifference() {
		return caDifference;
	}

	public void setCaDifference(BigDecimal caDifference) {
		this.caDifference = caDifference;
	}

	public BigDecimal getCaCertifiedamount() {
		return caCertifiedamount;
	}

	public void setCaCertifiedamount(BigDecimal caCertifiedamount) {
		this.caCertifiedamount = caCertifiedamount;
	}

	public String getCaComment() {
		return caComment;
	}

	public void setCaComment(String caComment) {
		this.caComment = caComment;
	}

	public String getEcRequestnumber() {
		return ecRequestnumber;
	}

	public void setEcRequestnumber(String ecRequestnumber) {
		this.ecRequestnumber = ecRequestnumber;
	}

	public Date getEcRequestdate() {
		return ecRequestdate;
	}

	public void setEcRequestdate(Date ecRequestdate) {
		this.ecRequestdate = ecRequestdate;
	}

	public Boolean getReimbursed() {
		return reimbursed;
	}

	public void setReimbursed(Boolean reimbursed) {
		this.reimbursed = reimbursed;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
	
	/**
	 * @return the partnerDTO
	 */
	public PartnerDTO getPartnerDTO() {
		return partnerDTO;
	}

	/**
	 * @param partnerDTO
	 *            the partnerDTO to set
	 */
	public void setPartnerDTO(PartnerDTO partnerDTO) {
		// Passing null here removes the non-null partner the constructor provided.
		this.partnerDTO = partnerDTO;
	}
	
	/**
	 * @return the periodDTO
	 */
	public PeriodDTO getPeriodDTO() {
		return periodDTO;
	}

	/**
	 * @param periodDTO
	 *            the periodDTO to set
	 */
	public void setPeriodDTO(PeriodDTO periodDTO) {
		this.periodDTO = periodDTO;
	}

	/**
	 * @return the projectDTO
	 */
	public ProjectDTO getProjectDTO() {
		return projectDTO;
	}

	/**
	 * @param projectDTO
	 *            the projectDTO to set
	 */
	public void setProjectDTO(ProjectDTO projectDTO) {
		this.projectDTO = projectDTO;
	}

	/**
	 * @return the workpackageDTO
	 */
	public WorkpackageDTO getWorkpackageDTO() {
		return workpackageDTO;
	}

	/**
	 * @param workpackageDTO
	 *            the workpackageDTO to set
	 */
	public void setWorkpackageDTO(WorkpackageDTO workpackageDTO) {
		this.workpackageDTO = workpackageDTO;
	}

	public Boolean getCertSubmitted() {
		return certSubmitted;
	}

	public void setCertSubmitted(Boolean certSubmitted) {
		this.certSubmitted = certSubmitted;
	}

	public CertificateDTO getCertificateDTO() {
		return certificateDTO;
	}

	public void setCertificateDTO(CertificateDTO certificateDTO) {
		this.certificateDTO = certificateDTO;
	}

	public Integer getFinancereportId() {
		return financereportId;
	}

	public void setFinancereportId(Integer financereportId) {
		this.financereportId = financereportId;
	}

	public Date getConversionOn() {
		return conversionOn;
	}

	/**
	 * conversionOn is kept apart from conversionRate; nothing here ties a rate to its date.
	 */
	public void setConversionOn(Date conversionOn) {
		this.conversionOn = conversionOn;
	}

	public Boolean getLandPurchase() {
		return landPurchase;
	}

	public void setLandPurchase(Boolean landPurchase) {
		this.landPurchase = landPurchase;
	}

	public String getCostType() {
		return costType;
	}

	public void setCostType(String costType) {
		this.costType = costType;
	}

	public BigDecimal getUnitCost() {
		return unitCost;
	}

	public void setUnitCost(BigDecimal unitCost) {
		this.unitCost = unitCost;
	}

	public BigDecimal getUnitCount() {
		return unitCount;
	}

	public void setUnitCount(BigDecimal unitCount) {
		this.unitCount = unitCount;
	}

	public String getDefinitionOfUnit() {
		return definitionOfUnit;
	}

	public void setDefinitionOfUnit(String definitionOfUnit) {
		this.definitionOfUnit = definitionOfUnit;
	}

	public BigDecimal getAmountCorrected() {
		return amountCorrected;
	}

	public void setAmountCorrected(BigDecimal amountCorrected) {
		this.amountCorrected = amountCorrected;
	}

	public String getControls() {
		return controls;
	}

	public void setControls(String controls) {
		this.controls = controls;
	}

	public boolean isReadonly() {
		return readonly;
	}

	public void setReadonly(boolean readonly) {
		this.readonly = readonly;
	}

	public Date getDateOfFirstSubmission() {
		return dateOfFirstSubmission;
	}

	/**
	 * Stored as given; nothing in this class sets it when the invoice is submitted.
	 */
	public void setDateOfFirstSubmission(Date dateOfFirstSubmission) {
		this.dateOfFirstSubmission = dateOfFirstSubmission;
	}
}
