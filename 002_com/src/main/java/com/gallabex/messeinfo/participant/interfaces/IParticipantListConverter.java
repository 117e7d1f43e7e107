package com.gallabex.messeinfo.participant.interfaces;

import com.gallabex.util.exception.ErrorMessageException;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Returns Object, so callers must cast to whatever type the implementation produces.
 */
public interface IParticipantListConverter {

	/**
	 * Converts the actual row of the given ResultSet into a corresponding ParticipantData object.
	 */
	public Object convert(ResultSet resultSet) throws SQLException, ErrorMessageException;
	
}
