/*
 * Lists the image formats the image helpers write, each mapped to the format name passed to
 * ImageIO.write.
 */
package com.gallabex.util.image;

/**
 * Image file formats, with the format name ImageIO writes them under.
 */
public enum ImageFormat {

	JPG("jpg"),
	PNG("png"),
	GIF("gif"),
	BMP("bmp");

	private final String imageIOFormatName;

	private ImageFormat(String imageIOFormatName) {
		this.imageIOFormatName = imageIOFormatName;
	}

	public String getImageIOFormatName() {
		return imageIOFormatName;
	}
}
