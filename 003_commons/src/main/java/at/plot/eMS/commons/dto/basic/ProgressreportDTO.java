/*
 * Serializable data holder for one progress report: submission flags, dates and user ids for three
 * submission stages, plus collections of related deliverable, work package, activity, output,
 * finance and other entries. The constructor fills every collection with an empty ordered
 * container, so callers can add to them at once without null checks, while periodDTO and the
 * Boolean fields other than the three submission flags start as null. Apart from accessors, the
 * only computed value is getTotalExpenditures, which sums over the finance reports list. The three
 * submission getters turn a stored null into false, so callers never see null from them.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ProgressreportDTO implements Serializable {

	/**
	 * Fixed serial version keeps serialized instances readable across builds while the class shape
	 * stays compatible; change it only with an incompatible field change.
	 */
	private static final long serialVersionUID = -913641527731233562L;
	
	private Integer id; 
	private Integer periodID;
	private Date datStart; 
	private Date datEnd; 
	/**
	 * The three submission flags start as false, but their setters still accept null, which the
	 * getters report as false; the matching ...By and date fields are set separately and nothing
	 * here keeps them in step with the flag.
	 */
	private Boolean submitted = false; 
	private Date datSubmitted;
	private Integer submittedBy;
	private Boolean jsSubmitted = false; //joint secretary
	private Integer jsSubmittedBy;
	private Date jsDatSubmitted;
	private Boolean maSubmitted = false; //managing authority
	private Integer maSubmittedBy;
	private Date maDatSubmitted;
	private Integer reportnumber;
	/**
	 * Unlike the submission flags, these Boolean fields have no default and no null handling, so
	 * their getters can return null and callers must check before unboxing.
	 */
	private Boolean checked; 
	private Boolean checklistFinished; 
	private Boolean attachmentsenabled;
	/**
	 * Not created by the constructor, so it is null until setPeriodDTO is called; periodID is a
	 * separate field and is not kept in sync with it.
	 */
	private PeriodDTO periodDTO;
	private List<FinanceReportDTO> financeReports;
	/**
	 * The Integer keys are whatever the code filling these maps chooses; the constructor uses
	 * LinkedHashMap, so iteration follows insertion order unless a setter swaps in another map
	 * type.
	 */
	private Map<Integer, ProgressreportHasDeliverableDTO> progressreportHasDeliverables; 
	private Map<Integer, ProgressreportHasWorkpackageDTO> progressreportHasWorkpackages;
	private Map<Integer, ProgressreportHasActivityDTO> progressreportHasActivities; 
	private List<SpecobjachievementDTO> specobjachievments;
	private List<ProgressreportMlcDTO> progressreportMlcs;
	private Map<Integer, ProgressreportHasOutputDTO> progressreportHasOutputs; 
	private Map<Integer, CommobjachievementDTO> commobjachievementDTOs;
	private List<ProgressreporttargetgroupDTO> progressreporttargetgroups;
	private List<ProgressreporthorizontalprincDTO> progressreporthorizontalprincs;
	private Boolean fullyImplemented; 
	private Date fullyDate; 
	
	
	/**
	 * Creates empty containers for all ten collection fields through their setters: LinkedHashMap
	 * for the five maps and LinkedList for the five lists, so a new instance iterates cleanly and
	 * getTotalExpenditures returns 0.00 instead of failing.
	 */
	public ProgressreportDTO() {
		super();
		setProgressreportHasDeliverables(new LinkedHashMap<Integer, ProgressreportHasDeliverableDTO>());
		setProgressreportHasWorkpackages(new LinkedHashMap<Integer, ProgressreportHasWorkpackageDTO>());
		setProgressreportHasActivities(new LinkedHashMap<Integer, ProgressreportHasActivityDTO>());
		setSpecobjachievments(new LinkedList<SpecobjachievementDTO>());
		setProgressreportMlcs(new LinkedList<ProgressreportMlcDTO>());
		setProgressreportHasOutputs(new LinkedHashMap<Integer, ProgressreportHasOutputDTO>());
		setCommobjachievementDTOs(new LinkedHashMap<Integer, CommobjachievementDTO>());
		setFinanceReports(new LinkedList<FinanceReportDTO>());
		setProgressreporttargetgroups(new LinkedList<ProgressreporttargetgroupDTO>());
		setProgressreporthorizontalprincs(new LinkedList<ProgressreporthorizontalprincDTO>());
	}
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getPeriodID() {
		return periodID;
	}
	public void setPeriodID(Integer periodID) {
		this.periodID = periodID;
	}
	public Map<Integer, ProgressreportHasDeliverableDTO> getProgressreportHasDeliverables() {
		return progressreportHasDeliverables;
	}
	public void setProgressreportHasDeliverables(Map<Integer, ProgressreportHasDeliverableDTO> progressreportHasDeliverables) {
		this.progressreportHasDeliverables = progressreportHasDeliverables;
	}

	public Map<Integer, ProgressreportHasWorkpackageDTO> getProgressreportHasWorkpackages() {
		return progressreportHasWorkpackages;
	}

	public void setProgressreportHasWorkpackages(Map<Integer, ProgressreportHasWorkpackageDTO> progressreportHasWorkpackages) {
		this.progressreportHasWorkpackages = progressreportHasWorkpackages;
	}

	public Map<Integer, ProgressreportHasActivityDTO> getProgressreportHasActivities() {
		return progressreportHasActivities;
	}

	public void setProgressreportHasActivities(Map<Integer, ProgressreportHasActivityDTO> progressreportHasActivities) {
		this.progressreportHasActivities = progressreportHasActivities;
	}

	public List<SpecobjachievementDTO> getSpecobjachievments() {
		return specobjachievments;
	}

	public void setSpecobjachievments(List<SpecobjachievementDTO> specobjachievments) {
		this.specobjachievments = specobjachievments;
	}

	public List<ProgressreportMlcDTO> getProgressreportMlcs() {
		return progressreportMlcs;
	}

	public void setProgressreportMlcs(List<ProgressreportMlcDTO> progressreportMlcs) {
		this.progressreportMlcs = progressreportMlcs;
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

	/**
	 * Maps a stored null to false so the result can be used in conditions without a null check;
	 * getJsSubmitted and getMaSubmitted follow the same rule.
	 */
	public Boolean getSubmitted() {
		if (submitted == null){
			return false;
		}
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

	public Map<Integer, ProgressreportHasOutputDTO> getProgressreportHasOutputs() {
		return progressreportHasOutputs;
	}

	public void setProgressreportHasOutputs(Map<Integer, ProgressreportHasOutputDTO> progressreportHasOutputs) {
		this.progressreportHasOutputs = progressreportHasOutputs;
	}

	public Map<Integer, CommobjachievementDTO> getCommobjachievementDTOs() {
		return commobjachievementDTOs;
	}

	public void setCommobjachievementDTOs(Map<Integer, CommobjachievementDTO> commobjachievementDTOs) {
		this.commobjachievementDTOs = commobjachievementDTOs;
	}

	public Integer getReportnumber() {
		return reportnumber;
	}

	public void setReportnumber(Integer reportnumber) {
		this.reportnumber = reportnumber;
	}

	public Integer getSubmittedBy() {
		return submittedBy;
	}

	public void setSubmittedBy(Integer submittedBy) {
		this.submittedBy = submittedBy;
	}

	public Boolean getJsSubmitted() {
		if (jsSubmitted == null){
			return false;
		}
		return jsSubmitted;
	}

	public void setJsSubmitted(Boolean jsSubmitted) {
		this.jsSubmitted = jsSubmitted;
	}

	public Integer getJsSubmittedBy() {
		return jsSubmittedBy;
	}

	public void setJsSubmittedBy(Integer jsSubmittedBy) {
		this.jsSubmittedBy = jsSubmittedBy;
	}

	public Date getJsDatSubmitted() {
		return jsDatSubmitted;
	}

	public void setJsDatSubmitted(Date jsDatSubmitted) {
		this.jsDatSubmitted = jsDatSubmitted;
	}

	public Boolean getMaSubmitted() {
		if (maSubmitted == null){
			return false;
		}
		return maSubmitted;
	}

	public void setMaSubmitted(Boolean maSubmitted) {
		this.maSubmitted = maSubmitted;
	}

	public Integer getMaSubmittedBy() {
		return maSubmittedBy;
	}

	public void setMaSubmittedBy(Integer maSubmittedBy) {
		this.maSubmittedBy = maSubmittedBy;
	}

	public Date getMaDatSubmitted() {
		return maDatSubmitted;
	}

	public void setMaDatSubmitted(Date maDatSubmitted) {
		this.maDatSubmitted = maDatSubmitted;
	}

	public List<FinanceReportDTO> getFinanceReports() {
		return financeReports;
	}

	/**
	 * Replaces the list that getTotalExpenditures walks; passing null makes that method throw a
	 * NullPointerException when it starts iterating.
	 */
	public void setFinanceReports(List<FinanceReportDTO> financeReports) {
		this.financeReports = financeReports;
	}

	/**
	 * Adds getTocalCertifiedFlc of every finance report, skipping reports whose value is null, and
	 * rounds the sum to two decimal places with half-up rounding. Example: values 10.005, null and
	 * 5 sum to 15.005, returned as 15.01; an empty list gives 0.00. A null element in the list
	 * throws when its getter is called.
	 */
	public BigDecimal getTotalExpenditures() {
		BigDecimal total = BigDecimal.ZERO;
		for(FinanceReportDTO freport : financeReports){
			if (freport.getTocalCertifiedFlc() != null){
				total = total.add(freport.getTocalCertifiedFlc());
			}
		}
		// The scale is always set to 2, even when the inputs have fewer digits, so a sum of 15
		// comes back as 15.00.
		return total.setScale(2, BigDecimal.ROUND_HALF_UP);
	}
	
	public List<ProgressreporttargetgroupDTO> getProgressreporttargetgroups() {
		return progressreporttargetgroups;
	}

	public void setProgressreporttargetgroups(List<ProgressreporttargetgroupDTO> progressreporttargetgroups) {
		this.progressreporttargetgroups = progressreporttargetgroups;
	}

	public Boolean getChecked() {
		return checked;
	}

	public void setChecked(Boolean checked) {
		this.checked = checked;
	}

	public Boolean getChecklistFinished() {
		return checklistFinished;
	}

	public void setChecklistFinished(Boolean checklistFinished) {
		this.checklistFinished = checklistFinished;
	}

	public List<ProgressreporthorizontalprincDTO> getProgressreporthorizontalprincs() {
		return progressreporthorizontalprincs;
	}

	public void setProgressreporthorizontalprincs(List<ProgressreporthorizontalprincDTO> progressreporthorizontalprincs) {
		this.progressreporthorizontalprincs = progressreporthorizontalprincs;
	}

	public Boolean getAttachmentsenabled() {
		return attachmentsenabled;
	}

	public void setAttachmentsenabled(Boolean attachmentsenabled) {
		this.attachmentsenabled = attachmentsenabled;
	}

	public Boolean getFullyImplemented() {
		return fullyImplemented;
	}

	public void setFullyImplemented(Boolean fullyImplemented) {
		this.fullyImplemented = fullyImplemented;
	}

	public Date getFullyDate() {
		return fullyDate;
	}

	public void setFullyDate(Date fullyDate) {
		this.fullyDate = fullyDate;
	}

	public PeriodDTO getPeriodDTO() {
		return periodDTO;
	}

	public void setPeriodDTO(PeriodDTO periodDTO) {
		this.periodDTO = periodDTO;
	}
}
