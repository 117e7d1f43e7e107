/*
 * Describes an uploaded file of a project: uploader, type, storage path, upload time, file name,
 * number, a reference id, an upload type and per-language entries keyed by language id. The
 * language constructor seeds one empty entry per language, ordered by the given comparator.
 * Equality and hash code rest on the number alone. Getters marked ObjectDiffProperty(excluded =
 * true) are left out of object-diff comparisons.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * File.
 */
public class AttachmentDTO implements Serializable {
    private static final long serialVersionUID = -68801250315908463L;
    private Integer id;
    private Integer         userId;
    private String          userName;
    private ProjectDTO      project;
    private String          filetype;
    private String          path;
    private Date            uploaded;
    private String filename;
    /**
     * This number is the only field used by equals and hashCode.
     */
    private Integer         number;
    private Boolean         jtsinternal;
    private Integer         refId;
    private String          uploadtype;


    /**
     * The map starts out empty in natural key order, so the no-arg constructor never leaves it
     * null. The language constructor replaces it with a comparator-ordered map.
     */
    private Map<String, AttachmentMlcDTO>   attachmentMlcs = new TreeMap<String, AttachmentMlcDTO>();

    public AttachmentDTO() {

    }

    /**
     * Each language gets a new entry holding only its language id, and a repeated id replaces the
     * earlier entry.
     */
    public AttachmentDTO(List<LanguageDTO> languageList, Comparator<String> treemapcomparator) {
        attachmentMlcs = new TreeMap<String, AttachmentMlcDTO>(treemapcomparator);
        for (LanguageDTO languageDTO : languageList) {
            AttachmentMlcDTO apmlc = new AttachmentMlcDTO();
            apmlc.setLanguage(languageDTO.getLanguageId());
            attachmentMlcs.put(languageDTO.getLanguageId(), apmlc);
        }
    }

    /**
     * Two attachments with the same number are equal even if their files differ, and two with null
     * numbers are equal too. hashCode uses the same field to stay consistent with equals.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null || getClass() != object.getClass())
            return false;

        AttachmentDTO item = (AttachmentDTO) object;

        if (number != null ? !number.equals(item.number) : item.number != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return number != null ? number.hashCode() : 0;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }


    /**
     * The storage path is excluded from diffs, so a changed path alone shows no difference.
     */
    @ObjectDiffProperty(excluded = true)
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Date getUploaded() {
        return uploaded;
    }

    public void setUploaded(Date uploaded) {
        this.uploaded = uploaded;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    @ObjectDiffProperty(excluded = true)
    public ProjectDTO getProject() {
        return project;
    }

    public void setProject(ProjectDTO project) {
        this.project = project;
    }

    /**
     * Returns the live map, so changes made through it change this attachment.
     */
    public Map<String, AttachmentMlcDTO> getAttachmentMlcsMap() {
        return attachmentMlcs;
    }

    public void setAttachmentMlcs(Map<String, AttachmentMlcDTO> attachmentMlcs) {
        this.attachmentMlcs = attachmentMlcs;
    }

    /**
     * The null check covers a map set to null through setAttachmentMlcs, and in that case this
     * returns null rather than an empty list. Otherwise it returns a new list in map order.
     */
    @ObjectDiffProperty(excluded = true)
    public List<AttachmentMlcDTO> getAttachmentMlcs() {
        if (attachmentMlcs != null) {
            return new ArrayList<AttachmentMlcDTO>(attachmentMlcs.values());
        }
        return null;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    @ObjectDiffProperty(excluded = true)
    public Boolean getJtsinternal() {
        return jtsinternal;
    }

    public void setJtsinternal(Boolean jtsinternal) {
        this.jtsinternal = jtsinternal;
    }

    public Integer getRefId() {
        return refId;
    }

    public void setRefId(Integer refId) {
        this.refId = refId;
    }

    public String getUploadtype() {
        return uploadtype;
    }

    public void setUploadtype(String uploadtype) {
        this.uploadtype = uploadtype;
    }
}
