package com.gallabex.messeinfo.kernel.interfaces;

import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.impex.EventExportSettings;
import de.brirotra.impex.MasterDataExportSettings;

import java.io.OutputStream;

/**
 * Serverside interface for exporting data in encrypted files or back them up in
 * readable, unencrypted form
 *
 */
public interface IExportManager {

	/**
	 * Result of the size queries: the zip's byte count before and after compression. The fields
	 * are public and stay 0 unless an implementation sets them. Each size method takes the same
	 * key and settings as its export counterpart.
	 */
	class ExportSize {

		/**
		 * The size of the zip file's byte array after putting all gathered data into the zip
		 */
		public long uncompressedSize;

		/**
		 * The size of the zip file's byte array after compressing
		 */
		public long compressedSize;
	}

	/**
	 * Gets the size in byte of an event
	 * @param eventPK
	 * 			the event to export
	 * @param exportSettings
	 * 			for the event export
	 * @return
	 * 			the total export size
	 */
	ExportSize getEventExportSize(Long eventPK, EventExportSettings exportSettings) throws ErrorMessageException;

	/**
	 * Exports an event to an encrypted file
	 * @param outputStream
	 * 			where to write the encrypted data
	 * @param eventPK
	 * 			the event to export
	 * @param exportSettings
	 * 			for the event export
	 * @throws ErrorMessageException
	 */
	void exportEvent(OutputStream outputStream, Long eventPK, EventExportSettings exportSettings) throws ErrorMessageException;

	/**
	 * Gets the size in byte of the master data
	 * @param exportSettings
	 * 			the export settings
	 * @return
	 * @throws ErrorMessageException
	 */
	ExportSize getMasterDataExportSize(MasterDataExportSettings exportSettings) throws ErrorMessageException;

	/**
	 * Exports the master data to an encrypted file
	 * @param outputStream
	 * 			where to write the encrypted data
	 * @param exportSettings
	 * 			the export settings
	 * @throws ErrorMessageException
	 */
	void exportMasterData(OutputStream outputStream, MasterDataExportSettings exportSettings) throws ErrorMessageException;

	/**
	 * Gets the size in byte of a report
	 * @param reportPK
	 * 			the report to export
	 * @return
	 * @throws ErrorMessageException
	 */
	ExportSize getReportDataExportSize(Long reportPK) throws ErrorMessageException;

	/**
	 * Exports a report to an encrypted file
	 * @param outputStream
	 * 			where to write the encrypted data
	 * @param reportPK
	 * 			the report to export
	 * @throws ErrorMessageException
	 */
	void exportReportData(OutputStream outputStream, Long reportPK) throws ErrorMessageException;

	/**
	 * Gets the size in byte of an event independent portal
	 * @param portalPK
	 * 			the portal to export
	 * @return
	 * @throws ErrorMessageException
	 */
	ExportSize getEventIndependentPortalExportSize(Long portalPK) throws ErrorMessageException;

	/**
	 * Exports an event independent portal to an encrypted file
	 * @param outputStream
	 * 			where to write the encrypted data
	 * @param portalPK
	 * 			the portal to export
	 * @throws ErrorMessageException
	 */
	void exportEventIndependentPortal(OutputStream outputStream, Long portalPK) throws ErrorMessageException;
}
