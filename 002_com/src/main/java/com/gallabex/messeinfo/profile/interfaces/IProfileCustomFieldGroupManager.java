/*
 * Declares data access for ProfileCustomFieldGroup on top of the generic DAO: lookup by one key,
 * by a key collection or by ProfileCustomFieldGroupLocation, plus moving, reordering and copying
 * groups. Every method here declares ErrorMessageException as its failure path.
 */
package com.gallabex.messeinfo.profile.interfaces;

import com.gallabex.messeinfo.kernel.interfaces.IGenericDAO;
import com.gallabex.messeinfo.profile.ProfileCustomFieldGroup;
import com.gallabex.messeinfo.profile.ProfileCustomFieldGroupLocation;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.core.OrderPosition;

import java.util.Collection;
import java.util.List;

public interface IProfileCustomFieldGroupManager extends IGenericDAO<ProfileCustomFieldGroup> {

	ProfileCustomFieldGroup getProfileCustomFieldGroup(Long profileCustomFieldGroupPK) throws ErrorMessageException;

	List<ProfileCustomFieldGroup> getProfileCustomFieldGroups(Collection<Long> profileCustomFieldGroupPKs) throws ErrorMessageException;

	List<ProfileCustomFieldGroup> getProfileCustomFieldGroups(ProfileCustomFieldGroupLocation location) throws ErrorMessageException;

	/**
	 * Unlike the copy methods, both move methods return a List of groups rather than the single
	 * group that was moved.
	 */
	List<ProfileCustomFieldGroup> moveToLocation(Long profileCustomFieldGroupPK, ProfileCustomFieldGroupLocation location) throws ErrorMessageException;

	/**
	 * The new place is given as an OrderPosition taken relative to the group whose key is
	 * referencePK.
	 */
	List<ProfileCustomFieldGroup> move(Long profileCustomFieldGroupPK, OrderPosition position, Long referencePK) throws ErrorMessageException;

	ProfileCustomFieldGroup copy(Long profileCustomFieldGroupPK, ProfileCustomFieldGroupLocation location) throws ErrorMessageException;

	/**
	 * Takes the key of a participant custom field group, not a profile one, and places the copy at
	 * the given location.
	 */
	ProfileCustomFieldGroup copyFromParticipantCustomFieldGroup(Long participantCustomFieldGroupPK, ProfileCustomFieldGroupLocation location) throws ErrorMessageException;
}
