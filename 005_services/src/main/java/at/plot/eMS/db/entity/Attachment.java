/*
 * Maps one row of table attachment: metadata for an uploaded file, namely its name, type, storage
 * path, upload time, number and uploadtype string. It is tied to a project and to a user through
 * lazy many-to-one references that are resolved on first access, while refId is kept as a bare
 * integer with no mapped association. Per-language descriptions are held in AttachmentMlc rows
 * that reference this attachment, and the set here is the inverse, non-owning side of that link.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Table {@code attachment}.
 */
@Entity
@Table(name = "attachment")
public class Attachment implements Serializable {

    private static final long serialVersionUID = 7175854519279L;

    private Integer id;
    /**
     * Empty at construction, so the getter never starts out null. AttachmentMlc keeps identity
     * equality, so two objects for the same row count as distinct elements.
     */
    private Set<AttachmentMlc> attachmentMlcs = new HashSet<AttachmentMlc>(0);
    private String filename;
    private String filetype;
    /**
     * A Boolean wrapper, so null, true and false are three distinct stored states.
     */
    private Boolean jtsinternal;
    private Integer number;
    private String path;
    private Project project;
    private Integer refId;
    private Date uploaded;
    private String uploadtype;
    private User user;

    public Attachment() {
    }

    /**
     * IDENTITY means the id stays null until the insert runs.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * mappedBy makes AttachmentMlc's attachment property the owning side, and its column is
     * written through AttachmentMlcId, so changes to this set are not stored on their own.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "attachment")
    public Set<AttachmentMlc> getAttachmentMlcs() {
        return this.attachmentMlcs;
    }

    public void setAttachmentMlcs(Set<AttachmentMlc> attachmentMlcs) {
        this.attachmentMlcs = attachmentMlcs;
    }

    @Column(name = "filename")
    public String getFilename() {
        return this.filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    @Column(name = "filetype")
    public String getFiletype() {
        return this.filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    @Column(name = "jtsinternal")
    public Boolean getJtsinternal() {
        return this.jtsinternal;
    }

    public void setJtsinternal(Boolean jtsinternal) {
        this.jtsinternal = jtsinternal;
    }

    @Column(name = "number")
    public Integer getNumber() {
        return this.number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    @Column(name = "path")
    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_id")
    public Project getProject() {
        return this.project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    /**
     * A plain integer with no association, so nothing in this mapping ties it to another row.
     */
    @Column(name = "ref_id")
    public Integer getRefId() {
        return this.refId;
    }

    public void setRefId(Integer refId) {
        this.refId = refId;
    }

    @Column(name = "uploaded")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getUploaded() {
        return this.uploaded;
    }

    public void setUploaded(Date uploaded) {
        this.uploaded = uploaded;
    }

    @Column(name = "uploadtype")
    public String getUploadtype() {
        return this.uploadtype;
    }

    public void setUploadtype(String uploadtype) {
        this.uploadtype = uploadtype;
    }

    /**
     * Lazy, so the User is fetched only when its state is first read, inside an open persistence
     * context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id")
    public User getUser() {
        return this.user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
