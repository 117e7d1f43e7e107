/*
 * Declares reading, creating, updating, deleting and purging ProgrammePointTypeVO records. Reads
 * go by one key, by a key collection, or as a list controlled by an event filter switch. The two
 * purge methods are the only ones that declare no checked exception.
 */
package com.gallabex.messeinfo.participant.interfaces;

import com.gallabex.messeinfo.participant.data.ProgrammePointTypeVO;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;

import java.util.Collection;
import java.util.List;

public interface IProgrammePointTypeManager {

	public ProgrammePointTypeVO getProgrammePointTypeVO(Long programmePointTypePK) throws AuthorizationException;

	public List<ProgrammePointTypeVO> getProgrammePointTypeVOs(Collection<Long> programmePointTypePKs) throws AuthorizationException;

	/**
	 * Takes no event key, only a switch saying whether to apply an event filter.
	 */
	public List<ProgrammePointTypeVO> getProgrammePointTypeVOs(boolean applyEventFilter) throws AuthorizationException;

	public ProgrammePointTypeVO createProgrammePointType(ProgrammePointTypeVO programmePointTypeVO) throws ErrorMessageException;

	public ProgrammePointTypeVO updateProgrammePointType(ProgrammePointTypeVO programmePointTypeVO) throws ErrorMessageException;

	public void deleteProgrammePointType(Long programmePointTypePK) throws AuthorizationException;

	/**
	 * Purge has one variant for all types and one for a single key, both separate from
	 * deleteProgrammePointType.
	 */
	public void purgeProgrammePointTypes();

	public void purgeProgrammePointType(Long programmePointTypePK);

}
