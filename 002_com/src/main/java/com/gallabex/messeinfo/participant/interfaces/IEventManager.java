package com.gallabex.messeinfo.participant.interfaces;

import com.gallabex.messeinfo.participant.ParticipantCustomFieldGroup;
import com.gallabex.messeinfo.participant.data.EventCVO;
import com.gallabex.messeinfo.participant.data.EventSearchParameters;
import com.gallabex.messeinfo.participant.data.EventVO;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;
import de.brirotra.common.FileSummary;
import de.brirotra.participant.wallet.apple.ApplePassFile;

import java.util.Collection;
import java.util.List;

/**
 * EventManager interface definition.
 */
public interface IEventManager {

	/**
	 * Configuration property keys. Interface fields are implicitly public static final, so
	 * changing the text changes the key for every user of the constant.
	 */
	String SYNC_EVENT_DAYS_PROPERTY = "syncEventDays";
	String SYNC_PROFILES_AND_PARTICIPANTS_PROPERTY = "syncProfilesAndParticipants";


	/**
	 * Returns the EventVO for the given PK.
	 *
	 * @param eventId                     PK of the event to be returned
	 * @return EventVO of the event or null if it doesn't exist
	 * @throws AuthorizationException
	 */
	EventVO getEventVO(Long eventId) throws AuthorizationException;


	/**
	 * Returns the EventVO for the given mnemonic.
	 *
	 * @param eventMnemonic               mnemonic of the event to be returned
	 * @return  EventVO
	 * @throws AuthorizationException
	 */
	EventVO getEventVO(String eventMnemonic) throws AuthorizationException;


	/**
	 * Batch form of getEventVO(Long), with the same authorization check in its throws clause.
	 */
	List<EventVO> getEventVOs(Collection<Long> eventPKs) throws AuthorizationException;

	/**
	 * Returns the events of the database. If onlyActive is true the result will only contain active events
	 *
	 * @param onlyActive only active events
	 * @return list of EventVOs
	 */
	List<EventVO> getEventVOs(boolean onlyActive);


	/**
	 * Returns a List of {@link EventCVO EventCVOs} for events within the eventGroup with the given groupPK.
	 * The {@link EventCVO EventCVOs} are enriched according to the given {@link EventCVOSettings}.
	 *
	 * @param groupPK                     PK of the eventgroup to search in
	 * @param ignoreClosedEvents          if true, closed events will be ignored
	 * @param settings                    Instructions for enriching the {@link EventCVO EventCVOs}
	 * @return the List of EventCVOs for events with the specified groupPK
	 * @throws ErrorMessageException
	 */
	List<EventCVO> getEventCVOsByEventGroupPK(Long groupPK, boolean ignoreClosedEvents, EventCVOSettings settings)
		throws ErrorMessageException
	;


	/**
	 * Returns the id of the event with given mnemonic.
	 *
	 * @param eventName mnemonic of the event
	 * @return the EventID of the event with the specified mnemonic
	 */
	Long getEventIdByMnemonic(String eventName);


	/**
	 * Returns only the PKs, with the same onlyActive filter as getEventVOs(boolean).
	 */
	List<Long> getEventPKs(boolean onlyActive);


	/**
	 * Returns all events of the database
	 *
	 * @return list of EventVOs
	 */
	List<EventVO> getEventVOs();


	/**
	 * Returns the events linked to the given profile. ignoreClosedEvents has the same meaning as
	 * in getEventCVOsByEventGroupPK.
	 */
	List<EventVO> getEventVOsByProfile(Long profilePK, boolean ignoreClosedEvents);


	/**
	 * Adds to the EventCVO the data requested by settings. Use the returned value, since the
	 * signature does not promise that the argument itself is filled.
	 */
	EventCVO enrichEventCVO(
		EventCVO eventCVO,
		EventCVOSettings settings
	) throws ErrorMessageException, AuthorizationException;


	/**
	 * Collection form of enrichEventCVO, using the same settings for every element.
	 */
	Collection<EventCVO> enrichEventCVOs(
		Collection<EventCVO> eventCVOs,
		EventCVOSettings settings
	) throws ErrorMessageException, AuthorizationException;

	/**
	 * Returns the {@link EventCVO} for the given PK, enriched according to the given {@link EventCVOSettings}.
	 *
	 * @param eventPK                     PK of the event to be returned
	 * @param settings                    Instructions for enriching the {@link EventCVO EventCVOs}
	 * @return EventCVO of the event
	 * @throws ErrorMessageException
	 * @throws AuthorizationException
	 */
	EventCVO getEventCVO(Long eventPK, EventCVOSettings settings)
	throws ErrorMessageException, AuthorizationException
	;

	/**
	 * Returns the events of the database, enriched according to the given {@link EventCVOSettings}.
	 *
	 * @param settings                Instructions for enriching the {@link EventCVO EventCVOs}
	 * @param includeInactiveEvents   should include events which are not active anymore
	 * @return list of {@link EventCVO EventCVOs}
	 */
	List<EventCVO> getEventCVOs(EventCVOSettings settings, boolean includeInactiveEvents)
	throws ErrorMessageException, AuthorizationException
	;


	/**
	 * Returns the events with the given PKs, enriched as in getEventCVO.
	 */
	List<EventCVO> getEventCVOs(
		Collection<Long> eventPKs,
		EventCVOSettings settings
	) throws ErrorMessageException, AuthorizationException;


	boolean shouldSyncParticipants(Long eventPK);


	/**
	 * Returns a boxed Integer, so direct unboxing would throw if null were returned.
	 */
	Integer getNumberOfSyncDays();


	boolean isSyncProfileAndParticipant();


	/**
	 * Per-event counter. The setter below takes eventId for the same kind of key.
	 */
	Integer getNextParticipantNo(Long eventPK) throws ErrorMessageException;


	void setNextParticipantNo(Long eventId, Integer nextNo) throws ErrorMessageException;


	Integer getNextBadgeNo(Long eventPK) throws ErrorMessageException;


	List<EventVO> searchEvent(EventSearchParameters searchParameters);


	// ********************************************************************************************
	// *** Methods for manipulating Events
	// ********************************************************************************************

	/**
	 * Creates a new Event in the database and returns it.
	 *
	 * @param event EventVO hull of the Event to be created
	 * @return the new Event in the database
	 * @throws ErrorMessageException
	 */
	EventVO createEvent(EventVO event) throws ErrorMessageException;


	/**
	 * Creates a new Event in the database
	 *
	 *
	 * @param event               EventVO hull of the Event to be created
	 * @param profilePKs          List with PK of profiles that the Event will be linked to
	 * @param customFieldGroups
	 * @return the new Event in the database
	 * @throws ErrorMessageException
	 */
	EventVO createEvent(EventVO event, List<Long> profilePKs, List<ParticipantCustomFieldGroup> customFieldGroups)
		throws ErrorMessageException;


	/**
	 * Copies the given Event.
	 *
	 * @param eventPK                    PK of the Event to be copied
	 * @param newName                    Name of the new Event
	 * @param shiftDays                  number of days to shift dates
	 * @param copyEventSpecifics         whether event specifics are to be copied
	 * @param copyProfiles               whether profiles related to the source event are to be linked with the new event
	 * @param copyParticipants           whether participants related to the source event are to be created with the new event
	 * @param copyParticipantsCustomData whether custom field data of participants related to the source event are to be copied
	 */
	EventVO copyEvent(
		Long eventPK,
		String newName,
		int shiftDays,
		boolean copyEventSpecifics,
		boolean copyProfiles,
		boolean copyParticipants,
		boolean copyParticipantsCore,
		boolean copyParticipantsCustomData,
		boolean copyParticipantsLeads,
		boolean copyParticipantBookings,
		boolean copyParticipantBookingDays,
		boolean copyFormularGroups
	) throws Exception;


	/**
	 * Updates the Event in the database with the values of the specified eventVO.
	 *
	 * @param eventVO                                   new values for Event
	 * @return the Event with new values
	 * @throws ErrorMessageException
	 */
	EventVO updateEvent(EventVO eventVO) throws ErrorMessageException;


	/**
	 * Updates the Event in the database with the values of the specified eventVO
	 * and links it to the Profiles with the specified profilePKs.
	 *
	 * @param eventVO                                    EventVO of the Event to be updated
	 * @param profilePKs                                 List with PK of profiles that the Event will be linked to
	 * @param customFieldGroups
	 * @return the Event with new values
	 * @throws ErrorMessageException
	 */
	EventVO updateEvent(EventVO eventVO, List<Long> profilePKs, List<ParticipantCustomFieldGroup> customFieldGroups)
		throws ErrorMessageException;


	/**
	 * Assigns the given participant type PKs to the event. It can fail on authorization as well as
	 * on data errors.
	 */
	void setParticipantTypes(Long eventPK, List<Long> participantTypePKs)
		throws ErrorMessageException, AuthorizationException;


	/**
	 * Declares plain Exception, so any failure type can reach the caller.
	 */
	void resetEvent(Long eventPK) throws Exception;


	/**
	 * Deletes an event from the database.
	 *
	 *
	 * @param eventPK                           PK of the Event to delete
	 */
	void deleteEvent(Long eventPK) throws Exception;


	/**
	 * Sets an Event to inactive state.
	 *
	 * @param eventId        Event that should be closed
	 */
	void closeEvent(Long eventId, boolean deleteEventBadgeNo, boolean deleteFormulars, boolean stornoRegistrations, boolean deleteOrganisers, boolean deleteStands)
	throws Exception;


	/**
	 * Sets an inactive Event to active again.
	 *
	 * @param eventId      Event that should be opened
	 * @throws ErrorMessageException
	 */
	void openEvent(Long eventId) throws ErrorMessageException;


	/**
	 * Creates a new EIVTeilnehmer with specified values
	 *
	 * @param cmeNumber    CME Number that shall be created
	 * @param eventId      Event that the new EIVTeilnehmer is linked to
	 * @param participantPK Participant the new EIVTeilnehmer is linked to
	 * @throws ErrorMessageException
	 */
	void createEivTeilnehmer(String cmeNumber, Long eventId, Long participantPK)
	throws ErrorMessageException
	;


	/**
	 * Uses the same filter flags as IEIVTeilnehmerDAO.exportEivTeilnehmerList. cmeFileName names
	 * the export, and any failure arrives as plain Exception.
	 */
	String exportEivTeilnehmer(Long eventId, Collection<Long> participantPKs, String cmeFileName,
	                           boolean withReplacementNumber, boolean onlyPrint)
	throws Exception;


	/**
	 * Returns a Collection of FileSummaries for all badge templates of the specified Event.
	 *
	 * @param eventId      Event the badge templates belong to
	 * @return Collection with the FileSummaries of the badge templates
	 * @throws ErrorMessageException
	 */
	Collection<FileSummary> readBadgeTemplates(Long eventId) throws ErrorMessageException;


	/**
	 * Returns a Collection of FileSummaries for all note templates of the specified Event.
	 *
	 * @param eventId      Event the note templates belong to
	 * @return Collection with the FileSummaries of the note templates
	 * @throws ErrorMessageException
	 */
	Collection<FileSummary> readNoteTemplates(Long eventId) throws ErrorMessageException;


	/**
	 * Uploads a badge template to the specified Event.
	 *
	 * @param eventId      Event to which the template should be uploaded
	 * @param zipContent   content of the template
	 * @param fileName     name of the uploaded file
	 * @param fileId
	 * @throws ErrorMessageException
	 */
	FileSummary uploadBadgeTemplate(Long eventId, byte[] zipContent, String fileName, String fileId)
	throws ErrorMessageException
	;


	/**
	 * Uploads a note template to the specified Event.
	 *
	 * @param eventId      Event to which the template should be uploaded
	 * @param content      content of the template
	 * @param fileName     name of the uploaded template file
	 * @param fileId
	 * @throws ErrorMessageException
	 */
	FileSummary uploadNoteTemplate(Long eventId, byte[] content, String fileName, String fileId)
	throws ErrorMessageException
	;


	/**
	 * Reads a list of all FileSummaries for an event.
	 *
	 * @param eventId
	 * @throws ErrorMessageException
	 */
	List<FileSummary> readFileSummaries(Long eventId) throws ErrorMessageException;


	/**
	 * Uploads one file to the given Event.
	 *
	 * @param eventPK                 PK of the Event
	 * @param fileName
	 * @param fileType
	 * @param parameter
	 * @param fileContent content of the file to upload
	 * @throws ErrorMessageException
	 */
	FileSummary uploadFile(Long eventPK, String fileName, String fileType, String parameter, byte[] fileContent)
		throws ErrorMessageException;


	/**
	 * Copies the content of a file from another event into a file of the given Event.
	 *
	 * @param destinationEventPK      PK of the Event to put the new file
	 * @param destinationFileName     name of the file to put the content into
	 * @param destinationFileType
	 * @param parameter
	 * @param sourceEventPK           PK of the Event containing the file to copy
	 * @throws ErrorMessageException
	 */
	FileSummary copyFileContent(
		Long destinationEventPK,
		String destinationFileName,
		String destinationFileType,
		String parameter,
		Long sourceEventPK
		)
	throws ErrorMessageException;


	/**
	 * Uploads a pass file for the event. It declares only ErrorMessageException, like the other
	 * upload methods.
	 */
	FileSummary uploadApplePassFile(ApplePassFile applePassFile, Long eventId, byte[] customContainer, String fileName, String type)
	throws ErrorMessageException;

}
