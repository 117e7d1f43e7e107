/*
 * Enum whose camel-case keys differ from the constant names. Because each key is also a
 * configuration prefix, changing a key means renaming its path, filename and templateFile entries
 * with it.
 */
package at.plot.eMS.commons.enums;

/**
 * The report documents that can be printed. The key is also the prefix of their configuration keys
 * (for example flcCertificate.path, flcCertificate.filename, flcCertificate.templateFile).
 */
public enum PdfPrintConstants {

	FLC_CERTIFICATE("flcCertificate"),
	FLC_REPORT("flcReport"),
	PARTNER_PROGRESS_REPORT("partnerProgressReport"),
	PROJECT_PROGRESS_REPORT("projectProgressReport");

	private String key;

	private PdfPrintConstants(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
