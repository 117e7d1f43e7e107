/*
 * Carries one period of a project as a serializable value: its dates, length in months, number,
 * label and simplified-budget flag, plus the progress reports tied to it. Equality and hashing
 * rest on the period number alone. compareTo orders first by whether an id is set and then by
 * period number. The getters for the id, version, project and both report lists carry the
 * java-object-diff exclusion, so a diff of two periods looks only at the remaining fields.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PeriodDTO implements Serializable ,Comparable<PeriodDTO>{

	private static final long serialVersionUID = -5605338249096823665L;

    private Integer id;
    private Integer version;
    private ProjectDTO project;
    private Integer durationmonths;
    private Date start;
    private Date end;
    private Date reporting;
    private Integer periodNumber;
    private String durationLabel;
    private boolean forsimplifiedbudget;

    
    /**
     * Both report lists start empty rather than null, but each setter stores the reference it is
     * given, so passing null makes the matching getter return null.
     */
    private List<PartnerprogressreportDTO> partnerprogressreportDTOs = new ArrayList<PartnerprogressreportDTO>();

	private List<ProgressreportDTO> progressreportDTOs = new ArrayList<ProgressreportDTO>();

	/**
	 * Two periods are equal when their period numbers are equal or both null. Id, dates, project
	 * and every other field are ignored, so period 3 of two different projects counts as equal.
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object)
			return true;
		if (object == null || getClass() != object.getClass())
			return false;

		PeriodDTO item = (PeriodDTO) object;
		if (periodNumber == null) {
			if (item.periodNumber != null)
				return false;
		} else if (!periodNumber.equals(item.periodNumber))
			return false;
		return true;
	}

	/**
	 * Matches equals by hashing the period number only, with 0 for a null number.
	 */
	@Override
	public int hashCode() {
		return periodNumber == null ? 0 : periodNumber.hashCode();
	}

	@ObjectDiffProperty(excluded = true)
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@ObjectDiffProperty(excluded = true)
	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	@ObjectDiffProperty(excluded = true)
	public ProjectDTO getProject() {
		return project;
	}

	public void setProject(ProjectDTO project) {
		this.project = project;
	}

	public Integer getDurationmonths() {
		return durationmonths;
	}

	public void setDurationmonths(Integer durationmonths) {
		this.durationmonths = durationmonths;
	}

	public Date getStart() {
		return start;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	public Date getEnd() {
		return end;
	}

	public void setEnd(Date end) {
		this.end = end;
	}

	public Date getReporting() {
		return reporting;
	}

	public void setReporting(Date reporting) {
		this.reporting = reporting;
	}

	public Integer getPeriodNumber() {
		return periodNumber;
	}

	public void setPeriodNumber(Integer periodNumber) {
		this.periodNumber = periodNumber;

	}

	public String getDurationLabel() {
		return durationLabel;
	}
	public void setDurationLabel(String durationLabel) {
		this.durationLabel = durationLabel;
	}
    
    @ObjectDiffProperty(excluded = true)
	public List<PartnerprogressreportDTO> getPartnerprogressreportDTOs() {
		return partnerprogressreportDTOs;
	}

	public void setPartnerprogressreportDTOs(List<PartnerprogressreportDTO> partnerprogressreportDTOs) {
		this.partnerprogressreportDTOs = partnerprogressreportDTOs;
	}

	@ObjectDiffProperty(excluded = true)
	public List<ProgressreportDTO> getProgressreportDTOs() {
		return progressreportDTOs;
	}

	public void setProgressreportDTOs(List<ProgressreportDTO> progressreportDTOs) {
		this.progressreportDTOs = progressreportDTOs;
	}

	public boolean isForsimplifiedbudget() {
		return forsimplifiedbudget;
	}

	public void setForsimplifiedbudget(boolean forsimplifiedbudget) {
		this.forsimplifiedbudget = forsimplifiedbudget;
	}

	/**
	 * A period with a null id sorts after one with an id, and two periods with null ids tie. When
	 * both ids are set, the period numbers decide, so both numbers must then be non-null. Example:
	 * id 5 with number 2 against id 9 with number 1 gives a positive result, so the second period
	 * sorts first.
	 */
	@Override
	public int compareTo(PeriodDTO o) {
		if(this.getId() == null) {
			if(o.getId() == null) {
				return 0;
			}else {
				return 1;
			}
		}else {
			if(o.getId() == null) {
				return -1;
			}else {
				return this.getPeriodNumber().compareTo(o.getPeriodNumber());
			}
		}
	}
}
