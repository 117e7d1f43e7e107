/*
 * Names the Deflater compression levels and hands the matching int to ZipOutputStream.setLevel.
 */
package com.gallabex.util;

import java.util.zip.Deflater;

/**
 * Compression levels for zip archives.
 */
public enum CompressionLevel {

	NO_COMPRESSION(Deflater.NO_COMPRESSION),
	BEST_SPEED(Deflater.BEST_SPEED),
	/**
	 * Deflater.DEFAULT_COMPRESSION is -1, which lets the deflater choose its own default level.
	 */
	DEFAULT_COMPRESSION(Deflater.DEFAULT_COMPRESSION),
	BEST_COMPRESSION(Deflater.BEST_COMPRESSION);

	private final int zipOutputStreamLevel;

	private CompressionLevel(int zipOutputStreamLevel) {
		this.zipOutputStreamLevel = zipOutputStreamLevel;
	}

	/**
	 * The level for ZipOutputStream.setLevel.
	 */
	public int getZipOutputStreamLevel() {
		return zipOutputStreamLevel;
	}
}
