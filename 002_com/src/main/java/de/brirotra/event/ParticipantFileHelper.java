/*
 * Builds internal paths for participant files and the FileSummary or File objects that carry them.
 * Each buildFile variant first builds a FileSummary, converts it with toFile and then sets the
 * byte content. The ParticipantVO and Participant overloads fill identical fields from the
 * matching getters.
 */
package de.brirotra.event;

import com.gallabex.messeinfo.participant.Participant;
import com.gallabex.messeinfo.participant.data.ParticipantVO;

import de.brirotra.common.File;
import de.brirotra.common.FileSummary;

public class ParticipantFileHelper {

	/* ****************************************************************************************************************
	 * Internal path
	 */


	/**
	 * Build internal path
	 * <br>
	 * Form: "/participant/[participantId]/files/[fileId]
	 */
	public static String buildInternalPath(Long participantId, Object fileId) {
		// StringBuilder appends a null participantId as the text null. For example, arguments 7
		// and 3 give /participant/7/files/3.
		StringBuilder internalPath = new StringBuilder(128)
		.append("/participant/").append(participantId)
		.append("/files/");
		// Without a file ID the path ends in its trailing slash, for example
		// /participant/7/files/.
		if (fileId != null) {
			internalPath.append(fileId);
		}
		return internalPath.toString();
	}


	/**
	 * Build internal path without file id
	 * <br>
	 * Form: "/participant/[participantId]/files/"
	 */
	public static String buildInternalPath(Long participantId) {
		return buildInternalPath(participantId, null);
	}




	/* ****************************************************************************************************************
	 * Build File and FileSummary objects
	 */


	public static FileSummary buildFileSummary(
		ParticipantVO participant,
		String externalPath,
		String name,
		String description) {

		FileSummary fileSummary = new FileSummary();
		fileSummary.setRefId( participant.getID() );
		fileSummary.setEventId( participant.getEventId() );
		fileSummary.setExternalPath(externalPath);
		fileSummary.setName(name);
		fileSummary.setDescription(description);
		// Every summary gets type participant.file. Its internal path ends in the literal text
		// <id> rather than a file ID, for example /participant/7/files/<id>.
		fileSummary.setFileType("participant.file");
		fileSummary.setInternalPath( buildInternalPath( participant.getID(), "<id>") );
		return fileSummary;
	}


	public static FileSummary buildFileSummary(
		Participant participant,
		String externalPath,
		String name,
		String description) {

		FileSummary fileSummary = new FileSummary();
		fileSummary.setRefId( participant.getID() );
		fileSummary.setEventId( participant.getEventId() );
		fileSummary.setExternalPath(externalPath);
		fileSummary.setName(name);
		fileSummary.setDescription(description);
		fileSummary.setFileType("participant.file");
		fileSummary.setInternalPath( buildInternalPath( participant.getID(), "<id>") );
		return fileSummary;
	}


	public static File buildFile(
		ParticipantVO participant,
		String externalPath,
		String name,
		String description,
		byte[] content) {

		FileSummary fileSummary = buildFileSummary(participant, externalPath, name, description);
		// Content is set on the File after conversion, so the bytes go only on the returned File
		// and not on the summary.
		File file = fileSummary.toFile();

		file.setContent(content);

		return file;
	}


	public static File buildFile(
		Participant participant,
		String externalPath,
		String name,
		String description,
		byte[] content) {

		FileSummary fileSummary = buildFileSummary(participant, externalPath, name, description);
		File file = fileSummary.toFile();

		file.setContent(content);

		return file;
	}

}
