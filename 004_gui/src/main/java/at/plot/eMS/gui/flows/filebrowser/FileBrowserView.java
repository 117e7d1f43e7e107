/*
 * View-scoped bean that lets a user browse, download and delete files below a per-user root, built
 * from the "pdf.path" setting plus the user id. init fixes the root once and lists it; listDir
 * rebuilds filesList from folder, which the page can change through setFolder. Every file action
 * first checks by canonical path that the target lies inside the user's root.
 */
package at.plot.eMS.gui.flows.filebrowser;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.gui.context.IUserSession;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("fileBrowserView")
@Scope("view")
public class FileBrowserView {
    /**
     * Rebuilt by listDir, with a ".." entry first when going up is allowed.
     */
    private List<FileDisplayInformation> filesList;
    private String fileBrowserPath;
    private File folder;
    private File fileToDownload;
    private List<FileDisplayInformation> selectedFileDisplayInformation = new ArrayList<FileDisplayInformation>();
    /**
     * Keeps repeated init calls in the same view from resetting the current folder.
     */
    private boolean initialized;
    @Autowired
    private IUserSession userSession;
    @Autowired
    private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

    public FileBrowserView() {

    }

    public String downloadFile() {
        HttpServletResponse response = (HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext()
                .getResponse();
        // Files outside the user's root are ignored silently, and no response is written.
        if (!isInsideUserFolder(fileToDownload)) {
            return "";
        }
        FacesUtils.download(fileToDownload.getAbsolutePath(), response);
        return "";
    }

    /**
     * Canonical paths resolve ".." and links, so "pdf/42/../43/x.pdf" fails for user 42; the
     * separator suffix stops "pdf/420" from matching base "pdf/42".
     */
    private boolean isInsideUserFolder(File file) {
        if (file == null) {
            return false;
        }
        try {
            String base = new File(commonsConfigurationFactoryBean.getConfiguration().getString("pdf.path")
                    + File.separator + userSession.getUserId()).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public String listDir() {
        filesList = new ArrayList<FileDisplayInformation>();
        if (folder != null) {
            File parentFile = folder.getParentFile();
            if (parentFile != null) {
                String parentPath = parentFile.getAbsolutePath();
                String repositoryPath = fileBrowserPath;
                // At the root the parent path is shorter than fileBrowserPath, so no ".." is
                // offered there.
                if (parentPath.length() >= repositoryPath.length() && isInsideUserFolder(parentFile)) {
                    filesList.add(new FileDisplayInformation("..", folder.getParentFile()));
                }
            }
        }
        // A folder outside the user's root gives an empty list rather than its contents.
        File[] files = folder != null && isInsideUserFolder(folder) ? folder.listFiles() : null;
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                final File file = files[i];
                filesList.add(new FileDisplayInformation(file.getName(), file));
            }
            return "";
        }
        return "";
    }

    public void init() {
        if (!initialized) {
            File tempFile = new File(
                    commonsConfigurationFactoryBean.getConfiguration().getString("pdf.path") + File.separator
                            + userSession.getUserId());
            // If the user's directory does not exist yet, folder and filesList stay null and,
            // since initialized is still set, it is not picked up later in this view.
            if (tempFile.exists()) {
                this.fileBrowserPath = (tempFile.getAbsolutePath());
                this.folder = new File(fileBrowserPath);
                listDir();
            }
            initialized = true;
        }
    }

    public void delete() {
        try {
            for (FileDisplayInformation current : selectedFileDisplayInformation) {
                File file = current.getFile();
                // The result of delete is ignored, and a non-empty directory is left in place.
                if (file.exists() && isInsideUserFolder(file)) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, null);
        }
        // Refreshes the listing even when a delete failed.
        listDir();
    }

    public File getFolder() {
        return folder;
    }

    /**
     * No path check here; containment is enforced when listDir and the actions use it.
     */
    public void setFolder(File folder) {
        this.folder = folder;
    }

    public File getFileToDownload() {
        return fileToDownload;
    }

    public void setFileToDownload(File fileToDownload) {
        this.fileToDownload = fileToDownload;
    }

    public List<FileDisplayInformation> getFilesList() {
        return filesList;
    }

    public void setFilesList(List<FileDisplayInformation> filesList) {
        this.filesList = filesList;
    }

    public String getFileBrowserPath() {
        return fileBrowserPath;
    }

    public void setFileBrowserPath(String fileBrowserPath) {
        this.fileBrowserPath = fileBrowserPath;
    }

    public List<FileDisplayInformation> getSelectedFileDisplayInformation() {
        return selectedFileDisplayInformation;
    }

    public void setSelectedFileDisplayInformation(List<FileDisplayInformation> selectedFileDisplayInformation) {
        this.selectedFileDisplayInformation = selectedFileDisplayInformation;
    }
}
