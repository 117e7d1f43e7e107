/*
 * Configures the inherited photo uploader for one hotel, with a storage path built from its ID.
 */
package de.brirotra.hotel;

import com.gallabex.messeinfo.hotel.Hotel;

import de.brirotra.common.photo.PhotoUploader;

public class HotelPhotoUploader extends PhotoUploader {

	public HotelPhotoUploader(Long hotelId) {
		super(Hotel.TABLE_NAME, hotelId, null, "/hotel/" + hotelId + "/photo/");
	}
}
