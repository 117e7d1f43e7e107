package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * Focus texts of a project in one language. Equality depends on the language only, not on the
 * focus ID or any text.
 */
public class ProjectfocusMlcDTO implements Serializable {

    /**
     * Fixed serial identifier. Changing it breaks reading instances serialized under the current
     * value.
     */
    private static final long serialVersionUID = -1549067933632261168L;

    /**
     * projectfocus ID
     */
    private Integer projectfocusId;
    /**
     * Language reference
     */
    private String language;
    /**
     * Field value
     */
    private String mainObjective;
    /**
     * Field value
     */
    private String programmeResult;
    /**
     * Field value
     */
    private String durability;
    /**
     * Field value
     */
    private String transferability;


    /**
     * Default constructor
     */
    public ProjectfocusMlcDTO() {
    }

    /**
     * Constructor holding arguments
     *
     * @param projectfocusId - projectfocus ID
     * @param language         - Language reference
     */
    public ProjectfocusMlcDTO(Integer projectfocusId, String language) {

        this.projectfocusId = projectfocusId;
        this.language = language;
        // This constructor starts all four texts as empty strings, while the default constructor
        // leaves them null. Code reading them has to handle both.
        this.mainObjective = "";
        this.programmeResult = "";
        this.durability = "";
        this.transferability = "";
    }


    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        ProjectfocusMlcDTO item = (ProjectfocusMlcDTO) object;
        // Null-safe. Two null languages are equal.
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
    @ObjectDiffProperty(excluded = true)
    public Integer getProjectfocusId() {
        // Excluded from object diffs, so a changed focus ID is not reported as a difference.
        return this.projectfocusId;
    }

    /**
     * Default setter
     *
     * @param projectfocusId - Reference value
     */
    public void setProjectfocusId(Integer projectfocusId) {
        this.projectfocusId = projectfocusId;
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
    public String getMainObjective() {
        return this.mainObjective;
    }

    /**
     * Default setter
     *
     * @param mainObjective - Field value
     */
    public void setMainObjective(String mainObjective) {
        this.mainObjective = mainObjective;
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

    /**
     * Default getter
     *
     * @return
     */
    public String getDurability() {
        return this.durability;
    }

    /**
     * Default setter
     *
     * @param durability - Field value
     */
    public void setDurability(String durability) {
        this.durability = durability;
    }

    /**
     * Default getter
     *
     * @return
     */
    public String getTransferability() {
        return this.transferability;
    }

    /**
     * Default setter
     *
     * @param transferability - Field value
     */
    public void setTransferability(String transferability) {
        this.transferability = transferability;
    }


}
