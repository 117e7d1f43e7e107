/*
 * Maps one row of stateaid_attachment. Each row records a stored file's name, path and type, when
 * it was uploaded, the uploading user's id, and the Stateaid it belongs to. JPA reads and writes
 * the values through the annotated getters, so any new mapping annotation belongs on a getter, not
 * on a field.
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
 * Table {@code stateaid_attachment}.
 */
@Entity
@Table(name = "stateaid_attachment")
public class StateaidAttachment implements Serializable {

    private static final long serialVersionUID = 10414670593103L;

    private Integer id;
    private String filename;
    private String filepath;
    private String filetype;
    private Stateaid stateaid;
    private Date uploaded;
    private Integer userId;

    public StateaidAttachment() {
    }

    /**
     * The database assigns the key on insert (IDENTITY), so id stays null on a new instance until
     * it is persisted and flushed; new rows should not get an id set by hand.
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

    @Column(name = "filename")
    public String getFilename() {
        return this.filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    @Column(name = "filepath")
    public String getFilepath() {
        return this.filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    @Column(name = "filetype")
    public String getFiletype() {
        return this.filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    /**
     * The foreign key stateaid_id lives in this table, so this reference alone decides the link.
     * The Stateaid is fetched lazily on first access, which needs an open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "stateaid_id")
    public Stateaid getStateaid() {
        return this.stateaid;
    }

    public void setStateaid(Stateaid stateaid) {
        this.stateaid = stateaid;
    }

    /**
     * TIMESTAMP keeps both the date and the time of the upload, not just the day.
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
     * Only the raw user id is stored and no relation is mapped, so no user entity is loaded with
     * this row.
     */
    @Column(name = "user_id")
    public Integer getUserId() {
        return this.userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
