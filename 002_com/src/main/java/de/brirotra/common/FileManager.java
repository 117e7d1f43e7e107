package de.brirotra.common;

import com.gallabex.time.I18NTimestamp;
import com.gallabex.util.exception.ErrorMessageException;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.List;

/**
 * Manages Files (both File as well as FileSummary objects)
 */
public interface FileManager {

	/**
	 * The global values must stay equal to GlobalFile.getFileType(), which is "global." plus the
	 * enum id, e.g. PRIVACY_POLICY gives "global.privacyPolicy".
	 */
	public final static String FILE_TYPE_PRIVACY_POLICY  = "global.privacyPolicy";
	public final static String FILE_TYPE_CONDITIONS      = "global.conditions";
	public final static String FILE_TYPE_IMPRINT         = "global.imprint";
	public final static String FILE_TYPE_BADGE           = "event.badge";
	public final static String FILE_TYPE_NOTE            = "event.note";
	public final static String FILE_TYPE_PROFILE_FILE    = "profile.file";
	public final static String FILE_TYPE_PARTICIPANT_FILE= "participant.file";
	public final static String FILE_TYPE_INVOICE_DOCUMENT= "invoice.document";
	
    /**
     * Must match GlobalFile.getRootPath(), e.g. IMPRINT gives "/global/imprint". Paths from
     * GlobalFile.getInternalPath start with these.
     */
    public final static String ROOT_PATH_PRIVACY_POLICY  = "/global/privacyPolicy";
    public final static String ROOT_PATH_CONDITIONS      = "/global/conditions";
    public final static String ROOT_PATH_IMPRINT         = "/global/imprint";

	void initFileCache();
	
	FileCacheStatistics getFileCacheStatistics();
	
	
	/**
	 * Create and update return a FileSummary, not a File; call read to get the File.
	 */
	FileSummary create(File file) 
	throws ErrorMessageException;

	/**
	 * creates and uploads a FileSummary using a stream containing the data.
	 */
	FileSummary create(FileSummary fileSummary, InputStream content)
	throws ErrorMessageException;

	
	/**
	 * Creates a FileSummary from an already existing fileId, which is not deleted
	 */
	FileSummary create(FileSummary fileSummary, Long fileId) 
	throws ErrorMessageException;
	
	
	/**
	 * Of the read methods, only readContent declares a checked exception.
	 */
	File read(Long id);
	
	FileSummary readSummary(Long id);
	
	/**
	 * Writes the content into the stream the caller passes in instead of returning it.
	 */
	void readContent(Long id, OutputStream out) 
	throws ErrorMessageException;
	
	List<File> read(Collection<Long> ids);
	
	List<FileSummary> readSummary(Collection<Long> ids);
	
	/**
	 * The EqualTo variants match one exact path and return a single result; the Like variants
	 * return lists.
	 */
	File readWithPathEqualTo(String path);
	
	FileSummary readSummaryWithPathEqualTo(String path);
	
	FileSummary readSummaryWithPathEqualTo(String path, I18NTimestamp timestamp);
	
	List<FileSummary> readSummaryWithPathLike(String path);
	
	List<FileSummary> readSummaryWithPathLike(String path, I18NTimestamp timestamp, Long refId);
	
	List<FileSummary> readSummaryByRefIds(Collection<Long> refIds);
	
	/**
     * Get all files related to the given events
     *
     * @param eventIds Collection of event ids, of which the files should be fetched.
	 */
	List<FileSummary> readSummaryByEvents(Collection<Long> eventIds);
		
	List<FileSummary> readSummaryByFileType(
		final String fileType,
		final Long languageRefId, 
		final Long eventId, 
		final String iso639_1_language, 
		final String dateInternalPath
	);
	
	int countUnreferencedFiles();
	
	FileSummary update(File file)
	throws ErrorMessageException;	

	FileSummary update(FileSummary fileSummary)
	throws ErrorMessageException;

	FileSummary update(FileSummary fileSummary, InputStream content)
	throws ErrorMessageException;
	
	FileSummary update(FileSummary fileSummary, InputStream content, boolean force)
	throws ErrorMessageException;
	
	/**
	 * This method is used to fully refresh a certain file by overwriting the file entity data of a file object with the data related to the given internalPath.
	 * 
	 * @param file the file we wish to refresh
	 * 
	 * @throws ErrorMessageException
	 */
	FileSummary setDataByInternalPath(File file)
	throws ErrorMessageException;
	
	void delete(Long id) 
	throws ErrorMessageException;	
	
	void delete(Collection<Long> ids) 
	throws ErrorMessageException;
	
	/**
	 * Returns a single id for the exact path; deleteWithPathLike returns a collection of ids.
	 */
	Long deleteWithPathEqualTo(String path) 
	throws ErrorMessageException;
	
	Collection<Long> deleteWithPathLike(String path) 
	throws ErrorMessageException;
	
	Collection<Long> deleteByRefIds(Collection<Long> refIds)
	throws ErrorMessageException;
	

	Collection<Long> deleteByEvent(Long eventRefId, String filetype)
	throws ErrorMessageException;
		
	void deleteUnreferencedFiles();

	
}
