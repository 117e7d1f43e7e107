/*
 * Serializable bean holding explanation text for one achievement, tagged with a language string
 * and the owning achievement's id.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class CommobjachievementMlcDTO implements Serializable {

	private static final long serialVersionUID = -8728368042397696281L;

	private Integer commobjachievementId;

    private String language;

    private String explanations;

    /**
     * Leaves all three fields null, to be filled later through the setters.
     */
    public CommobjachievementMlcDTO() {
		super();
	}
    /**
     * Sets the achievement id and language. Explanations stays null until setExplanations is
     * called.
     */
    public CommobjachievementMlcDTO(Integer id, String language) {
		super();
		this.commobjachievementId = id;
		this.language = language;
	}
    

	public Integer getCommobjachievementId() {
		return commobjachievementId;
	}
	public void setCommobjachievementId(Integer commobjachievementId) {
		this.commobjachievementId = commobjachievementId;
	}
	public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getExplanations() {
        return explanations;
    }

    public void setExplanations(String explanations) {
        this.explanations = explanations;
    }
}
