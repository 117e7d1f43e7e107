/*
 * Declares data access for ProfileCustomField beyond the generic DAO: enriching fields according
 * to ProfileCustomFieldSettings, lookup by key, by key collection, by group key or by settings,
 * and moving and copying fields between groups. The group keys taken here are the keys handled by
 * IProfileCustomFieldGroupManager.
 */
package com.gallabex.messeinfo.profile.interfaces;

import com.gallabex.messeinfo.kernel.interfaces.IGenericDAO;
import com.gallabex.messeinfo.profile.ProfileCustomField;
import com.gallabex.messeinfo.profile.ProfileCustomFieldSettings;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.core.OrderPosition;

import java.util.Collection;
import java.util.List;

public interface IProfileCustomFieldManager extends IGenericDAO<ProfileCustomField> {

	/**
	 * Enrich comes in a single and a collection form, and both take the same settings type that
	 * also drives the settings-based lookup.
	 */
	void enrich(ProfileCustomField profileCustomField, ProfileCustomFieldSettings settings) throws ErrorMessageException;

	void enrich(Collection<ProfileCustomField> profileCustomFields, ProfileCustomFieldSettings settings) throws ErrorMessageException;

	ProfileCustomField getProfileCustomField(Long profileCustomFieldPK) throws ErrorMessageException;

	List<ProfileCustomField> getProfileCustomFields(Collection<Long> profileCustomFieldsPKs) throws ErrorMessageException;

	List<ProfileCustomField> getProfileCustomFieldsByGroupPK(Long profileCustomFieldGroupPK) throws ErrorMessageException;

	List<ProfileCustomField> getProfileCustomFields(ProfileCustomFieldSettings settings) throws ErrorMessageException;

	List<ProfileCustomField> moveToGroup(Long profileCustomFieldPK, Long profileCustomFieldGroupPK) throws ErrorMessageException;

	/**
	 * Has the same shape as the group move: it returns a List, and the position is taken relative
	 * to the field whose key is referencePK.
	 */
	List<ProfileCustomField> move(Long profileCustomFieldPK, OrderPosition position, Long referencePK) throws ErrorMessageException;

	ProfileCustomField copy(Long profileCustomFieldPK, Long profileCustomFieldGroupPK) throws ErrorMessageException;

	ProfileCustomField copyFromParticipantCustomField(Long participantCustomFieldPK, Long profileCustomFieldGroupPK) throws ErrorMessageException;

}
