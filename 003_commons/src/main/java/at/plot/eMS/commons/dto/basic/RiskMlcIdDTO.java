/*
 * Pairs an int risk id, which is 0 until set, with a language string. No equality or hashing is
 * defined here, so instances compare by identity.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class RiskMlcIdDTO implements Serializable {

	private static final long serialVersionUID = 5644672690125468797L;

	private int riskId;
	private String language;

	public int getRiskId() {
		return riskId;
	}

	public void setRiskId(int riskId) {
		this.riskId = riskId;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}
}
