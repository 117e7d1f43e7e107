package com.gallabex.messeinfo.participant.interfaces;

import com.gallabex.messeinfo.contact.CustomFieldUpdateParameter;
import com.gallabex.messeinfo.contact.SocialMediaType;
import com.gallabex.messeinfo.contact.interfaces.IPersonManager;
import com.gallabex.messeinfo.exception.ParticipantDuplicateException;
import com.gallabex.messeinfo.invoice.data.PaymentVO;
import com.gallabex.messeinfo.kernel.interfaces.SQLField;
import com.gallabex.messeinfo.kernel.sql.SQLParameter;
import com.gallabex.messeinfo.participant.data.GroupInfoCVO;
import com.gallabex.messeinfo.participant.data.ParticipantCVO;
import com.gallabex.messeinfo.participant.data.ParticipantCVOSettings;
import com.gallabex.messeinfo.participant.data.ParticipantInfo;
import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.messeinfo.profile.ProfileRelationTypeRole;
import com.gallabex.report.od.DocumentFormat;
import com.gallabex.util.Triple;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;
import de.brirotra.common.FileSummary;
import de.brirotra.common.Photo;
import de.brirotra.common.PhotoSettings;
import de.brirotra.util.file.DocumentContainer;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Extends IPersonManager, so every participant service also offers the person-level operations
 * declared there.
 */
public interface ParticipantManager extends IPersonManager {

	/**
	 * The constant's value is the same text as its name, so clients can match the error code by
	 * that literal string.
	 */
	String ERROR_CODE_USER_NAME_NOT_UNIQUE = "ERROR_CODE_USER_NAME_NOT_UNIQUE";

	
	/**
	 * Enrich <tt>participantCVO</tt> and return it.
	 */
	ParticipantCVO enrichParticipantCVO(ParticipantCVO participantCVO, ParticipantCVOSettings settings) throws AuthorizationException, ErrorMessageException;
	
	/**
	 * Enrich the ParticipantCVOs in <tt>participantCVOs</tt> and return them.
	 * If one of the enrich-methods call {@link #enrichParticipantCVO(ParticipantCVO, ParticipantCVOSettings)} for each of those
	 * EntityCVOs the same problem occurs like in EntityProvider:
	 *    In <tt>participantCVOs</tt> there can be more than one ParticipantCVOs for same Group, which
	 *    then gets enriched more than once.<br />
	 *    To prevent loading the same further referenced VOs often from DB, this method collects the 
	 *    PKs of all referenced VOs of all ParticipantCVOs in <tt>participantCVOs</tt>
	 *    and loads these VOs <b>once</b> by calling <tt>get.VOs()</tt> or <tt>get.CVOs()</tt> methods.
	 *    Only then every ParticipantCVO gets enriched by referenced VOs loaded form maps created by previous step. 
 	 * @param settings 
 	 * 
 	 * @throws ErrorMessageException 
	 */
	Collection<ParticipantCVO> enrichParticipantCVOs(Collection<ParticipantCVO> participantCVOs, ParticipantCVOSettings settings) throws AuthorizationException, ErrorMessageException;
	
	/**
	 * Checks if the password of a participants user is correct. 
	 * @param participantPK PK of the participant which is logged in.
	 * @param userName name of the participant which is logged in.
	 * @param password password which is used to log in.
	 * @return participantPK if correct or -1 if wrong password.
	 * @throws ErrorMessageException 
	 */
	Long verifyPassword(Long participantPK, String userName, String password) throws ErrorMessageException;
	
	
	/**
	 * Plain VO lookups declare only AuthorizationException. CVO lookups take settings and also
	 * declare ErrorMessageException.
	 */
	ParticipantVO getParticipantVO(Long participantPK) throws AuthorizationException;
	
	ParticipantCVO getParticipantCVO(Long participantPK, ParticipantCVOSettings settings) throws AuthorizationException, ErrorMessageException;
	
	
	/**
	 * Returns the complete <code>ParticipantCVO</code> of a given <code>ParticipantVO</code> object.
	 * The returned object is not completely identical to the given one because there can be changes
	 * in the Database which are not propagated to the Client, mostly in dependence of senseless
	 * data provided by the client.
	 * 
	 * @param participantVO <code>ParticipantVO</code> object which is used to retrieve <code>ParticipantCVO</code>
	 * @param settings 
	 */
	ParticipantCVO getParticipantCVO(ParticipantVO participantVO, ParticipantCVOSettings settings) throws AuthorizationException, ErrorMessageException;
	
	/**
	 * Batch form of getParticipantVO; the CVO batch form below adds settings.
	 */
	List<ParticipantVO> getParticipantVOs(Collection<Long> participantPKs) throws AuthorizationException;
	
	List<ParticipantCVO> getParticipantCVOs(Collection<Long> participantPKs, ParticipantCVOSettings settings) throws AuthorizationException, ErrorMessageException;
	
	/**
	 * Two lookups by participant number with different argument orders. This one takes eventPK and
	 * an Integer number. The next takes a String number first and then an eventNo.
	 */
	ParticipantVO getParticipantVOByNo(Long eventPK, Integer participantNo) throws ErrorMessageException;

	ParticipantVO getParticipantVOByNo(String participantNo, Integer eventNo) throws ErrorMessageException;

	/**
	 * <p>
	 * Search for participant with the same twitter account, search is case insensitive
	 * </p>
	 * <p>
	 * There could be more than one participant with the same twitter account, therefore we return a list of participants.
	 * </p>
	 * @param eventPK This is the PK of the event for which the participant must be a member.
	 * @param twitterAccount Can be one or more twitter account names separated by a semicolon ';'.
	 * @return The list of participants that are members of that event and have any of the given twitter accounts. Will <b>not</b> be empty but may be <code>null</code>.
	 * @throws ErrorMessageException
	 */
	List<ParticipantVO> getParticipantVOsBySocialMedia(Long eventPK, String twitterAccount, SocialMediaType type) throws  ErrorMessageException;
	
	/**
	 * User names are looked up within one event, given by eventPK.
	 */
	ParticipantVO getParticipantVOByUserName(Long eventPK, String userName) throws ErrorMessageException;
	
	/**
	 * CVO form of the eventPK and Integer number lookup.
	 */
	ParticipantCVO getParticipantCVOByNo(Long eventPK, Integer participantNo, ParticipantCVOSettings settings) throws ErrorMessageException;

	/** 
	 * @param eventPK  PK of the event to restrict the search
	 * @param cmeNumber  Must not be <code>null</code>
	 * @return  a list of all participants that belong to the specified event and have this cmeNumber
	 */
	List<ParticipantVO> getParticipantVOsByCmeNumber(Long eventPK, String cmeNumber) throws AuthorizationException, ErrorMessageException;

	/** 
	 * @param eventPK  PK of the event to restrict the search
	 * @param syncId  Must not be <code>null</code>
	 * @return  the participant that belongs to the specified event and has this syncID
	 * 
	 * @throws AuthorizationException if the user has no access to the participants of the given event
	 */
	ParticipantVO getParticipantVOBySyncId(Long eventPK, String syncId) throws  AuthorizationException;
	
	/**
	 * CVO form of getParticipantVOBySyncId; it declares ErrorMessageException, not
	 * AuthorizationException.
	 */
	ParticipantCVO getParticipantCVOBySyncId(Long eventPK, String syncId, ParticipantCVOSettings settings) throws ErrorMessageException;
	

	/**
	 * Search for participant with same barcode value from <code>badge</code>.</p>
	 * 
	 * @param badge
	 * @param eventNo If specified (actual event), return _only_ participant for this event.  
	 * @param valid   specifies what participants are valid.
	 * @return participant or null if not found
	 * 
	 * @throws AuthorizationException if the user has no access to the participants of the given event
	 */
	ParticipantVO getParticipantVOByBadgeNo(String badge, Integer eventNo, boolean valid) throws  AuthorizationException, ErrorMessageException;
	
	
	/**
	 * Search for participant with given badge id
	 * 
	 * @param id     
	 * @param intime  if set, validate date of participant
	 * @return participant or null if not found
	 * 
	 * @throws AuthorizationException if the user has no access to the participants of the given event
	 */
	ParticipantVO getParticipantVOByBadgeID(byte[] id, boolean intime) throws AuthorizationException;
	
	/**
	 * Looks up by barcode alone, with no event argument, unlike getParticipantVOByBadgeNo.
	 */
	ParticipantCVO getParticipantCVOByBarcode(String barcode, ParticipantCVOSettings settings) throws AuthorizationException, ErrorMessageException;
	
	
	/**
	 * Search for participants with same person link
	 * @param personPK
	 * @param eventNo
	 * @return list of participants
	 * 
	 * @throws AuthorizationException if the user has no access to the participants of the given event
	 */
	List<ParticipantVO> getParticipantVOsByPersonLink(Long personPK, Integer eventNo) throws AuthorizationException, ErrorMessageException;


	/**
	 * Return a list of companion participants for participantPK
	 * @param participantPK participant pk to check
	 * @return null if participant has no group. List of participants otherwise
	 */
	List<ParticipantVO> getCompanionVOs(Long participantPK) throws  AuthorizationException;

	/**
	 * Returns a list of participants which have an invalid e-mail address
	 * @param participantPKs  PKs of the participants to check
	 * 
	 * @return participants invalid e-mail
	 * 
	 * @throws AuthorizationException  if the participants are not within the scope
	 */
	List<ParticipantVO> getParticipantVOsInvalidEmailAddress(Collection<Long> participantPKs) throws AuthorizationException;

	/**
	 * Returns a list of all companion participants of the group with
	 * the specified PK
	 * @param groupManagerPK PK of the group manager
	 * @return companions
	 * 
	 * @throws AuthorizationException if the user has no access to the participants of the given event
	 */
	List<ParticipantCVO> getParticipantCVOsByGroupManagerPK(Long groupManagerPK, ParticipantCVOSettings settings) throws AuthorizationException, ErrorMessageException;

	
	/**
	 *  Return Object with data from group tab
	 */
	GroupInfoCVO getGroupInfoCVO(Long participantPK) throws AuthorizationException;

	/**
	 * Returns the PKs of all participants for the specified event that
	 * have changed according to the request parameter
	 * @param getChangedParticipantsParameter participant changed request
	 * @return list of pks
	 */
	List<Long> getChangedParticipantIDs(GetChangedParticipantsParameter getChangedParticipantsParameter) throws ErrorMessageException;

	/**
	 * Takes the same request parameter as getChangedParticipantIDs, but returns VOs instead of
	 * PKs.
	 */
	List<ParticipantVO> getChangedParticipantVOs(GetChangedParticipantsParameter getChangedParticipantsParameter) throws ErrorMessageException;

	/**
	 * Return a list with one participant and all his recursive group participants.
	 * Only active group participants are added.
	 * @param participantPK private key of the top level participant
	 * @return a list containing all participants in one recursive relation
	 * 
	 * @throws AuthorizationException if the user has no access to the participants of the given event
	 */
	List<ParticipantVO> getParticipantTreeVOs(Long participantPK) throws AuthorizationException;

	/**
	 * profilePK comes before eventPK here and in the CVO form below.
	 */
	ParticipantVO getParticipantVOByProfile(Long profilePK, Long eventPK) throws AuthorizationException;
	
	/**
	 * CVO form of the profile lookup.
	 */
	ParticipantCVO getParticipantCVOByProfile(Long profilePK, Long eventPK, ParticipantCVOSettings settings) throws AuthorizationException, ErrorMessageException;
	
	/**
	 * The SQL text and the order-by expression are plain strings. values is a List<?>, so type
	 * mismatches show up only at run time.
	 */
	List<ParticipantVO> getParticipantVOsBySQL(
		String sql,
		String orderByExpr,
		List<?> values
	) throws ErrorMessageException;
	
	List<ParticipantCVO> getParticipantCVOsBySQL(
		String sql,
		String orderByExpr,
		List<?> values,
		ParticipantCVOSettings settings
	) throws ErrorMessageException;
	
	/**
	 * Returns the newest distinct generated Participants for all Events of the DB
	 * 
	 * @param total number of the latest distinct Events
	 * @return newest Participants
	 * 
	 * @throws AuthorizationException if the user has no access to the participants of the given event
	 */
	List<ParticipantVO> getLastParticipantVOs(int total) throws AuthorizationException;

	/**
	 * Evaluate all participants of the specified event, that are or where
	 * checked in at that event and which do not alredy have a certificate 
	 * printed for the specified policy
	 * @param eventPK PK of the event to evaluate
	 * @param policy name of the policy
	 * @param formats 
	 * @return evaluation result
	 * @throws Exception 
	 */
	CertificateEvaluationResult evaluateCertificatePolicy(Long eventPK, String policy, DocumentFormat... formats)
			throws Exception;
	
	/**
	 * Generate the participant certificates from the evaluation result,
	 * merge those certificates into one file, and store that file
	 * @param evalResult evaluation result
	 * @return generation result that allows retrieval of the generated file
	 * @throws Exception 
	 */
	CertificateGenerationResult generateCertificateDocuments(CertificateEvaluationResult evalResult)
			throws Exception;
	
	/**
	 * Takes the same arguments as evaluateCertificatePolicy instead of a prepared
	 * CertificateEvaluationResult. formats is varargs, so it may be called with no format at all.
	 */
	CertificateGenerationResult generateCertificateDocuments(Long eventPK, String policy, DocumentFormat...formats)
			throws Exception;

	/**
	 * Together with getFirstPK and its neighbours, these are the only lookups here that declare no
	 * checked exception.
	 */
	boolean existParticipant(Long participantPK);
	
	/**
	 * Takes an eventPK, not a participantPK.
	 */
	boolean existParticipantInEvent(Long eventPK);
	
	
	/**
	 * @param customFieldValuePK
	 * @param badgeType
	 */
	boolean existParticipantWithoutCustomFieldValue(Long customFieldValuePK, Long badgeType);
	
	/**
	 * @param eventPK  If specified only return results from this Event, otherwise search in all Events
	 */
	List<ParticipantInfo> searchParticipant(
		Long eventPK,
		Collection<SQLParameter> where,
		String orderBy,
		Integer maxRows
	) throws ErrorMessageException;
	
	/**
	 * Same search without maxRows; the next overload also drops orderBy.
	 */
	List<ParticipantInfo> searchParticipant(
		Long eventPK,
		Collection<SQLParameter> where,
		String orderBy
	) throws ErrorMessageException;
	
	List<ParticipantInfo> searchParticipant(
		Long eventPK,
		Collection<SQLParameter> where
	) throws ErrorMessageException;
	
	/**
	 * Takes the where clause as raw text instead of SQLParameter objects, and has no maxRows.
	 */
	List<ParticipantInfo> searchParticipant(
		Long eventPK,
		String whereClause,
		String orderBy
	) throws ErrorMessageException;
	
	// ------------------------------------------------------------------------------------------------------------------
	
	
	/**
	 * Retrieve all in return to participantPKs, that refer to a Person in Profile, which has the same value in 
	 * an Identity as the Person referred to by the Profile referred to by participantPK.
	 * 
	 * If participantPKs==null retrieve all ParticipantVO in the System.
	 * 
	 */
	List<ParticipantVO> getParticipantHistoryVOs(Long participantPK) throws AuthorizationException, ErrorMessageException;
	/**
	 * Collection form of the history lookup; per the doc above, null participantPKs means every
	 * participant in the system.
	 */
	List<ParticipantVO> getParticipantHistoryVOs(Collection<Long> participantPKs) throws AuthorizationException, ErrorMessageException;
	
	/** Returns a List of ParticipantVOs for the Participants whose PKs are given by participantPKs, and 
	 *  whose values are reconstructed to their values at time 'time'. 
	 */
	List<ParticipantVO> getParticipantVOs(Collection<Long> participantPKs, Date time) throws AuthorizationException, ErrorMessageException;

	/**
	 * CVO form of getParticipantVOs with a time argument: values are rebuilt as of time, then
	 * enriched according to settings.
	 */
	List<ParticipantCVO> getParticipantCVOs(Collection<Long> participantPKs, Date time, ParticipantCVOSettings settings) throws AuthorizationException, ErrorMessageException;

	
	/**
	 * Returns the PK of the first Participant in the specified event that has active state 
	 */
	Long getFirstPK(Long eventPK);
	/**
	 * Returns the PK of the previous Participant for the specified participantPK in the specified event that has active state 
	 */
	Long getPreviousPK(Long participantPK, Long eventPK);
	/**
	 * Returns the PK of the next Participant for the specified participantPK in the specified event that has active state 
	 */
	Long getNextPK(Long participantPK, Long eventPK);
	/**
	 * Returns the PK of the last Participant in the specified event that has active state 
	 */
	Long getLastPK(Long eventPK);
	
    /**
     * Counts over SQLParameter conditions; the BySQL form below takes raw SQL with untyped params.
     */
    int getParticipantCount(Collection<SQLParameter> params) throws ErrorMessageException;

    int getParticipantCountBySQL(String sqlQuery, List<?> params) throws ErrorMessageException;


    // ------------------------------------------------------------------------------------------------------------------

	ParticipantVO createParticipant(ParticipantVO participantVO) throws ParticipantDuplicateException, ErrorMessageException;
	
	/**
	 * Same as the single-argument createParticipant, plus a list of SQLParameter conditions.
	 */
	ParticipantVO createParticipant(
		ParticipantVO vo,
		List<SQLParameter> conditions
	) throws ParticipantDuplicateException, ErrorMessageException;

	/**
	 * Same arguments as createParticipant with conditions, but creates the participant as group
	 * manager.
	 */
	ParticipantVO createParticipantAsGroupManager(
		ParticipantVO vo,
		List<SQLParameter> conditions
	) throws ParticipantDuplicateException, ErrorMessageException;
	
	/**
	 * TODO use createParticipant
	 */
	ParticipantVO createParticipantByGroup(ParticipantVO participantVODTO) throws ParticipantDuplicateException, ErrorMessageException;
	
	/**
	 * badgeIds is a raw Collection, hence the rawtypes suppression on the parameter; its element
	 * type is not fixed by the signature. Companions, payment, an optional participant number and
	 * photo bytes arrive in one call.
	 */
	ParticipantVO importParticipant(
		ParticipantVO participantVO,
		Collection<ParticipantVO> companionVODTOs,
		@SuppressWarnings("rawtypes") Collection badgeIds,
		PaymentVO paymentVO,
		String optPartNo,
		byte[] passportPhotoBytes,
		List<SQLParameter> conditions
	) throws ParticipantDuplicateException, ErrorMessageException;
	
	/**
	 * Create the Participants attached to the profiles specified by profilePKs, if the IDs don't exist already
	 * 
	 * @return the List of the newly created ParticipantVOs
	 */
	List<ParticipantVO> createParticipantsByProfiles(
		List<Long> profilePKs,             // create the Participants attached to the profiles specified by profilePKs, if the IDs don't exist already
		Long eventPK,                      // the Event in which the Participants should be created
		Long participationTypePK,          // the Participationtype for the newly created Participants
		Long participationStatePK,         // the Participationstate for the newly created Participants 
		Long participationSubstatePK,      // the Participationsubstate for the newly created Participants
		List<Triple<Long, ProfileRelationTypeRole, Long>> bookingRefs  // Newly created participants must be linked
		                                              // to corresponding profiles of bookingRefs, with specified ProfileRelationTypeRole.
	) throws ErrorMessageException;
	
	/**
	 * Copies participants from fromEventPK to toEventPK. The two booleans decide whether bookings
	 * and attached persons are copied too.
	 */
	List<Long> copy(
		List<Long> participantPKs,
		Long fromEventPK,
		Long toEventPK,
		Long participantTypePK,
		boolean copyBookings,
		boolean copyAttachedPersons
	) throws ErrorMessageException;
	

	/**
	 * use for creation of many AnonymParticipants eg for QR codes 
	 * with already set badgeID Business card is also generated WITHOUT any data
	 * all CustomFields will be deleted
	 * 
	 * @param anonymParticipantVO
	 * @param numberOfAnonymParticipants
	 * @param badgeTypePK
	 * @return list of newly generated AnonymParticipants
	 */
	List<ParticipantVO> createAnonymParticipant(ParticipantVO anonymParticipantVO , Integer numberOfAnonymParticipants, Long badgeTypePK) throws ParticipantDuplicateException,
	ErrorMessageException;
	
	/**
	 * This form has no updatePerson flag; the overload below adds it.
	 */
	ParticipantVO updateParticipant(ParticipantVO participantVO) throws ErrorMessageException;
	
	ParticipantVO updateParticipant(ParticipantVO participantVO, boolean updatePerson) throws ErrorMessageException;
	
	/**
	 * The batch update returns nothing, unlike the single updates, which return the VO.
	 */
	void updateParticipants(Collection<ParticipantVO> participantVOs) throws ErrorMessageException;
	
	/** 
	 * Update the personLink of the specified participant
	 */
	void updatePersonLink(Long personPK, Long participantPK) throws ErrorMessageException;
	
	
	/**
	 * Set the wwwRegistration flag to the specified value for the given participant
	 */
	void updateWwwRegistration(Long participantPK, boolean wwwRegistration)	throws ErrorMessageException;
	
	/**
	 * For all participants in list with certificate flag: set DATE_PRINT_CERT to current date and TIME_PRINT_CERT to current time
	 * @param participantPKs
	 */
	void updateCertificatePrint(List<Long> participantPKs) throws ErrorMessageException ;
	
	/**
	 * For the participant with certificate flag: set DATE_PRINT_CERT to current date and TIME_PRINT_CERT to current time
	 * 
	 * @param participantPK
	 */
	void updateCertificatePrint(Long participantPK) throws ErrorMessageException;
	

	/**
	 * Updates the note time of the specified set of participants to
	 * alter the time component of the current date, using hours, minutes and
	 * seconds from time as new values.
	 * If overwrite is false, the previous time existing is not overwritten.
	 * If clear is true, the note time of the participants gets cleared
	 * and set to null.
	 * @param time time for use in update
	 * @param participantPKs set of participants to update
	 * @param overwrite overwrite flag as described above
	 * @param clear command for clearing previous note times, takes precedence
	 * over time setting
	 * @throws ErrorMessageException
	 */
	
	void updateNoteTime(Date time, Collection<Long> participantPKs, boolean overwrite, boolean clear)
			throws ErrorMessageException;
	
	/**
	 * Same as the method above but without a time argument.
	 */
	void updateNoteTime(Collection<Long> participantPKs, boolean overwrite, boolean clear) throws ErrorMessageException;

	/**
	 * Updates the group for the given participant PK, setting the group
	 * manager to the participant with the specified PK.
	 * @param participantPK PK of the participant to update
	 * @param gmPK PK of the new group manager
	 * @throws ErrorMessageException 
	 */
	void makeCompanion(Long participantPK, Long gmPK)
			throws ErrorMessageException;
	
	/**
	 * Updates the specified participants to have the specified portal PK
	 * @param portalPK new portal PK for the given participants
	 * @param participantPKs PK of the participants to update
	 * @throws ErrorMessageException
	 */
	void updatePortal(Long portalPK, Collection<Long> participantPKs)
			throws ErrorMessageException;
	
	/**
	 * Updates the DATE_REGISTERED field for all given participants by
	 * pulling the date part from the given date object and setting the field
	 * in the participant records.
	 * 
	 * @param date
	 * @param participantPKs
	 * 
	 * @throws ErrorMessageException
	 */
	void updateRegisterDate(Date date, Collection<Long> participantPKs) throws ErrorMessageException;
	
	/**
	 * Updates the DATE_PRINT_CERT field for all given participants by
	 * pulling the date part from the given date object and setting the field
	 * in the participant records.
	 * 
	 * @param date
	 * @param participantPKs
	 * 
	 * @throws ErrorMessageException
	 */
	void updateCertificatePrintDate(Date date, Collection<Long> participantPKs) throws ErrorMessageException;
	
	/**
	 * @return a List containing the newly changed ParticipantVOs
	 */
	List<ParticipantVO> updateParticipantState(Long stateTypePK, Collection<Long> participantPKs) throws ErrorMessageException;
	
	/**
	 * @return a List containing the newly changed ParticipantVOs
	 */
	List<ParticipantVO> updateParticipantType(Long typePK, Collection<Long> participantPKs) throws ErrorMessageException;
	
	
	/**
	 * There are two custom field update paths. This one takes OldCustomFieldUpdateParameter with a
	 * Collection of PKs. The next takes CustomFieldUpdateParameter with a List of PKs.
	 */
	void updateCustomFields(
		List<OldCustomFieldUpdateParameter> parameters,
		Collection<Long> participantPKs
	) throws ErrorMessageException;
	
	void updateParticipantCustomFields(
		List<CustomFieldUpdateParameter> parameters,
		List<Long> participantPKs
	) throws ErrorMessageException;

	/**
	 * Deletes the participant with oldGroupManagerPK and creates a new access 
	 * token to be sent to the participant's e-mail address with the same group
	 * manager PK and the same associations with other participants.
	 * @param oldGroupManagerPK PK of deleted group manager
	 * @param groupManagerPK PK of another group manager, participating in the
	 * 		 new group
	 * @return a list of companion PKs connected to this group
	 *  
	 * @throws Exception
	 */
	Collection<Long> setGroupManager(Long oldGroupManagerPK, Long groupManagerPK) throws Exception;

	/**
	 * Changes the group topology to have the specified participant PK
	 * the group admin.
	 * 
	 * @param participantPK PK of the future group manager
	 * @return a list of companion PKs connected to this group
	 */
	Collection<Long> makeGroupManager(Long participantPK) throws ErrorMessageException, AuthorizationException;
	
	/**
	 * Each further overload drops one trailing flag: first deletePhoto, then deleteContactEntries.
	 * All of them declare plain Exception.
	 */
	void deleteParticipant(Long participantPK, boolean deleteContactEntries, boolean deletePhoto) throws Exception;

	void deleteParticipant(Long participantPK, boolean deleteContactEntries) throws Exception;

	void deleteParticipant(Long participantPK) throws Exception;
	
	/**
	 * Batch forms of deleteParticipant, with the same flag order.
	 */
	void deleteParticipants(List<Long> participantPKs, boolean deleteContactEntries, boolean deletePhoto) throws Exception;
	
	void deleteParticipants(List<Long> participantPKs, boolean deleteContactEntries) throws Exception;
	
	void deleteParticipants(List<Long> participantPKs) throws Exception;
	
	/**
	 * 
	 * @param participantPK
	 * @return companion pks Collection
	 * @throws Exception
	 */
	List<Long> cancelParticipantByParticipant(Long participantPK, boolean notifyCompanions) throws Exception;

	/**
	 * Unlike the overload above, this has no notifyCompanions flag, returns no companion PKs and
	 * declares only ErrorMessageException.
	 */
	void cancelParticipantByParticipant(Long participantPK) throws ErrorMessageException;

	/**
	 * @return companion pks Collection
	 * @throws Exception
	 */
	List<Long> cancelParticipantByOrganiser(Long participantPK, boolean notifyCompanions)
			throws Exception;
	
	
	/**
	 * Same trimmed form as the participant-side cancel, without notifyCompanions or a returned
	 * list.
	 */
	void cancelParticipantByOrganiser(Long participantPK) throws ErrorMessageException;
	
	
	/**
	 * The result is declared as Object, so callers must cast it. The converter is passed in
	 * together with the query, sort and filter options.
	 */
	Object getParticipantList(
		String contactEntry,
		List<SQLField> contactInfo,
		List<SQLParameter> whereClause,
		List<SQLField> orderBy,
		boolean noParticipantsWithoutNote,
		boolean withoutSIReg,
		boolean withPhotos,
		IParticipantListConverter participantListConverter
	) throws ErrorMessageException;
	
	/**
	 * <p>Assigns all personalData elements of the given profile to the participant identified
	 * by the given participant PK.</p>
	 * 
	 * <p>If no participant exists in the given event having the same personPK as the given profile,
	 * a new Participant is created using the personPK of the given profile.</p>
	 * 
	 * @param profilePK
	 * 
	 * @throws AuthorizationException
	 * @throws ErrorMessageException
	 * @throws Exception
	 */
	ParticipantVO copyPersonDataFromProfile(Long profilePK) throws AuthorizationException, ErrorMessageException, Exception;
	
	
	/**
	 * <p>
	 * Returns the custom file meta data.
	 * </p>
	 * 
	 * @param participantPK  PK of the participant to whom the file belongs.
 	 * 
 	 * @return  the FileSummary information that belongs to that participant or an empty list, if there are no files
	 * @throws ErrorMessageException 
	 */
	List<FileSummary> readParticipantFiles(Long participantPK) throws ErrorMessageException;
	/**
	 * Same as the method above, narrowed by fileExtension.
	 */
	List<FileSummary> readParticipantFiles(Long participantPK, String fileExtension) throws ErrorMessageException;
		
	
	/**
	 * Tries to read the participants photo.
	 * 
	 * @param participantPK the PK of the participant where the photo belongs to
	 * @param type the settings of the photo
	 * 
	 * @return the photo object containing the image or <code>null</code> if no image exists.
	 * @throws ErrorMessageException
	 */
	Photo readPhotoByParticipant(Long participantPK, PhotoSettings type) throws ErrorMessageException;
	
	
	
	/**
	 * Save an image to the participants photo database. all available size categories get a thumbnail.
	 * 
	 * @param participantPK 
	 * @param image the bytes containing the image data
	 * @param photoFormat the format of the <code>image</code>
	 * 
	 * @return the photo objects containing all images that were added or <code>null</code> if no suitable image was given.
	 * @throws ErrorMessageException 
	 */
	Photo uploadPhoto(Long participantPK, byte[] image, String photoFormat) throws ErrorMessageException;

	/**
	 * Takes a prepared Photo instead of a PK, raw bytes and a format string.
	 */
	Photo uploadPhoto(Photo photoVO) throws ErrorMessageException;
	
	
	/**
	 * deletes a participants photo or a type of a participants photo
	 * 
	 * @param participantPK
	 * @throws ErrorMessageException
	 */
	void deletePhotoByParticipant(Long participantPK) throws ErrorMessageException;
	
	
	/**
	 * One form takes an eventCode and the other does not; both take the participant PK and a
	 * register string.
	 */
	String buildParticipantWebToken(Long participantPK, String eventCode, String register) throws ErrorMessageException;
	String buildParticipantWebToken(Long participantPK, String register) throws ErrorMessageException;
	
	/**
	 * Builds a personal URL for one participant.
	 */
	String buildPersonalDigitalEventUrl(Long participantPK) throws ErrorMessageException;
	
	
	/**
	 * Returns the pass as a DocumentContainer. The Google variant below returns a String instead
	 * and declares plain Exception.
	 */
	DocumentContainer buildApplePassFile(Long participantPK) throws ErrorMessageException;
	
	
	/**
	 * Compose jwt for google wallet and save token 
	 * @param participantPK
	 * @throws Exception
	 */
	String buildGooglePass(Long participantPK) throws Exception;
	
}
