/*
 * Renders text as a QR code for templates. encode asks the QR writer for a module matrix of the
 * requested size, paints it pixel by pixel into a one-bit image and writes that image as PNG
 * bytes. toDataUri wraps those bytes in Base64. The single shared instance has no fields, so every
 * caller uses the same object.
 */
package com.google.zxing;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Makes QR codes for e-mail templates (variable "qrEncoder"), e.g.
 * &lt;img src="${qrEncoder.toDataUri(p.id.toString(), 200)}"/&gt;. This class is part of the
 * project, not of the zxing library.
 */
public class QREncoder {

	private static final QREncoder INSTANCE = new QREncoder();


	private QREncoder() {
	}


	public static QREncoder getInstance() {
		return INSTANCE;
	}


	/**
	 * The QR code of the text as PNG image of size x size pixels, UTF-8 encoded.
	 */
	public byte[] encode(String text, int size) throws WriterException, IOException {
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
			Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
		// The image takes its dimensions from the matrix rather than from size, so it always
		// matches whatever the writer returned.
		BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
		for (int y = 0; y < matrix.getHeight(); y++) {
			for (int x = 0; x < matrix.getWidth(); x++) {
				// Set modules become opaque black and all others opaque white; the binary image
				// type stores each pixel as one bit.
				image.setRGB(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
			}
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ImageIO.write(image, "png", bos);
		return bos.toByteArray();
	}


	/**
	 * The PNG of encode as data URI for an img element.
	 */
	public String toDataUri(String text, int size) throws WriterException, IOException {
		return "data:image/png;base64," + Base64.getEncoder().encodeToString(encode(text, size));
	}
}
