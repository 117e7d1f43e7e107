/*
 * Enum of two report kinds whose keys equal their constant names, so name() and getKey() agree.
 */
package at.plot.eMS.commons.enums;

/**
 * The kind of report a mailbox message refers to. The key is what a message stores as its report
 * type.
 */
public enum MessageReportType {

	PROJECTREPORT("PROJECTREPORT"),
	PARTNERREPORT("PARTNERREPORT");

	private String key;

	private MessageReportType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
