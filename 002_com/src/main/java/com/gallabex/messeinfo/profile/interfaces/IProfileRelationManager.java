/*
 * Declares data access for ProfileRelation on top of the generic DAO: lookup by key, by key
 * collection or by profile key, plus enrichment. Each lookup exists both with and without a
 * ProfileRelationSettings argument, and every method declares the broad Exception.
 */
package com.gallabex.messeinfo.profile.interfaces;

import com.gallabex.messeinfo.kernel.interfaces.IGenericDAO;
import com.gallabex.messeinfo.profile.ProfileRelation;
import com.gallabex.messeinfo.profile.ProfileRelationSettings;

import java.util.Collection;
import java.util.List;

public interface IProfileRelationManager extends IGenericDAO<ProfileRelation> {

	void enrich(ProfileRelation profileRelation, ProfileRelationSettings settings) throws Exception;

	void enrich(Collection<ProfileRelation> profileRelations, ProfileRelationSettings settings) throws Exception;

	ProfileRelation getProfileRelation(Long profileRelationPK) throws Exception;

	ProfileRelation getProfileRelation(Long profileRelationPK, ProfileRelationSettings settings) throws Exception;

	List<ProfileRelation> getProfileRelations(Collection<Long> profileRelationPKs) throws Exception;

	List<ProfileRelation> getProfileRelations(Collection<Long> profileRelationPKs, ProfileRelationSettings settings) throws Exception;

	/**
	 * Looks relations up by the key of a profile rather than of a relation, and returns a List, so
	 * one profile key can match several relations.
	 */
	List<ProfileRelation> getProfileRelationsByProfileID(Long profilePK) throws Exception;

	List<ProfileRelation> getProfileRelationsByProfileID(Long profilePK, ProfileRelationSettings settings) throws Exception;

}
