/*
 * Holds one language's texts for a project's relevance section: three free-text answers plus eight
 * descriptions of what was critical for the cooperation. Equality rests on the language alone, so
 * two instances with different relevance ids but the same language compare equal. The id getter is
 * left out of object-diff comparison, so a diff matches entries by language and compares only
 * their texts.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

public class ProjectrelevanceMlcDTO implements Serializable {

	private static final long serialVersionUID = 3388162883451408112L;

	/**
	 * Names the owning relevance record. Neither equals nor object-diff reads this id, so whoever
	 * builds the entry must set it correctly.
	 */
	private Integer projectrelevanceId;
	private String language;

	private String territorialChallenges;
	private String projectApproach;
	private String cooperationReason;

	// what was critical or decisive for the successful implementation of your
	// cooperation?
	private String coopcritDevelopmentDesc;
	private String coopcritStaffingDesc;
	private String coopcritImplementationDesc;
	private String coopcritFinancesDesc;
	private String coopcritCommunicationDesc;
	private String coopcritDecisionmakingDesc;
	private String coopcritLongtermeffectsDesc;
	private String coopcritKnowledgeDesc;

	public String getCoopcritCommunicationDesc() {
		return coopcritCommunicationDesc;
	}

	public void setCoopcritCommunicationDesc(String coopcritCommunicationDesc) {
		this.coopcritCommunicationDesc = coopcritCommunicationDesc;
	}

	public String getCoopcritDecisionmakingDesc() {
		return coopcritDecisionmakingDesc;
	}

	public void setCoopcritDecisionmakingDesc(String coopcritDecisionmakingDesc) {
		this.coopcritDecisionmakingDesc = coopcritDecisionmakingDesc;
	}

	public String getCoopcritLongtermeffectsDesc() {
		return coopcritLongtermeffectsDesc;
	}

	public void setCoopcritLongtermeffectsDesc(String coopcritLongtermeffectsDesc) {
		this.coopcritLongtermeffectsDesc = coopcritLongtermeffectsDesc;
	}

	public String getCoopcritKnowledgeDesc() {
		return coopcritKnowledgeDesc;
	}

	public void setCoopcritKnowledgeDesc(String coopcritKnowledgeDesc) {
		this.coopcritKnowledgeDesc = coopcritKnowledgeDesc;
	}

	/**
	 * Leaves every field null until a setter fills it.
	 */
	public ProjectrelevanceMlcDTO() {
	}

	/**
	 * Starts the three relevance texts and four of the coopcrit descriptions as empty strings. The
	 * communication, decision-making, long-term-effects and knowledge descriptions are not set
	 * here and stay null, so readers of those four must handle null.
	 */
	public ProjectrelevanceMlcDTO(Integer projectrelevanceId, String language) {
		
		this.projectrelevanceId = projectrelevanceId;
		this.language = language;
		
		this.territorialChallenges = "";
		this.projectApproach = "";
		this.cooperationReason = "";
	
		this.coopcritDevelopmentDesc = "";
		this.coopcritStaffingDesc = "";
		this.coopcritImplementationDesc = "";
		this.coopcritFinancesDesc = "";
		
	}

	/**
	 * Compares only the language, with null matching null. Example: ids 3 and 7, both with
	 * language "de", give true, and any difference in the texts is ignored.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		ProjectrelevanceMlcDTO item = (ProjectrelevanceMlcDTO) o;

		if (language != null ? !language.equals(item.language) : item.language != null)
			return false;

		return true;
	}

	/**
	 * Excluded from object-diff comparison, so a changed relevance id alone never shows up as a
	 * difference.
	 */
	@ObjectDiffProperty(excluded = true)
	public Integer getProjectrelevanceId() {
		return projectrelevanceId;
	}

	public void setProjectrelevanceId(Integer projectrelevanceId) {
		this.projectrelevanceId = projectrelevanceId;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getTerritorialChallenges() {
		return territorialChallenges;
	}

	public void setTerritorialChallenges(String territorialChallenges) {
		this.territorialChallenges = territorialChallenges;
	}

	public String getProjectApproach() {
		return projectApproach;
	}

	public void setProjectApproach(String projectApproach) {
		this.projectApproach = projectApproach;
	}

	public String getCooperationReason() {
		return cooperationReason;
	}

	public void setCooperationReason(String cooperationReason) {
		this.cooperationReason = cooperationReason;
	}

	public String getCoopcritDevelopmentDesc() {
		return coopcritDevelopmentDesc;
	}

	public void setCoopcritDevelopmentDesc(String coopcritDevelopmentDesc) {
		this.coopcritDevelopmentDesc = coopcritDevelopmentDesc;
	}

	public String getCoopcritStaffingDesc() {
		return coopcritStaffingDesc;
	}

	public void setCoopcritStaffingDesc(String coopcritStaffingDesc) {
		this.coopcritStaffingDesc = coopcritStaffingDesc;
	}

	public String getCoopcritImplementationDesc() {
		return coopcritImplementationDesc;
	}

	public void setCoopcritImplementationDesc(String coopcritImplementationDesc) {
		this.coopcritImplementationDesc = coopcritImplementationDesc;
	}

	public String getCoopcritFinancesDesc() {
		return coopcritFinancesDesc;
	}

	public void setCoopcritFinancesDesc(String coopcritFinancesDesc) {
		this.coopcritFinancesDesc = coopcritFinancesDesc;
	}

}
