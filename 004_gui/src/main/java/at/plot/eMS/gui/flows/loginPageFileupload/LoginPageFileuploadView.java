/*
 * Maintains the files in the configured login-page upload directory: it lists them once per view,
 * saves newly uploaded files there and deletes chosen ones. uploadedFiles mirrors the directory
 * and is updated in place after each successful upload or deletion rather than re-read from disk.
 * Each action reports its outcome through a message text looked up in the UI configuration by key.
 * Exceptions are caught and printed, not rethrown to the page.
 */
package at.plot.eMS.gui.flows.loginPageFileupload;

import at.plot.eMS.commons.dto.helper.UploadedFile;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.primefaces.event.FileUploadEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * View to manage the files uploaded to the login page.
 */
@Scope("view")
@Component("loginPageFileuploadView")
public class LoginPageFileuploadView implements Serializable {

	@Autowired
	private IUiConfig uiConfig;

	private static final long serialVersionUID = 481665844259832083L;

	@Autowired
	private IApplicationSettings applicationSettings;

	private boolean initialized = false;

	private List<UploadedFile> uploadedFiles;

	/**
	 * Init the login page upload view.
	 */
	public void init() {
		// The flag keeps later calls from rebuilding uploadedFiles, so the in-place edits made by
		// uploadFile and deleteFile are not replaced by a fresh scan.
		if (initialized)
			return;
		initialized = true;

		initUploadedFiles();
	}

	/**
	 * Init list of uploaded files to the login page.
	 */
	private void initUploadedFiles() {
		uploadedFiles = new ArrayList<UploadedFile>();
		String path = applicationSettings.getLoginPageUploadPath();
		EMSUtil.createDirectoryIfNeeded(path);

		File dir = new File(path);
		for (File file : dir.listFiles()) {
			if (file.isFile()) {
				UploadedFile uploadedFile = new UploadedFile();
				uploadedFile.filename = file.getName();
				uploadedFiles.add(uploadedFile);
			}
		}
	}

	/**
	 * Deletes the uploaded file.
	 * 
	 * @param uploadedFile the file to delete
	 */
	public void deleteFile(UploadedFile uploadedFile) {
		try {
			String path = applicationSettings.getLoginPageUploadPath();
			File file = new File(path + File.separator + uploadedFile.filename);
			// A missing or non-writable file is routed to the catch block, so the error message is
			// shown and the list stays unchanged.
			if (!file.exists() || !file.canWrite()) {
				throw new Exception("cannot delete file: " + path + File.separator + uploadedFile.filename);
			}
			file.delete();
			uploadedFiles.remove(uploadedFile);
			EMSUtil.showInfoMessage(uiConfig.getValue("login.upload.deletionSuccess.label"));
		} catch (Exception e) {
			e.printStackTrace();
			EMSUtil.showErrorMessage(uiConfig.getValue("login.upload.deletionError.label"));
		}
	}

	/**
	 * Uploads a file.
	 * 
	 * @param fileUploadEvent the upload event holding the file
	 */
	public void uploadFile(FileUploadEvent fileUploadEvent) {
		try {
			String path = applicationSettings.getLoginPageUploadPath();
			EMSUtil.saveFileToDisk(path, Utils.createSaveText(fileUploadEvent.getFile().getFileName()), fileUploadEvent.getFile().getContents());

			UploadedFile uploadedFile = new UploadedFile();
			// The name goes through Utils.createSaveText again, so the list entry matches the name
			// passed to saveFileToDisk above.
			uploadedFile.filename = Utils.createSaveText(fileUploadEvent.getFile().getFileName());
			// The entry is appended only after saveFileToDisk returns without throwing; on failure
			// the list is left as it was.
			uploadedFiles.add(uploadedFile);

			EMSUtil.showInfoMessage(uiConfig.getValue("login.upload.uploadSuccess.label"));
		} catch (Exception e) {
			e.printStackTrace();
			EMSUtil.showErrorMessage(uiConfig.getValue("login.upload.uploadError.label"));
		}
	}

	public List<UploadedFile> getUploadedFiles() {
		return uploadedFiles;
	}

	public void setUploadedFiles(List<UploadedFile> uploadedFiles) {
		this.uploadedFiles = uploadedFiles;
	}

}
