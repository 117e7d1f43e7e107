/*
 * Persistent row linking one report to one deliverable, with its status, confirmation and publish
 * flags and the metadata of an uploaded attachment. The annotations sit on the getters, so the
 * provider reads and writes state through the getter/setter pairs rather than the fields, and
 * renaming a getter changes the mapped property. The three many-to-one references load lazily on
 * first access inside an open session. Per-language texts live in a separate entity that owns that
 * relationship.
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
 * Link between {@link Progressreport} and {@link Deliverable}.
 */
@Entity
@Table(name = "progressreport_has_deliverable")
public class ProgressreportHasDeliverable implements Serializable {

    private static final long serialVersionUID = 10331680993561L;

    private Integer id;
    private Date attachmentUploaded;
    private Integer attachmentUserId;
    private String attachmentdescription;
    private String attachmentpath;
    private Boolean attatched;
    private Boolean confirmed;
    private Deliverable deliverable;
    private Deliverablestatus deliverablestatus;
    private Progressreport progressreport;
    /**
     * Starts as an empty set, so a new instance can be iterated without a null check. The shown
     * element class defines no equals, so members are told apart by object identity.
     */
    private Set<ProgressreportHasDeliverableMlc> progressreportHasDeliverableMlcs = new HashSet<ProgressreportHasDeliverableMlc>(0);
    private Boolean publish;

    public ProgressreportHasDeliverable() {
    }

    /**
     * IDENTITY leaves the id null until the row is inserted. The language rows use this value in
     * their composite key, so this row must be inserted before they are built.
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
     * TIMESTAMP keeps both the date and the time of day of the upload.
     */
    @Column(name = "attachment_uploaded")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getAttachmentUploaded() {
        return this.attachmentUploaded;
    }

    public void setAttachmentUploaded(Date attachmentUploaded) {
        this.attachmentUploaded = attachmentUploaded;
    }

    @Column(name = "attachment_user_id")
    public Integer getAttachmentUserId() {
        return this.attachmentUserId;
    }

    public void setAttachmentUserId(Integer attachmentUserId) {
        this.attachmentUserId = attachmentUserId;
    }

    @Column(name = "attachmentdescription", columnDefinition = "TEXT")
    public String getAttachmentdescription() {
        return this.attachmentdescription;
    }

    public void setAttachmentdescription(String attachmentdescription) {
        this.attachmentdescription = attachmentdescription;
    }

    @Column(name = "attachmentpath")
    public String getAttachmentpath() {
        return this.attachmentpath;
    }

    public void setAttachmentpath(String attachmentpath) {
        this.attachmentpath = attachmentpath;
    }

    /**
     * This is a nullable Boolean, so the column can hold null besides true and false, and callers
     * that unbox it must handle null.
     */
    @Column(name = "attatched")
    public Boolean getAttatched() {
        return this.attatched;
    }

    public void setAttatched(Boolean attatched) {
        this.attatched = attatched;
    }

    @Column(name = "confirmed")
    public Boolean getConfirmed() {
        return this.confirmed;
    }

    public void setConfirmed(Boolean confirmed) {
        this.confirmed = confirmed;
    }

    /**
     * The lazy fetch returns a proxy; reading its fields after the session closes fails, so load
     * it inside the transaction.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "deliverable_id")
    public Deliverable getDeliverable() {
        return this.deliverable;
    }

    public void setDeliverable(Deliverable deliverable) {
        this.deliverable = deliverable;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "deliverablestatus_id")
    public Deliverablestatus getDeliverablestatus() {
        return this.deliverablestatus;
    }

    public void setDeliverablestatus(Deliverablestatus deliverablestatus) {
        this.deliverablestatus = deliverablestatus;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "progressreport_id")
    public Progressreport getProgressreport() {
        return this.progressreport;
    }

    public void setProgressreport(Progressreport progressreport) {
        this.progressreport = progressreport;
    }

    /**
     * This is the inverse side: mappedBy points at the field on the language entity, so adding to
     * this set alone writes nothing. The language row's own reference and key decide the link.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "progressreportHasDeliverable")
    public Set<ProgressreportHasDeliverableMlc> getProgressreportHasDeliverableMlcs() {
        return this.progressreportHasDeliverableMlcs;
    }

    public void setProgressreportHasDeliverableMlcs(Set<ProgressreportHasDeliverableMlc> progressreportHasDeliverableMlcs) {
        this.progressreportHasDeliverableMlcs = progressreportHasDeliverableMlcs;
    }

    @Column(name = "publish")
    public Boolean getPublish() {
        return this.publish;
    }

    public void setPublish(Boolean publish) {
        this.publish = publish;
    }
}
