/*
 * Carries one achievement record of a progress report against a project-specific objective as a
 * serializable bean with plain getters and setters and no logic of its own. The record links a
 * progress report, an objective, an achievement level and a project through integer IDs. It also
 * holds SpecobjachievementMlcDTO entries in a string-keyed map.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * Details of progress report particulars objectives tab record
 */
public class SpecobjachievementDTO implements Serializable {

    private static final long serialVersionUID = 7231231116147407L;
    private Integer id;
    private Integer progressreportID;
    /**
     * The objective is referenced both by its ID and, in the next field, by its number; the
     * setters keep the two independent, so nothing here checks that they agree.
     */
    private Integer projecspecificobjectiveID;
    private Integer projecspecificobjectiveNumber;
    private Integer achievementlevelID;
    private Integer projectID;

    /**
     * Starts as an empty TreeMap so callers can add entries without a null check; the TreeMap
     * iterates keys in natural String order and throws on a null key.
     */
    private Map<String, SpecobjachievementMlcDTO> specificobjectiveMlcDTOs = new TreeMap<>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getProgressreportID() {
        return progressreportID;
    }

    public void setProgressreportID(Integer progressreportID) {
        this.progressreportID = progressreportID;
    }

    public Integer getProjecspecificobjectiveID() {
        return projecspecificobjectiveID;
    }

    public void setProjecspecificobjectiveID(Integer projecspecificobjectiveID) {
        this.projecspecificobjectiveID = projecspecificobjectiveID;
    }

    public Integer getAchievementlevelID() {
        return achievementlevelID;
    }

    public void setAchievementlevelID(Integer achievementlevelID) {
        this.achievementlevelID = achievementlevelID;
    }

    public Integer getProjectID() {
        return projectID;
    }

    public void setProjectID(Integer projectID) {
        this.projectID = projectID;
    }

    public Integer getProjecspecificobjectiveNumber() {
        return projecspecificobjectiveNumber;
    }

    public void setProjecspecificobjectiveNumber(Integer projecspecificobjectiveNumber) {
        this.projecspecificobjectiveNumber = projecspecificobjectiveNumber;
    }

    public Map<String, SpecobjachievementMlcDTO> getSpecificobjectiveMlcDTOs() {
        return specificobjectiveMlcDTOs;
    }

    /**
     * Stores the given map as it is, so a null argument makes the getter return null, and a map
     * that is not sorted loses the key ordering.
     */
    public void setSpecificobjectiveMlcDTOs(Map<String, SpecobjachievementMlcDTO> specificobjectiveMlcDTOs) {
        this.specificobjectiveMlcDTOs = specificobjectiveMlcDTOs;
    }

}
