/*
 * Declares lookups for ProfileRelationType beyond the generic DAO: by one key, by a key
 * collection, or without any filter. Every method declares the broad Exception.
 */
package com.gallabex.messeinfo.profile.interfaces;

import com.gallabex.messeinfo.kernel.interfaces.IGenericDAO;
import com.gallabex.messeinfo.profile.ProfileRelationType;

import java.util.Collection;
import java.util.List;

public interface IProfileRelationTypeManager extends IGenericDAO<ProfileRelationType> {

	ProfileRelationType getProfileRelationType(Long profileRelationTypePK) throws Exception;

	List<ProfileRelationType> getProfileRelationTypes(Collection<Long> profileRelationTypePKs) throws Exception;

	List<ProfileRelationType> getAllProfileRelationTypes() throws Exception;
	
}
