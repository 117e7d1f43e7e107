/*
 * Adapts the generic test proxy to event groups with Long ids. The initial count comes from the
 * settings, and groups are never created big. New groups come from the test manager; the event
 * group manager reads single groups, batches or all groups and deletes them one id per call.
 */
package de.brirotra.test.proxy;

import com.gallabex.util.CollectionsHelper;

import de.brirotra.LookupService;
import de.brirotra.event.EventGroup;

import java.util.Collection;
import java.util.List;

/**
 * Proxy keeping track of event groups for the tests.
 *
 */
public class EventGroupTestEnvironmentProxy extends AbstractTestEnvironmentProxy<Long, EventGroup> {

	private static final long serialVersionUID = 1L;


	public EventGroupTestEnvironmentProxy(TestEnvironmentProxy testEnvironmentProxy) throws Exception {
		super(testEnvironmentProxy);
	}


	@Override
	protected Long getPK(EventGroup entity) {
		return entity.getId();
	}


	@Override
	protected int getInitialCount() {
		return settings.getEventGroupCount();
	}


	@Override
	protected boolean isBig() {
		return false;
	}


	@Override
	protected List<EventGroup> createEntities(int count, int startIndex, boolean big) throws Exception {
		// create a list of new EventGroups
		List<EventGroup> entityList = LookupService.getTestMgr().createEventGroups(count, idList.size());
		return entityList;
	}


	@Override
	protected void deleteEntities(List<Long> idList) throws Exception {
    	// The delete loop runs only when CollectionsHelper.notEmpty accepts the given list.
    	if (CollectionsHelper.notEmpty(idList)) {
			for (Long id : idList) {
				LookupService.getEventGroupMgr().delete(id);
			}
    	}
	}


	@Override
	protected EventGroup loadEntity(Long id) throws Exception {
		return LookupService.getEventGroupMgr().read(id);
	}


	@Override
	protected Collection<EventGroup> loadEntities(Collection<Long> idCol) throws Exception {
		return LookupService.getEventGroupMgr().read(idCol);
	}


	/**
	 * Returning all stored groups lets getIdList(minCount, maxCount) on an empty proxy reuse
	 * existing groups when at least minCount exist.
	 */
	@Override
	protected Collection<EventGroup> loadAllEntities() throws Exception {
		return LookupService.getEventGroupMgr().readAll();
	}

}
