package de.brirotra.stub.appserver;

import static de.brirotra.stub.appserver.StandInData.set;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.invoice.data.CostCenterVO;
import com.gallabex.messeinfo.invoice.data.CustomerAccountVO;
import com.gallabex.messeinfo.invoice.data.ProgPriceDefaultsVO;
import com.gallabex.messeinfo.participant.data.EventCVO;
import com.gallabex.messeinfo.participant.data.EventVO;
import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.messeinfo.participant.interfaces.EventCVOSettings;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.common.ArticleGroup;
import de.brirotra.event.EventGroup;
import de.brirotra.event.ParticipantType;
import de.brirotra.portal.Portal;
import de.brirotra.portal.PortalSettings;
import de.brirotra.test.TestHelper;
import de.brirotra.test.common.ArticleGroupBuilder;
import de.brirotra.test.event.EventGroupBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Part of the app server stand-in: the members of the event beans (IEventManager,
 * ParticipantTypeManager, EventGroupManager, PortalManager) and of the test data bean
 * (ITestManager) that the project's code calls, working on the data in memory.
 */
class EventBeans {

	/**
	 * @return the entities of the map with the ids, in the order of the ids
	 */
	static <K, V> List<V> read(Map<K, V> map, Collection<K> ids) {
		return ids.stream().map(map::get).filter(Objects::nonNull).toList();
	}


	/** IEventManager */
	static class EventBean {

		private final StandInData data;

		EventBean(StandInData data) {
			this.data = data;
		}

		public EventVO getEventVO(Long eventId) {
			return data.events.get(eventId);
		}

		public List<EventVO> getEventVOs(Collection<Long> eventPKs) {
			return read(data.events, eventPKs);
		}

		public EventCVO getEventCVO(Long eventPK, EventCVOSettings settings) {
			EventVO event = data.events.get(eventPK);
			return event == null ? null : set(new EventCVO(), "vo", event);
		}

		/**
		 * Deletes the event with its participants.
		 */
		public void deleteEvent(Long eventPK) {
			data.events.remove(eventPK);
			data.participants.values().removeIf(p -> eventPK.equals(p.getEventPK()));
		}
	}


	/** ParticipantTypeManager */
	static class ParticipantTypeBean {

		private final StandInData data;

		ParticipantTypeBean(StandInData data) {
			this.data = data;
		}

		public ParticipantType create(ParticipantType participantType) {
			TestHelper.setId(participantType, data.nextId());
			data.participantTypes.put(participantType.getId(), participantType);
			return participantType;
		}

		public List<ParticipantType> readByEvent(Long eventID) {
			return data.participantTypes.values().stream()
				.filter(t -> data.participantTypeEvents.getOrDefault(t.getId(), List.of()).contains(eventID)).toList();
		}
	}


	/** EventGroupManager */
	static class EventGroupBean {

		private final StandInData data;

		EventGroupBean(StandInData data) {
			this.data = data;
		}

		public EventGroup read(Long eventGroupID) {
			return data.eventGroups.get(eventGroupID);
		}

		public List<EventGroup> read(Collection<Long> eventGroupIDs) {
			return EventBeans.read(data.eventGroups, eventGroupIDs);
		}

		public List<EventGroup> readAll() {
			return new ArrayList<>(data.eventGroups.values());
		}

		public void delete(Long eventGroupID) {
			data.eventGroups.remove(eventGroupID);
		}
	}


	/** PortalManager */
	static class PortalBean {

		private final StandInData data;

		PortalBean(StandInData data) {
			this.data = data;
		}

		public Portal read(Long portalId) {
			return data.portals.get(portalId);
		}

		public List<Portal> readByEvent(Long eventId, PortalSettings settings) {
			return data.portals.values().stream().filter(p -> eventId.equals(p.getEventId())).toList();
		}
	}


	/**
	 * ITestManager: creates test data with the project's builders.
	 */
	static class TestBean {

		private final StandInData data;

		TestBean(StandInData data) {
			this.data = data;
		}

		public List<ArticleGroup> createArticleGroups(int count, int startIndex) {
			List<ArticleGroup> result = new ArrayList<>();
			for (int i = startIndex; i < startIndex + count; i++) {
				ArticleGroup articleGroup = ArticleGroupBuilder.build(i);
				TestHelper.setId(articleGroup, data.nextId());
				data.articleGroups.put(articleGroup.getId(), articleGroup);
				result.add(articleGroup);
			}
			return result;
		}

		public List<EventGroup> createEventGroups(int count, int startIndex) {
			List<EventGroup> result = new ArrayList<>();
			for (int i = startIndex; i < startIndex + count; i++) {
				EventGroup eventGroup = EventGroupBuilder.build(i);
				TestHelper.setId(eventGroup, data.nextId());
				data.eventGroups.put(eventGroup.getId(), eventGroup);
				result.add(eventGroup);
			}
			return result;
		}

		public List<CostCenterVO> createCostCenter1s(int count, int startIndex) {
			return createCostCenters(data.costCenter1s, count);
		}

		public List<CostCenterVO> createCostCenter2s(int count, int startIndex) {
			return createCostCenters(data.costCenter2s, count);
		}

		private List<CostCenterVO> createCostCenters(Map<Integer, CostCenterVO> costCenters, int count) {
			List<CostCenterVO> result = new ArrayList<>();
			for (int i = 0; i < count; i++) {
				CostCenterVO costCenter = new CostCenterVO();
				TestHelper.setId(costCenter, (int) data.nextId());
				costCenters.put(costCenter.getId(), costCenter);
				result.add(costCenter);
			}
			return result;
		}

		public List<CustomerAccountVO> createCustomerAccounts(int count, int startIndex) {
			List<CustomerAccountVO> result = new ArrayList<>();
			for (int i = 0; i < count; i++) {
				CustomerAccountVO customerAccount = new CustomerAccountVO();
				TestHelper.setId(customerAccount, "TEST-" + data.nextId());
				data.customerAccounts.put(customerAccount.getId(), customerAccount);
				result.add(customerAccount);
			}
			return result;
		}

		/**
		 * An event "T&lt;eventIndex&gt;-&lt;testName&gt;" with the participant types and one
		 * participant of each type (ten of each for a big event).
		 */
		public EventVO createEvent(int eventIndex, String testName, boolean big, List<Long> participantTypeIds) throws ErrorMessageException {
			EventVO event = new EventVO();
			TestHelper.setId(event, data.nextId());
			event.setMnemonic("T" + eventIndex + "-" + testName);
			event.setLanguage(TestHelper.getLanguageCode(eventIndex));
			set(event, "customFieldNames", new String[0]);
			set(event, "progPriceDefaultsVO", set(new ProgPriceDefaultsVO(), "currency", TestHelper.getCurrencyCode(eventIndex)));
			data.events.put(event.getId(), event);
			data.customFields.put(event.getId(), new ArrayList<>());

			ParticipantBeans.ParticipantBean participants = new ParticipantBeans.ParticipantBean(data);
			for (Long typeId : participantTypeIds) {
				if (!data.participantTypes.containsKey(typeId)) {
					throw new InvalidValuesException("No participant type with id " + typeId);
				}
				data.participantTypeEvents.computeIfAbsent(typeId, k -> new ArrayList<>()).add(event.getId());
				for (int i = 0; i < (big ? 10 : 1); i++) {
					ParticipantVO participant = new ParticipantVO();
					participant.setEventPK(event.getId());
					participant.setParticipantTypePK(typeId);
					participant.setParticipantStatePK(ParticipantVO.STATE_REGISTRATION);
					participant.setFirstName("Test");
					participant.setLastName(TestHelper.getUniqueString(20));
					participants.createParticipant(participant, null);
				}
			}
			return event;
		}
	}
}
