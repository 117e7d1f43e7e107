package de.brirotra.stub.appserver;

import static de.brirotra.stub.appserver.StandInData.set;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.exception.ParticipantDuplicateException;
import com.gallabex.messeinfo.invoice.data.PaymentVO;
import com.gallabex.messeinfo.kernel.interfaces.SQLField;
import com.gallabex.messeinfo.kernel.sql.SQLParameter;
import com.gallabex.messeinfo.participant.ParticipantCustomField;
import com.gallabex.messeinfo.participant.data.BadgeVO;
import com.gallabex.messeinfo.participant.data.LeadVO;
import com.gallabex.messeinfo.participant.data.ParticipantCVO;
import com.gallabex.messeinfo.participant.data.ParticipantCVOSettings;
import com.gallabex.messeinfo.participant.data.ParticipantInfo;
import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.messeinfo.participant.interfaces.IParticipantListConverter;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.common.FileSummary;
import de.brirotra.event.ParticipantType;
import de.brirotra.test.TestHelper;

import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Part of the app server stand-in: the members of the participant beans (ParticipantManager,
 * IBadgeManager, LeadManager, IPaymentManager, IParticipantCustomFieldManager) that the project's
 * code calls, working on the data in memory.
 */
class ParticipantBeans {

	/** ParticipantManager */
	static class ParticipantBean {

		private final StandInData data;

		private final ParticipantQuery query;


		ParticipantBean(StandInData data) {
			this.data = data;
			this.query = new ParticipantQuery(data);
		}


		public ParticipantVO getParticipantVO(Long participantPK) {
			return data.participants.get(participantPK);
		}


		public ParticipantVO getParticipantVOByNo(Long eventPK, Integer participantNo) {
			return data.participants.values().stream()
				.filter(p -> eventPK.equals(p.getEventPK()) && participantNo.equals(p.getNumber()))
				.findFirst().orElse(null);
		}


		public ParticipantVO getParticipantVOBySyncId(Long eventPK, String syncId) {
			return data.participants.values().stream()
				.filter(p -> eventPK.equals(p.getEventPK()) && syncId.equals(p.getSyncId()))
				.findFirst().orElse(null);
		}


		public ParticipantCVO getParticipantCVO(Long participantPK, ParticipantCVOSettings settings) {
			ParticipantVO participant = data.participants.get(participantPK);
			return participant == null ? null : toCVO(participant, settings);
		}


		public List<ParticipantCVO> getParticipantCVOs(Collection<Long> participantPKs, ParticipantCVOSettings settings) {
			List<ParticipantCVO> result = new ArrayList<>();
			for (Long participantPK : participantPKs) {
				ParticipantVO participant = data.participants.get(participantPK);
				if (participant != null) {
					result.add(toCVO(participant, settings));
				}
			}
			return result;
		}


		public ParticipantCVO getParticipantCVOByBarcode(String barcode, ParticipantCVOSettings settings) {
			BadgeVO badge = data.badges.get(barcode);
			return badge == null ? null : getParticipantCVO(data.badgeOwners.get(badge.getId()), settings);
		}


		public List<ParticipantVO> getCompanionVOs(Long participantPK) {
			return data.participants.values().stream().filter(p -> participantPK.equals(p.getCompanionOfPK())).toList();
		}


		public List<ParticipantInfo> searchParticipant(Long eventPK, Collection<SQLParameter> where) {
			return toInfos(query.search(eventPK, where, null));
		}


		/**
		 * The order expression is SQL of the server's tables, which the stand-in has not: the
		 * participants come in the order of their numbers.
		 */
		public List<ParticipantInfo> searchParticipant(Long eventPK, Collection<SQLParameter> where, String orderBy) {
			return searchParticipant(eventPK, where);
		}


		/**
		 * Runs the query and hands its rows (the values of the contactInfo fields) to the
		 * converter, as the server does with its SQL result.
		 */
		public Object getParticipantList(String contactEntry, List<SQLField> contactInfo, List<SQLParameter> whereClause,
				List<SQLField> orderBy, boolean noParticipantsWithoutNote, boolean withoutSIReg, boolean withPhotos,
				IParticipantListConverter participantListConverter) throws SQLException, ErrorMessageException {
			List<Object[]> rows = new ArrayList<>();
			for (ParticipantVO participant : query.search(null, whereClause, orderBy)) {
				Object[] row = new Object[contactInfo.size()];
				for (int i = 0; i < row.length; i++) {
					row[i] = query.value(participant, contactInfo.get(i).getKey());
				}
				rows.add(row);
			}
			return participantListConverter.convert(ParticipantQuery.resultSet(rows));
		}


		/**
		 * As the project's import calls it: the bookings come as badgeIds, the description of a
		 * cash payment as optPartNo and the bar code of the badge as passportPhotoBytes. Bookings
		 * are not kept by the stand-in.
		 */
		@SuppressWarnings("rawtypes")
		public ParticipantVO importParticipant(ParticipantVO participantVO, Collection<ParticipantVO> companionVODTOs, Collection badgeIds,
				PaymentVO paymentVO, String optPartNo, byte[] passportPhotoBytes, List<SQLParameter> conditions) throws ParticipantDuplicateException {
			ParticipantVO participant = createParticipant(participantVO, conditions);
			if (paymentVO != null) {
				paymentVO.setPayerPK(participant.getId());
				paymentVO.setEventPK(participant.getEventPK());
				if (optPartNo != null) {
					paymentVO.setDescription(optPartNo);
				}
				new PaymentBean(data).createPayment(paymentVO);
			}
			if (passportPhotoBytes != null) {
				data.addBadge(participant.getId(), new String(passportPhotoBytes, StandardCharsets.UTF_8));
			}
			return participant;
		}


		/**
		 * A participant that meets the conditions already exists: ParticipantDuplicateException.
		 * Without a number the participant gets the next free one of its event.
		 */
		public ParticipantVO createParticipant(ParticipantVO vo, List<SQLParameter> conditions) throws ParticipantDuplicateException {
			if (conditions != null && !conditions.isEmpty()) {
				List<ParticipantVO> duplicates = query.search(vo.getEventPK(), conditions, null);
				if (!duplicates.isEmpty()) {
					throw new ParticipantDuplicateException(vo, toInfos(duplicates));
				}
			}
			synchronized (data) {
				TestHelper.setId(vo, data.nextParticipantId());
				if (vo.getNumber() == null) {
					int number = data.participants.values().stream().filter(p -> vo.getEventPK().equals(p.getEventPK()))
						.mapToInt(p -> p.getNumber() == null ? 0 : p.getNumber()).max().orElse(0) + 1;
					vo.setNumber(number);
				}
				if (vo.getRegisterDate() == null) {
					vo.setRegisterDate(new Date());
				}
				data.participants.put(vo.getId(), vo);
			}
			return vo;
		}


		public ParticipantVO updateParticipant(ParticipantVO participantVO) throws InvalidValuesException {
			if (!data.participants.containsKey(participantVO.getId())) {
				throw new InvalidValuesException("No participant with id " + participantVO.getId());
			}
			data.participants.put(participantVO.getId(), participantVO);
			return participantVO;
		}


		/**
		 * @return the ids of the participants whose group manager the participant became
		 */
		public Collection<Long> makeGroupManager(Long participantPK) throws InvalidValuesException {
			ParticipantVO participant = data.participants.get(participantPK);
			if (participant == null) {
				throw new InvalidValuesException("No participant with id " + participantPK);
			}
			participant.setGroupManagerPK(participantPK);
			return List.of(participantPK);
		}


		public List<FileSummary> readParticipantFiles(Long participantPK) {
			return data.files.values().stream().filter(f -> participantPK.equals(f.getRefId())).map(f -> (FileSummary) f).toList();
		}


		/**
		 * The CVO with the related data that the settings ask for: event, name of the participant
		 * type, custom fields of the event, and (empty) booking lists.
		 */
		private ParticipantCVO toCVO(ParticipantVO participant, ParticipantCVOSettings settings) {
			ParticipantCVO cvo = new ParticipantCVO();
			set(cvo, "vo", participant);
			set(cvo, "participantStateId", participant.getParticipantStatePK());
			if (settings != null) {
				if (settings.withEvent) {
					set(cvo, "event", data.events.get(participant.getEventPK()));
				}
				ParticipantType type = participant.getParticipantTypePK() == null ? null : data.participantTypes.get(participant.getParticipantTypePK());
				if (settings.withParticipantTypeName && type != null) {
					set(cvo, "participantType", type.getName());
				}
				if (settings.withParticipantCustomFields) {
					List<ParticipantCustomField> fields = data.customFields.get(participant.getEventPK());
					set(cvo, "participantCustomFields", fields == null ? new ArrayList<>() : new ArrayList<>(fields));
				}
				if (settings.programmeBookingCVOSettings != null) {
					set(cvo, "programmeBookingCVOs", new ArrayList<>());
				}
				if (settings.hotelBookingCVOSettings != null) {
					set(cvo, "hotelBookingCVOs", new ArrayList<>());
				}
			}
			return cvo;
		}


		private static List<ParticipantInfo> toInfos(List<ParticipantVO> participants) {
			List<ParticipantInfo> infos = new ArrayList<>();
			for (ParticipantVO participant : participants) {
				ParticipantInfo info = new ParticipantInfo();
				set(info, "id", participant.getId());
				set(info, "number", participant.getNumber());
				set(info, "name", participant.getName());
				set(info, "email1", participant.getCommunicationVO().getEmail1());
				infos.add(info);
			}
			return infos;
		}
	}


	/** IBadgeManager */
	static class BadgeBean {

		private final StandInData data;

		BadgeBean(StandInData data) {
			this.data = data;
		}

		public BadgeVO getBadgeVOByBarcode(String barcode) {
			return data.badges.get(barcode);
		}
	}


	/** LeadManager */
	static class LeadBean {

		private final StandInData data;

		LeadBean(StandInData data) {
			this.data = data;
		}

		/**
		 * Stores the lead with a new id and, if it has none, the time of receipt.
		 */
		public LeadVO createLead(LeadVO leadVO) throws InvalidValuesException {
			if (leadVO.getParticipantPK() == null || !data.participants.containsKey(leadVO.getParticipantPK())) {
				throw new InvalidValuesException("No participant with id " + leadVO.getParticipantPK());
			}
			LeadVO lead = new LeadVO(data.nextId(), leadVO.getLeadSource(), leadVO.getLeadDirection(),
				leadVO.getLeadTime() != null ? leadVO.getLeadTime() : new Date(), leadVO.getEventPK(),
				leadVO.getParticipantPK(), leadVO.getOwnerPK(), leadVO.getProgrammePointPK(), leadVO.getBadgePK());
			data.leads.put(lead.getId(), lead);
			return lead;
		}
	}


	/** IPaymentManager */
	static class PaymentBean {

		private final StandInData data;

		PaymentBean(StandInData data) {
			this.data = data;
		}

		public Long createPayment(PaymentVO paymentVO) {
			TestHelper.setId(paymentVO, data.nextId());
			data.payments.put(paymentVO.getId(), paymentVO);
			return paymentVO.getId();
		}
	}


	/** IParticipantCustomFieldManager */
	static class ParticipantCustomFieldBean {

		private final StandInData data;

		ParticipantCustomFieldBean(StandInData data) {
			this.data = data;
		}

		public List<ParticipantCustomField> getParticipantCustomFieldsByEventPK(Long eventPK) {
			return new ArrayList<>(data.customFields.getOrDefault(eventPK, List.of()));
		}
	}
}
