package de.brirotra.portal;

import com.gallabex.util.CurrencyAmount;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.common.FileSummary;
import de.brirotra.common.Photo;
import de.brirotra.common.PhotoSettings;

import java.util.Collection;
import java.util.List;

/**
 * Null handling differs between the list readers. The _readPortalAccessible... and
 * _readPortalParticipantTypes... methods return an empty list for a null portalId.
 * _readByEmailTemplate, _readPortalCompanion..., _readPortalAllowCompanion... and
 * _readPortalEmailTemplates... may return null instead, so callers must check for null. Objects
 * from readFromCacheByMnemonic must not be modified.
 */
public interface PortalManager {

	/**
	 * Creates a new database object.
	 * The ID will be generated automatically.
	 *
	 * @param portal
	 * Holds the data to store. The ID of this instance will be ignored.
	 *
	 * @return PortalVO Object, that now has an ID.
	 * Should be ignored, because the given object (by reference)
	 * has got an ID as well.
	 *
	 * @throws ErrorMessageException
	 * Means, that the data are inconsistent.
	 * Corresponds to DB-constraints. User data might be incorrect.
	 */
	Portal create(Portal portal)
	throws ErrorMessageException;


	/**
	 * Creates a new database object.
	 * The ID will be generated automatically.
	 * <p>
	 * This creates a Portal object using the passed parameter and creates default portal
	 * pages:
	 * <ul>
	 * 	<li>MainPage</li>
	 * 	<li>Programme</li>
	 * 	<li>Downloads</li>
	 * 	<li>CancelRegistration</li>
	 * 	<li>RegistrationInfo</li>
	 * 	<li>Exhibition</li>
	 * 	<li>Speakers</li>
	 * 	<li>BadgeInfo</li>
	 * 	<li>About</li>
	 * 	<li>ProgrammePointDetails</li>
	 * </ul>
	 * </p>
	 *
	 * @param mnemonic
	 * The mnemonic of the created Portal. Must match the pattern defined by
	 * {@link Portal#PATTERN_MNEMONIC}.
	 *
	 * @param languages
	 * The languages of the new Portal.
	 *
	 * @throws IllegalArgumentException
	 * If the passed arguments are <code>null</code>, the mnemonic does not match
	 * the pattern defined by {@link Portal#PATTERN_MNEMONIC}.
	 *
	 * @return PortalVO Object, that now has an ID.
	 * Should be ignored, because the given object (by reference)
	 * has got an ID as well.
	 *
	 * @throws ErrorMessageException
	 * Means, that the data are inconsistent.
	 * Corresponds to DB-constraints. User data might be incorrect.
	 */
	Portal create(Long eventId, PortalType portalType, String mnemonic, String title, List<String> languages)
	throws ErrorMessageException;



	/**
	 * Reads the data from a database object.
	 *
	 * @param portalId
	 * Is the ID of the requested object.
	 *
	 * @return
	 * The requested <code>Portal</code> instance. <code>null</code> if no object with the given ID exists.
	 *
	 * @throws ErrorMessageException
	 * Is thrown when the face method fails.
	 */
	Portal read(Long portalId)
	throws ErrorMessageException;


	/**
	 * Reads the data from a database object.
	 *
	 * @param portalId
	 * Specifies, which object should be read
	 *
	 * @return
	 * the requested PortalVO
	 *
	 * @throws ErrorMessageException
	 */
	Portal read(Long portalId, PortalSettings settings)
	throws ErrorMessageException;


	/**
	 * Reads the data from database objects.
	 *
	 * @param idList
	 * Is a <code>Collection</code> of the requested database ids. Duplicates are ignored.
	 *
	 * @return
	 * A list with the data of all requested ids. Is never <code>null</code>,
	 * but some (or all) entries might be missing, if the correspond id does not exist in the
	 * persistence layer. Must not be modified.
	 *
	 * @throws ErrorMessageException
	 * Is thrown when the face method fails.
	 */
	List<Portal> read(Collection<Long> idList)
	throws ErrorMessageException;


	/**
	 * Reads the data from database objects.
	 *
	 * @param portalIds
	 * Specifies, which objects should be read.
	 *
	 * @return
	 * A list with data of all requested portals
	 *
	 * @throws ErrorMessageException
	 */
	List<Portal> read(Collection<Long> portalIds, PortalSettings settings)
	throws ErrorMessageException;

	/**
	 * Reads all portals of an event
	 *
	 * @param eventId
	 * The ID of the event
	 *
	 * @return
	 * A list of portals
	 */
	List<Portal> readByEvent(Long eventId, PortalSettings settings)
	throws ErrorMessageException;


	/**
	 * Reads the portal that accepts the given password.
	 *
	 * @param password
	 * Specifies, which object should be read
	 *
	 * @return
	 * the requested PortalVO / or null if password is not valid for any portal
	 *
	 * @throws IllegalArgumentException
	 * If the given parameter is <code>null</code>.
	 *
	 * @throws ErrorMessageException
	 * If more than one portal is found, which means that the configuration of the server,
	 * resp. the given password is not valid.
	 */
	Portal readByPassword(String password, PortalSettings settings)
	throws ErrorMessageException;


	/**
	 * Get a portal by mnemonic from a (short living) portal cache.
	 *
	 * DO NOT MODIFY THIS OBJECT!!!
	 */
	Portal readFromCacheByMnemonic(String mnemonic)
	throws ErrorMessageException;


	/**
	 * Returns the mnemonics of portals of an event
	 *
	 * @param eventId
	 * The ID of the event
	 *
	 * @param language
	 * If not <code>null</code> only portals are returns that support this language.
	 *
	 * @return
	 * A list of portal mnemonics.
	 */
	List<String> getPortalMnemonics(Long eventId, String language);


	/**
	 * If this participant has enough outstanding invoices by the portal,
	 * then return the full URL to the payment page of the portal, that the
	 * participant needs to visit.
	 *
	 * @param portalId
	 * The ID of the portal.
	 *
	 * @param participantId
	 * The participant's ID.
	 *
	 * @return
	 * The full URL to the payment page, if the participant has enough outstanding
	 * invoices, <code>null</code> otherwise.
	 *
	 * @throws ErrorMessageException
	 */
	String buildPaymentURL(Long portalId, Long participantId)
	throws ErrorMessageException;


	/**
	 * If this participant has enough outstanding invoices by the portal,
	 * then return the full URL to the payment page of the portal, that the
	 * participant needs to visit.
	 *
	 * @param portalId
	 * The ID of the portal.
	 *
	 * @param participantId
	 * The participant's ID.
	 *
	 * @param fromPortal
	 * Whether the link will be accessed from within a portal (i.e. showing a button to go back to the portal)
	 *
	 * @param directPayment
	 * Whether the invoice page for direct payments (do not navigate directly to the payment page)
	 *
	 * @return
	 * The full URL to the payment page, if the participant has enough outstanding
	 * invoices, <code>null</code> otherwise.
	 *
	 * @throws ErrorMessageException
	 */
	String buildPaymentURL(Long portalId, Long participantId, boolean fromPortal, boolean directPayment)
	throws ErrorMessageException;


	/**
	 * Build the full URL to the payment page of the portal where online payments for invoices
	 * or conference documentations can be done.
	 *
	 * @param portalId
	 * The ID of the portal.
	 *
	 * @param participantId
	 * The participant's ID.
	 *
	 * @param paymentAmount
	 * The total amount that needs to be paid.
	 *
	 * @param invoiceIDs
	 * The IDs of invoices, that should be prepared for payment.
	 *
	 * @param conferenceDocumentationIDs
	 * The IDs of conference documentation options, that should be prepared for
	 * payment. Note that these are not the IDs of conference documentation
	 * bookings, but the IDs of the conference documentation options, that are
	 * used as keys for settings (currency, VAT) and for identifying the text
	 * of the payment option.
	 *
	 * @return
	 * The full URl to the payment page.
	 */
	String buildPaymentURL(
		Long portalId,
		Long participantId,
		CurrencyAmount paymentAmount,
		List<Long> invoiceIDs,
		List<Long> conferenceDocumentationIDs
	)
	throws ErrorMessageException;


	/**
	 * Updates a database object.
	 *
	 * @param portal
	 * Contains the data to be changed. The object has got an ID.
	 * After this method call, the passed instance is up-to-date and can be used for consecutive calls.
	 *
	 *
	 * @throws ErrorMessageException
	 * Means, that the data are inconsistent, e.g. corresponds to the unique key,
	 * or data have been changed by another user in the meantime.
	 * Corresponds to JPA OptimisticLockException. User data might be incorrect.
	 */
	Portal update(Portal portal)
	throws ErrorMessageException;


	/**
	 * Create pages for all event with a missing page for any portal type of the event.
	 *
	 * @return
	 * A list of portalIDs, whose pages were created.
	 *
	 * @throws ErrorMessageException
	 */
	List<Long> createMissingPages()
	throws ErrorMessageException;


	/**
	 * Create missing MainPage(s) for portals of the given event and return the sum.
	 *
	 * @throws ErrorMessageException
	 */
	int createMissingPages(Long portalId)
	throws ErrorMessageException;


	/**
	 * Set all portals to offline that fulfil the condition.
	 *
	 * @param portalID
	 * Specifies, which object should be Updated
	 *
	 * @return
	 * Returns <code>true</code> if everything went OK, the condition returned
	 * <code>true</code> and the portal was already online and so got set to offline.
	 * <p>Returns <code>false</code> if the condition returned <code>false</code> and
	 * so the portal does not have to be set offline.</p>
	 *
	 * @throws ErrorMessageException
	 */
	boolean updateOfflineByCondition(Long portalID)
	throws ErrorMessageException;


	/**
	 * Deletes a database object.
	 *
	 * @param portalId
	 * The ID of the object to be deleted.
	 *
	 * @throws ErrorMessageException
	 * Means, that:
	 * <ul>
	 *     <li>an object with the given ID does not exist.</li>
	 *     <li>there exist references to the entity, which would result in inconsistent data.
	 * </ul>
	 */
	void delete(Long portalId)
	throws ErrorMessageException;


	/**
	 * Delete all of the objects with the given ID.
	 *
	 * @param portalIDs
	 * Is a <code>Collection</code> of the requested database ids.
	 *
	 * @throws ErrorMessageException
	 * Means, that:
	 * <ul>
	 *     <li>an object with the given ID does not exist.</li>
	 *     <li>there exist references to the entity, which would result in inconsistent data.
	 * </ul>
	 *
	 */
	void delete(Collection<Long> portalIDs)
	throws ErrorMessageException;


	/**
	 * Reads <code>FileSummary</code> objects for data stored in the file system for
	 * the passed <code>Portal</code> object.
	 *
	 * @param portalId
	 * @throws ErrorMessageException
	 */
	List<FileSummary> readFileSummaries(Long portalId)
	throws ErrorMessageException;


	/**
	 * Writes an object to the file system
	 *
	 * @return
	 * A FileSummary of the uploaded file
	 *
	 * @param portalId
	 * The ID of the corresponding portal
	 *
	 * @param fileMnemonic
	 * Specifies the type of the file.
	 *
	 * @param language
	 * The language of the file.
	 *
	 * @param fileName
	 * The name of the file
	 *
	 * @param content
	 * The content of the file.
	 *
	 * @throws ErrorMessageException
	 */
	FileSummary uploadFile(
		Long portalId,
		String fileMnemonic,
		String language,
		String fileName,
		byte[] content
	)
	throws ErrorMessageException;


	/**
	 * Initialize the portal cache new
	 */
	void initPortalCache();


	/**
	 * Return statistics (size, hits, misses) for the portal cache.
	 */
	PortalCacheStatistics getPortalCacheStatistics();


	/**
	 * Get all Photos of this Portal
	 *
	 * @param portalId
	 * If the portalId is <code>null</code>, then this methods returns an empty list.
	 *
	 * @param photoSettings
	 * Controls whether the <code>Photo</code> instances should contain image data.
	 */
	List<Photo> readPhotos(Long portalId, PhotoSettings photoSettings)
	throws ErrorMessageException;


	/**
	 * Copies the portal portalIdToCopy into targetEventId under targetPortalMnemonic.
	 * copyEmailTemplates and copyPages choose whether those parts are copied. The three behaviour
	 * arguments apply to participant types, custom fields and programme points that the copy
	 * cannot match.
	 */
	Portal copyPortal(
		Long portalIdToCopy,
		Long targetEventId,
		String targetPortalMnemonic,
		boolean copyEmailTemplates,
		boolean copyPages,
		CopyPortalMissingParticipantTypeBehaviour missingParticipantTypeBehaviour,
		CopyPortalMissingCustomFieldBehaviour missingCustomFieldBehaviour,
		CopyPortalMissingProgrammePointBehaviour missingProgrammePointBehaviour
	) throws ErrorMessageException;


	/**
	 * Read all Portals associated with an E-Mail Template.
	 *
	 * @param emailTemplateId	the id of the E-Mail Template (possible <code>null</code>)
	 * @param portalSettings	the portalSettings object
	 * @return all Portals associated with the E-Mail Template with the given id. (Can be <code>null</code>
	 *         for an empty result)
	 */
	List<Portal> _readByEmailTemplate(Long emailTemplateId, PortalSettings portalSettings);


	/**
	 * Get all PortalAccessibleParticipantType objects for a Portal.
	 *
	 * The returned PortalAccessibleParticipantType objects are ordered by participantType.i18nKey.
	 *
	 * @param portalId
	 * If <code>null</code> then this method immediately returns an empty list.
	 *
	 * @return
	 * A list of PortalAccessibleParticipantType, that might be empty, but never
	 * <code>null</code>.
	 */
	List<PortalAccessibleParticipantType> _readPortalAccessibleParticipantTypesByPortal(Long portalId);


	/**
	 * Get all PortalParticipantType objects for a Portal. In fact, this returns
	 * PortalParticipantType objects, that have isPortalParticipantType == true.
	 *
	 * The returned PortalParticipantType objects are ordered by participantType.i18nKey.
	 *
	 * @param portalId
	 * If <code>null</code> then this method immediately returns an empty list.
	 *
	 * @return
	 * A list of PortalParticipantTypes, that might be empty, but never
	 * <code>null</code>.
	 */
	List<PortalParticipantType> _readPortalParticipantTypesByPortal(Long portalId);


	/**
	 * Get all PortalCompanionParticipantTypes.
	 *
	 * @param portalId	the id of the portal. Can be <code>null</code> for an empty result.
	 * @return all PortalCompanionParticipantTypes for the portal with the given id.
	 *         Can be <code>null</code> for an empty result.
	 */
	List<PortalCompanionParticipantType> _readPortalCompanionParticipantTypesByPortal(Long portalId);


	/**
	 * Get all PortalAllowCompanionForParticipantTypes.
	 *
	 * @param portalId	the id of the portal. Can be <code>null</code> for an empty result.
	 * @return all PortalAllowCompanionForParticipantTypes for the portal with the given id.
	 *         Can be <code>null</code> for an empty result.
	 */
	List<PortalAllowCompanionForParticipantType> _readPortalAllowCompanionForParticipantTypesByPortal(Long portalId);


	/**
	 * Get all PortalEmailTemplates.
	 *
	 * @param portalId	the id of the portal. Can be <code>null</code> for an empty result.
	 * @return all PortalEmailTemplates for the portal with the given id.
	 *         Can be <code>null</code> for an empty result.
	 */
	List<PortalEmailTemplate> _readPortalEmailTemplatesByPortal(Long portalId);

}
