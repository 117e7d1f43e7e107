package com.gallabex.messeinfo.participant.interfaces;

import com.gallabex.messeinfo.participant.data.ProgrammePointCVO;
import com.gallabex.messeinfo.participant.data.ProgrammePointStreamContainer;
import com.gallabex.messeinfo.participant.data.ProgrammePointVO;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;
import de.brirotra.common.FileSummary;
import de.brirotra.core.OrderPosition;

import java.util.Collection;
import java.util.List;

/**
 * Reads and changes programme points, their images and their live and video streams.
 */
public interface IProgrammePointManager {

	/**
	 * File type string for ProgrammePoint images.
	 */
	public static final String PROGRAMME_POINT_IMAGE_FILE_TYPE = "programmePoint.image";
	

	public ProgrammePointVO getProgrammePointVO(Long programmePointPK) throws AuthorizationException;

	public List<ProgrammePointVO> getProgrammePointVOs(Collection<Long> programmePointPKs) throws AuthorizationException;

	public ProgrammePointCVO getProgrammePointCVO(Long programmePointPK, ProgrammePointCVOSettings settings) throws ErrorMessageException;

	public List<ProgrammePointCVO> enrichProgrammePointCVOs(List<ProgrammePointCVO> list, ProgrammePointCVOSettings settings) throws ErrorMessageException; 

	public List<ProgrammePointCVO> getProgrammePointCVOs(Collection<Long> programmePointPKs, ProgrammePointCVOSettings settings) throws ErrorMessageException;

	public List<ProgrammePointVO> getProgrammePointVOsByEventPK(Long eventPK) throws ErrorMessageException;

	public List<ProgrammePointVO> getProgrammePointVOsByEventPKAndTypePK(Long eventPK, Long typePK) throws ErrorMessageException;

	/**
	 * The two booleans are adjacent, so swapping them compiles silently.
	 */
	public List<ProgrammePointVO> getProgrammePointVOsByEventPK(Long eventPK, boolean includeProgrammePointsWithoutEventPK, boolean includeProgrammePointsWithoutGroup) throws AuthorizationException, ErrorMessageException;

	/**
	 * Retrieve a list of all ProgrammePointVOs based on the specified eventPK.
	 * The list excludes all ProgrammePointVOs that have no workGroup assigned (these ProgrammePoints are not even listed in the frontend).
	 */
	@Deprecated
	public List<ProgrammePointVO> getProgrammePointVOsByEventPK(Long eventPK, boolean includeProgrammePointsWithoutEventPK) throws AuthorizationException, ErrorMessageException;

	public List<ProgrammePointVO> getProgrammePointVOsByEventPKs(Collection<Long> eventPKs) throws AuthorizationException, ErrorMessageException;

	public List<ProgrammePointCVO> getProgrammePointCVOsByEventPK(Long eventPK, ProgrammePointCVOSettings settings) throws ErrorMessageException;

	/**
	 * Same flags as the VO variant, returning CVOs built according to the settings.
	 */
	public List<ProgrammePointCVO> getProgrammePointCVOsByEventPK(Long eventPK, boolean includeProgrammePointsWithoutEventPK, boolean includeProgrammePointsWithoutGroup, ProgrammePointCVOSettings settings) throws ErrorMessageException;

	public List<ProgrammePointCVO> getProgrammePointCVOsByEventPKs(Collection<Long> eventPKs, ProgrammePointCVOSettings settings) throws ErrorMessageException;

	public List<ProgrammePointVO> getProgrammePointVOsByLocation(Long locationPK) throws ErrorMessageException, AuthorizationException;

	/**
	 * publicWorkGroups picks which work groups the required points are taken from.
	 */
	public List<ProgrammePointVO> getRequiredProgrammePointVOs(Long eventPK, boolean publicWorkGroups) throws ErrorMessageException;
	
	public List<ProgrammePointVO> getWorkGroupProgrammePointVOs(Long workGroupPK) throws AuthorizationException;

	public ProgrammePointVO createProgrammePoint(ProgrammePointVO programmePointVO) throws ErrorMessageException;

	/**
	 * position is followed by three adjacent booleans, so their order must be kept when calling.
	 */
	public ProgrammePointVO copyProgrammePoint(Long sourceProgrammePointPK, Long targetEventPK, Integer position, boolean onlyNeededForParticipation, boolean setLocation, boolean setPrices) throws ErrorMessageException;

	public ProgrammePointVO updateProgrammePoint(ProgrammePointVO programmePointVO) throws ErrorMessageException;

	public List<ProgrammePointVO> move(Long programmePointPK, OrderPosition position, Long targetPK) throws ErrorMessageException;

	/**
	 * Cancels the point and returns it, unlike deleteProgrammePoint, which returns nothing.
	 */
	public ProgrammePointVO cancelProgrammePoint(Long programmePointPK) throws ErrorMessageException;

	public void deleteProgrammePoint(Long programmePointPK) throws ErrorMessageException;

	/**
	 * add an image to file manager and assign it with the ProgrammePoint 
	 * @param programmePointPK PK of the ProgrammePoint to assign image
	 * @param contents content of the image
	 * @param filename name of the image
	 * @param key value for the image that describes the content of the image
	 * @throws ErrorMessageException
	 */
	public FileSummary uploadImage(Long programmePointPK, byte[] contents, String filename, String key) throws ErrorMessageException;

	/**
	 * delete an image from file manager
	 * @param programmePointPK PK to remove the image from
	 * @param imagePK file managers PK of the image
	 * @throws ErrorMessageException
	 */
	public void deleteImage(Long programmePointPK, String imagePK) throws ErrorMessageException;
	
	/**
	 * Get a container with all live and video streams the person of the specified participant may use
	 */
	public ProgrammePointStreamContainer getProgrammePointStreamsByParticipant(Long participantPK) throws AuthorizationException, ErrorMessageException;

	/**
	 * Get a personal URL for this participant to add to the stream specified by the ProgrammePointPK
	 */
	public String getPersonalLiveStreamUrlForParticipant(Long programmePointPK, Long participantPK) throws AuthorizationException, ErrorMessageException;
	/**
	 * Same as the live stream variant above, but for the video stream.
	 */
	public String getPersonalVideoStreamUrlForParticipant(Long programmePointPK, Long participantPK) throws AuthorizationException, ErrorMessageException;
	/**
	 * Identifies the viewer by user name instead of participant PK.
	 */
	public String getPersonalLiveStreamUrlForUser(Long programmePointPK, String userName) throws AuthorizationException, ErrorMessageException;
	public String getPersonalVideoStreamUrlForUser(Long programmePointPK, String userName) throws AuthorizationException, ErrorMessageException;

}
