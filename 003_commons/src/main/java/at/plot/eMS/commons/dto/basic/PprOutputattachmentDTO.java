/*
 * Carries the metadata of one uploaded file tied to a report output link: its name, type, storage
 * path, upload time and uploader. It is a serializable bean with no checks, so every field may be
 * null. The id, the output link id and the user id are excluded from java-object-diff comparisons,
 * so diffs show only file name, type, path and upload time.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * A file attached to an output in a partner progress report.
 */
public class PprOutputattachmentDTO implements Serializable {

    /**
     * Pinned so that serialized instances stay compatible across recompiles.
     */
    private static final long serialVersionUID = 4087050347584350464L;

    private Integer id;
    private Integer partnerprogressreportHasOutputId;
    private String filename;
    private String filetype;
    private String path;
    /**
     * This mutable Date is stored and returned as is, so edits made by a caller show up in the
     * DTO.
     */
    private Date uploaded;
    private Integer userId;

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getPartnerprogressreportHasOutputId() {
        return partnerprogressreportHasOutputId;
    }

    public void setPartnerprogressreportHasOutputId(final Integer partnerprogressreportHasOutputId) {
        this.partnerprogressreportHasOutputId = partnerprogressreportHasOutputId;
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

    @ObjectDiffProperty(excluded = true)
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(final Integer userId) {
        this.userId = userId;
    }
}
