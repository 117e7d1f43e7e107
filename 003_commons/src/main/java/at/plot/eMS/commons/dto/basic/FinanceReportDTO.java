/*
 * Carries one finance report between layers as a plain serializable bean: identifiers, a project,
 * approval and inclusion flags, several BigDecimal totals, submission data, and lists of
 * certificates, fund amounts, payment claims and installments. Apart from accessors, the only
 * logic reads the fund-amount list: calculateCurrentTotal adds up entry totals, optionally
 * filtered by fund, and getFundamount returns one entry by fund. Both read whatever list is stored
 * at call time, so entries must be added or the list replaced before calling them.
 */
package at.plot.eMS.commons.dto.basic;

import static java.math.BigDecimal.ZERO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FinanceReportDTO implements Serializable {

	/**
	 * Fixes the stream identity for Java serialization; changing it makes previously serialized
	 * instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 5635045942983691379L;

	private Integer id;

	private ProjectDTO projectDTO;

	private Boolean approved;

	/**
	 * The totals below are plain stored values; no method here derives them from
	 * financereportFundamounts, so they can disagree with what calculateCurrentTotal returns
	 * unless callers keep them aligned.
	 */
	private BigDecimal totalDeclared;

	private BigDecimal tocalCertifiedFlc;

	private BigDecimal totalIncludedFinancereport;

	private BigDecimal totalApprovedByJs;

	private BigDecimal totalApprovedByMa;

	private BigDecimal totalApprovedByCa;

	private BigDecimal totalDeducted;

	private String projectnumber;

	private String projectacronym;

	private String lpcountry;

	private Integer priorityAxis;

	/**
	 * Boolean wrappers rather than primitives, so each flag can be true, false or null, and
	 * unboxing one that was never set, as in if (getMaIncluded()), throws NullPointerException.
	 */
	private Boolean maIncluded;

	private Integer maSubmittedBy;

	private Date maDatSubmitted;

	private Boolean caIncluded;

	private Integer caSubmittedBy;

	private Date caDatSubmitted;

	private CacertificateDTO cacertificate;

	private ProgressreportDTO progressreport;

	private Boolean current;

	private Boolean claimed;

	private String lp;

	private String lpEngl;

	private BigDecimal publicContributionCaSum;
	private BigDecimal privateContributionCaSum;

	/**
	 * Each list starts as an empty ArrayList, so a new instance returns empty lists and
	 * calculateCurrentTotal yields ZERO; the setters can still replace a list with null, after
	 * which iterating it throws.
	 */
	private List<CertificateDTO> certificates = new ArrayList<CertificateDTO>();

	private List<FinanceReportFundamountDTO> financereportFundamounts = new ArrayList<FinanceReportFundamountDTO>();

	private List<PaymentclaimDTO> paymentclaims = new ArrayList<PaymentclaimDTO>();

	private List<InstallmentDTO> installments = new ArrayList<InstallmentDTO>();

    private Boolean caCheckFinished;
    private Boolean maCheckFinished;

    /**
     * Adds the total of every fund-amount entry whose fund equals the argument exactly
     * (case-sensitive); a null or empty argument adds all entries. With entries (A, 100.00), (A,
     * 50.00), (B, 30.00): null gives 180.00, "A" gives 150.00 and "a" gives 0, because equals is
     * used here while getFundamount ignores case.
     */
    public BigDecimal calculateCurrentTotal(String fund) {
        // Starting from ZERO (scale 0) means an empty or non-matching list returns 0, and
        // BigDecimal.add keeps the larger scale, so 10.50 plus 4.25 gives 14.75.
        BigDecimal sum = ZERO;

        for (FinanceReportFundamountDTO fundamountDTO : financereportFundamounts) {
            if(fund == null || fund.isEmpty() || fund.equals(fundamountDTO.getFund())) {
                // Every matching entry must have a non-null total, because BigDecimal.add throws
                // NullPointerException on null; duplicate entries for the same fund are each
                // counted.
                sum = sum.add(fundamountDTO.getTotal());
            }
        }

        return sum;
    }

	/**
	 * Returns the first entry whose fund matches the argument ignoring case, or null if none does,
	 * so with duplicate funds the later entries are never returned.
	 */
	public FinanceReportFundamountDTO getFundamount(String fund) {
		for (FinanceReportFundamountDTO fundamount : financereportFundamounts) {
			// The argument may be null, which equalsIgnoreCase treats as no match, but each
			// entry's own fund is dereferenced, so every entry reached must carry a non-null fund.
			if (fundamount.getFund().equalsIgnoreCase(fund)) {
				return fundamount;
			}
        }

		return null;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public ProjectDTO getProjectDTO() {
		return projectDTO;
	}

	public void setProjectDTO(ProjectDTO projectDTO) {
		this.projectDTO = projectDTO;
	}

	public Boolean getApproved() {
		return approved;
	}

	public void setApproved(Boolean approved) {
		this.approved = approved;
	}

	public BigDecimal getTotalDeclared() {
		return totalDeclared;
	}

	public void setTotalDeclared(BigDecimal totalDeclared) {
		this.totalDeclared = totalDeclared;
	}

	public BigDecimal getTocalCertifiedFlc() {
		return tocalCertifiedFlc;
	}

	public void setTocalCertifiedFlc(BigDecimal tocalCertifiedFlc) {
		this.tocalCertifiedFlc = tocalCertifiedFlc;
	}

	public BigDecimal getTotalIncludedFinancereport() {
		return totalIncludedFinancereport;
	}

	public void setTotalIncludedFinancereport(BigDecimal totalIncludedFinancereport) {
		this.totalIncludedFinancereport = totalIncludedFinancereport;
	}

	public BigDecimal getTotalApprovedByJs() {
		return totalApprovedByJs;
	}

	public void setTotalApprovedByJs(BigDecimal totalApprovedByJs) {
		this.totalApprovedByJs = totalApprovedByJs;
	}

	public BigDecimal getTotalApprovedByMa() {
		return totalApprovedByMa;
	}

	public void setTotalApprovedByMa(BigDecimal totalApprovedByMa) {
		this.totalApprovedByMa = totalApprovedByMa;
	}

	public BigDecimal getTotalApprovedByCa() {
		return totalApprovedByCa;
	}

	public void setTotalApprovedByCa(BigDecimal totalApprovedByCa) {
		this.totalApprovedByCa = totalApprovedByCa;
	}

	public BigDecimal getTotalDeducted() {
		return totalDeducted;
	}

	public void setTotalDeducted(BigDecimal totalDeducted) {
		this.totalDeducted = totalDeducted;
	}

	public String getProjectnumber() {
		return projectnumber;
	}

	public void setProjectnumber(String projectnumber) {
		this.projectnumber = projectnumber;
	}

	public String getProjectacronym() {
		return projectacronym;
	}

	public void setProjectacronym(String projectacronym) {
		this.projectacronym = projectacronym;
	}

	public String getLpcountry() {
		return lpcountry;
	}

	public void setLpcountry(String lpcountry) {
		this.lpcountry = lpcountry;
	}

	public Integer getPriorityAxis() {
		return priorityAxis;
	}

	public void setPriorityAxis(Integer priorityAxis) {
		this.priorityAxis = priorityAxis;
	}

	public List<CertificateDTO> getCertificates() {
		return certificates;
	}

	/**
	 * Stores the given list itself, so later changes made through the caller's reference are
	 * visible to this object and to both fund methods.
	 */
	public void setCertificates(List<CertificateDTO> certificates) {
		this.certificates = certificates;
	}

	/**
	 * Returns the stored list, not a copy; adding or removing entries through it directly changes
	 * what calculateCurrentTotal and getFundamount see.
	 */
	public List<FinanceReportFundamountDTO> getFinancereportFundamounts() {
		return financereportFundamounts;
	}

	public void setFinancereportFundamounts(List<FinanceReportFundamountDTO> financereportFundamounts) {
		this.financereportFundamounts = financereportFundamounts;
	}

	public Boolean getMaIncluded() {
		return maIncluded;
	}

	public void setMaIncluded(Boolean maIncluded) {
		this.maIncluded = maIncluded;
	}

	public Integer getMaSubmittedBy() {
		return maSubmittedBy;
	}

	public void setMaSubmittedBy(Integer maSubmittedBy) {
		this.maSubmittedBy = maSubmittedBy;
	}

	/**
	 * The Date reference is stored and returned as is, so mutating the returned Date changes this
	 * object's value.
	 */
	public Date getMaDatSubmitted() {
		return maDatSubmitted;
	}

	public void setMaDatSubmitted(Date maDatSubmitted) {
		this.maDatSubmitted = maDatSubmitted;
	}

	public Boolean getCaIncluded() {
		return caIncluded;
	}

	public void setCaIncluded(Boolean caIncluded) {
		this.caIncluded = caIncluded;
	}

	public Integer getCaSubmittedBy() {
		return caSubmittedBy;
	}

	public void setCaSubmittedBy(Integer caSubmittedBy) {
		this.caSubmittedBy = caSubmittedBy;
	}

	public Date getCaDatSubmitted() {
		return caDatSubmitted;
	}

	public void setCaDatSubmitted(Date caDatSubmitted) {
		this.caDatSubmitted = caDatSubmitted;
	}

	public ProgressreportDTO getProgressreport() {
		return progressreport;
	}

	public void setProgressreport(ProgressreportDTO progressreport) {
		this.progressreport = progressreport;
	}

	public CacertificateDTO getCacertificate() {
		return cacertificate;
	}

	public void setCacertificate(CacertificateDTO cacertificate) {
		this.cacertificate = cacertificate;
	}

	public Boolean getCurrent() {
		return current;
	}

	public void setCurrent(Boolean current) {
		this.current = current;
	}

	public Boolean getClaimed() {
		return claimed;
	}

	public void setClaimed(Boolean claimed) {
		this.claimed = claimed;
	}

	public String getLp() {
		return lp;
	}

	public void setLp(String lp) {
		this.lp = lp;
	}

	public String getLpEngl() {
		return lpEngl;
	}

	public void setLpEngl(String lpEngl) {
		this.lpEngl = lpEngl;
	}

	public List<PaymentclaimDTO> getPaymentclaims() {
		return paymentclaims;
	}

	public void setPaymentclaims(List<PaymentclaimDTO> paymentclaims) {
		this.paymentclaims = paymentclaims;
	}

	public List<InstallmentDTO> getInstallments() {
		return installments;
	}

	public void setInstallments(List<InstallmentDTO> installments) {
		this.installments = installments;
	}

	public BigDecimal getPublicContributionCaSum() {
		return publicContributionCaSum;
	}

	public void setPublicContributionCaSum(BigDecimal publicContributionCaSum) {
		this.publicContributionCaSum = publicContributionCaSum;
	}

	public BigDecimal getPrivateContributionCaSum() {
		return privateContributionCaSum;
	}

	public void setPrivateContributionCaSum(BigDecimal privateContributionCaSum) {
		this.privateContributionCaSum = privateContributionCaSum;
	}

    /**
     * Like the other flags, returns the wrapper unchanged, including null when never set.
     */
    public Boolean getCaCheckFinished() {
        return caCheckFinished;
    }

    public void setCaCheckFinished(Boolean caCheckFinished) {
        this.caCheckFinished = caCheckFinished;
    }

    public Boolean getMaCheckFinished() {
        return maCheckFinished;
    }

    public void setMaCheckFinished(Boolean maCheckFinished) {
        this.maCheckFinished = maCheckFinished;
    }
}
