/*
 * Describes one stored file attached to start-up data: its name, type, storage path, upload time
 * and uploader, plus the id of the start-up data record. The file's own id and the parent id are
 * excluded from diffs, so only the file details are compared.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * A file attached to the start-up data of a project.
 */
public class StartupdataattachmentDTO implements Serializable {

    private static final long serialVersionUID = -3061986085473728666L;

    private Integer id;
    private Integer startupdataId;
    private String filename;
    private String filetype;
    /**
     * Only a string; this class neither reads nor checks the file it names.
     */
    private String path;
    private Date uploaded;
    /**
     * A plain string that, unlike userId on StateaidAttachmentDTO, is compared in diffs.
     */
    private String uploadedBy;

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getStartupdataId() {
        return startupdataId;
    }

    public void setStartupdataId(final Integer startupdataId) {
        this.startupdataId = startupdataId;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(final String filename) {
        this.filename = filename;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(final String filetype) {
        this.filetype = filetype;
    }

    public String getPath() {
        return path;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    public Date getUploaded() {
        return uploaded;
    }

    public void setUploaded(final Date uploaded) {
        this.uploaded = uploaded;
    }

    public String getUploadedBy() {
        return uploadedBy;
    }

    public void setUploadedBy(final String uploadedBy) {
        this.uploadedBy = uploadedBy;
    }
}
