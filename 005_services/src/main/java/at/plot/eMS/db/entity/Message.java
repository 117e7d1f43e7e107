/*
 * Maps one message with a title, a TEXT body, sender, project and phase links, report fields, and
 * send, draft and deletion state. Attachments hang off it as Mailattachment rows and deliveries as
 * MessageToUser rows, one per folder. Both sets are inverse and lazy, so the child rows carry the
 * foreign keys and must be saved themselves. This entity owns the three many-to-one links and
 * writes them on flush.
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
 * Table {@code message}.
 */
@Entity
@Table(name = "message")
public class Message implements Serializable {

    private static final long serialVersionUID = 16075931636980L;

    private Integer id;
    private Date deletedFromSent;
    private Boolean draft;
    /**
     * Starts empty so the getter on a new instance does not return null; the collection is not
     * persisted from this side.
     */
    private Set<Mailattachment> mailattachments = new HashSet<Mailattachment>(0);
    private String message;
    private Set<MessageToUser> messageToUsers = new HashSet<MessageToUser>(0);
    /**
     * The phase string and the phases association are separate columns, phase and phases_id, and
     * nothing here keeps them consistent.
     */
    private String phase;
    private Phases phases;
    private Project project;
    private String receiverLabel;
    private Integer reportId;
    private String reportText;
    private String reportType;
    private Date sent;
    private String title;
    private User user;

    public Message() {
    }

    /**
     * The database assigns this id on insert. A MessageToUser key needs it, so the message must be
     * persisted and flushed before its deliveries are keyed.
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

    @Column(name = "deleted_from_sent")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDeletedFromSent() {
        return this.deletedFromSent;
    }

    public void setDeletedFromSent(Date deletedFromSent) {
        this.deletedFromSent = deletedFromSent;
    }

    @Column(name = "draft")
    public Boolean getDraft() {
        return this.draft;
    }

    public void setDraft(Boolean draft) {
        this.draft = draft;
    }

    /**
     * Inverse side: a Mailattachment joins this message only when its own message field is set and
     * it is saved.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "message")
    public Set<Mailattachment> getMailattachments() {
        return this.mailattachments;
    }

    public void setMailattachments(Set<Mailattachment> mailattachments) {
        this.mailattachments = mailattachments;
    }

    @Column(name = "message", columnDefinition = "TEXT")
    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Inverse side over message_to_user; entries are keyed by folder and message, so the same
     * message can appear once per folder.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "message")
    public Set<MessageToUser> getMessageToUsers() {
        return this.messageToUsers;
    }

    public void setMessageToUsers(Set<MessageToUser> messageToUsers) {
        this.messageToUsers = messageToUsers;
    }

    @Column(name = "phase")
    public String getPhase() {
        return this.phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "phases_id")
    public Phases getPhases() {
        return this.phases;
    }

    public void setPhases(Phases phases) {
        this.phases = phases;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_id")
    public Project getProject() {
        return this.project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    @Column(name = "receiver_label")
    public String getReceiverLabel() {
        return this.receiverLabel;
    }

    public void setReceiverLabel(String receiverLabel) {
        this.receiverLabel = receiverLabel;
    }

    /**
     * A plain integer column with no join, so no report row is loaded or checked; reportType and
     * reportText are stored beside it as given.
     */
    @Column(name = "report_id")
    public Integer getReportId() {
        return this.reportId;
    }

    public void setReportId(Integer reportId) {
        this.reportId = reportId;
    }

    @Column(name = "report_text", columnDefinition = "TEXT")
    public String getReportText() {
        return this.reportText;
    }

    public void setReportText(String reportText) {
        this.reportText = reportText;
    }

    @Column(name = "report_type")
    public String getReportType() {
        return this.reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    /**
     * Keeps the date and the time of day; draft and sent are independent columns and nothing here
     * relates them.
     */
    @Column(name = "sent")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getSent() {
        return this.sent;
    }

    public void setSent(Date sent) {
        this.sent = sent;
    }

    @Column(name = "title")
    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Owning link written through user_id; the User is loaded lazily on first access.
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
