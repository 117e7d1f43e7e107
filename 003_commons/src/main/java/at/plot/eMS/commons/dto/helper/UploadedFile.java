/*
 * Serializable holder of one file name; the field is public and has no setter, so callers assign
 * it directly.
 */
package at.plot.eMS.commons.dto.helper;

import java.io.Serializable;

/**
 * A file offered for download on the login page.
 */
public class UploadedFile implements Serializable {

    private static final long serialVersionUID = 2716387452087312365L;

    /** The file's name in the login page upload folder. */
    public String filename;

    public String getFilename() {
        return filename;
    }
}
