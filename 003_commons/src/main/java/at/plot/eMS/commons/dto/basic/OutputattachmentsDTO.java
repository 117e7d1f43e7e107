/*
 * Holds the metadata of one stored file linked to an output and output indicator pair: file name,
 * type, storage path, upload time and the uploader. It holds no file content and validates
 * nothing. The attachment id and link id are excluded from java-object-diff comparisons, so a diff
 * reports changes to the file fields and upload details.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * A file attached to the output indicator of an output.
 */
public class OutputattachmentsDTO implements Serializable {

    private static final long serialVersionUID = 2313786720061042662L;

    private Integer id;
    /**
     * Id of the outputHasOutputIndicator entry the file belongs to, kept as a plain id with no
     * object reference.
     */
    private Integer outputHasOutputIndicatorId;
    private String filename;
    private String filetype;
    private String path;
    private Date uploaded;
    /**
     * The uploader is a String here, not a user id as in the invoice and mail attachment beans,
     * and unlike those it is included in diffs.
     */
    private String uploadedUser;

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getOutputHasOutputIndicatorId() {
        return outputHasOutputIndicatorId;
    }

    public void setOutputHasOutputIndicatorId(final Integer outputHasOutputIndicatorId) {
        this.outputHasOutputIndicatorId = outputHasOutputIndicatorId;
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

    public String getUploadedUser() {
        return uploadedUser;
    }

    public void setUploadedUser(final String uploadedUser) {
        this.uploadedUser = uploadedUser;
    }
}
