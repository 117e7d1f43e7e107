package com.gallabex.messeinfo.profile.interfaces;

import com.gallabex.messeinfo.kernel.interfaces.IGenericDAO;
import com.gallabex.messeinfo.profile.ProfileCustomFieldValue;
import com.gallabex.util.exception.ErrorMessageException;

import java.util.Collection;
import java.util.List;

public interface IProfileCustomFieldValueManager extends IGenericDAO<ProfileCustomFieldValue> {

	ProfileCustomFieldValue getProfileCustomFieldValue(Long profileCustomFieldValuePK) throws ErrorMessageException;

	/**
	 * Unlike the PK lookup, this lookup and the next two declare no checked exception.
	 */
	ProfileCustomFieldValue getProfileCustomFieldValue(Long profilePK, Long profileCustomFieldPK);

	List<ProfileCustomFieldValue> getProfileCustomFieldValues(Collection<Long> profileCustomFieldValuePKs) throws ErrorMessageException;

	List<ProfileCustomFieldValue> getProfileCustomFieldValuesByProfile(Long profilePK);
	
	List<ProfileCustomFieldValue> getProfileCustomFieldValuesByCustomFieldPK(Long contactCustomFieldPK);

	/**
	 * Declares the broad Exception, unlike the other lookups in this interface.
	 */
	boolean existProfileCustomFieldValue(Collection<Long> profileCustomFieldValuePKs) throws Exception;

	ProfileCustomFieldValue create(final ProfileCustomFieldValue profileCustomFieldValue, final boolean check) throws ErrorMessageException;

	ProfileCustomFieldValue update(final ProfileCustomFieldValue profileCustomFieldValue, final boolean check) throws ErrorMessageException;

	/**
	 * Delete all ProfileCustomFieldValues of a Profile
	 *
	 * @param profilePK The PK of the Profile
	 * @param checkHistory
	 * @throws ErrorMessageException
	 */
	void deleteByProfile(Long profilePK, final boolean checkHistory) throws ErrorMessageException;

	/**
	 * Delete all ProfileCustomFieldValues with given custom field
	 *
	 * @param contactCustomFieldPK
	 */
	void deleteByCustomField(Long contactCustomFieldPK);

	/**
	 * Delete all ProfileCustomFieldValues of the given Profile that do not refer to any of the given custom fields.
	 *
	 * @param profilePK             The PK of the Profile
	 * @param profileCustomFieldPKs The PKs of the custom fields whose values should not be deleted
	 */
	void deleteNotRemainingCustomFields(Long profilePK, Collection<Long> profileCustomFieldPKs);

	// History
	
	List<ProfileCustomFieldValue> getHistory(Long profileCustomFieldValuePK) throws Exception;
	
	/**
	 * History operations all declare Exception. createHistory takes a whole value, while
	 * deleteHistoryByProfile clears by profile only.
	 */
	ProfileCustomFieldValue createHistory(ProfileCustomFieldValue profileCustomFieldValue) throws Exception;
	
	void deleteHistoryByProfile(Long profilePK) throws Exception;
}
