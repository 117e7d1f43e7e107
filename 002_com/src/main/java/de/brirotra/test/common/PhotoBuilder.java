/*
 * Creates Photo test objects with real image bytes, attached to the given event, reference id and
 * table. The numbered build picks the format from all PhotoFormat values by i and sizes the image
 * (i + 300) by (i + 600). It fills content and size from a random JPEG and scales its own
 * thumbnail into the thumbnail bounds. The format-based build uses a fixed 600 by 400 image,
 * converts the random JPEG when the requested format is not JPG, and leaves the thumbnail to
 * Photo.calculateThumbnail.
 */
package de.brirotra.test.common;

import com.gallabex.util.exception.ErrorMessageException;
import com.gallabex.util.image.ImageFormat;
import com.gallabex.util.image.ImageHelper;
import com.gallabex.util.image.ImageUtil;

import de.brirotra.common.Photo;
import de.brirotra.common.PhotoFormat;

public class PhotoBuilder {

	public static Photo build(int i, Long eventId, Long refId, String refTable) {

		Photo photo = new Photo();

		photo.setEventId(eventId);
		photo.setRefId(refId);
		photo.setRefTable(refTable);
		photo.setPosition(i);

		PhotoFormat[] formats = PhotoFormat.values();
		// The index is i modulo the number of formats, so the format cycles as i grows. A negative
		// i would give an invalid index.
		photo.setFormat(formats[i % formats.length]);

		photo.setExternalPath("//test/ext/path/" + i + "/test." + photo.getFormat().name());

		photo.setWidth(i + 300);
		photo.setHeight(i + 600);

		// Calculate random image-bytes
		byte[] content = ImageHelper.buildRandomJPG(photo.getWidth(), photo.getHeight());

		// These bytes are JPEG whichever format was picked above. The size is their byte count.
		photo.setContent(content);
		photo.setSize(content.length);

		// The path holds refTable and refId and ends with a slash, for example "/event/12/photo/"
		// for table "event" and id 12.
		photo.setInternalPath("/" + refTable + "/" + refId + "/photo/");

		int maxWidth = Photo.THUMBNAIL_MAX_WIDTH;
		int maxHeight = Photo.THUMBNAIL_MAX_HEIGHT;
		try {
			byte[] thumbnail = new ImageUtil(content)
				.scaleIntoBorder(maxWidth, maxHeight)
				.toImageBytes(ImageFormat.JPG);
			photo.setThumbnail(thumbnail);
		}
		catch (ErrorMessageException e) {
			// The checked exception from scaling or encoding is wrapped, so this build needs no
			// throws clause.
			throw new RuntimeException(e);
		}


		return photo;
	}

	/**
	 * Generate {@link Photo} whose content is in format {@code photoFormat}.
	 */
	public static Photo build(PhotoFormat photoFormat, Long eventId, Long refId, String refTable) throws ErrorMessageException {

		Photo photo = new Photo();

		photo.setEventId(eventId);
		photo.setRefId(refId);
		photo.setRefTable(refTable);
		photo.setPosition(0);

		photo.setFormat(photoFormat);

		// The format appears twice in the path, once as a folder and once as the extension.
		photo.setExternalPath("//test/ext/path/" + photoFormat + "/test." + photo.getFormat().name());

		photo.setWidth(600);
		photo.setHeight(400);

		// Calculate random image-bytes
		byte[] jpgContent = ImageHelper.buildRandomJPG(photo.getWidth(), photo.getHeight());
		
		byte[] content = null;
		if (photoFormat == PhotoFormat.JPG) {
			content = jpgContent;
		}
		else {
			// This needs an ImageFormat constant with the same name as the PhotoFormat; otherwise
			// valueOf throws IllegalArgumentException.
			ImageFormat imageFormat = ImageFormat.valueOf(photoFormat.name());
			content = new ImageUtil(jpgContent).toImageBytes(imageFormat);
		}
		photo.setContent(content);

		photo.setSize(content.length);

		// The thumbnail is derived from the photo itself, so content must be assigned before this
		// call.
		photo.calculateThumbnail();
		
		return photo;
	}
	
}
