package com.gallabex.messeinfo.email.interfaces;

import com.gallabex.messeinfo.email.EmailTemplate;
import com.gallabex.messeinfo.email.EmailTemplateSystemRole;
import com.gallabex.messeinfo.kernel.interfaces.IGenericDAO;
import com.gallabex.util.exception.ErrorMessageException;

import java.util.Collection;
import java.util.List;

/**
 * Manager for EmailTemplate entities. The search-data getters below leave out EmailAttachments, so
 * callers that need attachments must load them another way.
 */
public interface IEmailTemplateManager extends IGenericDAO<EmailTemplate> {
	
	/**
	 * It ignores EmailAttachments
	 */
	EmailTemplate getEmailTemplateSearchData(Long id);
	
	/**
	 * It ignores EmailAttachments
	 */
	List<EmailTemplate> getEmailTemplateSearchData(Collection<Long> templatePKs);
	
	/**
	 * It ignores EmailAttachments
	 */
	List<EmailTemplate> getEmailTemplateSearchDataByEvent(Long eventPK);
	
	/**
	 * It ignores EmailAttachments
	 */
	List<EmailTemplate> getEmailTemplateSearchDataByEventAndSystemRole(Long eventPK, EmailTemplateSystemRole systemRole);
	
	/**
	 * Deletes one template. removeFile says whether its file is removed as well.
	 */
	void delete(Long id, boolean removeFile) throws Exception;
	
	/**
	 * Same as the single-id delete, applied to every id in the collection.
	 */
	void delete(Collection<Long> ids, boolean removeFile) throws Exception;


	/**
	 * Assert that files, that are used by EmailTemplates, are not referenced by other EmailAttachments
	 */
	void assertFileNotReferenced(Long id) throws ErrorMessageException;


	/**
	 * Removes every kind of email data that belongs to the event.
	 */
	void deleteAllEmailDataByEventPK(Long eventPK) throws Exception;
	
	/**
	 * Create a Copy of an existing EmailTemplate
	 *
	 * @param id The PK of the source EmailTemplate
	 * @return The copied (and saved) EmailTemplate
	 */
	EmailTemplate copyEmailTemplate(Long id, Long targetEventId) throws ErrorMessageException;
}
