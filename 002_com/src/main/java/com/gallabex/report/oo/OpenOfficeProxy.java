package com.gallabex.report.oo;

import com.gallabex.report.ooservice.OOJob;

/**
 * Something that has a document converted or prepared by an office suite (LibreOffice,
 * OpenOffice).
 */
public interface OpenOfficeProxy {

	/**
	 * @return the document of the job in the job's output format
	 */
	public byte[] prepareDocument(OOJob ooJob) throws Exception;
}
