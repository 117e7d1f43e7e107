/*
 * Compresses and decompresses whole byte arrays in gzip format, writing the result into memory, a
 * caller's stream or a file. The byte-array variants wrap the stream variants with a
 * ByteArrayOutputStream, and getCompressedContent reads the entire file through FileHelper before
 * compressing it in memory.
 */
package com.gallabex.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipHelper
{

	public static byte[] getCompressedContent(File file) throws IOException, FileNotFoundException,
			FileTooLargeException
	{
		byte[] data = FileHelper.readFile(file);

		data = compressBytes(data);
		return data;
	}

	public static void decompressToFile(File file, byte[] data) throws IOException, FileNotFoundException
	{
		// A null or directory target is rejected before any FileOutputStream is opened, so no file
		// is created in that case.
		if (file == null || file.isDirectory()) {
			throw new FileNotFoundException();
		}

		OutputStream os = new FileOutputStream(file);
		uncompressBytes(data, os);
		os.close();
	}

	public static void compressBytes(byte[] data, OutputStream outputStream) throws IOException
	{
		GZIPOutputStream gos = new GZIPOutputStream(outputStream);
		gos.write(data);
		// Closing the gzip stream writes its trailer and also closes the caller's outputStream.
		gos.close();
	}

	public static byte[] compressBytes(byte[] data) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		compressBytes(data, baos);

		baos.close();

		// Reading after close works because closing a ByteArrayOutputStream has no effect.
		return baos.toByteArray();
	}

	public static void uncompressBytes(byte[] data, OutputStream outputStream) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		GZIPInputStream gis = new GZIPInputStream(bais);

		StreamHelper.copy(gis, outputStream);

		gis.close();
		bais.close();
	}

	public static byte[] uncompressBytes(byte[] data) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		uncompressBytes(data, baos);

		baos.close();

		return baos.toByteArray();
	}

}
