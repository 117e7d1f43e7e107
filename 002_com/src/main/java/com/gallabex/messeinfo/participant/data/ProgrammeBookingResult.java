/*
 * Holds the result of a programme booking call as two lists: the keys of the bookings and the
 * server messages returned with them. Both lists stay null until set or first added to, and the
 * add methods create them as needed. merge folds another result into this one by adding its
 * messages and then its keys. getProgrammeBookingPK serves callers that expect at most one
 * booking.
 */
package com.gallabex.messeinfo.participant.data;

import com.gallabex.messeinfo.kernel.ServerMessage;
import com.gallabex.messeinfo.kernel.interfaces.IServerMessageProvider;
import com.gallabex.util.exception.ErrorMessageException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProgrammeBookingResult implements Serializable, IServerMessageProvider {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set or first added to, and the getter returns it as is, so callers may get null
	 * rather than an empty list.
	 */
	private List<Long> programmeBookingPKs;

	private List<ServerMessage> serverMessages;


	public ProgrammeBookingResult() {
	}


	public ProgrammeBookingResult(List<Long> programmeBookingPKs, List<ServerMessage> serverMessages) {
		this.programmeBookingPKs = programmeBookingPKs;
		this.serverMessages = serverMessages;
	}


	/**
	 * Null or empty list gives null, one entry gives that entry, two or more throw; for example
	 * [7] returns 7 while [7, 9] throws ErrorMessageException.
	 */
	public Long getProgrammeBookingPK() throws ErrorMessageException {
		Long programmeBookingPK = null;
		if (programmeBookingPKs != null && !programmeBookingPKs.isEmpty()) {
			if (programmeBookingPKs.size() > 1) {
				throw new ErrorMessageException("More than one ProgrammeBookingPK.");
			}
			programmeBookingPK = programmeBookingPKs.get(0);
		}
		return programmeBookingPK;
	}


	public List<Long> getProgrammeBookingPKs() {
		return programmeBookingPKs;
	}


	/**
	 * Null keys are stored as given; nothing checks for them.
	 */
	public void addProgrammeBookingPK(Long programmeBookingPK) {
		if (programmeBookingPKs == null) {
			programmeBookingPKs = new ArrayList<>();
		}
		programmeBookingPKs.add(programmeBookingPK);
	}


	public void setProgrammeBookingPKs(List<Long> programmeBookingPKs) {
		this.programmeBookingPKs = programmeBookingPKs;
	}


	@Override
	public List<ServerMessage> getServerMessages() {
		return serverMessages;
	}


	/**
	 * Returns false both when the list was never created and when it is empty.
	 */
	public boolean hasServerMessage() {
		if (serverMessages != null && !serverMessages.isEmpty()) {
			return true;
		}
		return false;
	}


	public void addServerMessage(ServerMessage serverMessage) {
		if (serverMessages == null) {
			serverMessages = new ArrayList<>();
		}
		serverMessages.add(serverMessage);
	}


	/**
	 * Null or empty input returns early, so the field stays null if nothing was added before.
	 */
	public void addServerMessages(List<ServerMessage> serverMessages) {
		if (serverMessages != null && !serverMessages.isEmpty()) {
			if (this.serverMessages == null) {
				this.serverMessages = new ArrayList<>();
			}
			this.serverMessages.addAll(serverMessages);
		}
	}


	public void setServerMessages(List<ServerMessage> serverMessages) {
		this.serverMessages = serverMessages;
	}


	/**
	 * Entries are appended in order with no duplicate check, so merging a result holding key 5
	 * into one already holding 5 gives [5, 5]; a null argument changes nothing.
	 */
	public void merge(ProgrammeBookingResult otherResult) {
		if (otherResult != null) {
			if (otherResult.serverMessages != null) {
				for (ServerMessage serverMessage : otherResult.serverMessages) {
					addServerMessage(serverMessage);
				}
			}

			if (otherResult.programmeBookingPKs != null) {
				for (Long pk : otherResult.programmeBookingPKs) {
					addProgrammeBookingPK(pk);
				}
			}
		}
	}
}
