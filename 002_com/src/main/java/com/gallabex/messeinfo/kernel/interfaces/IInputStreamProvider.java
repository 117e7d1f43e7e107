package com.gallabex.messeinfo.kernel.interfaces;

import java.io.InputStream;

/**
 * <pre>
 * Interface to provide an InputStream on a decrypted Backup file.
 * Implementations of this interface are responsible for closing their InputStream.
 * </pre>
 */
public interface IInputStreamProvider {

	/**
	 * Declares plain Exception, so callers must handle any failure. The provider closes the
	 * stream, not the caller.
	 */
	InputStream getInputStream() throws Exception;

}
