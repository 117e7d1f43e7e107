/*
 * Photo record of an object identified by refTable and refId, with position, format, paths,
 * dimensions, size, raw content and a thumbnail. calculateThumbnail derives the thumbnail from the
 * content. The other fields are plain values set by callers, and nothing keeps width, height, size
 * or format in step with the content.
 */
package de.brirotra.common;

import com.gallabex.messeinfo.kernel.IEntity;
import com.gallabex.util.exception.ErrorMessageException;
import com.gallabex.util.image.ImageFormat;
import com.gallabex.util.image.ImageUtil;

/**
 * A photo of an object (e.g. a hotel or a portal) with its thumbnail.
 */
public class Photo implements IEntity<Long> {

	private static final long serialVersionUID = 1L;

	/**
	 * Together with THUMBNAIL_MAX_HEIGHT, this forms the box passed to scaleIntoBorder; changing
	 * either value affects every thumbnail calculated afterwards.
	 */
	public static final int THUMBNAIL_MAX_WIDTH = 150;

	public static final int THUMBNAIL_MAX_HEIGHT = 100;

	private Long eventId;

	private Long refId;

	/**
	 * table of the object the photo belongs to
	 */
	private String refTable;

	private int position;

	private PhotoFormat format;

	private String externalPath;

	private String internalPath;

	private int width;

	private int height;

	private long size;

	private byte[] content;

	private byte[] thumbnail;


	public Long getEventId() {
		return eventId;
	}

	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}

	public Long getRefId() {
		return refId;
	}

	public void setRefId(Long refId) {
		this.refId = refId;
	}

	public String getRefTable() {
		return refTable;
	}

	public void setRefTable(String refTable) {
		this.refTable = refTable;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public PhotoFormat getFormat() {
		return format;
	}

	public void setFormat(PhotoFormat format) {
		this.format = format;
	}

	public String getExternalPath() {
		return externalPath;
	}

	public void setExternalPath(String externalPath) {
		this.externalPath = externalPath;
	}

	public String getInternalPath() {
		return internalPath;
	}

	public void setInternalPath(String internalPath) {
		this.internalPath = internalPath;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	public byte[] getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(byte[] thumbnail) {
		this.thumbnail = thumbnail;
	}

	/**
	 * Sets the thumbnail to the content scaled into 150 x 100 pixels, as JPG.
	 */
	public void calculateThumbnail() throws ErrorMessageException {
		// Needs content set first. The result is always JPG, even for a PNG or GIF photo, and
		// format, width, height and size are left unchanged. If the image handling throws, the
		// assignment never happens and the previous thumbnail stays in place.
		this.thumbnail = new ImageUtil(content)
			.scaleIntoBorder(THUMBNAIL_MAX_WIDTH, THUMBNAIL_MAX_HEIGHT)
			.toImageBytes(ImageFormat.JPG);
	}
}
