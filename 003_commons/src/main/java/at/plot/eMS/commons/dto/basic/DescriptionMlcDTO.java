/*
 * Holds the text answers of one project description in one language, such as challenges, approach,
 * cooperation criteria, results and durability, each as a plain string with a getter and setter.
 * Both constructors start every text field as an empty string, so a fresh object reads as blank
 * rather than null. Equality and hash code use only the language, so two objects for the same
 * language are equal whatever their texts or project id, and object-diff comparisons skip the
 * project id.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

public class DescriptionMlcDTO implements Serializable {

    private static final long serialVersionUID = -5040086383199487676L;

    /**
     * The only field equals and hashCode read; it is null after the no-argument constructor until
     * setLanguage is called.
     */
    private String language;
    /**
     * Boxed, so it stays null after the no-argument constructor; equals ignores it.
     */
    private Integer projectId;
    private String territorialChallenges;
    private String projectApproach;
    private String cooperationReason;
    private String programmcustom1;
    private String programmcustom2;
    private String programmcustom3;
    private String coopcritDevelopmentDesc;
    private String coopcritImplementationDesc;
    private String coopcritStaffingDesc;
    private String coopcritFinancesDesc;
    private String projectsummary;
    private String mainObjective;
    private String programmeResult;
    private String durability;
    private String transferability;
    private String strategiesinvolvement;
    private String synergies;
    private String knowledgeUseage;
    private String activitiesOutside;

    /**
     * Sets all nineteen text fields to the empty string and leaves language and projectId null,
     * for callers that fill the key later through setters.
     */
    public DescriptionMlcDTO() {
        territorialChallenges = "";
        projectApproach = "";
        cooperationReason = "";
        programmcustom1 = "";
        programmcustom2 = "";
        programmcustom3 = "";
        coopcritDevelopmentDesc = "";
        coopcritImplementationDesc = "";
        coopcritStaffingDesc = "";
        coopcritFinancesDesc = "";
        projectsummary = "";
        mainObjective = "";
        programmeResult = "";
        durability = "";
        transferability = "";
        strategiesinvolvement = "";
        synergies = "";
        knowledgeUseage = "";
        activitiesOutside = "";
    }

    /**
     * Stores the project id and language first and then blanks the same nineteen text fields, so a
     * new language entry for a project starts with no null texts.
     */
    public DescriptionMlcDTO(Integer projectId, String language) {
        this.language = language;
        this.projectId = projectId;
        territorialChallenges = "";
        projectApproach = "";
        cooperationReason = "";
        programmcustom1 = "";
        programmcustom2 = "";
        programmcustom3 = "";
        coopcritDevelopmentDesc = "";
        coopcritImplementationDesc = "";
        coopcritStaffingDesc = "";
        coopcritFinancesDesc = "";
        projectsummary = "";
        mainObjective = "";
        programmeResult = "";
        durability = "";
        transferability = "";
        strategiesinvolvement = "";
        synergies = "";
        knowledgeUseage = "";
        activitiesOutside = "";
    }

    /**
     * Compares the language only, with null matching null; two objects with the same language code
     * but different summaries are equal, so a lookup by equals finds the entry for that language.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        DescriptionMlcDTO item = (DescriptionMlcDTO) object;

        if (language == null ? item.language != null : !language.equals(item.language)) return false;

        return true;
    }

    /**
     * Hashes the language alone to stay consistent with equals; a null language hashes to 0.
     */
    @Override
    public int hashCode() {
        return language != null ? language.hashCode() : 0;
    }

    /**
     * Returns the key used by equals and hashCode, so changing it through setLanguage while the
     * object sits in a hash-based set leaves it under its old hash.
     */
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Excluded from object-diff comparisons, so a change of project id alone does not show as a
     * difference.
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getProjectId() {
        return projectId;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public String getTerritorialChallenges() {
        return territorialChallenges;
    }

    /**
     * Setters store the given value as is, so passing null puts back the null the constructors
     * avoid; the same holds for every text setter below.
     */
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

    public String getProgrammcustom1() {
        return programmcustom1;
    }

    public void setProgrammcustom1(String programmcustom1) {
        this.programmcustom1 = programmcustom1;
    }

    public String getProgrammcustom2() {
        return programmcustom2;
    }

    public void setProgrammcustom2(String programmcustom2) {
        this.programmcustom2 = programmcustom2;
    }

    public String getProgrammcustom3() {
        return programmcustom3;
    }

    public void setProgrammcustom3(String programmcustom3) {
        this.programmcustom3 = programmcustom3;
    }

    public String getCoopcritDevelopmentDesc() {
        return coopcritDevelopmentDesc;
    }

    public void setCoopcritDevelopmentDesc(String coopcritDevelopmentDesc) {
        this.coopcritDevelopmentDesc = coopcritDevelopmentDesc;
    }

    public String getCoopcritImplementationDesc() {
        return coopcritImplementationDesc;
    }

    public void setCoopcritImplementationDesc(String coopcritImplementationDesc) {
        this.coopcritImplementationDesc = coopcritImplementationDesc;
    }

    public String getCoopcritStaffingDesc() {
        return coopcritStaffingDesc;
    }

    public void setCoopcritStaffingDesc(String coopcritStaffingDesc) {
        this.coopcritStaffingDesc = coopcritStaffingDesc;
    }

    public String getCoopcritFinancesDesc() {
        return coopcritFinancesDesc;
    }

    public void setCoopcritFinancesDesc(String coopcritFinancesDesc) {
        this.coopcritFinancesDesc = coopcritFinancesDesc;
    }

    public String getProjectsummary() {
        return projectsummary;
    }

    public void setProjectsummary(String projectsummary) {
        this.projectsummary = projectsummary;
    }

    public String getMainObjective() {
        return mainObjective;
    }

    public void setMainObjective(String mainObjective) {
        this.mainObjective = mainObjective;
    }

    public String getProgrammeResult() {
        return programmeResult;
    }

    public void setProgrammeResult(String programmeResult) {
        this.programmeResult = programmeResult;
    }

    public String getDurability() {
        return durability;
    }

    public void setDurability(String durability) {
        this.durability = durability;
    }

    public String getTransferability() {
        return transferability;
    }

    public void setTransferability(String transferability) {
        this.transferability = transferability;
    }

    public String getStrategiesinvolvement() {
        return strategiesinvolvement;
    }

    public void setStrategiesinvolvement(String strategiesinvolvement) {
        this.strategiesinvolvement = strategiesinvolvement;
    }

    public String getSynergies() {
        return synergies;
    }

    public void setSynergies(String synergies) {
        this.synergies = synergies;
    }

    public String getKnowledgeUseage() {
        return knowledgeUseage;
    }

    public void setKnowledgeUseage(String knowledgeUseage) {
        this.knowledgeUseage = knowledgeUseage;
    }

    public String getActivitiesOutside() {
        return activitiesOutside;
    }

    public void setActivitiesOutside(String activitiesOutside) {
        this.activitiesOutside = activitiesOutside;
    }
}
