/*
 * Records one change request: who asked and when, who approved and who decided, together with
 * their messages, state strings and timestamps. It links an old and a new Project row, three User
 * rows in different roles, and any number of change categories through a join table. All
 * associations load lazily, so reading them needs an open persistence context, while plain columns
 * are read directly. Status and decision values are stored as free strings, and this class checks
 * none of them.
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
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Table {@code changerequest}.
 */
@Entity
@Table(name = "changerequest")
public class Changerequest implements Serializable {

    private static final long serialVersionUID = 16198290370820L;

    private Integer id;
    private String approvalMessage;
    private Date approvalTimestamp;
    /**
     * Starts as an empty set, so callers can add categories to a new request without a null check.
     */
    private Set<Changecategory> changecategories = new HashSet<Changecategory>(0);
    private String decisionMessage;
    private String decisionState;
    private Date histApprovaldate;
    private String message;
    private Project projectByProjectNewId;
    private Project projectByProjectOldId;
    private String statusCrAccepted;
    private String statusCrDeclined;
    private Date timestampDecision;
    private Date timestampRequest;
    private User userByApprovalUserId;
    private User userByDecidedByUserId;
    private User userByRequestedByUserId;

    public Changerequest() {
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

    /**
     * The TEXT column definition lets the message exceed the default 255-character string length.
     * The same holds for the decision message and the request message.
     */
    @Column(name = "approval_message", columnDefinition = "TEXT")
    public String getApprovalMessage() {
        return this.approvalMessage;
    }

    public void setApprovalMessage(String approvalMessage) {
        this.approvalMessage = approvalMessage;
    }

    @Column(name = "approval_timestamp")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getApprovalTimestamp() {
        return this.approvalTimestamp;
    }

    public void setApprovalTimestamp(Date approvalTimestamp) {
        this.approvalTimestamp = approvalTimestamp;
    }

    /**
     * This side owns the join table, so adding or removing categories in this set inserts or
     * deletes rows in changerequest_has_changecategory on flush. The join columns are not
     * updatable, so an existing link row is never rewritten, only inserted or removed.
     */
    @ManyToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "changerequest_has_changecategory", joinColumns = {
            @JoinColumn(name = "changerequest_id", nullable = false, updatable = false) }, inverseJoinColumns = {
            @JoinColumn(name = "changecategory_id", nullable = false, updatable = false) })
    public Set<Changecategory> getChangecategories() {
        return this.changecategories;
    }

    public void setChangecategories(Set<Changecategory> changecategories) {
        this.changecategories = changecategories;
    }

    @Column(name = "decision_message", columnDefinition = "TEXT")
    public String getDecisionMessage() {
        return this.decisionMessage;
    }

    public void setDecisionMessage(String decisionMessage) {
        this.decisionMessage = decisionMessage;
    }

    /**
     * Decision state, decision message, decision time and deciding user are all set independently.
     * Nothing here keeps them consistent with one another.
     */
    @Column(name = "decision_state")
    public String getDecisionState() {
        return this.decisionState;
    }

    public void setDecisionState(String decisionState) {
        this.decisionState = decisionState;
    }

    /**
     * Stored as DATE, so any time of day in the Date is dropped. The other timestamps in this
     * class keep full TIMESTAMP precision.
     */
    @Column(name = "hist_approvaldate")
    @Temporal(TemporalType.DATE)
    public Date getHistApprovaldate() {
        return this.histApprovaldate;
    }

    public void setHistApprovaldate(Date histApprovaldate) {
        this.histApprovaldate = histApprovaldate;
    }

    @Column(name = "message", columnDefinition = "TEXT")
    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The new and the old project are separate nullable foreign keys. Either one may be absent,
     * and nothing here requires them to differ.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_new_id")
    public Project getProjectByProjectNewId() {
        return this.projectByProjectNewId;
    }

    public void setProjectByProjectNewId(Project projectByProjectNewId) {
        this.projectByProjectNewId = projectByProjectNewId;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_old_id")
    public Project getProjectByProjectOldId() {
        return this.projectByProjectOldId;
    }

    public void setProjectByProjectOldId(Project projectByProjectOldId) {
        this.projectByProjectOldId = projectByProjectOldId;
    }

    /**
     * Accepted status and declined status are two independent strings, so this class does not
     * prevent both, or neither, from being set.
     */
    @Column(name = "status_cr_accepted")
    public String getStatusCrAccepted() {
        return this.statusCrAccepted;
    }

    public void setStatusCrAccepted(String statusCrAccepted) {
        this.statusCrAccepted = statusCrAccepted;
    }

    @Column(name = "status_cr_declined")
    public String getStatusCrDeclined() {
        return this.statusCrDeclined;
    }

    public void setStatusCrDeclined(String statusCrDeclined) {
        this.statusCrDeclined = statusCrDeclined;
    }

    @Column(name = "timestamp_decision")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getTimestampDecision() {
        return this.timestampDecision;
    }

    public void setTimestampDecision(Date timestampDecision) {
        this.timestampDecision = timestampDecision;
    }

    /**
     * Request time and decision time are separate columns, and the class does not require the
     * decision to come after the request.
     */
    @Column(name = "timestamp_request")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getTimestampRequest() {
        return this.timestampRequest;
    }

    public void setTimestampRequest(Date timestampRequest) {
        this.timestampRequest = timestampRequest;
    }

    /**
     * Three separate User references record the approver, the decider and the requester. Each maps
     * its own foreign key column, so all three may point to the same user.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "approval_user_id")
    public User getUserByApprovalUserId() {
        return this.userByApprovalUserId;
    }

    public void setUserByApprovalUserId(User userByApprovalUserId) {
        this.userByApprovalUserId = userByApprovalUserId;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "decided_by_user_id")
    public User getUserByDecidedByUserId() {
        return this.userByDecidedByUserId;
    }

    public void setUserByDecidedByUserId(User userByDecidedByUserId) {
        this.userByDecidedByUserId = userByDecidedByUserId;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "requested_by_user_id")
    public User getUserByRequestedByUserId() {
        return this.userByRequestedByUserId;
    }

    public void setUserByRequestedByUserId(User userByRequestedByUserId) {
        this.userByRequestedByUserId = userByRequestedByUserId;
    }
}
