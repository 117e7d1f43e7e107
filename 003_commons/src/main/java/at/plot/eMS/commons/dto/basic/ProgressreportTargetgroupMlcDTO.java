package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

/**
 * Language-specific texts for one target group entry of a progress report. Equality depends on the
 * language alone and ignores the ID and both text fields.
 */
public class ProgressreportTargetgroupMlcDTO implements Serializable {

    /**
     * Fixed serial identifier. Changing it breaks reading instances serialized under the current
     * value.
     */
    private static final long serialVersionUID = -4176031489376546081L;

    /**
     * Reference value
     */
    private Integer progressreporttargetgroupID;

    /**
     * Reference value
     */
    private String language;
    /**
     * Field value
     */
    private String verificationsource;
    /**
     * Field value
     */
    private String involvement;


    /**
     * Default constructor
     */
    public ProgressreportTargetgroupMlcDTO() {
    }

    /**
     * Constructor holding arguments
     *
     * @param progressreporttargetgroupID - Reference value
     * @param language                    - Reference value
     */
    public ProgressreportTargetgroupMlcDTO(Integer progressreporttargetgroupID, String language) {
        // Verification source and involvement remain null after this constructor.
        this.progressreporttargetgroupID = progressreporttargetgroupID;
        this.language = language;
    }

    
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        ProgressreportTargetgroupMlcDTO item = (ProgressreportTargetgroupMlcDTO) object;
        // Two null languages count as equal, and null never equals a set language.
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
    public String getVerificationsource() {
        return this.verificationsource;
    }

    /**
     * Default setter
     *
     * @param verificationsource - Field value
     */
    public void setVerificationsource(String verificationsource) {
        this.verificationsource = verificationsource;
    }

    /**
     * Default getter
     *
     * @return
     */
    public Integer getProgressreporttargetgroupID() {
        return this.progressreporttargetgroupID;
    }

    /**
     * Default setter
     *
     * @param progressreporttargetgroupID - Reference value
     */
    public void setProgressreporttargetgroupID(Integer progressreporttargetgroupID) {
        this.progressreporttargetgroupID = progressreporttargetgroupID;
    }

    /**
     * Default getter
     *
     * @return
     */
    public String getInvolvement() {
        return this.involvement;
    }

    /**
     * Default setter
     *
     * @param involvement - Field value
     */
    public void setInvolvement(String involvement) {
        this.involvement = involvement;
    }

    /**
     * Default getter
     *
     * @return
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Default setter
     *
     * @param language - Field value
     */
    public void setLanguage(String language) {
        this.language = language;
    }

}
