/*
 * Holds the metadata of one file attached to an application call: name, type, path, description,
 * upload time, uploading user and per-language texts. The ids of the attachment, the call and the
 * user are excluded from object diffs, so a comparison reports only changes to the file data and
 * its texts.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * A file attached to an application call, with its per-language descriptions keyed by language.
 */
public class ApplicationCallAttachmentDTO implements Serializable {

    private static final long serialVersionUID = -6696715603622005906L;

    private Integer id;
    /**
     * Holds the owning call's id rather than the call object. Being excluded from diffs, moving
     * the attachment to another call is not reported as a change.
     */
    private Integer applicationCallDTOId;
    private String filename;
    private String filetype;
    private String path;
    private String description;
    /**
     * java.util.Date is mutable, and the getter hands out the stored instance, so changing it
     * changes this object.
     */
    private Date uploaded;
    private Integer userId;
    /**
     * A TreeMap keeps the language keys in natural string order, for example "de" before "en", and
     * it rejects null keys. A map passed to the setter replaces it, so that ordering holds only
     * while the passed map also sorts its keys.
     */
    private Map<String, ApplicationCallAttachmentMlcDTO> applicationcallattachmentMlcs = new TreeMap<>();

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getApplicationCallDTOId() {
        return applicationCallDTOId;
    }

    public void setApplicationCallDTOId(final Integer applicationCallDTOId) {
        this.applicationCallDTOId = applicationCallDTOId;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public Date getUploaded() {
        return uploaded;
    }

    public void setUploaded(final Date uploaded) {
        this.uploaded = uploaded;
    }

    /**
     * Excluded from diffs, so a change of uploader alone is not reported.
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(final Integer userId) {
        this.userId = userId;
    }

    public Map<String, ApplicationCallAttachmentMlcDTO> getApplicationcallattachmentMlcs() {
        return applicationcallattachmentMlcs;
    }

    public void setApplicationcallattachmentMlcs(final Map<String, ApplicationCallAttachmentMlcDTO> applicationcallattachmentMlcs) {
        this.applicationcallattachmentMlcs = applicationcallattachmentMlcs;
    }
}
