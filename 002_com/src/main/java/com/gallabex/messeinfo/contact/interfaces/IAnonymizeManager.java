package com.gallabex.messeinfo.contact.interfaces;

import de.brirotra.util.file.DocumentContainer;

import java.util.Collection;

/**
 * Anonymized persons get ANONYMIZED_LAST_NAME as their last name. Both methods take person and
 * event keys as Long values and may throw any exception.
 */
public interface IAnonymizeManager {

	// Value to replace the last name in the anonymized person
	String ANONYMIZED_LAST_NAME = "-";


	/**
	 * Anonymize persons and their events in the given lists
	 * @param persons - a list of person to anonymize
	 * @param events - a list of events from the person to anonymize
	 *
	 * @throws Exception
	 */
	void anonymize(Collection<Long> persons, Collection<Long> events)
			throws Exception;

	/**
	 * Generate the anonymized documents for the person and it's events in the given lists
	 * @param persons - a list of person to anonymize
	 * @param events - a list of events from the person to anonymize
	 * @param docType - the docType for the anonymize document
	 *
	 * @return - a document-container with the anonymized content
	 *
	 * @throws Exception
	 */
	DocumentContainer getAnonymizeDocument(Collection<Long> persons, Collection<Long> events, String docType)
			throws Exception;

}
