/*
 * Holds one work-package entry of a partner progress report: the link and report ids, the work
 * package object itself, free texts on contribution and problems, and two expenditure amounts.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;

public class PartnerprogressreportHasWorkpackageDTO implements Serializable {

	private static final long serialVersionUID = -2785355545349164258L;
	private Integer id;
	private Integer partnerprogressreportId;
	/**
	 * Unlike the other entry types, which keep only ids, this one keeps the full WorkpackageDTO,
	 * so serializing the entry also serializes that object, which must therefore be Serializable.
	 */
	private WorkpackageDTO workpackage;
	private String contribution;
	private String problems;
	/**
	 * expenditureSoFarWp and expenditureWp are separate amounts; nothing here derives one from the
	 * other or adds them up, and either may be null.
	 */
	private BigDecimal expenditureSoFarWp;
	private BigDecimal expenditureWp;

	/**
	 * Leaves all seven fields null for setter-based filling.
	 */
	public PartnerprogressreportHasWorkpackageDTO() {
		super();
	}

	/**
	 * Stores all seven arguments unchanged, with no null handling; the two BigDecimal arguments
	 * come last, expenditureSoFarWp before expenditureWp, and being of the same type they can be
	 * swapped without a compile error.
	 */
	public PartnerprogressreportHasWorkpackageDTO(Integer id, Integer partnerprogressreportId, WorkpackageDTO workpackage,
			String contribution, String problems, BigDecimal expenditureSoFarWp, BigDecimal expenditureWp) {
		super();
		this.id = id;
		this.partnerprogressreportId = partnerprogressreportId;
		this.workpackage = workpackage;
		this.contribution = contribution;
		this.problems = problems;
		this.expenditureSoFarWp = expenditureSoFarWp;
		this.expenditureWp = expenditureWp;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getPartnerprogressreportId() {
		return partnerprogressreportId;
	}

	public void setPartnerprogressreportId(Integer partnerprogressreportId) {
		this.partnerprogressreportId = partnerprogressreportId;
	}

	public WorkpackageDTO getWorkpackage() {
		return workpackage;
	}

	public void setWorkpackage(WorkpackageDTO workpackage) {
		this.workpackage = workpackage;
	}

	public String getContribution() {
		return contribution;
	}

	public void setContribution(String contribution) {
		this.contribution = contribution;
	}

	public String getProblems() {
		return problems;
	}

	public void setProblems(String problems) {
		this.problems = problems;
	}

	public BigDecimal getExpenditureSoFarWp() {
		return expenditureSoFarWp;
	}

	public void setExpenditureSoFarWp(BigDecimal expenditureSoFarWp) {
		this.expenditureSoFarWp = expenditureSoFarWp;
	}

	public BigDecimal getExpenditureWp() {
		return expenditureWp;
	}

	public void setExpenditureWp(BigDecimal expenditureWp) {
		this.expenditureWp = expenditureWp;
	}
}
