package com.gallabex.messeinfo.participant.interfaces;

import com.gallabex.messeinfo.contact.data.NoteCVO;
import com.gallabex.report.od.DocumentFormat;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;
import de.brirotra.util.file.DocumentContainer;

import java.util.Collection;
import java.util.List;

/**
 * Loads notes and renders their documents.
 */
public interface NoteManager {
	
	/**
	 * Despite the plural name, this returns a single NoteCVO for one notePK.
	 */
	NoteCVO getNoteCVOs(Long notePK) throws AuthorizationException, ErrorMessageException;

	/**
	 * Batch form of the lookup above; both declare AuthorizationException as well as
	 * ErrorMessageException.
	 */
	List<NoteCVO> getNoteCVOs(Collection<Long> notePKs) throws AuthorizationException, ErrorMessageException;
	
	/**
	 * Get the documents of a note belonging to a participant. The result list contains the DocumentContainer of all notes for a participant. So it is possible to provide more than one document.
	 * 
	 * @param notePKs the PKs of the notes. It is possible to provide empty strings. Then the number of PKs and the number or returned files are not equal.  It is possible to 
	 * provide only one PK. In this case, the result list contains only one document container. Null values are not allowed.
	 * @param templatePKs the PKs of the note templates. They are required to set the page numbers correct if more than one document is merged.
	 * @param format the DocumentFormat picker has chosen
	 * 
	 * @return a list containing a document for each PK. If no document is containted in a template or the PK is empty, then null is returned for this PK.
	 */
	List<DocumentContainer> getNoteDocument(
			List<Long> notePKs, 
			List<Long> templatePKs, 
			DocumentFormat format) throws ErrorMessageException;

}
