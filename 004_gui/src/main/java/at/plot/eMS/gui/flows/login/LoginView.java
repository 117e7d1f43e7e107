/*
 * Lists the regular files found in the configured login-page upload directory and streams a chosen
 * one to the current HTTP response. init fills uploadedFiles once per view instance, guarded by
 * the initialized flag. downloadFile rebuilds the full path from the same configured directory and
 * the entry's filename. Subdirectories are skipped, so they never appear in the list.
 */
package at.plot.eMS.gui.flows.login;

import at.plot.eMS.commons.dto.helper.UploadedFile;
import at.plot.eMS.gui.flows.filebrowser.FacesUtils;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Controller to the login page.
 */
@Scope("view")
@Component("loginView")
public class LoginView implements Serializable {

	private static final long serialVersionUID = 5297292393448717861L;

	@Autowired
	private IApplicationSettings applicationSettings;

	private boolean initialized = false;

	private List<UploadedFile> uploadedFiles;

	/**
	 * Init login page.
	 */
	public void init() {
		// Repeated calls on the same view-scoped instance return here, so the directory is read
		// only once per view.
		if (initialized)
			return;
		initialized = true;

		initUploadedFiles();
	}

	/**
	 * Init list of uploaded files, that can be downloaded.
	 */
	private void initUploadedFiles() {
		uploadedFiles = new ArrayList<UploadedFile>();
		String path = applicationSettings.getLoginPageUploadPath();
		// Ensures the directory exists before it is listed, so a missing directory yields an empty
		// list.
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
	 * Downloads the file.
	 * 
	 * @param uploadedFile the file to download
	 */
	public void downloadFile(UploadedFile uploadedFile) {
		// The list entries hold only bare names, so the directory from the settings is joined back
		// on with the platform separator.
		String path = applicationSettings.getLoginPageUploadPath() + File.separator + uploadedFile.filename;
		HttpServletResponse response = (HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext().getResponse();
		FacesUtils.download(path, response);
	}

	public List<UploadedFile> getUploadedFiles() {
		return uploadedFiles;
	}

	public void setUploadedFiles(List<UploadedFile> uploadedFiles) {
		this.uploadedFiles = uploadedFiles;
	}

}
