/*
 * Describes one file attached to state aid data, with its name, type, storage path, upload time
 * and the uploading user's id. Diffs compare only the name, type, path and upload time, since the
 * file's own id, the parent id and the user id are all excluded.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * A file attached to the state aid data of a partner.
 */
public class StateaidAttachmentDTO implements Serializable {

    private static final long serialVersionUID = 7876134194964131495L;

    private Integer id;
    private Integer stateaidId;
    private String filename;
    private String filetype;
    /**
     * Held as a plain string; nothing here checks that it points at an existing file.
     */
    private String filepath;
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
    public Integer getStateaidId() {
        return stateaidId;
    }

    public void setStateaidId(final Integer stateaidId) {
        this.stateaidId = stateaidId;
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

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(final String filepath) {
        this.filepath = filepath;
    }

    public Date getUploaded() {
        return uploaded;
    }

    public void setUploaded(final Date uploaded) {
        this.uploaded = uploaded;
    }

    /**
     * Excluded from diffs, so a re-upload by another user with the same file details shows no
     * change.
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(final Integer userId) {
        this.userId = userId;
    }
}
