/*
 * Each constant's id gives a file type "global.<id>", a root path "/global/<id>" and an internal
 * path. These values match FileManager's global constants, and IMPRINT.getInternalPath("pdf",
 * "en") yields "/global/imprint/pdf/en".
 */
package de.brirotra.common;

public enum GlobalFile {
	
	PRIVACY_POLICY("privacyPolicy"),
	CONDITIONS("conditions"),
	IMPRINT("imprint"),
	;

	private String id;
	
	private GlobalFile(String id) {
		this.id = id;
	}
	
	public String getFileType() {
		return "global."+id;
	}
	
	public String getRootPath() {
		return "/global/"+id;
	}
	
	public String getInternalPath(String extension, String language) {
		return new StringBuilder(64)
			.append("/global/")
			.append(id)
			.append("/")
			.append(extension)
			.append("/")
			.append(language)
			.toString();
	}
}
