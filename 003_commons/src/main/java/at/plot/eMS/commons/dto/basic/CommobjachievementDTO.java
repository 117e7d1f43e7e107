/*
 * Serializable bean for one communication-objective achievement record. It holds its own id,
 * Integer references to an achievement level, a communication objective and a progress report, and
 * a map of CommobjachievementMlcDTO entries keyed by string.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

public class CommobjachievementDTO implements Serializable {

	private static final long serialVersionUID = -4917309679944029754L;

	private Integer id;

    private Integer achievementlevelId;

    private Integer communicationobjectiveId;

	private Integer progressreportId;
	
    /**
     * Starts as an empty TreeMap, so entries iterate in ascending key order and a null key throws
     * NullPointerException. After setCommobjachievementMlcMap swaps in another map, ordering and
     * null handling follow that map instead.
     */
    private Map<String, CommobjachievementMlcDTO> commobjachievementMlcMap =  new TreeMap<>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getAchievementlevelId() {
        return achievementlevelId;
    }

    public void setAchievementlevelId(Integer achievementlevelId) {
        this.achievementlevelId = achievementlevelId;
    }

    public Integer getCommunicationobjectiveId() {
        return communicationobjectiveId;
    }

    public void setCommunicationobjectiveId(Integer communicationobjectiveId) {
        this.communicationobjectiveId = communicationobjectiveId;
    }

	public Integer getProgressreportId() {
		return progressreportId;
	}

	public void setProgressreportId(Integer progressreportId) {
		this.progressreportId = progressreportId;
	}

	/**
	 * Returns the stored map itself, so entries put through it change this DTO without calling the
	 * setter.
	 */
	public Map<String, CommobjachievementMlcDTO> getCommobjachievementMlcMap() {
		return commobjachievementMlcMap;
	}

	public void setCommobjachievementMlcMap(Map<String, CommobjachievementMlcDTO> commobjachievementMlcMap) {
		this.commobjachievementMlcMap = commobjachievementMlcMap;
	}
    
}
