/*
 * Holds the stored-file metadata of one invoice attachment as a serializable bean with plain
 * getters and setters and no validation, so every field may be null. The getters of id, invoiceId
 * and userId carry java-object-diff's excluded flag, so comparing two instances reports only
 * changes to filename, filetype, path and upload date, not to the keys or the uploading user.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * A file attached to an invoice.
 */
public class InvoiceattachementDTO implements Serializable {

    /**
     * Fixed serialization id; keep it unchanged when fields are added, or streams written by the
     * earlier class stop deserializing.
     */
    private static final long serialVersionUID = 7823050514898578103L;

    private Integer id;
    private Integer invoiceId;
    private String filename;
    private String filetype;
    private String path;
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
    public Integer getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(final Integer invoiceId) {
        this.invoiceId = invoiceId;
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

    @ObjectDiffProperty(excluded = true)
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(final Integer userId) {
        this.userId = userId;
    }
}
