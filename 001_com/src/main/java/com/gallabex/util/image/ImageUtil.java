/*
 * Holds one decoded image that is scaled and then encoded again, as in new
 * ImageUtil(bytes).scaleIntoBorder(w, h).toImageBytes(format). Scaling replaces the image field,
 * so the calls chain and each toImageBytes call encodes the current state. Read and write failures
 * are reported as ErrorMessageException with a readable message.
 */
package com.gallabex.util.image;

import com.gallabex.util.exception.ErrorMessageException;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Converts and scales an image given as file content (any format ImageIO reads).
 */
public class ImageUtil {

	private BufferedImage image;

	/**
	 * @throws ErrorMessageException if the content is no readable image
	 */
	public ImageUtil(byte[] content) throws ErrorMessageException {
		try {
			// ImageIO.read returns null rather than throwing when no reader recognises the data,
			// hence the separate check below.
			image = ImageIO.read(new ByteArrayInputStream(content));
		}
		catch (IOException e) {
			throw new ErrorMessageException("The image could not be read.", e);
		}
		if (image == null) {
			throw new ErrorMessageException("The content is no image of a known format.");
		}
	}

	/**
	 * Scales the image down, keeping its aspect ratio, so that it fits into maxWidth x maxHeight. A
	 * smaller image is left as it is.
	 */
	public ImageUtil scaleIntoBorder(int maxWidth, int maxHeight) {
		// The smaller ratio makes both sides fit: 400x200 into 100x100 gives min(0.25, 0.5) = 0.25
		// and a 100x50 image.
		double factor = Math.min((double) maxWidth / image.getWidth(), (double) maxHeight / image.getHeight());
		if (factor < 1.0) {
			// Rounding can give 0 for a very thin image, so each side is kept at one pixel at
			// least.
			int width = Math.max(1, (int) Math.round(image.getWidth() * factor));
			int height = Math.max(1, (int) Math.round(image.getHeight() * factor));
			BufferedImage scaled = new BufferedImage(width, height,
					image.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
			Graphics2D graphics = scaled.createGraphics();
			graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			graphics.drawImage(image, 0, 0, width, height, null);
			graphics.dispose();
			image = scaled;
		}
		return this;
	}

	/**
	 * @throws ErrorMessageException if the image cannot be written in that format
	 */
	public byte[] toImageBytes(ImageFormat imageFormat) throws ErrorMessageException {
		BufferedImage target = image;
		// The new RGB image starts black, so transparent areas come out black once the source is
		// drawn over it.
		if (imageFormat != ImageFormat.PNG && image.getColorModel().hasAlpha()) {
			// JPEG, GIF and BMP writers need an image without alpha channel
			target = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D graphics = target.createGraphics();
			graphics.drawImage(image, 0, 0, null);
			graphics.dispose();
		}
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// ImageIO.write reports a format name that no writer handles by returning false, not
			// by throwing.
			if (!ImageIO.write(target, imageFormat.getImageIOFormatName(), baos)) {
				throw new ErrorMessageException("No writer for image format " + imageFormat);
			}
			return baos.toByteArray();
		}
		catch (IOException e) {
			throw new ErrorMessageException("The image could not be written as " + imageFormat + ".", e);
		}
	}
}
