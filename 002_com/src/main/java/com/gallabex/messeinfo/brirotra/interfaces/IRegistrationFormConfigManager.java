package com.gallabex.messeinfo.brirotra.interfaces;

import com.gallabex.messeinfo.email.EmailTemplate;
import com.gallabex.messeinfo.kernel.interfaces.IGenericDAO;
import com.gallabex.messeinfo.brirotra.RegistrationFormConfig;
import com.gallabex.messeinfo.brirotra.UploadableFileType;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;
import de.brirotra.common.FileSummary;

import java.util.List;

/**
 * Data access for RegistrationFormConfig. It extends the generic DAO with event-based lookup and
 * deletion, copying between events, standard EmailTemplate creation and file uploads. Every method
 * here declares ErrorMessageException except searchListByEventID, which declares
 * AuthorizationException.
 */
public interface IRegistrationFormConfigManager extends IGenericDAO<RegistrationFormConfig> {

	/**
	 * Add a new registrationFormConfig entry into the Database
	 * @param registrationFormConfig registrationFormConfig entry to be added
	 * @throws ErrorMessageException
	 * @return registrationFormConfig entry after it was added
	 */
	@Override
	RegistrationFormConfig create(RegistrationFormConfig registrationFormConfig)
	throws ErrorMessageException;


	/**
	 * Create and return a new RegistrationFormConfig and default {@link EmailTemplate}s for that RegistrationFormConfig.
	 * @param registrationFormConfig a {@link RegistrationFormConfig} VO
	 * @param createStandardEmailTemplates If <code>true</code> standard {@link EmailTemplate}s are created,
	 * 									   also according to the following parameter emailLanguageCode.
	 * @param emailLanguageCode codes like "en" or "de"
	 * @return RegistrationFormConfig
	 * @throws ErrorMessageException
	 */
	RegistrationFormConfig create(RegistrationFormConfig registrationFormConfig, boolean createStandardEmailTemplates, String emailLanguageCode)
	throws ErrorMessageException;


    /**
     * Remove the RegistrationFormConfig of the given event from the Database
     * @param eventPK Id of the event whose registrationFormConfig entry is to be removed
     * @throws ErrorMessageException
     */
	void deleteByEvent(Long eventPK)
	throws ErrorMessageException;


    /**
     * Remove the RegistrationFormConfig from the Database
     * @param registrationFormConfig registrationFormConfig entry to be removed
     * @throws ErrorMessageException
     */
    void delete(RegistrationFormConfig registrationFormConfig)
    throws ErrorMessageException;


    /**
     * @param sourceEventPK primary of the event whose RegistrationFormConfig should be copied
     * @param targetEventPK primary of the event the RegistrationFormConfig should be added to
     * @param copyUploadedFiles  If <code>true</code> all uploaded files of the LayoutConfiguration are added
     * 							as well to the new RegistrationFormConfigLayoutConfigurations.
     * 							If <code>false</code> only the default background images are uploaded.
     * @param copyEmailTemplats  If <code>true</code> EmailTemplates are created for the new RegistrationFormConfig.
     * @param languageCode codes like "en" or "de"
     */
    RegistrationFormConfig copy(Long sourceEventPK, Long targetEventPK, String targetWebId, boolean copyUploadedFiles, boolean copyEmailTemplats, boolean copyRegistrationTexts, String languageCode)
    throws ErrorMessageException;


    /**
     * Returns a List of background images for the Background Chooser of the Designer
     */
    public List<FileSummary> getUploadedFiles(Long regFormConfPK) throws ErrorMessageException;

    /**
     * Returns the standard EmailTemplates for the given config in emailLanguageCode, with codes
     * like "en" or "de". The overloads below add an overwrite flag and a sendRegistrationStatusPK.
     */
    List<EmailTemplate> createStandardEmailTemplates(RegistrationFormConfig registrationFormConfig, String emailLanguageCode) throws ErrorMessageException;

    /**
     * Variant with an explicit overwrite flag.
     */
    List<EmailTemplate> createStandardEmailTemplates(RegistrationFormConfig registrationFormConfig, String emailLanguageCode, boolean overwrite) throws ErrorMessageException;

    /**
     * Variant that also takes sendRegistrationStatusPK, passed as a String even though the other
     * keys in this interface are Long.
     */
    List<EmailTemplate> createStandardEmailTemplates(RegistrationFormConfig registrationFormConfig, String emailLanguageCode, String sendRegistrationStatusPK, boolean overwrite) throws ErrorMessageException;

    /**
     * @param eventId
     * @return List of RegistrationFormConfig
     * @throws AuthorizationException
     */
	public List<RegistrationFormConfig> searchListByEventID(Long eventId)
	throws AuthorizationException;


	/**
	 * Get a single RegistrationFormConfig by a given web ID
	 * @param webId the web ID
	 * @return One passed web ID assigned entity.
	 */
	public RegistrationFormConfig searchByWebId(String webId)
	throws ErrorMessageException;


	/**
	 * Returns a single RegistrationFormConfig for the event with primary key eventPK.
	 * searchListByEventID returns a list instead.
	 */
	public RegistrationFormConfig searchSingleNotProConfigFormByEventID(Long eventPK)
	throws ErrorMessageException;




	///////////////
	// File Uploads



	/**
	 * upload a file
	 *
	 * @param eventID
	 * @param configPK
	 * @param document byte with document content
	 * @param fileType file type as available in {@link UploadableFileType}
	 * @return {@link FileSummary} instance of the uploaded file
	 *
	 * @throws ErrorMessageException
	 */
	public FileSummary uploadFile(Long eventID, Long configPK, UploadableFileType fileType, String fileName, String displayName, byte[] document)
	throws ErrorMessageException;
}
