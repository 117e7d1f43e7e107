/*
 * Holds mail folder names, field labels, HTML markup fragments and subject prefixes. ANSWER and
 * ANSWER_ALL hold the same "RE: " string, so their keys alone cannot tell them apart.
 */
package at.plot.eMS.commons.enums;

public enum MailConstants {

	INBOX("Inbox"),
	TRASH("Trash"),
	DRAFT("Draft"),
	SENT("Sent"),
	FROM("FROM"),
	TO("TO"),
	MESSAGE("MESSAGE"),
	SUBJECT("SUBJECT"),
	DATE("DATE"),
	CARRIGE_RETURN("<br>"),
	LINE_SEPARATOR("<hr>"),
	COLON_BLANK(": "),
	ANSWER("RE: "),
	ANSWER_ALL("RE: "),
	FORWARD("FWD: ");
	
	private String key;

	private MailConstants(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
