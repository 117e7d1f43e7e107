package com.gallabex.messeinfo.participant.interfaces;

import com.gallabex.messeinfo.kernel.interfaces.IGenericDAO;
import com.gallabex.messeinfo.participant.EIVTeilnehmer;

import java.util.Collection;
import java.util.List;

/**
 * DAO for EIVTeilnehmer that adds CME-number queries to the generic operations. deleteByEvent
 * takes no participant filter and removes all entries of the event in one call.
 */
public interface IEIVTeilnehmerDAO extends IGenericDAO<EIVTeilnehmer> {
	
	/**
	 * Returns all EIVTeilnehmer objects that have the given CME-Nummer.
	 */
	List<EIVTeilnehmer> findByCmeNumber(String cmeNumber, boolean onlyOnHold);
	
	
	/**
	 * Returns a List of EIVTeilnehmer objects that are associated to given Participants of a given Event.
	 */
	List<EIVTeilnehmer> exportEivTeilnehmerList(Long eventPK, Collection<Long> participantPKs, boolean withReplacementNumber, boolean onlyPrint);

	/**
	 * Returns a list of the CME Numbers from a list of participants of an event.
	 *
	 * @param eventId          Event ID of the Participants
	 * @param participantPKs   participant PKs
	 * @param onlyRelevantCMEs filter on relevant CME numbers
	 * @return list with CME numbers
	 */
	List<String> getCmeNumbers(Long eventId, Collection<Long> participantPKs, boolean onlyRelevantCMEs);
	
	/**
	 * Deletes all EIVTeilnehmer of an event.
	 */
	void deleteByEvent(Long eventId);
}
