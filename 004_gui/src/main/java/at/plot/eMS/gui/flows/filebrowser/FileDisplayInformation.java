/*
 * Holds a snapshot of one file's display data, taken at construction: a label, a readable size,
 * type flags and the last change date. The values do not follow later changes on disk.
 */
package at.plot.eMS.gui.flows.filebrowser;

import java.io.File;
import java.math.BigDecimal;
import java.util.Date;

public class FileDisplayInformation {
    private String fileName;
    private String size;
    private File file;
    private Boolean isFile;
    private Boolean isDirectory;
    private Date lastChange;

    /**
     * origin is the shown label and may differ from the real name, as with "..". file must not be
     * null: getSize tolerates null, but the calls after it do not.
     */
    public FileDisplayInformation(String origin, File file) {
        this.file = file;
        fileName = origin;
        size = getSize(file);
        isFile = file.isFile();
        isDirectory = file.isDirectory();
        lastChange = new Date(file.lastModified());
    }

    public FileDisplayInformation() {

    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public Boolean getIsFile() {
        return isFile;
    }

    public void setIsFile(Boolean isFile) {
        this.isFile = isFile;
    }

    public Boolean getIsDirectory() {
        return isDirectory;
    }

    public void setIsDirectory(Boolean isDirectory) {
        this.isDirectory = isDirectory;
    }

    public Date getLastChange() {
        return lastChange;
    }

    public void setLastChange(Date lastChange) {
        this.lastChange = lastChange;
    }

    /**
     * Examples: 512000 bytes is about 0.49 MB, shown as "500.00 KByte"; 1536 MB is shown as "1.50
     * GByte"; sizes from 1 to 1000 MB stay in MByte. Directories are always labelled "Folder".
     */
    private String getSize(File fi) {
        String result = "";
        if (fi != null) {
            double size = fi.length();
            double megabyte = (size / (1024.0 * 1024.0));
            if (megabyte < 1d) {
                megabyte = megabyte * (1024d);
                BigDecimal bd = BigDecimal.valueOf(megabyte);
                result = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN) + " KByte";
            } else if (megabyte > 1000d) {
                megabyte = megabyte * (1 / 1024d);
                BigDecimal bd = BigDecimal.valueOf(megabyte);
                result = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN) + " GByte";
            } else {
                BigDecimal bd = BigDecimal.valueOf(megabyte);
                result = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN) + " MByte";
            }
            if (fi.isDirectory()) {
                result = "Folder";
            }
        }
        return result;
    }
}
