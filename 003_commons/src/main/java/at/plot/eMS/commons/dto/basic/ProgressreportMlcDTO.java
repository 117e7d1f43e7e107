package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

/**
 * Language-specific texts of one progress report. Equality looks at the language only, so
 * instances for different reports compare equal when their language matches.
 */
public class ProgressreportMlcDTO implements Serializable {

    /**
     * Fixed serial identifier. Changing it makes instances serialized under the current value
     * unreadable.
     */
    private static final long serialVersionUID = -1472674019288631875L;

    /**
     * Reference value
     */
    private Integer progressreportID;
    /**
     * Field value
     */
    private String achievements;
    /**
     * Field value
     */
    private String problemsandsolutions;
    /**
     * Reference value
     */
    private String language;
    /**
     * Field value
     */
    private String mainObjectives;
    /**
     * Field value
     */
    private String programmeResult;

    /**
     * Default constructor
     */
    public ProgressreportMlcDTO() {
    }

    /**
     * Constructor holding arguments
     *
     * @param progressreportID - Reference value
     * @param language         - Reference value
     */
    public ProgressreportMlcDTO(Integer progressreportID, String language) {

        // Only the report ID and language are set here. Achievements, problems, objectives and
        // programme result stay null until their setters run.
        this.progressreportID = progressreportID;
        this.language = language;

    }


    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        ProgressreportMlcDTO item = (ProgressreportMlcDTO) object;
        // Null-safe. Two instances with a null language are equal, and a null language never
        // equals a non-null one.
        if (language != null ? !language.equals(item.language) : item.language != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return language != null ? language.hashCode() : 0;
    }

    /**
     * Default getter
     *
     * @return
     */
    public Integer getProgressreportID() {
        return this.progressreportID;
    }

    /**
     * Default setter
     *
     * @param progressreportID - Reference value
     */
    public void setProgressreportID(Integer progressreportID) {
        this.progressreportID = progressreportID;
    }


    /**
     * Default getter
     *
     * @return
     */
    public String getAchievements() {
        return this.achievements;
    }

    /**
     * Default setter
     *
     * @param achievements - Field value
     */
    public void setAchievements(String achievements) {
        this.achievements = achievements;
    }


    /**
     * Default getter
     *
     * @return
     */
    public String getLanguage() {
        return this.language;
    }

    /**
     * Default setter
     *
     * @param language - Reference value
     */
    public void setLanguage(String language) {
        this.language = language;
    }


    /**
     * Default getter
     *
     * @return
     */
    public String getProblemsandsolutions() {
        return this.problemsandsolutions;
    }

    /**
     * Default setter
     *
     * @param problemsandsolutions - Field value
     */
    public void setProblemsandsolutions(String problemsandsolutions) {
        this.problemsandsolutions = problemsandsolutions;
    }

    /**
     * Default getter
     *
     * @return
     */
    public String getMainObjectives() {
        return this.mainObjectives;
    }

    /**
     * Default setter
     *
     * @param mainObjectives - Field value
     */
    public void setMainObjectives(String mainObjectives) {
        this.mainObjectives = mainObjectives;
    }

    /**
     * Default getter
     *
     * @return
     */
    public String getProgrammeResult() {
        return this.programmeResult;
    }

    /**
     * Default setter
     *
     * @param programmeResult - Field value
     */
    public void setProgrammeResult(String programmeResult) {
        this.programmeResult = programmeResult;
    }

}
