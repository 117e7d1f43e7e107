/*
 * Keeps at most one event for the tests. The settings decide whether it is created at construction
 * and whether it is big. Creating it first takes participant type ids from the shared environment
 * proxy, creating some when none are held, and keeps that list for later callers. getEventId only
 * reports an existing id, while getEvent and ensure create the event on demand.
 */
package de.brirotra.test.proxy;

import com.gallabex.messeinfo.participant.data.EventVO;
import com.gallabex.util.CollectionsHelper;

import de.brirotra.LookupService;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Proxy keeping track of the event for the tests.
 * 
 */
public class EventTestEnvironmentProxy extends AbstractTestEnvironmentProxy<Long, EventVO> {

	private static final long serialVersionUID = 1L;

	/**
	 * Assigned inside createEntities, which runs from the base constructor before this class's
	 * field initializers. With no initializer, the value set there survives; adding one would
	 * reset it after super() returns. The field stays null until an event is created.
	 */
	private List<Long> participantTypeIdList;


	public EventTestEnvironmentProxy(TestEnvironmentProxy testEnvironmentProxy) throws Exception {
		super(testEnvironmentProxy);
	}


	@Override
	protected Long getPK(EventVO entity) {
		return entity.getID();
	}


	@Override
	protected int getInitialCount() {
		return settings.isWithEvent() ? 1 : 0;
	}


	@Override
	protected boolean isBig() {
		return settings.isBigEvent();
	}


	@Override
	protected List<EventVO> createEntities(int count, int startIndex, boolean big) throws Exception {
		String testName = testEnvironmentProxy.getTestName();

		// keep the participant type Id list of the proxy, it can be necessary during the whole runtime of the
		// proxied tests
		participantTypeIdList = testEnvironmentProxy.getParticipantTypeIdList();

		if (CollectionsHelper.empty(participantTypeIdList)) {
			// if the participantTypeIdList has no elements, let the proxy provide participant types
			participantTypeIdList = testEnvironmentProxy.getParticipantTypeIdList(1, count);
		}

		// create the event
		EventVO event = LookupService.getTestMgr().createEvent(settings.getEventIndex(), testName, big, participantTypeIdList);
		// Returns exactly one event whatever count is asked for, built from the settings' event
		// index rather than startIndex.
		return CollectionsHelper.createArrayList(event);
	}


	@Override
	protected void deleteEntities(List<Long> idList) throws Exception {
		for (Long id : idList) {
			LookupService.getEventMgr().deleteEvent(id);
		}
	}


	@Override
	protected EventVO loadEntity(Long id) throws Exception {
		return LookupService.getEventMgr().getEventVO(id);
	}


	@Override
	protected Collection<EventVO> loadEntities(Collection<Long> idCol) throws Exception {
		return LookupService.getEventMgr().getEventVOs(idCol);
	}


	public Long getEventId() {
		Long eventId = null;

		// Returns null when no event has been created yet; this method never creates one.
		if (CollectionsHelper.notEmpty(idList)) {
			eventId = idList.get(0);
		}

		return eventId;
	}


	public EventVO getEvent() throws Exception {
		EventVO eventVO = null;

		ensure();
		eventVO = getEntity(0);

		return eventVO;
	}


	public void ensure() throws Exception {
		ensureCount(1);
	}


	public List<Long> getParticipantTypeIdList() {
		// Call only after an event exists, because the field is still null before that.
		return Collections.unmodifiableList(participantTypeIdList);
	}

}
