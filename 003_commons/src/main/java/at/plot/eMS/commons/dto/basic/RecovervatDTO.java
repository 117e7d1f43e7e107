/*
 * A plain serializable pair of a string id and a recovervat string, with no equality or other
 * logic of its own.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class RecovervatDTO implements Serializable {

	private static final long serialVersionUID = -5388773106315634969L;

	private String id;
	private String recovervat;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRecovervat() {
		return recovervat;
	}

	public void setRecovervat(String recovervat) {
		this.recovervat = recovervat;
	}

}
