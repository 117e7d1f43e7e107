/*
 * Configures the inherited photo uploader for one room definition; an ID of 7 gives the path
 * "/roomDefinition/7/photo/".
 */
package de.brirotra.hotel;

import com.gallabex.messeinfo.hotel.data.RoomDefinitionVO;

import de.brirotra.common.photo.PhotoUploader;

public class RoomDefinitionPhotoUploader extends PhotoUploader {

	public RoomDefinitionPhotoUploader(final Long roomDefinitionId) {
		super(RoomDefinitionVO.TABLE_NAME, roomDefinitionId, null, "/roomDefinition/" + roomDefinitionId + "/photo/");
	}
}
