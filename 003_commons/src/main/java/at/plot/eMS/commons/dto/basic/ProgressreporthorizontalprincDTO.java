package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Links a progress report to a horizontal principle and a contribution level, with descriptions
 * per language. Equals is not overridden, so two instances are equal only when they are the same
 * object.
 */
public class ProgressreporthorizontalprincDTO implements Serializable {


    /**
     * Fixed serial identifier. Changing it breaks reading instances serialized under the current
     * value.
     */
    private static final long serialVersionUID = -5063280854639139203L;

    /**
     * Primary key for this table.
     */
    private Integer id;
    /**
     * This is the link to the horizontal principles table.
     */
    private Integer horizontalprinciplesId;
    /**
     * This is the link to the horizontal principles contribution level table.
     */
    private Integer hpcontributionlevelId;
    /**
     * This is the link to the progress report table.
     */
    private Integer progressreportId;
    /**
     * This is the language dependent description field.
     */
    private Map<String, ProgressreporthorizontalprincMlcDTO> progressreporthorizontalprincMlcs;


    /**
     * Constructor holding arguments
     *
     * @param id                              - Primary key for this table.
     * @param horizontalprinciplesId          - This is the link to the horizontal principles table.
     * @param hpcontributionlevelId           - This is the link to the horizontal principles contribution level table.
     * @param progressreportId                - This is the link to the progress report table.
     * @param progressreporthorizontalprincMlcs - This is the language dependent description field.
     */
    public ProgressreporthorizontalprincDTO(Integer id, Integer horizontalprinciplesId, Integer hpcontributionlevelId, Integer progressreportId, Map<String, ProgressreporthorizontalprincMlcDTO> progressreporthorizontalprincMlcs) {
        this.id = id;
        this.horizontalprinciplesId = horizontalprinciplesId;
        this.hpcontributionlevelId = hpcontributionlevelId;
        this.progressreportId = progressreportId;
        // The map is kept as passed, not copied, so later changes through the caller's reference
        // show up here. A null argument leaves the map null.
        this.progressreporthorizontalprincMlcs = progressreporthorizontalprincMlcs;
    }


    /**
     * Default constructor
     */
    public ProgressreporthorizontalprincDTO() {
        // Starts with an empty map so entries can be added without a null check. LinkedHashMap
        // keeps languages in the order they were put in.
        this.progressreporthorizontalprincMlcs = new LinkedHashMap<String, ProgressreporthorizontalprincMlcDTO>();
    }




    /**
     * Default getter
     *
     * @return
     */
    public Integer getId() {
        return this.id;
    }

    /**
     * Default setter
     *
     * @param id - Primary key for this table.
     */
    public void setId(Integer id) {
        this.id = id;
    }


    /**
     * Default getter
     *
     * @return
     */
    public Integer getHorizontalprinciplesId() {
        return this.horizontalprinciplesId;
    }

    /**
     * Default setter
     *
     * @param horizontalprinciplesId - This is the link to the horizontal principles table.
     */
    public void setHorizontalprinciplesId(Integer horizontalprinciplesId) {
        this.horizontalprinciplesId = horizontalprinciplesId;
    }


    /**
     * Default getter
     *
     * @return
     */
    public Integer getHpcontributionlevelId() {
        return this.hpcontributionlevelId;
    }

    /**
     * Default setter
     *
     * @param hpcontributionlevelId - This is the link to the horizontal principles contribution level table.
     */
    public void setHpcontributionlevelId(Integer hpcontributionlevelId) {
        this.hpcontributionlevelId = hpcontributionlevelId;
    }


    /**
     * Default getter
     *
     * @return
     */
    public Integer getProgressreportId() {
        return this.progressreportId;
    }

    /**
     * Default setter
     *
     * @param progressreportId - This is the link to the progress report table.
     */
    public void setProgressreportId(Integer progressreportId) {
        this.progressreportId = progressreportId;
    }


    /**
     * Default getter
     *
     * @return
     */
    public Map<String, ProgressreporthorizontalprincMlcDTO> getProgressreporthorizontalprincMlcs() {
        // Returns the live map. Changes made through it alter this object.
        return this.progressreporthorizontalprincMlcs;
    }

    /**
     * Default setter
     *
     * @param progressreporthorizontalprincMlcs - This is the language dependent description field.
     */
    public void setProgressreporthorizontalprincMlcs(Map<String, ProgressreporthorizontalprincMlcDTO> progressreporthorizontalprincMlcs) {
        this.progressreporthorizontalprincMlcs = progressreporthorizontalprincMlcs;
    }


}
