/*
 * Produces JPEG data filled with noise by giving each pixel a random colour and encoding the image
 * in memory through ImageIO.
 */
package com.gallabex.util.image;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Builds images, e.g. as test data.
 */
public class ImageHelper {

	/**
	 * One shared generator, so the images differ between calls.
	 */
	private static final Random RANDOM = new Random();

	/**
	 * Returns a JPEG image of the given size whose pixels have random colours.
	 */
	public static byte[] buildRandomJPG(int width, int height) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// The bound 0x1000000 gives 24-bit values, one byte each for red, green and blue,
				// which is what TYPE_INT_RGB stores.
				image.setRGB(x, y, RANDOM.nextInt(0x1000000));
			}
		}
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(image, ImageFormat.JPG.getImageIOFormatName(), baos);
			return baos.toByteArray();
		}
		catch (IOException e) {
			// writing to memory does not fail
			throw new UncheckedIOException(e);
		}
	}
}
