/*
 * Copies input streams to an output stream or drains them into memory; getByteArray and getString
 * both read through copy with the default buffer, and opening and closing stay with the caller.
 */
package com.gallabex.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stream helpers. None of the methods closes a stream it is given.
 */
public class StreamHelper {

	private static final int DEFAULT_BUFFER_SIZE = 8192;

	/**
	 * Copies everything up to the end of the input stream.
	 *
	 * @return the number of bytes copied
	 */
	public static long copy(InputStream inputStream, OutputStream outputStream) throws IOException {
		return copy(inputStream, outputStream, DEFAULT_BUFFER_SIZE);
	}

	public static long copy(InputStream inputStream, OutputStream outputStream, int bufferSize) throws IOException {
		// A read may return fewer bytes than the buffer holds, so only that many are written and
		// counted.
		byte[] buffer = new byte[bufferSize];
		long count = 0;
		int read;
		while ((read = inputStream.read(buffer)) != -1) {
			outputStream.write(buffer, 0, read);
			count += read;
		}
		// Flushes once at the end so that a buffering output stream has passed on all data before
		// the count is returned.
		outputStream.flush();
		return count;
	}

	/**
	 * Reads the stream to its end. A null stream gives null.
	 */
	public static byte[] getByteArray(InputStream inputStream) throws IOException {
		if (inputStream == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		copy(inputStream, baos);
		return baos.toByteArray();
	}

	/**
	 * Reads the stream to its end as UTF-8 text. A null stream gives null.
	 */
	public static String getString(InputStream inputStream) throws IOException {
		byte[] bytes = getByteArray(inputStream);
		return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
	}
}
