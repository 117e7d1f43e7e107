/*
 * Records one file attached to a Startupdata row: its name, type, stored path, upload time and
 * uploader. The entity holds only these descriptive strings and a timestamp, not the file content.
 * It writes the startupdata_id column itself, and that is what places an attachment in
 * Startupdata's collection.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Table {@code startupdataattachment}.
 */
@Entity
@Table(name = "startupdataattachment")
public class Startupdataattachment implements Serializable {

    private static final long serialVersionUID = 22707598851058L;

    private Integer id;
    private String filename;
    private String filetype;
    /**
     * A plain string stored as given; nothing here checks that it points at an existing file.
     */
    private String path;
    private Startupdata startupdata;
    private Date uploaded;
    private String uploadedBy;

    public Startupdataattachment() {
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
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
     * Owning side of the link: setting this reference and saving writes startupdata_id, whereas
     * adding the attachment only to the parent's set does not.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "startupdata_id")
    public Startupdata getStartupdata() {
        return this.startupdata;
    }

    public void setStartupdata(Startupdata startupdata) {
        this.startupdata = startupdata;
    }

    /**
     * TIMESTAMP keeps both the date and the time of day, unlike the date-only columns in
     * Startupdata and Stateaid.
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
     * A plain string rather than a reference to another entity, so no foreign key ties it to
     * another table.
     */
    @Column(name = "uploaded_by")
    public String getUploadedBy() {
        return this.uploadedBy;
    }

    public void setUploadedBy(String uploadedBy) {
        this.uploadedBy = uploadedBy;
    }
}
