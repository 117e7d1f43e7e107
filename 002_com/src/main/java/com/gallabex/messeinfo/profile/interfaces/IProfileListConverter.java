/*
 * Turns a JDBC ResultSet into one caller-chosen object; IProfileManager.getProfileList takes it as
 * its converter.
 */
package com.gallabex.messeinfo.profile.interfaces;

import com.gallabex.util.exception.ErrorMessageException;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface IProfileListConverter {

	Object convert(ResultSet rs) throws SQLException, ErrorMessageException;

}
