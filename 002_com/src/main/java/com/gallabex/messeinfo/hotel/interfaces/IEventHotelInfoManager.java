package com.gallabex.messeinfo.hotel.interfaces;

import com.gallabex.messeinfo.exception.DirtyWriteException;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.hotel.data.EventHotelInfoVO;
import com.gallabex.messeinfo.hotel.data.EventHotelReminderStatus;
import com.gallabex.messeinfo.hotel.data.EventHotelReminderVO;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;

import java.util.Collection;
import java.util.List;

/**
 * Manages EventHotelInfo records, looked up by event and hotel, and the EventHotelReminders that
 * belong to them.
 */
public interface IEventHotelInfoManager {

	/**
	 * The EventHotelInfo methods report failures as ErrorMessageException, while the reminder
	 * methods declare narrower exceptions.
	 */
	EventHotelInfoVO createEventHotelInfoVO(EventHotelInfoVO eventHotelInfoVO) throws ErrorMessageException;

	/**
	 * Throws ErrorMessageException, whereas the event and hotel lookup below returns null when no
	 * record exists.
	 */
	EventHotelInfoVO getEventHotelInfoVO(Long eventHotelInfoPK) throws ErrorMessageException;

	/**
	 * Batch form of getEventHotelInfoVO. The signature does not tie the result order to the order
	 * of the given PKs.
	 */
	List<EventHotelInfoVO> getEventHotelInfoVOs(Collection<Long> eventHotelInfoPKs) throws ErrorMessageException;

	EventHotelInfoVO updateEventHotelInfoVO(EventHotelInfoVO eventHotelInfoVO) throws ErrorMessageException;

	void deleteEventHotelInfoVO(Long eventHotelInfoPK) throws ErrorMessageException;

	/**
	 * Returns every EventHotelInfo of the event. For one hotel of the event, use
	 * getEventHotelInfoVOByEventPKAndHotelPK.
	 */
	List<EventHotelInfoVO> getEventHotelInfoVOsByEventPK(Long eventPK) throws ErrorMessageException;

	/**
	 * Read the EventHotelInfo by Event-Hotel PKs
	 * @return null if no EventHotelInfo exists
	 */
	EventHotelInfoVO getEventHotelInfoVOByEventPKAndHotelPK(Long eventPK, Long hotelPK) throws AuthorizationException;

	/**
	 * Removes all EventHotelInfos of one event at once. It is the counterpart of
	 * getEventHotelInfoVOsByEventPK.
	 */
	void deleteEventHotelInfoVOsByEventPK(Long eventPK) throws ErrorMessageException;


	/* EventHotelReminder */

	EventHotelReminderVO createEventHotelReminderVO(EventHotelReminderVO eventHotelReminderVO)
	throws InvalidValuesException, AuthorizationException;

	/**
	 * Reminder reads declare only AuthorizationException.
	 */
	EventHotelReminderVO getEventHotelReminderVO(Long eventHotelReminderPK) throws AuthorizationException;

	/**
	 * DirtyWriteException is declared only here and on send, not on create or delete.
	 */
	EventHotelReminderVO updateEventHotelReminderVO(EventHotelReminderVO eventHotelReminderVO)
	throws InvalidValuesException, DirtyWriteException, AuthorizationException;

	/**
	 * Deletion can be refused with InvalidValuesException, not only for missing permission.
	 */
	void deleteEventHotelReminderVO(Long eventHotelReminderPK)
	throws AuthorizationException, InvalidValuesException;

	/**
	 * Scoped to one EventHotelInfo. getEventHotelRemindersByStatus filters by status and takes no
	 * EventHotelInfo PK.
	 */
	List<EventHotelReminderVO> getEventHotelRemindersByEventHotelInfoPK(Long eventHotelInfoPK)
	throws AuthorizationException;

	/**
	 * Search for all existing EventHotelReminders with the given status.
	 *
	 * @param status Status of the EventHotelReminder to search for
	 * @return List of EventHotelReminderVOs matching the given status
	 */
	public List<EventHotelReminderVO> getEventHotelRemindersByStatus(final EventHotelReminderStatus status);

	/**
	 * Search for all EventHotelReminders that are i) open and ii) due.
	 *
	 * <p>
	 * <i>Due</i> means: Due date (due_date) of the EventHotelReminder is in the past (or today).
	 *
	 * @return List of all EventHotelReminderVOs that are open and due
	 */
	public List<EventHotelReminderVO> getOpenDueHotelReminders();

	/**
	 * Sends an EventHotelReminder via e-mail and sets the sending data (sending date and sending user).
	 * The status of the reminder is only updated and sending is only performed if: <br>
	 * <ul>
	 *   <li>the reminder has status {@link EventHotelReminderStatus#OPEN OPEN}</li>
	 *   <li>- or, if parameter <i>sendAgain</i> is <code>true</code> (manually sent reminders) -
	 *       the reminder has any status other than {@link EventHotelReminderStatus#CANCELLED CANCELLED}</li>
	 * </ul>
	 *
	 * @param reminder Version-Value-Object of the EventHotelReminder
	 * @param sendAgain If true, the reminder will be sent even if it already has status {@link EventHotelReminderStatus#SENT SENT}
	 *
	 * @return Version-Value-Object of the updated EventHotelReminder.<br>
	 * 			 If the status of the reminder was set to {@link EventHotelReminderStatus#FAILED FAILED} due to insufficient
	 * 			 permissions, an <code>after</code> VO will not be returned. The exception
	 * 			 {@link AuthorizationException#ERROR_CODE_PERMISSION_DENIED PermissionDenied} is  thrown instead.
	 *
	 * @throws InvalidValuesException if some columns were violating a constraint
	 * @throws DirtyWriteException If the reminder should be sent although it already has been sent and the sendAgain parameter was set to false
	 */
	public EventHotelReminderVO send(EventHotelReminderVO reminder, boolean sendAgain)
	throws AuthorizationException, InvalidValuesException, DirtyWriteException;

	/**
	 * Returns a list of {@link EventHotelReminderVO}s that have the status {@link EventHotelReminderStatus#FAILED FAILED}
	 * and the sending person of which is the current user.
	 */
	public List<EventHotelReminderVO> getFailedRemindersOfCurrentUser();

	/**
	 * Sets the status of all {@link EventHotelReminderVO}s with the PKs <i>reminderPKs</i> to the value
	 * <i>newStatus</i> if it has another status at the moment and all other preconditions are fulfilled.
	 *
	 * @param newStatus The new status
	 * @param reminderPKs PKs of the reminders to set the status
	 */
	public void setStatusOfEventHotelReminders(EventHotelReminderStatus newStatus, List<Long> reminderPKs);

}
