/*
 * Checks file and compression helpers inside a JUnit temporary directory. It covers gzip of files
 * and byte arrays, zipping files and unzipping them into a folder, and refusing zip entries that
 * would leave that folder. It also covers reading lines, extensions and classpath resources.
 */
package com.gallabex.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompressionFileTest {

	/**
	 * JUnit creates a fresh directory for each test and removes it afterwards, so the tests share
	 * no files.
	 */
	@TempDir
	Path tempDir;

	@Test
	void gzipRoundTripsBytesAndFiles() throws Exception {
		// The text is repeated 50 times so that it compresses to fewer bytes, which the test
		// asserts.
		byte[] data = "Lorem ipsum dolor sit amet, lorem ipsum dolor sit amet".repeat(50).getBytes(StandardCharsets.UTF_8);
		File source = tempDir.resolve("source.txt").toFile();
		FileHelper.writeFile(source, data);

		byte[] compressed = GZipHelper.getCompressedContent(source);
		File target = tempDir.resolve("target.txt").toFile();
		GZipHelper.decompressToFile(target, compressed);

		assertEquals(true, compressed.length < data.length);
		assertArrayEquals(data, FileHelper.readFile(target));
		// The byte-array pair must round-trip on its own, without files.
		assertArrayEquals(data, GZipHelper.uncompressBytes(GZipHelper.compressBytes(data)));
	}

	@Test
	void zipAndUnzipFiles() throws Exception {
		File a = FileHelper.saveTo(tempDir.toFile(), "a.txt", "first".getBytes(StandardCharsets.UTF_8));
		File b = FileHelper.saveTo(tempDir.toFile(), "b.txt", "second".getBytes(StandardCharsets.UTF_8));

		byte[] zip = ZipHelper.zip(List.of(a, b), CompressionLevel.BEST_COMPRESSION);
		File outDir = tempDir.resolve("out").toFile();
		List<File> files = ZipHelper.unzip(new ByteArrayInputStream(zip), outDir);

		// Unzip must return the files in entry order under their plain names, and the content of
		// the second file is then compared.
		assertEquals(List.of("a.txt", "b.txt"), files.stream().map(File::getName).toList());
		assertEquals("second", new String(FileHelper.readFile(files.get(1)), StandardCharsets.UTF_8));
	}

	@Test
	void unzipRejectsEntriesOutsideTheTarget() throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try (ZipOutputStream zos = new ZipOutputStream(baos)) {
			// A name starting with "../" would land outside outDir, so unzip must throw
			// IOException instead of writing it.
			zos.putNextEntry(new ZipEntry("../evil.txt"));
			zos.write(1);
			zos.closeEntry();
		}
		File outDir = tempDir.resolve("out").toFile();
		assertThrows(IOException.class, () -> ZipHelper.unzip(new ByteArrayInputStream(baos.toByteArray()), outDir));
	}

	@Test
	void fileLinesNamesAndResources() throws Exception {
		File file = tempDir.resolve("lines.txt").toFile();
		FileHelper.writeStringCollectionAsFileLines(List.of("one", "two"), file);

		assertEquals(List.of("one", "two"), FileHelper.readFileLinesIntoArrayList(file));
		assertEquals("txt", FileHelper.getExtension("lines.txt"));
		// Reads a classpath resource and picks the first line starting with "main", which must be
		// "main=1".
		assertEquals("main=1", FileHelper.getResourceAsString("/com.gallabex.util.version.txt", FileHelper.class).lines()
				.filter(line -> line.startsWith("main")).findFirst().orElse(null));
		// A missing resource gives null, not an exception.
		assertEquals(null, FileHelper.getResource("/no/such/resource", FileHelper.class));
	}
}
