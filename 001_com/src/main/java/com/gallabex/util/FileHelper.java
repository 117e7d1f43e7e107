package com.gallabex.util;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.invoke.MethodHandles;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileHelper {

	private static final Logger log = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

	private static final FileHelper INSTANCE = new FileHelper();

	/**
	 * Returns the single instance of this singleton class.
	 *
	 * @return the single instance of this singleton class
	 */
	public static FileHelper getInstance() {
		// All members are static; the instance carries no state.
		return INSTANCE;
	}

	public static String getOpenOfficePath() {
		return openOfficePath;
	}

	public static void setOpenOfficePath(String openOfficePath) {
		log.info("setOpenOfficePath(" + openOfficePath + ")");
		// The path is static and shared by every caller in the JVM. It is read on each
		// getOpenOfficeExecutable call.
		FileHelper.openOfficePath = openOfficePath;
	}

	public static boolean dirExists(String dirPath) {
		boolean result = false;
		// Null or empty gives false. exists() is also true for a plain file.
		if (dirPath != null && !dirPath.isEmpty()) {
			File dir = new File(dirPath);
			result = dir.exists();
		}
		return result;
	}

	/**
	 * Reads the file into a corresponding byte array. If it can't be read
	 * completely, an error is thrown.
	 *
	 * @param file
	 * @return
	 * @throws IOException
	 * @throws FileNotFoundException
	 * @throws FileTooLargeException
	 *             when there is a file of size > Integer.MAX_VALUE (~2GB) which
	 *             cannot be read into a byte array.
	 */
	public static byte[] readFile(File file) throws IOException, FileNotFoundException, FileTooLargeException {
		byte[] fileData = null;
		// A null file yields null, not an exception.
		if (file != null) {
			InputStream fileInputStream = null;

			try {
				long fileLength = file.length();
				// The array is indexed by int, so larger files cannot be held. The cast below is
				// exact after this check.
				if (fileLength > Integer.MAX_VALUE) {
					throw new FileTooLargeException();
				}

				fileInputStream = new FileInputStream(file);
				fileData = new byte[(int) fileLength];

				int offset = 0;
				// One read call may return fewer bytes than asked for, hence the loop.
				while (offset < fileData.length) {
					int bytesLeft = fileData.length - offset;
					int bytesRead = fileInputStream.read(fileData, offset, bytesLeft);

					if (bytesRead == 0) {
						break;
					}

					offset += bytesRead;
				}

				// If the loop ends early, offset falls short of the expected length and the read
				// is reported as failed.
				if (offset < fileData.length) {
					throw new IOException("Could not compeletely read file");
				}
			} finally {
				if (fileInputStream != null) {
					fileInputStream.close();
				}
			}
		}

		return fileData;
	}

	/**
	 * Writes the given file data to the given file.
	 * 
	 * @param file
	 * @param fileData
	 * @throws IOException
	 */
	public static void writeFile(File file, byte[] fileData) throws IOException {
		FileOutputStream fileOutputStream = null;

		try {
			// An existing file is truncated and overwritten.
			fileOutputStream = new FileOutputStream(file);
			fileOutputStream.write(fileData);
		} finally {
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
		}
	}

	/**
	 * Writes data from the given contentStream directly into the file without
	 * buffering the data in internal memory, like the
	 * {@link #writeFile(File, byte[])} method does.  Note that the stream
	 * is not closed by this method.
	 * 
	 * @param file
	 * @param contentStream
	 * @throws IOException
	 */
	public static void writeFile(File file, InputStream contentStream) throws IOException {
		FileOutputStream fileOutputStream = null;

		try {
			fileOutputStream = new FileOutputStream(file);
	        // The caller owns contentStream and must close it; only the output file is closed
	        // here.
	        StreamHelper.copy(contentStream, fileOutputStream, 4096);
		} finally {
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
		}
	}

	/**
	 * Reads the lines of the file into an array list.
	 *
	 * @param file
	 * @return
	 * @throws IOException
	 */
	public static ArrayList<String> readFileLinesIntoArrayList(File file) throws IOException {
		ArrayList<String> lines = CollectionsHelper.createArrayList();

		BufferedReader bufferedReader = null;

		try {
			bufferedReader = new BufferedReader(new FileReader(file));

			String line;

			// readLine strips the line terminators.
			while ((line = bufferedReader.readLine()) != null) {
				lines.add(line);
			}

			return lines;
		} finally {
			if (bufferedReader != null) {
				bufferedReader.close();
			}
		}
	}

	/**
	 * Writes the items in String collection into a file, where each item will
	 * be automatically written into a new file line. The returned array can
	 * later be read via the readFileLinesIntoArrayList method.
	 *
	 * @param lines
	 * @param file
	 * @throws IOException
	 */
	public static void writeStringCollectionAsFileLines (Collection<String> lines, File file) throws IOException {
        PrintWriter out = new PrintWriter(new FileWriter(file));
        for (String string : lines) {
            // Null items are skipped, so the file can have fewer lines than the collection has
            // items. println ends each line with the platform line separator.
            if (string != null) {
                out.println (string);
            }
        }
        out.close();
    }

	/**
	 * Computes the readable file size of the given number of bytes as a String,
	 * e.g. "200 Bytes" or "34.2 MB"
	 *
	 * @return the readable file size
	 */
	public static String computeReadableFileSize(long length) {
		FormatHelper formatHelper = FormatHelper.getDefaultLocaleInstance();

		// Any value below 1000, negative ones included, is returned as a plain count, e.g. 200
		// gives "200 Bytes".
		if (length < 1_000) {
			return length + " Bytes";
		} else {
			double size = length/1000.0;
			// Units step by 1000, not 1024. The cut-off is 999.5 rather than 1000 so that a value
			// which would round up to "1000" is carried into the next unit: 999,600 bytes is 999.6
			// kB and goes on as 0.9996 MB.
			if (size < 999.5) {
				return formatHelper.formatToRoundedWithOneFractionDigitIfBelow10AndHasFraction(size) + " kB";
			} else {
				size = size/1000.0;
				if (size < 999.5) {
					return formatHelper.formatToRoundedWithOneFractionDigitIfBelow10AndHasFraction(size) + " MB";
				} else {
					size = size/1000.0;
					if (size < 999.5) {
						return formatHelper.formatToRoundedWithOneFractionDigitIfBelow10AndHasFraction(size) + " GB";
					} else {
						size = size/1000.0;
						if (size < 999.5) {
							return formatHelper.formatToRoundedWithOneFractionDigitIfBelow10AndHasFraction(size) + " TB";
						} else {
							// PB is the last unit, so anything from 999.5 TB upwards is shown in
							// PB, however large.
							size = size/1000.0;
							return formatHelper.formatToRoundedWithOneFractionDigitIfBelow10AndHasFraction(size) + " PB";
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the extension from the given fileName or path.
	 *
	 * @param fileName
	 * @return the extension from the given fileName;  null is given
	 * 		when fileName is null or when it has no extension.
	 */
	public static String getExtension(String fileName) {
		String extension = null;

		if (fileName != null) {
			int dotPos = fileName.lastIndexOf('.');
			// A trailing dot gives null. A leading dot counts, so ".bashrc" gives "bashrc".
			if (dotPos >= 0 && fileName.length() > dotPos + 1) {
				extension = fileName.substring(dotPos + 1);
			}
		}

		return extension;
	}

	/**
	 * Returns the name from the given path.  E.g. "c:/temp/toto.pdf" will
	 * be returned as "toto.pdf".
	 *
	 * @param path
	 * @return the name part of the given path, or null if path is null
	 */
	public static String getName(String path) {
		String name = path;

		if (path != null) {
			path = path.replace('\\', '/');
			int dirPos = path.lastIndexOf('/');
			// A path ending in a separator is returned unchanged, with its original separators.
			if (dirPos >= 0 && path.length() > dirPos+1) {
				name = path.substring(dirPos+1);
			}
		}

		return name;
	}

	/**
	 * Returns the name without the extension from the given path.
	 * E.g. "c:/temp/toto.pdf" will be returned as "toto".  If the
	 * name has no extension the name is returned unchanged;  if the
	 * name has no name - like ".pdf" - then an empty String is returned.
	 *
	 * @param path
	 * @return the name from the given path without its extension, or
	 * 		null if path is null
	 */
	public static String getNameWithoutExtension(String path) {
		String fileName = getName(path);
		String result = FileHelper.removeExtension(fileName);
		// Null here means the name has no dot, so the name is used as is.
		if (result == null) {
			result = fileName;
		}
		return result;
	}

	/**
	 * Removes the extension from the given fileName or path and
	 * returns the remaining part, which might be possibly empty
	 * if the fileName starts with a '.'-character, e.g. with
	 * ".pdf".
	 *
	 * @param fileName
	 * @return the name part without its exetension from the given
	 * 		fileName, or null if fileName is null or has no extension
	 */
	public static String removeExtension(String fileName) {
		String baseName = null;

		if (fileName != null) {
			int dotPos = fileName.lastIndexOf('.');
			// ".pdf" gives "" and "toto" gives null; getNameWithoutExtension relies on that null.
			if (dotPos >= 0) {
				baseName = fileName.substring(0, dotPos);
			}
		}

		return baseName;
	}

	/**
	 * Returns the byte array for the resource with the given fileName relative
	 * to the given rootClass.
	 *
	 * @return the resource file as a byte array
	 * @throws NullPointerException if fileName or rootClass are null
	 */
	public static byte[] getResource(String fileName, Class<?> rootClass) throws IOException {
		Objects.requireNonNull(fileName);
		Objects.requireNonNull(rootClass);

		byte[] data = null;

		InputStream inputStream = null;
		try {
			// Without a leading '/', the name is resolved relative to the package of rootClass.
			inputStream = rootClass.getResourceAsStream(fileName);
			data = StreamHelper.getByteArray(inputStream);
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}

		return data;
	}

	/**
	 * Returns the String data for the resource with the given fileName relative
	 * to the given rootClass.
	 *  
	 * @return the resource file as a String
	 * @throws NullPointerException if fileName or rootClass are null
	 */
	public static String getResourceAsString(String fileName, Class<?> rootClass) throws IOException {
		Objects.requireNonNull(fileName);
		Objects.requireNonNull(rootClass);

		String data = null;

		InputStream inputStream = null;
		try {
			inputStream = rootClass.getResourceAsStream(fileName);
			
			data = StreamHelper.getString(inputStream);
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}

		return data;
	}

	/**
	 * Copies the resource fileName relative to rootClass into the given targetDir
	 * simply behind the targetDir, i.e. the only subfolder part is the name of the file.
	 * Nothing is copied if the resource wasn't found.
	 * @param fileName
	 * @param rootClass
	 * @param targetDir
	 */
	public static void copyResourceToDir(String fileName, Class<?> rootClass, File targetDir) throws IOException {
		Objects.requireNonNull(fileName);
		Objects.requireNonNull(rootClass);
		Objects.requireNonNull(targetDir);

		// getResourceAsStream returns null for a missing resource. In that case nothing is copied
		// and no error is raised.
		InputStream inputStream = rootClass.getResourceAsStream(fileName);
		if (inputStream != null) {
			// fileName doubles as the child path below targetDir.
			File file = new File(targetDir, fileName);
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			StreamHelper.copy(inputStream, fileOutputStream);
			fileOutputStream.close();
		}
	}

	/**
	 * Tries to determine a working directory where a special application can save
	 * data persistently apart from its own source code and other applications.
	 * This will create the directory, if it did not yet exist.
	 *
	 * @param applicationName
	 * @return the working directory for this application
	 * @throws RuntimeException if the directory could not be created
	 */
	public static File getWorkingDirectory(String applicationName) {
		// "." is used if user.home is not set.
		String userHome = System.getProperty("user.home", ".");

		File workingDirectory;

		if (SystemHelper.isLinux()) {
			workingDirectory = new File(userHome, '.' + applicationName);
		} else if (SystemHelper.isWindows()) {
			String applicationData = System.getenv("APPDATA");
			if (applicationData != null) {
				workingDirectory = new File(applicationData, applicationName);
			} else {
				workingDirectory = new File(userHome, applicationName);
			}
		} else if (SystemHelper.isMacOSX() || SystemHelper.isMacOSX()) {
			workingDirectory = new File(userHome, "Library/Application Support/" + applicationName);
		} else {
			// On other systems the relative path "data" is resolved against the working directory.
			workingDirectory = new File("data");
		}

		if (!workingDirectory.exists()) {
			// mkdirs creates missing parents too. Its failure is turned into an unchecked
			// exception.
			if (!workingDirectory.mkdirs()) {
				throw new RuntimeException("The working directory could not be created: " + workingDirectory);
			}
		}

		return workingDirectory;
	}

	/**
	 * Deletes all files recursively in the given path and returns the collection of files
	 * which could not be deleted, e.g. because they are locked by another process.
	 *
	 * @return the collection of files in the given file param which could not be deleted
	 */
	public static Collection<File> deleteRecursively(File file) {
		if (file != null && file.exists()) {
			if (file.isDirectory()) {
				ArrayList<File> fileList = new ArrayList<>();
				for (File otherFile : file.listFiles()) {
					fileList.addAll(deleteRecursively(otherFile));
				}

				// A directory can only be deleted once it is empty, so its children go first. If a
				// child stays, the directory stays too, and both are reported.
				boolean result = file.delete();
				if (!result) {
					fileList.add(file);
				}
				// The result may be a mutable ArrayList or one of the immutable Collections
				// results below, so callers must not modify it.
				return fileList;
			} else {
				boolean result = file.delete();
				if (!result) {
					return Collections.singleton(file);
				}
			}
		}

		return Collections.emptyList();
	}

	/**
	 * Converts the indicated absolute path to a file scheme uri. Note that the
	 * path may not be a relative path. It has to start with a Windows server
	 * name (UNC) or volume designator, or a slash in case of UNIX or macOS. No
	 * check is done if the file really exists.
	 *
	 * @param path
	 *            the path, must not be null
	 * @return the file scheme uri
	 */
	public static String convertAbsolutePathToFileSchemeURI(String path) {
		// Checks run in this order. A path that starts with neither "\\" nor "/" needs at least
		// two characters; otherwise charAt(1) throws StringIndexOutOfBoundsException instead of
		// the IllegalArgumentException below.
		if (path.startsWith("\\\\")) {
			// Server path
			String tmpString = path.replace('\\', '/');
			return "file://" + tmpString;
		} else if (path.startsWith("/")) {
			// UNIX or macOS
			return "file://" + path;
		} else if (path.charAt(1) == ':') {
			// Windows volume path
			String tmpString = path.replace('\\', '/');
			return "file:///" + tmpString;
		} else {
			throw new IllegalArgumentException("Unknown or incorrect absolute path: " + path);
		}
	}

	/**
	 * Converts the indicated file scheme uri into an absolute file path.
	 * For Windows paths the slashes will be replaced by backslashes.
	 * However no check is done, if the file really exists. An illegal uri is
	 * present in case it doesn't conform to one of the handled conventions or
	 * doesn't start with "file:/".
	 *
	 * @param uri
	 *            the file scheme uri
	 * @return the absolute path
	 */
	public static String convertFileSchemeURIToAbsolutePath(final String uri) {
		String result;

		if (uri.startsWith("file:////")) {
			// Server path, e.g. "file:////server/share"
			String tmpString = uri.replace("file://", "");
			result = tmpString.replace('/', '\\');
		} else if (uri.startsWith("file:///") && uri.charAt(9) == ':') {
			// format is "file:///H:/", where H is the volume identifier.
			String tmpString = uri.replace("file:///", "");
			result = tmpString.replace('/', '\\');
		} else if (uri.startsWith("file:///")) {
			// Linux or macOS
			result = uri.replace("file://", "");
		} else if (uri.startsWith("file:/")) {
			// Hope to never come in this branch, otherwise it will be the world
			// apocalypse!
			result = uri.replace("file:", "");
		} else {
			throw new IllegalArgumentException("Unknown or incorrect file scheme uri: " + uri);
		}
		return result;
	}

	private static final char[] FORBIDDEN_FILE_CHARS = {'/', '\\', '(', ')', '&'};
	private static final char DEFAULT_REPLACEMENT = '_';

	/**
	 * File name characters such as / \ ( ) etc. are replaced with the given <code>replacement</code>.
	 *
	 * @param fileName  A name of a file, can now be a path.
	 * @param replacement The char with which forbidden chars should be replaced
	 * @return A name for a save file name.
	 */
	public static String replaceForbiddenChars(String fileName, char replacement) {
		Objects.requireNonNull(fileName);
		Objects.requireNonNull(replacement);

		// Only these five characters are replaced; others such as ':' or '*' pass unchanged. For
		// example, "a/b(1)&c" becomes "a_b_1__c".
		for (int i = 0; i < FORBIDDEN_FILE_CHARS.length; i++) {
			fileName = fileName.replace (FORBIDDEN_FILE_CHARS[ i ], replacement);
		}
		return fileName;
	}

	/**
	 * File name characters such as / \ ( ) etc. are replaced with an underscore '_'.
	 *
	 * @param fileName  A name of a file, can now be a path.
	 * @return A name for a save file name.
	 */
	public static String replaceForbiddenChars(String fileName) {
		return replaceForbiddenChars(fileName, DEFAULT_REPLACEMENT);
	}

	/**
	 * Saves content as file in directory, replacing very strange characters: Placing the string into
	 * a normalised form, putting accents on separate characters and then delete them. Then replaces
	 * characters from <code>FORBIDDEN_FILE_CHARS</code> with the underscore
	 * character.
	 * @param directory Is created if it doesn't exist.
	 * @param fileName
	 * @param content
	 * @return The saved file
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	public static File saveTo(File directory, String fileName, byte[] content) throws IOException, FileNotFoundException {
		// NFD splits an accented letter into its base letter and a combining mark. Removing
		// everything outside ASCII then drops the mark, so "Café (1).pdf" becomes "Cafe (1).pdf",
		// and then "Cafe _1_.pdf" once forbidden characters are replaced. Characters with no ASCII
		// base letter disappear completely.
		String safeFileName = Normalizer.normalize(fileName, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
		safeFileName = replaceForbiddenChars(safeFileName);
		if (!directory.exists()) {
			directory.mkdirs();
		}
		File file = new File(directory, safeFileName);
		// An existing file with the resulting name is overwritten.
		saveTo(file, content);
		return file;
	}

	/**
	 * Save the content to the file.
	 * @param file The file to store the byte[] in and eventually create it.
	 * @param content
	 * @return The given file.
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	public static File saveTo(File file, byte[] content) throws IOException, FileNotFoundException {
		FileOutputStream fos = new FileOutputStream(file);
		fos.write(content);
		fos.flush();
		fos.close();
		return file;
	}

	/**
	 * @see #saveTo(File, String, byte[])
	 */
	public static File saveTo(String directory, String fileName, byte[] content) throws IOException, FileNotFoundException {
		return saveTo(new File(directory), fileName, content);
	}

	/**
	 * Returns the path name of the user temp directory.
	 *
	 * @return the path to the user temp directory.
	 */
	public static String getUserTempDirPath() {
		return System.getProperty("java.io.tmpdir");
	}
	
	/**
	 * Creates a new empty temporary directory. Semantics like
	 * {@link File#createTempFile(java.lang.String, java.lang.String)}, except
	 * that the directory is created.
	 *
	 * @param prefix
	 *            prefix string for the directory, min 3 characters.
	 * @return the created temp directory.
	 * @throws IOException
	 *             if file creation has failed.
	 */
	public static File createTempDirectory(String prefix) throws IOException {
		return createTempDirectory(prefix, null, null);
	}

	/**
	 * Creates a new empty temporary directory. Semantics like
	 * {@link File#createTempFile(java.lang.String, java.lang.String, java.io.File)},
	 * except that the directory is created.
	 *
	 * @param prefix
	 *            prefix string for the directory, min 3 characters
	 * @param suffix
	 *            suffix string for the directory. Default is ".tmp".
	 * @return the created temp directory.
	 * @throws IOException
	 *             if file creation has failed.
	 */
	public static File createTempDirectory(String prefix, String suffix) throws IOException {
		return createTempDirectory(prefix, suffix, null);
	}
	/**
	 * Creates a new empty temporary directory. Semantics like
	 * {@link File#createTempFile(java.lang.String, java.lang.String, java.io.File)},
	 * except that the directory is created.
	 *
	 * @param prefix
	 *            prefix string for the directory, min 3 characters
	 * @param suffix
	 *            suffix string for the directory. Default is ".tmp".
	 * @param directory
	 *            parent directory for the temp directory. Default is the user
	 *            temp directory.
	 * @return the created temp directory.
	 * @throws IOException
	 *             if file creation has failed.
	 */
	public static File createTempDirectory(String prefix, String suffix, File directory) throws IOException {
		if (prefix == null) {
			throw new NullPointerException();
		}
		// Same minimum as File.createTempFile.
		if (prefix.length() < 3) {
			throw new IllegalArgumentException("Prefix string too short");
		}
		if (StringHelper.isEmpty(suffix)) {
			suffix = ".tmp";
		}

		File tmpDir;

		// The lock is shared by every caller in this JVM, so name generation and creation run one
		// at a time.
		synchronized(tmpDirectoryLock) {
			if (directory == null) {
				directory = new File(getUserTempDirPath());
			}

			// File.mkdir creates the directory only if nothing with that name exists, and returns
			// false otherwise. A fresh random name is drawn while the name is taken, so the
			// returned directory is always newly made by this call. Any other failure is thrown.
			do {
				tmpDir = generateFile(prefix, suffix, directory);
				if (tmpDir.mkdir()) {
					break;
				}
				if (!tmpDir.exists()) {
					throw new IOException("The temp directory could not be created: " + tmpDir);
				}
			} while(true);
		}

		return tmpDir;
	}

	/**
	 * Save bytes into a temporary file, that goes away with the JVM that created it.
	 * Same as {@link #saveToTmpFile(byte[], String, String, boolean)} with {@code deleteOnExit} set
	 * to {@code true}.
	 */
	public static File saveToTmpFile(byte[] content, String baseFileName, String filePostfix) throws IOException, FileNotFoundException {
		return saveToTmpFile(content, baseFileName, filePostfix, true);
	}

	/**
	 * Save bytes into a temporary file and allow the temporary file
	 * to be kept after the JVM stopped.
	 * @param baseFileName base name for file, characters treated as forbidden by
	 * <code>FORBIDDEN_FILE_CHARS</code> are replaced.
	 * @param deleteOnExit {@code true} if and only if the file or directory is
     *          to be deleted when the VM terminates.
	 */
	public static File saveToTmpFile(byte[] content, String baseFileName, String filePostfix, boolean deleteOnExit) throws IOException, FileNotFoundException {
		String safeFileName = Normalizer.normalize(baseFileName, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
		safeFileName = replaceForbiddenChars(safeFileName);
		// File.createTempFile rejects prefixes shorter than three characters, and stripping can
		// shorten the name: "ü" keeps only "u" and is padded with underscores to three characters.
		if (safeFileName.length() < 3) {
			safeFileName = StringHelper.padLeft(safeFileName, '_', 3); // required for createTempFile
		}
		// The postfix is given without its dot, e.g. "pdf". createTempFile inserts random
		// characters between prefix and suffix and only returns a newly created file.
		File file = File.createTempFile(safeFileName, "." + filePostfix);
		if (deleteOnExit) {
			file.deleteOnExit();
		}
		FileOutputStream fos = new FileOutputStream(file);
		fos.write(content);
		fos.flush();
		fos.close();
		return file;
	}

	private static final Object tmpDirectoryLock = new Object();
	private static Random random = new Random();
	private static File generateFile(String prefix, String suffix, File dir)
			throws IOException {
		long n = random.nextLong();
		// Math.abs(Long.MIN_VALUE) is still Long.MIN_VALUE, because its positive counterpart does
		// not fit in a long. That one value is mapped to 0 to keep a minus sign out of the
		// directory name.
		if (n == Long.MIN_VALUE) {
			n = 0;      // corner case
		} else {
			n = Math.abs(n);
		}

		return new File(dir, prefix + Long.toString(n) + suffix);
	}

	/**
	 * Replaces all strings indicated in the "what" parameter with the corresponding
	 * string in the "with" parameter, line by line.
	 *
	 * @param fileName the absolute path of the original text file to be updated
	 * @param what the tokens which should be replaced
	 * @param with the replacements
	 * @throws IOException in case of problems with the file
	 */
	public static void replace(String fileName, String[] what, String[] with) throws IOException {
		Objects.requireNonNull(fileName);
		Objects.requireNonNull(what);
		Objects.requireNonNull(with);

		File file = new File(fileName);

		replace(file, what, with);
	}

	/**
	 * Replaces all occurrences of the "what" parameter with the "with" parameter,
	 * line by line.
	 *
	 * @param fileName the absolute path of the original text file to be updated
	 * @param what the token which should be replaced
	 * @param with the replacement
	 * @throws IOException in case of problems with the file
	 */
	public static void replace(String fileName, String what, String with) throws IOException {
		Objects.requireNonNull(fileName);
		Objects.requireNonNull(what);
		Objects.requireNonNull(with);

		File file = new File(fileName);

		replace(file, new String[]{what}, new String[]{with});
	}


	public static void replace(File file, String what, String with) throws IOException {
		Objects.requireNonNull(file);
		Objects.requireNonNull(what);
		Objects.requireNonNull(with);

		replace(file, new String[]{what}, new String[]{with});
	}

	/**
	 * Replaces all strings indicated in the "what" parameter with the corresponding
	 * string in the "with" parameter, line by line. The result is written to a
	 * temporary file which then replaces the original file.
	 *
	 * @param file the original text file to be updated
	 * @param what the tokens which should be replaced
	 * @param with the replacement
	 * @throws IOException in case of problems with the file
	 */
	public static void replace(File file, String[] what, String[] with) throws IOException {

		Objects.requireNonNull(file);
		Objects.requireNonNull(what);
		Objects.requireNonNull(with);

		// Each what[i] is paired with with[i], hence the length check.
		if (what.length != with.length) {
			throw new IllegalArgumentException("The number of elements in the paraemters 'what' and 'with' must be equal.");
		}

		File dir = file.getParentFile();
        String fileName = file.getName();
        // The temporary file sits next to the original as "<name>.tmp". A leftover one from an
        // earlier run is removed.
        File outFile = new File(dir, fileName + ".tmp");
        if (outFile.exists()) {
            outFile.delete();
        }
        BufferedReader reader = null;
        FileWriter writer = null;
        try {
            // FileReader and FileWriter both use the platform default charset.
            reader = new BufferedReader(new FileReader(file));
            writer = new FileWriter(outFile);

            // Lines are joined with "\n" and no newline follows the last line, so CRLF endings and
            // a final line break of the original are not kept.
            boolean isFirst = true;
            String line;
            while ( (line = reader.readLine()) != null ) {
            	line = StringHelper.replace(line, what, with);
                if (isFirst) {
                    isFirst = false;
                } else {
                    writer.write("\n");
                }
                writer.write(line);
                writer.flush();
            }
            // Both files are closed before the delete and rename, and the variables are nulled so
            // the finally block does not close them again. Some platforms refuse to delete or
            // rename a file that is still open.
            writer.close();
            writer = null;
            reader.close();
            reader = null;

            // replace original file with output file
            file.delete();
            // The original is removed first because File.renameTo may fail when the target already
            // exists.
            outFile.renameTo(file);
		} finally {
            if (writer != null) {
                writer.close();
            }
            if (reader != null) {
                reader.close();
            }
        }
	}

	/** The File path to the configured office suite, something like
	 * <li>/Applications/OpenOffice 4.app</li>
	 * <li>/Applications/LibreOffice 6.app</li>
	 * <li>/usr/bin or /usr/bin/soffice</li>
	 * <li>C:\\Program Files\\LibreOffice 6\\program</li>
	 */
	private static String openOfficePath = null;
	
	/**
	 * Read once when the class is loaded.
	 */
	public static final String FILE_SEPARATOR = System.getProperty("file.separator");
	public static final String PATH_SEPARATOR = System.getProperty("path.separator");

	/**
	 * Getting the executable of OpenOffice
	 */
	public static String getOpenOfficeExecutable() {
		String sofficeExeName;
		if (SystemHelper.isWindows()) {
			sofficeExeName = "soffice.exe";
		} else{
			sofficeExeName = "soffice"; 
		}
		
		File sofficeExeFile = null;
		// Without a configured path the result is always null, and open and print then use the
		// desktop instead.
		if (openOfficePath == null) {
			// not set at all
			log.info("openOfficePath isn't set at all");
		} else if (SystemHelper.isMacOSX()) {
			// nothing to with it
			File ooPath = new File(openOfficePath);
			// A path that does not exist is retried relative to the user.dir system property.
			if (!ooPath.exists()) {
				log.info("openOfficePath is set, but doesn't exist in the file system: " + openOfficePath);
				log.info("try to use openOfficePath as relative path");
				// try to use it as relative path starting at user.dir
				ooPath = new File(System.getProperty("user.dir"), openOfficePath);
			}
			
			if (!ooPath.exists()) {
				log.info("openOfficePath is set, but doesn't exist in the file system as absloute or relative path: " + openOfficePath);
				
			} else if (!ooPath.isDirectory()) {
				log.info("openOfficePath exists, but is not a directory: " + openOfficePath);
				
			} else if (!ooPath.getName().endsWith(".app")) {
				log.info("openOfficePath exists, but does not end with '.app': " + openOfficePath);
				
			} else {
				// Within macOS it is sufficient to call the App here, because
				// it is dependable for the operating system where the executable is located
				sofficeExeFile = ooPath;
			}

		} else if (SystemHelper.isLinux()) {
			// nothing to with it except it is a valid directory
			File ooPath = new File(openOfficePath);
			if (!ooPath.exists()) {
				log.info("openOfficePath is set, but doesn't exist in the file system: " + openOfficePath);
				log.info("try to use openOfficePath as relative path");
				// try to use it as relative path starting at user.dir
				ooPath = new File(System.getProperty("user.dir"), openOfficePath);
			}
			
			if (!ooPath.exists()) {
				log.info("openOfficePath is set, but doesn't exist in the file system as absloute or relative path: " + openOfficePath);
				
			} else if (!ooPath.isDirectory()) {
				log.info("openOfficePath exists, but is not a directory: " + openOfficePath);
				
			} else {
				// the directory is expected to contain the executable
				sofficeExeFile = new File(ooPath, sofficeExeName);
			}

		} else {
			// has to point to
			// - base directory of OOo
			// - "program" directory of the base directory
			// - executable "soffice.exe"
			File ooPath = new File(openOfficePath);
			if (!ooPath.exists()) {
				log.info("openOfficePath is set, but doesn't exist in the file system: " + openOfficePath);
				log.info("try to use openOfficePath as relative path");
				// try to use it as relative path starting at user.dir
				ooPath = new File(System.getProperty("user.dir"), openOfficePath);
			}
			
			if (!ooPath.exists()) {
				log.info("openOfficePath is set, but doesn't exist in the file system as absloute or relative path: " + openOfficePath);
				
			} else if (ooPath.isFile() && ooPath.getName().equals(sofficeExeName)) {
				// points to the executable
				log.info("openOfficePath seems to point to OOos 'soffice' executable: " + openOfficePath);
				sofficeExeFile = ooPath;
				
			} else if (ooPath.isDirectory() && ooPath.getName().equals("program")) {
				// points to the program directory, which should contain the file soffice.exe
				log.info("openOfficePath seems to point to OOo's 'program' subdirectory: " + openOfficePath);
				sofficeExeFile = new File(ooPath, sofficeExeName);
				
			} else if (ooPath.isDirectory() && new File(ooPath, "program").exists()) {
				// points to the base directory, which should contain the program directory
				// containing the soffice.exe
				log.info("openOfficePath seems to point to the base OOo's base installation directory: " + openOfficePath);
				File programDir = new File(ooPath, "program");
				sofficeExeFile = new File(programDir, sofficeExeName);
				
			} else {
				log.info("openOfficePath doesn't point to any recognized OOo directory: " + openOfficePath);
			}
		}
		
		// exists() is true for directories too, so on macOS the .app bundle itself is returned. On
		// the other platforms a missing soffice file gives null.
		if (sofficeExeFile != null && sofficeExeFile.exists()) {
			return sofficeExeFile.getAbsolutePath();
		} else {
			return null;
		}
	}
	
	/**
	 * Checks if the openOfficePath is set and points to a valid directory which means
	 * that there is also the OpenOffice executable in it.
	 *
	 * @return true if openOfficePath points to a valid directory, else false
	 */
	public static boolean isValidOpenOfficePath() {
		boolean valid = false;
				
		String openOfficeExecutable = getOpenOfficeExecutable();
		
		// The executable is resolved anew on every call, so each check touches the file system.
		valid = StringHelper.isNotEmpty(openOfficeExecutable);
		
		return valid;
	}
	
	/**
	 * Checks if the given {@code file} is an OpenDocument file, identified
	 * by one of the extensions "ods, odt, odg", otherwise not.
	 * 
	 * @param file
	 * @return {@code true} if the given {@code file} is an OpenDocument file, i.e.
	 * 		if the name ends with "ods", "odt" or "odg", otherwise false is returned.
	 */
	public static boolean isOpenDocument (File file) {
		Objects.requireNonNull(file);
		
		boolean result = false;

		if (file.isFile()) {
			String name = file.getName();
			String extension = getExtension(name);

			result = extension != null && (
					extension.equalsIgnoreCase("ods") ||
					extension.equalsIgnoreCase("odt") ||
					extension.equalsIgnoreCase("odg"));
		}

		return result;
	}

	/**
	 * Constructs the lock file for the given file by simply adding the prefix ".~lock."
	 * and the postfix '#'.
	 * 
	 * @param file The file we want to have the lock file for, but note that there is no
	 * 		guarantee that the lock file exists for the given file.
	 */
	public static File buildLockFile(File file) {
		String fileName = file.getName();
		// The extra capacity of 8 covers the seven characters of ".~lock." plus '#'. "report.odt"
		// gives ".~lock.report.odt#" in the same directory.
		String lockFileName = new StringBuilder(fileName.length() + 8).append(".~lock.").append(fileName).append('#').toString();
		// For a bare name getParent() is null, and the lock file is resolved against the working
		// directory.
		File lockFile = new File(file.getParent(), lockFileName);
		return lockFile;
	}

	/**
	 * Checks whether the lock file for the given {@code file}, constructed via {@link #buildLockFile(File)}, is available in
	 * the file system, to check whether the {@code file} is supposed to be in edit mode in OpenOffice by someone else or
	 * by the system, which therefore can't be opened. This method here does not guarantee that the lock file really
	 * corresponds to the {@code file} and also not the OpenOffice editing still alive, since OpenOffice or some other
	 * application might have crashed so that the lock file hasn't been removed, but in practice this test is most likely
	 * good enough.
	 */
	public static boolean isInEdit(File file) {
		if (isOpenDocument(file)) {
			File lockFile = buildLockFile(file);
			// Only OpenDocument files are checked. For anything else the result is false, even if
			// a lock file exists.
			return lockFile.exists();
		}
		return false;
	}

	/**
	 * Deletes the given {@code dir} with all its subdirectories and returns true if the deletion suceeded.
	 */
	public static boolean deleteDirectory(File dir) {
		File[] allContents = dir.listFiles();
		if (allContents != null) {
			for (File file : allContents) {
				// Failures of children are not reported directly. They leave the directory
				// non-empty, so its own delete, and hence the result, fails. listFiles returns
				// null for a plain file, which ends the recursion.
				deleteDirectory(file);
			}
		}
		return dir.delete();
	}

	/**
	 * Removes all files from the specified {@code dir}.
	 *
	 * If one file can't be removed, false is returned, otherwise true.
	 *
	 * @param dir Path to the directory.
	 * @return false if one file can't be removed
	 */
	public static boolean clearDirectory(File dir) {
		File[] allContents = dir.listFiles();
		if (allContents != null) {
			for (File file : allContents) {
				// Stops at the first entry that cannot be deleted, leaving the remaining entries
				// in place. The directory itself is kept.
				boolean deleted = deleteDirectory(file);
				if (!deleted) {
					return false;
				}
			}
			return true;
		} else {
			// A plain file or an unreadable directory yields null from listFiles and counts as
			// cleared.
			return true;
		}
	}

	/**
	 * Tries to open the given {@link File} via a OO dependable executable and
	 * passes it to the Desktop.getDesktop() - open method if this does not work.
	 * 
	 * @param file
	 */
	public static void open(File file) throws IOException {
		if (file != null && file.isFile()) {

			boolean isOpenDocument = isOpenDocument(file);

			if (isOpenDocument) {
				String ooExecutable = getOpenOfficeExecutable();
				if (ooExecutable != null) {
					List<String> commandList;

					if (SystemHelper.isMacOSX()) {
						// "-n" starts a new instance of the application, and the arguments after
						// "--args" are passed to it.
						commandList = CollectionsHelper.createArrayList(new String[]{
								"open", "-n", "-a",
								ooExecutable,
								"--args",
								"-o", file.getAbsolutePath()
								}
						);

					} else if (SystemHelper.isWindows()){
						commandList = CollectionsHelper.createArrayList(new String[]{
								"\"\"" + ooExecutable + "\"",
								"-o", "\"" + file.getAbsolutePath() + "\"\""
								}
						);

					} else { // This can be all other systems, especially Linux
						commandList = CollectionsHelper.createArrayList(
								new String[]{ooExecutable, file.getAbsolutePath()}
						);
					}
					SystemHelper.startExecutableAsync(commandList);

				} else {
					Desktop.getDesktop().open(file);
				}
			} else {
				Desktop.getDesktop().open(file);
			}
		}
	}
	
	/**
	 * A single worker runs print jobs one at a time, in submission order. Its thread comes from
	 * the default factory and is non-daemon.
	 */
	private final static ExecutorService executor = Executors.newSingleThreadExecutor();
	
	/**
	 * Prints the given file to the given printer and note that this is an asynchronous method.
	 * If {@code file} denotes a '.odg', '.ods' or '.odt' file and the executable of OpenOffice
	 * can be determined via the method {@link #getOpenOfficeExecutable()}, OpenOffice is used
	 * for printing, otherwise the desktop's print function.
	 * 
	 * @param file The file to be printed.
	 * @param printer printer name, the printer as configured for your system or a predefined 
	 * 				postscript device via environtment variale MI_PRINTER.
	 */
	public static void print(File file, String printer) throws IOException {
		// A null or non-file argument is ignored without an error, as in open.
		if (file != null && file.isFile()) {

			boolean isOpenDocument = isOpenDocument(file);
			// The executable is resolved on the caller's thread when the job is submitted, not
			// when it runs.
			String ooExecutable = getOpenOfficeExecutable();
			
			String printerName;
			if (printer != null) {
				printerName = printer;
			} else {
				// Without an explicit printer, the MI_PRINTER environment variable is used.
				printerName = StringHelper.trim(System.getenv("MI_PRINTER"));
			}

			Runnable runnable = new Runnable() {

				@Override
				public void run() {
					try {
						if (isOpenDocument && ooExecutable != null) {

							List<String> commandList = CollectionsHelper.createArrayList();

							// The following command line arguments are used for printing:
							//
							// -p %FILENAME%	print to the default printer of the OpenOffice Suite
							// -pt %PRINTERNAME% %FILENAME%	print to a printer by a given name

							// Start OOo Runner
							if (SystemHelper.isMacOSX()) {
								commandList.add("open");
								commandList.add("-n");
								commandList.add("--hide");
								commandList.add("-a");
								commandList.add(ooExecutable);
								commandList.add("--args");

							} else if (SystemHelper.isWindows()){
								commandList.add("\"\"" + ooExecutable + "\"");

							} else { // This can be all other systems, especially Linux
								commandList.add(ooExecutable);
							}

							// Set printer information
							if (printerName == null) {
								commandList.add("-p");

							} else {
								commandList.add("-pt");
								commandList.add(printerName);
							}

							// Set file information
							if (SystemHelper.isWindows()){
								commandList.add("\"" + file.getAbsolutePath() + "\"\"");
							} else {
								commandList.add(file.getAbsolutePath());
							}

							SystemHelper.startExecutableAsync(commandList);

						} else {
							// The desktop path prints to the default printer, so a printer name is
							// dropped there.
							if (printerName != null) {
								System.err.println("Printer name '" + printerName + "' ignored, because file is no OpenDocument or OpenOffice is not configured.");
							}
							Desktop.getDesktop().print(file);
						}

					} catch (Exception e) {
						// Failures inside the job are only printed; they never reach the caller of
						// print.
						e.printStackTrace();
					}
				}
			};
			
			executor.execute(runnable);
		}
	}
	
	/**
	 * Prints the given file to the default printer.
	 */
	public static void print(File file) throws IOException {
		print (file, null);
	}
	
}
