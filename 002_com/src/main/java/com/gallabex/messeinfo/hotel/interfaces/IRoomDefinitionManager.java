package com.gallabex.messeinfo.hotel.interfaces;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.hotel.data.RoomDefinitionVO;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;
import de.brirotra.common.Photo;
import de.brirotra.common.PhotoSettings;

import java.net.URL;
import java.util.Collection;
import java.util.List;

/**
 * Manager for RoomDefinitions of a hotel. It covers lookups, photos, create, update and delete,
 * copying to another hotel, and purging.
 */
public interface IRoomDefinitionManager {

	RoomDefinitionVO getRoomDefinitionVO(Long roomDefinitionPK)
	throws AuthorizationException;


	List<RoomDefinitionVO> getRoomDefinitionVOs(Collection<Long> roomDefinitionPKs)
	throws AuthorizationException;


	/**
	 * Returns list of sorted valid room definitions
	 *
	 * @param hotelPK Hotel
	 * @param isValid Filter who equals false as parameter will return the not valid ones (valid is false, based on DELETED_TIME field). true returns valid ones.
	 */
	List<RoomDefinitionVO> getRoomDefinitionVOsByHotelPK(Long hotelPK, boolean isValid)
	throws AuthorizationException;


	/**
	 * Returns list of sorted valid room definitions
	 *
	 * @param hotelPK Hotel
	 */
	List<RoomDefinitionVO> getRoomDefinitionVOsByHotelPK(Long hotelPK)
	throws AuthorizationException;


	/**
	 * Unlike the single-hotel variants, this takes no validity flag. Its boolean is a separate
	 * filter on whether HotelOfferings exist.
	 */
	List<RoomDefinitionVO> getRoomDefinitionVOsByHotelPKs(List<Long> hotelPKs, boolean onlyShowRoomDefinitionsWithHotelOfferings)
	throws AuthorizationException;


	/**
	 * Photos can be read as Photo objects shaped by PhotoSettings, or as bare URLs via
	 * readPhotoUrls.
	 */
	List<Photo> readPhotos(Long roomDefinitionPK, PhotoSettings photoSettings)
	throws ErrorMessageException;


	List<URL> readPhotoUrls(Long roomDefinitionPK)
	throws ErrorMessageException;


	/**
	 * This removes every photo of the room definition at once. The interface has no per-photo
	 * delete.
	 */
	void deletePhotos(Long roomDefinitionPK)
	throws ErrorMessageException;


	/**
	 * Create declares InvalidValuesException for rejected values. deleteRoomDefinition below
	 * declares only AuthorizationException.
	 */
	RoomDefinitionVO createRoomDefinition(RoomDefinitionVO roomDefinitionVO)
	throws InvalidValuesException, AuthorizationException;


	/**
	 * Updates
	 * @param roomDefinitionVO
	 * @return null if there were no changes, else the updated VO
	 * @throws InvalidValuesException
	 * @throws AuthorizationException
	 */
	RoomDefinitionVO updateRoomDefinition(RoomDefinitionVO roomDefinitionVO)
	throws InvalidValuesException, AuthorizationException;


	/**
	 * deleting a roomDefinition might be permitted even in SecureMode,
	 * if no actual bookings are present
	 *
	 * @param roomDefinitionPK
	 * @throws AuthorizationException
	 */
	void deleteRoomDefinition(Long roomDefinitionPK)
	throws AuthorizationException;


	/**
	 * Every failure of a copy surfaces as ErrorMessageException rather than the narrower
	 * exceptions used elsewhere.
	 */
	RoomDefinitionVO copyRoomDefinition(Long sourceRoomDefinitionPK, Long targetHotelPK)
	throws ErrorMessageException;


	/**
	 * Purge all RoomDefinitions for which the Event is purged
	 */
	void purgeRoomDefinitions();


	/**
	 * purge RoomDefinition in an own transaction
	 *
	 * @param roomDefinitionPK  primary key of the RoomDefinition to be purged
	 */
	void purgeRoomDefinitionWithNewTransaction(Long roomDefinitionPK);


	/**
	 * purge RoomDefinition, maybe using the transaction created by another purge method
	 *
	 * @param roomDefinitionPK  primary key of the RoomDefinition to be purged
	 */
	void purgeRoomDefinition(Long roomDefinitionPK);

}
