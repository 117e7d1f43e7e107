package com.gallabex.messeinfo.kernel;

import java.io.ByteArrayOutputStream;

public class ResettingByteArrayOutputStream extends ByteArrayOutputStream {
	/**
	 * Return the written bytes, and reset the stream immediately afterwards
	 */
	public byte[] getData() {
		// toByteArray returns a copy, so resetting afterwards does not alter the returned array;
		// the next call returns only bytes written since.
		byte[] data = this.toByteArray();
		this.reset();
		return data;
	}
	
}
