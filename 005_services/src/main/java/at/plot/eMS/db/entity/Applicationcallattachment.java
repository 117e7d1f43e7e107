/*
 * Maps one row of table applicationcallattachment: metadata for a file attached to an
 * applicationcall, namely its name, type, storage path, upload time and uploader id. The mapping
 * annotations sit on the getters, so the persistence provider reads and writes state through the
 * getter and setter pairs. Per-language descriptions live in ApplicationcallattachmentMlc rows
 * that point back here. Both the applicationcall link and those rows load lazily on first access,
 * which needs an open persistence context.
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
 * Table {@code applicationcallattachment}.
 */
@Entity
@Table(name = "applicationcallattachment")
public class Applicationcallattachment implements Serializable {

    private static final long serialVersionUID = 2430750829085L;

    private Integer id;
    private Applicationcall applicationcall;
    /**
     * Starts as an empty set so a new object never returns null. ApplicationcallattachmentMlc does
     * not override equals, so the set tells elements apart by object identity.
     */
    private Set<ApplicationcallattachmentMlc> applicationcallattachmentMlcs = new HashSet<ApplicationcallattachmentMlc>(0);
    private String description;
    private String filename;
    private String filetype;
    private String path;
    private Date uploaded;
    private Integer userId;

    public Applicationcallattachment() {
    }

    /**
     * IDENTITY lets the database assign the id on insert, so a new object has a null id until it
     * is persisted.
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

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicationcall_id")
    public Applicationcall getApplicationcall() {
        return this.applicationcall;
    }

    public void setApplicationcall(Applicationcall applicationcall) {
        this.applicationcall = applicationcall;
    }

    /**
     * This is the inverse side. The join column belongs to ApplicationcallattachmentMlc and is
     * written there through its embedded key, so adding to this set alone stores nothing.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "applicationcallattachment")
    public Set<ApplicationcallattachmentMlc> getApplicationcallattachmentMlcs() {
        return this.applicationcallattachmentMlcs;
    }

    public void setApplicationcallattachmentMlcs(Set<ApplicationcallattachmentMlc> applicationcallattachmentMlcs) {
        this.applicationcallattachmentMlcs = applicationcallattachmentMlcs;
    }

    @Column(name = "description", columnDefinition = "TEXT")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    @Column(name = "path")
    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * TIMESTAMP keeps both the date and the time of day.
     */
    @Column(name = "uploaded")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getUploaded() {
        return this.uploaded;
    }

    public void setUploaded(Date uploaded) {
        this.uploaded = uploaded;
    }

    /**
     * Kept as a plain id rather than an association, so no User is loaded or checked through it.
     */
    @Column(name = "user_id")
    public Integer getUserId() {
        return this.userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
