package com.gallabex.messeinfo.kernel.interfaces;

import com.gallabex.util.exception.ErrorMessageException;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serverside interface for importing data from a file
 *
 */
public interface IImportManager {

	/**
	 * Consumes inputStream as directed by importSettings. outputStream is passed alongside for the
	 * implementation to write to.
	 */
	public void importBrirotraData(InputStream inputStream, OutputStream outputStream, ImportSettings importSettings) throws ErrorMessageException;

}
