package com.gallabex.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipHelper {
	
	/**
	 * Zips a list of files to an output stream
	 * @param files the files to store
	 * @param outStream the zipped output stream
	 * @param level the compression level to use (may be null, in which case
	 * 	{@link CompressionLevel#NO_COMPRESSION} is used)
	 */
	public static void zip(List<File> files, OutputStream outStream, CompressionLevel level) throws Exception {
		Objects.requireNonNull(files);
		Objects.requireNonNull(outStream);

		if (level == null) {
			level = CompressionLevel.NO_COMPRESSION;
		}

		// Closing zos in the finally block also closes outStream, so callers cannot write to it
		// afterwards.
		ZipOutputStream zos = new ZipOutputStream(outStream);

		try {
			
			// set the compression level
			zos.setLevel(level.getZipOutputStreamLevel());
			
			// copy files into zip output stream
			for (File file : files) {
				// Only the file name is kept, so the archive is flat. Two files with the same name
				// in different directories make putNextEntry throw a ZipException.
				ZipEntry zipEntry = new ZipEntry(file.getName());
				zos.putNextEntry(zipEntry);
				// Each file is read fully into memory before it is written.
				zos.write(FileHelper.readFile(file));
				zos.closeEntry();
			}
			
		} finally {
			zos.close();
		}
	}

	/**
	 * Zips a list of files to an output stream <b>without</b> compression
	 * @param files the files to store
	 * @param outStream the zipped output stream
	 */
	public static void zip(List<File> files, OutputStream outStream) throws Exception {
		zip(files, outStream, CompressionLevel.NO_COMPRESSION);
	}
	
	/**
	 * Zips multiple files into a zip file
	 * @param files the files to store
	 * @param zipFile the target zip file
	 * @param level the compression level to use (may be null, in which case
	 * 	{@link CompressionLevel#NO_COMPRESSION} is used)
	 */
	public static void zip(List<File> files, File zipFile, CompressionLevel level) throws Exception {
		Objects.requireNonNull(files);
		Objects.requireNonNull(zipFile);
		
		if (!zipFile.exists()) {
			zipFile.createNewFile();
		}

		// An existing file is truncated and overwritten.
		FileOutputStream fos = new FileOutputStream(zipFile);

		try {
			zip(files, fos, level);
		} finally {
			// fos is normally already closed through the zip stream. Closing it again has no
			// effect but covers a failure before that close.
			fos.close();
		}
	}

	/**
	 * Zips multiple files into a zip file without compression
	 * @param files the files to store
	 * @param zipFile the target zip file
	 */
	public static void zip(List<File> files, File zipFile) throws Exception {
		Objects.requireNonNull(files);
		Objects.requireNonNull(zipFile);
		
		zip(files, zipFile, CompressionLevel.NO_COMPRESSION);
	}
	
	/**
	 * Zips a list of files into a byte array
	 * @param files the files to store
	 * @param level the compression level to use (may be null, in which case
	 * 	{@link CompressionLevel#NO_COMPRESSION} is used)
	 * @return the zipped content
	 * @throws Exception
	 */
	public static byte[] zip(List<File> files, CompressionLevel level) throws Exception {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		zip(files, byteArrayOutputStream, level);
		// toByteArray still works after zip has closed the stream.
		return byteArrayOutputStream.toByteArray();
	}
	
	/**
	 * Unzips contents of zip file input stream into a given directory.
	 * The directory is created if it does not exist.
	 * @param inputStream
	 * @param dir the directory to unzip the files into
	 * @param readOnly if set to true then the extracted files are set read-only
	 * @return the list of unzipped files found
	 * @throws IOException
	 */
	public static List<File> unzip(InputStream inputStream, File dir, boolean readOnly) throws IOException {
		Objects.requireNonNull(inputStream);
		Objects.requireNonNull(dir);
		
		// make sure the directory exists !
		dir.mkdirs();
		
		// The trailing separator makes the prefix check exact: with target /tmp/out, an entry
		// resolving to /tmp/outer/x is rejected.
		String dirPath = dir.getCanonicalPath() + File.separator;
		
		List<File> files = new ArrayList<>();

		// zis is not closed here, so the caller's stream stays open and is the caller's to close.
		ZipInputStream zis = new ZipInputStream(inputStream);
		ZipEntry zipEntry;
		while ((zipEntry = zis.getNextEntry()) != null) {
			String name = zipEntry.getName();
			
			File entryFile = new File(dir, name);
			
			// reject entries that would be written outside the target directory
			if (!entryFile.getCanonicalPath().startsWith(dirPath)) {
				throw new IOException("Zip entry is outside of the target directory: " + name);
			}
			
			// Directory entries are created but are not added to the result.
			if (zipEntry.isDirectory()) {
				entryFile.mkdirs();
			} else {
				// make sure the parent dir exists
				File parentDir = entryFile.getParentFile();
				parentDir.mkdirs(); 
				
				// An existing file is overwritten. A later entry with the same name replaces an
				// earlier one, and both appear in the result list.
				FileOutputStream outputStream = new FileOutputStream(entryFile);
				StreamHelper.copy(zis, outputStream);
				outputStream.close();
				if (readOnly) {
					// make the file read-only
					entryFile.setReadOnly();
				}
				
				// store file in result list
				files.add(entryFile);
			}
		}
		
		// return result
		return files;
	}

	/**
	 * Unzips contents of zip file input stream into a given directory.
	 * The directory is created if it does not exist.
	 * @param inputStream
	 * @param dir the directory to unzip the files into
	 * @return the list of unzipped files found
	 * @throws IOException
	 */
	public static List<File> unzip(InputStream inputStream, File dir) throws IOException {
		return unzip(inputStream, dir, false);
	}

	/**
	 * Unzips contents of zip file input stream into a temporary directory.
	 * @param inputStream
	 * @param readOnly if set to true then the extracted files are set read-only
	 * @return the list of unzipped files found
	 * @throws IOException
	 */
	public static List<File> unzip(InputStream inputStream, boolean readOnly) throws IOException {
		Objects.requireNonNull(inputStream);
		
		// The temporary directory is not removed here; the caller owns cleanup.
		File dir = FileHelper.createTempDirectory("GallaBex", "");
		
		return unzip(inputStream, dir, readOnly);
	}

	/**
	 * Unzips contents of zip file input stream into a temporary directory. Files extracted are
	 * read/write.
	 * @param inputStream
	 * @return the list of unzipped files found
	 * @throws IOException
	 */
	public static List<File> unzip(InputStream inputStream) throws IOException {
		return unzip(inputStream, false);
	}

	/**
	 * Unzips contents of byte array into a given directory.
	 * @param bytes
	 * @param dir the directory to unzip the files into
	 * @return the list of unzipped files found
	 * @throws IOException
	 */
	public static List<File> unzip(byte[] bytes, File dir) throws IOException {
		Objects.requireNonNull(bytes);
		Objects.requireNonNull(dir);
		
		return unzip(new ByteArrayInputStream(bytes), dir, false);
	}

	/**
	 * Unzips contents of byte array into a temporary directory.
	 * @param bytes
	 * @param readOnly if set to true then the extracted files are set read-only
	 * @return the list of unzipped files found
	 * @throws IOException
	 */
	public static List<File> unzip(byte[] bytes, boolean readOnly) throws IOException {
		Objects.requireNonNull(bytes);
		
		return unzip(new ByteArrayInputStream(bytes), readOnly);
	}

	/**
	 * Unzips contents of byte array into a temporary directory. Files extracted are
	 * read/write.
	 * @param bytes
	 * @return the list of unzipped files found
	 * @throws Exception
	 */
	public static List<File> unzip(byte[] bytes) throws Exception {
		Objects.requireNonNull(bytes);
		
		return unzip(new ByteArrayInputStream(bytes));
	}
	
	/**
	 * Calculates the uncompressed size of a zipped file
	 * @param file
	 * @return the uncompressed size in bytes
	 */
	public static long getUncompressedSize(File file) throws ZipException, IOException {
		// result variables
		long totalSize = 0L; // total uncompressed size

		// cycle through all entries and accumulate their sizes
		ZipFile zipFile = new ZipFile(file);
		try {
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				// Directory entries carry no content and are skipped.
				if (!entry.isDirectory()) {
					long size = entry.getSize();
					totalSize += size;
				}
			}
			
			return totalSize;
		} finally {
			// The ZipFile is closed even if reading the entries throws.
			zipFile.close();
		}
	}
}
