/*
 * Builds storage paths and file records for profile files, with paths of the form
 * /profile/{profileId}/files/{fileId}. buildFileSummary fills a FileSummary with the type
 * profile.file and a path that holds a literal placeholder where the file id goes. buildFile then
 * turns that summary into a File and attaches the content bytes.
 */
package de.brirotra.profile;

import de.brirotra.common.File;
import de.brirotra.common.FileSummary;
import de.brirotra.event.ParticipantFileHelper;

public class ProfileFileHelper {
	
	public static String buildInternalPath(Long profileId, Object fileId) {
		// StringBuilder appends a null profileId as the text null, giving /profile/null/files/.
		StringBuilder internalPathBuilder = new StringBuilder(128)
				.append("/profile/")
				.append(profileId)
				.append("/files/")
				;

		// With a null fileId the path ends at the trailing slash, so profileId 7 gives
		// /profile/7/files/.
		if (fileId != null) {
			internalPathBuilder.append(fileId);
		}

		String internalPath = internalPathBuilder.toString();
		return internalPath;
	}


	/**
	 * The argument fills the profile id position, so the result is always the files folder path
	 * without a file id.
	 */
	public static String buildInternalPath(Long participantId) {
		return buildInternalPath(participantId, null);
	}


	public static FileSummary buildFileSummary(Long profileId, String externalPath, String name, String description) {
		FileSummary fileSummary = new FileSummary();
		fileSummary.setRefId(profileId);
		fileSummary.setExternalPath(externalPath);
		fileSummary.setName(name);
		fileSummary.setDescription(description);
		fileSummary.setFileType("profile.file");
		// The internal path includes the PK, which is not known yet.
		// Use a placeholder here:
		fileSummary.setInternalPath(buildInternalPath(profileId, "<id>"));
		return fileSummary;
	}


	public static File buildFile(Long profileId, String externalPath, String name, String description, byte[] content) {
		FileSummary fileSummary = buildFileSummary(profileId, externalPath, name, description);
		File file = fileSummary.toFile();
		file.setContent(content);
		return file;
	}

}
