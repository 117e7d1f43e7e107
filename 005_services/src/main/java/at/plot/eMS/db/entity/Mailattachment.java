/*
 * Maps one file attached to a Message, with its file name and type, an optional TEXT description,
 * the upload time and the id of the user. This entity owns the link to Message as a lazy join, and
 * Message mirrors it as an inverse set, so attaching a file means setting the message here.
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
 * Table {@code mailattachment}.
 */
@Entity
@Table(name = "mailattachment")
public class Mailattachment implements Serializable {

    private static final long serialVersionUID = 17203715277601L;

    private Integer id;
    private String description;
    private String filename;
    private String filetype;
    private Message message;
    private Date uploaded;
    private Integer userId;

    public Mailattachment() {
    }

    /**
     * Null on a new instance until the database assigns it on insert.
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

    /**
     * Setting this writes message_id on flush; a null message leaves the column null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "message_id")
    public Message getMessage() {
        return this.message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    /**
     * TIMESTAMP keeps both the date and the time of day, unlike the day-only DATE used elsewhere.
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
     * This is a plain column, not an association, so no User is loaded or checked and the value is
     * stored exactly as given.
     */
    @Column(name = "user_id")
    public Integer getUserId() {
        return this.userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
