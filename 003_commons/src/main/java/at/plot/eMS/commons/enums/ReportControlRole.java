/*
 * Maps report control roles to lowercase keys. Cert gives "certificate", while the other keys are
 * their names in lowercase.
 */
package at.plot.eMS.commons.enums;

public enum ReportControlRole {

	PP("pp"),
	FLC("flc"),
	FLC2("flc2"),
	LP("lp"),
	LP2("lp2"),
	JS("js"),
	MA("ma"),
	CA("ca"),
	Cert("certificate");

	private String key;

	private ReportControlRole(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
