/*
 * Carries one finding's data as a serializable bag of fields, with no logic beyond getters and
 * setters that read and write each field directly. References to other DTOs, amounts as
 * BigDecimal, dates as java.util.Date and a mix of primitive and wrapper flags sit side by side,
 * and nothing in the class checks that they agree with one another. Every getter hands back the
 * stored object itself, so mutable values such as the dates and the attachment list are shared
 * with the caller rather than copied.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FindingDTO implements Serializable {

	/**
	 * Java serialization compares this value when reading; a stream written by a class with a
	 * different value is rejected with InvalidClassException, so change it only when previously
	 * serialized findings should no longer load.
	 */
	private static final long serialVersionUID = -6512569035903288505L;

	/**
	 * Stays null until setId is called, because the class has only the implicit no-argument
	 * constructor.
	 */
	private Integer id;

	/**
	 * Related DTOs are held as whole objects, not as ids; each setter replaces the reference and
	 * nothing here copies or validates it.
	 */
	private ActionDTO action;

	private BudgetLineDTO budgetline;

	private ControlDTO control;

	private CorrectiontypeDTO correctiontype;

	private InvoiceDTO invoice;

	private LegalstatusDTO legalstatus;

	private PartnerDTO partner;

	/**
	 * Kept separate from id; the class does not derive either value from the other.
	 */
	private Integer number;

	private String comment;

	/**
	 * Money fields start as null, so callers that sum them must handle null before calling add.
	 */
	private BigDecimal totalamountcorrected;

	private Date detected;

	private Date sentdate;

	private String referenceletter;

	private String correctiontypecomment;

	private Date repaymentdeadline;

	private Date dateofrepayment;

	/**
	 * Primitive flags such as this one default to false and can never be null, unlike the Boolean
	 * wrapper fields further down.
	 */
	private boolean olaf;

	private Integer cacertificatenumber;

	private Date cadate;

	private String cacomment;

	private BigDecimal interesttotal;

	private BigDecimal interestfund;

	private BigDecimal interestpartnercontribution;

	private BigDecimal interestlaterepaymenttotal;

	private BigDecimal interestlaterepaymentfund;

	private boolean recoveryinstallments;

	private boolean courtprocedure;

	private boolean irrecoverable;

	private Date dateofinsolvenceopen;

	private Date dateofinsolvenceclose;

	private boolean reporttoec;

	/**
	 * An Integer rather than a flag, so it may hold null or any int value.
	 */
	private Integer withdrawl;

	private String actioncomment;

	private BigDecimal interestlaterepaymentcontribution;

	private WorkpackageDTO workpackage;

	private PeriodDTO period;

	/**
	 * A wrapper Boolean, so null means never set, which is distinct from false; unboxing it in a
	 * condition while it is null throws NullPointerException.
	 */
	private Boolean irregularity;

	private BigDecimal privateamount;

	private BigDecimal publicamount;

	/**
	 * Starts as an empty ArrayList so getAttachments is non-null for a new finding; setAttachments
	 * can still replace it with null or another list.
	 */
	private List<AttachmentDTO> attachments = new ArrayList<>();

	/**
	 * These three Boolean flags have the same null, true or false states as irregularity.
	 */
	private Boolean cleared;
	private Boolean future;
	private Boolean article71;

	/**
	 * Independent of dateofrepayment; no code here copies one into the other, so callers must read
	 * the same field they wrote.
	 */
	private Date repaymentDate;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public ActionDTO getAction() {
		return action;
	}

	public void setAction(ActionDTO action) {
		this.action = action;
	}

	public BudgetLineDTO getBudgetline() {
		return budgetline;
	}

	public void setBudgetline(BudgetLineDTO budgetline) {
		this.budgetline = budgetline;
	}

	public ControlDTO getControl() {
		return control;
	}

	public void setControl(ControlDTO control) {
		this.control = control;
	}

	public CorrectiontypeDTO getCorrectiontype() {
		return correctiontype;
	}

	public void setCorrectiontype(CorrectiontypeDTO correctiontype) {
		this.correctiontype = correctiontype;
	}

	public InvoiceDTO getInvoice() {
		return invoice;
	}

	public void setInvoice(InvoiceDTO invoice) {
		this.invoice = invoice;
	}

	public LegalstatusDTO getLegalstatus() {
		return legalstatus;
	}

	public void setLegalstatus(LegalstatusDTO legalstatus) {
		this.legalstatus = legalstatus;
	}

	public PartnerDTO getPartner() {
		return partner;
	}

	public void setPartner(PartnerDTO partner) {
		this.partner = partner;
	}

	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * BigDecimal is immutable, so unlike the Date getters, the returned amount cannot be changed
	 * through the result.
	 */
	public BigDecimal getTotalamountcorrected() {
		return totalamountcorrected;
	}

	public void setTotalamountcorrected(BigDecimal totalamountcorrected) {
		this.totalamountcorrected = totalamountcorrected;
	}

	/**
	 * Returns the stored Date itself; calling setTime on the result changes this finding as well.
	 */
	public Date getDetected() {
		return detected;
	}

	public void setDetected(Date detected) {
		this.detected = detected;
	}

	public Date getSentdate() {
		return sentdate;
	}

	public void setSentdate(Date sentdate) {
		this.sentdate = sentdate;
	}

	public String getReferenceletter() {
		return referenceletter;
	}

	public void setReferenceletter(String referenceletter) {
		this.referenceletter = referenceletter;
	}

	public String getCorrectiontypecomment() {
		return correctiontypecomment;
	}

	public void setCorrectiontypecomment(String correctiontypecomment) {
		this.correctiontypecomment = correctiontypecomment;
	}

	public Date getRepaymentdeadline() {
		return repaymentdeadline;
	}

	public void setRepaymentdeadline(Date repaymentdeadline) {
		this.repaymentdeadline = repaymentdeadline;
	}

	public Date getDateofrepayment() {
		return dateofrepayment;
	}

	public void setDateofrepayment(Date dateofrepayment) {
		this.dateofrepayment = dateofrepayment;
	}

	/**
	 * Named getOlaf rather than isOlaf, like every primitive boolean accessor here; JavaBeans
	 * introspection accepts getX for a boolean property as well as isX.
	 */
	public boolean getOlaf() {
		return olaf;
	}

	public void setOlaf(boolean olaf) {
		this.olaf = olaf;
	}

	public Integer getCacertificatenumber() {
		return cacertificatenumber;
	}

	public void setCacertificatenumber(Integer cacertificatenumber) {
		this.cacertificatenumber = cacertificatenumber;
	}

	public Date getCadate() {
		return cadate;
	}

	public void setCadate(Date cadate) {
		this.cadate = cadate;
	}

	public String getCacomment() {
		return cacomment;
	}

	public void setCacomment(String cacomment) {
		this.cacomment = cacomment;
	}

	public BigDecimal getInteresttotal() {
		return interesttotal;
	}

	public void setInteresttotal(BigDecimal interesttotal) {
		this.interesttotal = interesttotal;
	}

	public BigDecimal getInterestfund() {
		return interestfund;
	}

	public void setInterestfund(BigDecimal interestfund) {
		this.interestfund = interestfund;
	}

	public BigDecimal getInterestpartnercontribution() {
		return interestpartnercontribution;
	}

	public void setInterestpartnercontribution(BigDecimal interestpartnercontribution) {
		this.interestpartnercontribution = interestpartnercontribution;
	}

	public BigDecimal getInterestlaterepaymenttotal() {
		return interestlaterepaymenttotal;
	}

	public void setInterestlaterepaymenttotal(BigDecimal interestlaterepaymenttotal) {
		this.interestlaterepaymenttotal = interestlaterepaymenttotal;
	}

	public BigDecimal getInterestlaterepaymentfund() {
		return interestlaterepaymentfund;
	}

	public void setInterestlaterepaymentfund(BigDecimal interestlaterepaymentfund) {
		this.interestlaterepaymentfund = interestlaterepaymentfund;
	}

	public boolean getRecoveryinstallments() {
		return recoveryinstallments;
	}

	public void setRecoveryinstallments(boolean recoveryinstallments) {
		this.recoveryinstallments = recoveryinstallments;
	}

	public boolean getCourtprocedure() {
		return courtprocedure;
	}

	public void setCourtprocedure(boolean courtprocedure) {
		this.courtprocedure = courtprocedure;
	}

	public boolean getIrrecoverable() {
		return irrecoverable;
	}

	public void setIrrecoverable(boolean irrecoverable) {
		this.irrecoverable = irrecoverable;
	}

	public Date getDateofinsolvenceopen() {
		return dateofinsolvenceopen;
	}

	public void setDateofinsolvenceopen(Date dateofinsolvenceopen) {
		this.dateofinsolvenceopen = dateofinsolvenceopen;
	}

	public Date getDateofinsolvenceclose() {
		return dateofinsolvenceclose;
	}

	public void setDateofinsolvenceclose(Date dateofinsolvenceclose) {
		this.dateofinsolvenceclose = dateofinsolvenceclose;
	}

	public boolean getReporttoec() {
		return reporttoec;
	}

	public void setReporttoec(boolean reporttoec) {
		this.reporttoec = reporttoec;
	}

	public Integer getWithdrawl() {
		return withdrawl;
	}

	public void setWithdrawl(Integer withdrawl) {
		this.withdrawl = withdrawl;
	}

	public String getActioncomment() {
		return actioncomment;
	}

	public void setActioncomment(String actioncomment) {
		this.actioncomment = actioncomment;
	}

	public BigDecimal getInterestlaterepaymentcontribution() {
		return interestlaterepaymentcontribution;
	}

	public void setInterestlaterepaymentcontribution(BigDecimal interestlaterepaymentcontribution) {
		this.interestlaterepaymentcontribution = interestlaterepaymentcontribution;
	}

	public WorkpackageDTO getWorkpackage() {
		return workpackage;
	}

	public void setWorkpackage(WorkpackageDTO workpackage) {
		this.workpackage = workpackage;
	}

	public PeriodDTO getPeriod() {
		return period;
	}

	public void setPeriod(PeriodDTO period) {
		this.period = period;
	}

	public Boolean getIrregularity() {
		return irregularity;
	}

	public void setIrregularity(Boolean irregularity) {
		this.irregularity = irregularity;
	}

	public BigDecimal getPrivateamount() {
		return privateamount;
	}

	public void setPrivateamount(BigDecimal privateamount) {
		this.privateamount = privateamount;
	}

	public BigDecimal getPublicamount() {
		return publicamount;
	}

	public void setPublicamount(BigDecimal publicamount) {
		this.publicamount = publicamount;
	}

	/**
	 * Returns the live list, so adding to it adds to this finding; after setAttachments(null) it
	 * returns null.
	 */
	public List<AttachmentDTO> getAttachments() {
		return attachments;
	}

	/**
	 * Stores the caller's list as it is, so the caller's later changes show up here; passing null
	 * drops the empty default.
	 */
	public void setAttachments(List<AttachmentDTO> attachments) {
		this.attachments = attachments;
	}

	public Boolean getCleared() {
		return cleared;
	}

	public void setCleared(Boolean cleared) {
		this.cleared = cleared;
	}

	public Boolean getFuture() {
		return future;
	}

	public void setFuture(Boolean future) {
		this.future = future;
	}

	public Boolean getArticle71() {
		return article71;
	}

	public void setArticle71(Boolean article71) {
		this.article71 = article71;
	}

	public Date getRepaymentDate() {
		return repaymentDate;
	}

	public void setRepaymentDate(Date repaymentDate) {
		this.repaymentDate = repaymentDate;
	}

}
