/*
 * Holds one programme's master data: identifiers, title, first and last year, eligibility window,
 * decision numbers and dates, project id prefix and several switches. It also holds lists of the
 * programme's funds, subprogrammes, NUTS regions and priority axes. The four lists start empty, so
 * a fresh programme can be iterated without null checks until a setter replaces one.
 * getPriorityAxis(Integer) looks up an axis in that list, and the two allow getters turn an unset
 * flag into false.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProgrammeDTO implements Serializable {
    
    private static final long serialVersionUID = -8326358287850849978L;

    private Integer id;
    private String cci;
    private String title;
    private String abbreviation;
    private Integer programmeversion;
    private Integer firstYear;
    private Integer lastYear;
    private Date eligibleFrom;
    private Date eligibleTo;
    private String ecDecisionNr;
    private Date ecDecisionDate;
    private String msDecisionNr;
    private Date msDecisionDate;
    private Date msDecisionForceDate;
    private String projectidPrefix;
    private Boolean generalblockexemptionforsme;
	/**
	 * These four lists start empty, but each setter stores the reference it receives, so passing
	 * null makes the matching getter return null.
	 */
	private List<FundDTO> funds = new ArrayList<>();
	private List<SubprogrammDTO> subprogramme = new ArrayList<>();
	private List<ProgrammeHasNutsDTO> programmeHasNutses = new ArrayList<>();
	private List<PriorityAxisDTO> priorityAxis = new ArrayList<>();
	private Boolean allowprivate;
	private Boolean allowautomaticpublic;
	private String defaultnutsregion;

	/**
	 * Walks the priority axis list in order and returns the first axis whose id equals the
	 * argument. It returns null when none matches or the list is empty. Each axis in the list must
	 * have a non-null id, because the comparison calls equals on that id; a null argument simply
	 * matches nothing. Example: with axes of ids 1, 2 and 3, asking for 2 returns the second axis
	 * after two checks.
	 */
	public PriorityAxisDTO getPriorityAxis(Integer id) {
		for (PriorityAxisDTO item : priorityAxis) {
			if (item.getId().equals(id))
				return item;
		}
		return null;
	}

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getCci() {
		return cci;
	}
	public void setCci(String cci) {
		this.cci = cci;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAbbreviation() {
		return abbreviation;
	}
	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}
	public Integer getProgrammeversion() {
		return programmeversion;
	}
	public void setProgrammeversion(Integer programmeversion) {
		this.programmeversion = programmeversion;
	}
	public Integer getFirstYear() {
		return firstYear;
	}
	public void setFirstYear(Integer firstYear) {
		this.firstYear = firstYear;
	}
	public Integer getLastYear() {
		return lastYear;
	}
	public void setLastYear(Integer lastYear) {
		this.lastYear = lastYear;
	}
	public Date getEligibleFrom() {
		return eligibleFrom;
	}
	public void setEligibleFrom(Date eligibleFrom) {
		this.eligibleFrom = eligibleFrom;
	}
	public Date getEligibleTo() {
		return eligibleTo;
	}
	public void setEligibleTo(Date eligibleTo) {
		this.eligibleTo = eligibleTo;
	}
	public String getEcDecisionNr() {
		return ecDecisionNr;
	}
	public void setEcDecisionNr(String ecDecisionNr) {
		this.ecDecisionNr = ecDecisionNr;
	}
	public Date getEcDecisionDate() {
		return ecDecisionDate;
	}
	public void setEcDecisionDate(Date ecDecisionDate) {
		this.ecDecisionDate = ecDecisionDate;
	}
	public String getMsDecisionNr() {
		return msDecisionNr;
	}
	public void setMsDecisionNr(String msDecisionNr) {
		this.msDecisionNr = msDecisionNr;
	}
	public Date getMsDecisionDate() {
		return msDecisionDate;
	}
	public void setMsDecisionDate(Date msDecisionDate) {
		this.msDecisionDate = msDecisionDate;
	}
	public Date getMsDecisionForceDate() {
		return msDecisionForceDate;
	}
	public void setMsDecisionForceDate(Date msDecisionForceDate) {
		this.msDecisionForceDate = msDecisionForceDate;
	}
    public List<FundDTO> getFunds() {
		return funds;
	}
	public void setFunds(List<FundDTO> funds) {
		this.funds = funds;
	}
	public List<SubprogrammDTO> getSubprogramme() {
		return subprogramme;
	}
	public void setSubprogramme(List<SubprogrammDTO> subprogramme) {
		this.subprogramme = subprogramme;
	}
	public List<ProgrammeHasNutsDTO> getProgrammeHasNutses() {
		return programmeHasNutses;
	}
	public void setProgrammeHasNutses(List<ProgrammeHasNutsDTO> programmeHasNutses) {
		this.programmeHasNutses = programmeHasNutses;
	}
	public List<PriorityAxisDTO> getPriorityAxis() {
		return priorityAxis;
	}
	public void setPriorityAxis(List<PriorityAxisDTO> priorityAxis) {
		this.priorityAxis = priorityAxis;
	}
	public String getProjectidPrefix() {
		return projectidPrefix;
	}
	public void setProjectidPrefix(String projectidPrefix) {
		this.projectidPrefix = projectidPrefix;
	}
	/**
	 * Unlike the two allow getters below, this one passes a null field through unchanged.
	 */
	public Boolean getGeneralblockexemptionforsme() {
		return generalblockexemptionforsme;
	}
	public void setGeneralblockexemptionforsme(Boolean generalblockexemptionforsme) {
		this.generalblockexemptionforsme = generalblockexemptionforsme;
	}

	/**
	 * Reports an unset flag as false, so callers can unbox the result without a null check. Only
	 * the getter applies the default; the field itself stays null.
	 */
	public Boolean getAllowprivate() {
		if(allowprivate == null) return false;
		return allowprivate;
	}

	public void setAllowprivate(Boolean allowprivate) {
		this.allowprivate = allowprivate;
	}

	/**
	 * Defaults the same way as getAllowprivate, so a null field reads as false.
	 */
	public Boolean getAllowautomaticpublic() {
		if(allowautomaticpublic == null) return false;
		return allowautomaticpublic;
	}
	public void setAllowautomaticpublic(Boolean allowautomaticpublic) {
		this.allowautomaticpublic = allowautomaticpublic;
	}

	public String getDefaultnutsregion() {
		return defaultnutsregion;
	}
	public void setDefaultnutsregion(String defaultnutsregion) {
		this.defaultnutsregion = defaultnutsregion;
	}
}
