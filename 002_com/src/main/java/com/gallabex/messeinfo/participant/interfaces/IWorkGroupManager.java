/*
 * Declares the service contract for work groups. Plain WorkGroupVOs are looked up by work group
 * PKs or by programme point PKs. WorkGroupCVOs are looked up by work group PKs or by event PK, and
 * a WorkGroupCVOSettings argument is passed with them. Create, copy, update and delete operations
 * complete the contract. Plain VO reads declare AuthorizationException, while every CVO read and
 * every write declares ErrorMessageException.
 */
package com.gallabex.messeinfo.participant.interfaces;

import com.gallabex.messeinfo.participant.data.WorkGroupCVO;
import com.gallabex.messeinfo.participant.data.WorkGroupVO;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;

import java.util.Collection;
import java.util.List;

public interface IWorkGroupManager {
	
	WorkGroupVO getWorkGroupVO(Long workGroupPK) throws AuthorizationException;
	
	List<WorkGroupVO> getWorkGroupVOs(Collection<Long> workGroupPKs) throws AuthorizationException;
	
	List<WorkGroupVO> getWorkGroupVOsByProgrammePointPK(Long programmePointPK) throws AuthorizationException;
	
	List<WorkGroupVO> getWorkGroupVOsByProgrammePointPKs(Collection<Long> programmePointPKs) throws AuthorizationException;
	
	
	WorkGroupCVO getWorkGroupCVO(Long workGroupPK, WorkGroupCVOSettings settings) throws ErrorMessageException;
	
	List<WorkGroupCVO> getWorkGroupCVOs(Collection<Long> workGroupPKs, WorkGroupCVOSettings settings) throws ErrorMessageException;
	
	List<WorkGroupCVO> getWorkGroupCVOsByEventPK(Long eventPK, WorkGroupCVOSettings settings) throws ErrorMessageException;
	
	
	/**
	 * Unlike the CVO getters, this works on CVOs the caller already holds rather than on PKs,
	 * taking the same settings type.
	 */
	List<WorkGroupCVO> enrichWorkGroupCVOs(List<WorkGroupCVO> workGroupCVOs, WorkGroupCVOSettings settings) throws ErrorMessageException;
	
	
	WorkGroupVO createWorkGroup(WorkGroupVO workGroupVO) throws ErrorMessageException;
	
	/**
	 * Unlike createWorkGroup, this starts from an existing work group PK rather than a VO, and
	 * also takes an event PK and an Integer limit.
	 */
	WorkGroupVO copyWorkGroup(Long workGroupPK, Long eventPK, Integer limit) throws ErrorMessageException;
	
	
	WorkGroupVO updateWorkGroup(WorkGroupVO workGroupVO) throws ErrorMessageException;
	
	
	void deleteWorkGroup(Long workGroupPK) throws ErrorMessageException;
	
}
