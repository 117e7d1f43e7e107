/*
 * Describes one file attached to an OutputHasOutputIndicator: its name, type, storage path, upload
 * time and uploading user. Only these descriptive strings are mapped, with no content column, so
 * the file itself lives wherever path points. This class owns the link, so setting
 * outputHasOutputIndicator is what places an attachment in that row's set.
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
 * Table {@code outputattachments}.
 */
@Entity
@Table(name = "outputattachments")
public class Outputattachments implements Serializable {

    private static final long serialVersionUID = 8179108606434L;

    private Integer id;
    private String filename;
    private String filetype;
    private OutputHasOutputIndicator outputHasOutputIndicator;
    private String path;
    private Date uploaded;
    private String uploadedUser;

    public Outputattachments() {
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

    /**
     * The link is written through output_has_output_indicator_id. It may be null, which leaves the
     * attachment tied to no row.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "output_has_output_indicator_id")
    public OutputHasOutputIndicator getOutputHasOutputIndicator() {
        return this.outputHasOutputIndicator;
    }

    public void setOutputHasOutputIndicator(OutputHasOutputIndicator outputHasOutputIndicator) {
        this.outputHasOutputIndicator = outputHasOutputIndicator;
    }

    @Column(name = "path")
    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * TIMESTAMP keeps both date and time, unlike the date-only delivery columns of
     * OutputHasOutputIndicator.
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
     * This is a plain string, not mapped as an association, so no User is loaded or validated
     * through it.
     */
    @Column(name = "uploaded_user")
    public String getUploadedUser() {
        return this.uploadedUser;
    }

    public void setUploadedUser(String uploadedUser) {
        this.uploadedUser = uploadedUser;
    }
}
