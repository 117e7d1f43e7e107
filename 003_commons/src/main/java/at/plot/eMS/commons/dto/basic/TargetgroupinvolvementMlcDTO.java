/*
 * Serializable holder for one language's detail text of a target group involvement, identified by
 * the involvement id and a language string.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class TargetgroupinvolvementMlcDTO implements Serializable {

    private static final long serialVersionUID = -476097143011049565L;

    /**
     * Primitive int, so a no-arg instance reports 0 until set; setId on the parent involvement
     * does not update it.
     */
    private int targetgroupinvolvementId;
    /**
     * Free-form string; no format is checked here.
     */
    private String language;
    private String targetgroupdetail;

    public TargetgroupinvolvementMlcDTO() {
    }

    /**
     * Assigns all three values as given, with no check that the id matches any parent.
     */
    public TargetgroupinvolvementMlcDTO(int targetgroupinvolvementId, String language, String targetgroupdetail) {
        this.targetgroupinvolvementId = targetgroupinvolvementId;
        this.language = language;
        this.targetgroupdetail = targetgroupdetail;
    }

    public int getTargetgroupinvolvementId() {
        return this.targetgroupinvolvementId;
    }

    public void setTargetgroupinvolvementId(int targetgroupinvolvementId) {
        this.targetgroupinvolvementId = targetgroupinvolvementId;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }


    public String getTargetgroupdetail() {
        return this.targetgroupdetail;
    }

    public void setTargetgroupdetail(String targetgroupdetail) {
        this.targetgroupdetail = targetgroupdetail;
    }

}
