/*
 * Declares session handling: creating a session from a user and password returns a Long key, which
 * the renew and delete calls take; other calls list all or live sessions, count used sessions, or
 * delete every session.
 */
package com.gallabex.messeinfo.kernel.interfaces;

import com.gallabex.messeinfo.kernel.Session;
import com.gallabex.util.exception.ErrorMessageException;

import java.util.List;

public interface ISessionManager {

	Long createSession(String user, String password) throws ErrorMessageException;

	boolean renewSession(Long sessionPK) throws ErrorMessageException;

	void deleteSession(Long sessionPK) throws ErrorMessageException;

	List<Session> findAllSessions() throws ErrorMessageException;

	List<Session> findLiveSessions() throws ErrorMessageException;

	int getUsedSessionsCount();

	/**
	 * Deletes all Sessions regardless of their "alive" state.
	 * Use with care !
	 */
	void deleteAllSessions();

}
