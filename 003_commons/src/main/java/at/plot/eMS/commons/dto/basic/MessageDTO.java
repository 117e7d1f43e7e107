/*
 * Gathers what one mailbox message carries: sender and recipient labels, title and body, send
 * time, draft and deleted-from-sent state, its phase as both a string and a PhasesDTO, an optional
 * project or report reference, one MessageToUserDTO entry and its attachments. Nothing here keeps
 * phase and phasesDTO, or the report id, type and text, consistent with each other. Ids, project
 * and the per-user entry are excluded from java-object-diff comparisons, so a diff reports only
 * content, state, phase, report and attachment changes.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * A mailbox message with its sender, its recipients' entry for the reading user, its attachments and the project or report it refers to.
 */
public class MessageDTO implements Serializable {

    private static final long serialVersionUID = 2502430937817901217L;

    private Integer id;
    /**
     * Stored only as an id, not as a UserDTO, and excluded from diffs like the message id.
     */
    private Integer userId;
    private String from;
    private String receiverLabel;
    private String title;
    private String message;
    private Date sent;
    /**
     * Starts as false, so a new message counts as not a draft until set; the setter still accepts
     * null.
     */
    private Boolean draft = false;
    /**
     * A Date rather than a Boolean, so null is the only unset state and any non-null value also
     * carries a time.
     */
    private Date deletedFromSent;
    /**
     * The phase is kept twice, as a plain string and as a full PhasesDTO; setting one does not
     * update the other.
     */
    private String phase;
    private PhasesDTO phasesDTO;
    private ProjectDTO project;
    private Integer reportId;
    private String reportType;
    private String reportText;
    /**
     * A single MessageToUserDTO entry, not a recipient list; excluded from diffs, so changes
     * inside it do not make two messages differ.
     */
    private MessageToUserDTO messageToUser;
    /**
     * Starts as an empty LinkedList so attachments can be appended without a null check; the
     * setter replaces the list reference.
     */
    private List<MailattachmentDTO> mailattachmentDTOs = new LinkedList<>();

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(final Integer userId) {
        this.userId = userId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(final String from) {
        this.from = from;
    }

    public String getReceiverLabel() {
        return receiverLabel;
    }

    public void setReceiverLabel(final String receiverLabel) {
        this.receiverLabel = receiverLabel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public Date getSent() {
        return sent;
    }

    public void setSent(final Date sent) {
        this.sent = sent;
    }

    public Boolean getDraft() {
        return draft;
    }

    public void setDraft(final Boolean draft) {
        this.draft = draft;
    }

    public Date getDeletedFromSent() {
        return deletedFromSent;
    }

    public void setDeletedFromSent(final Date deletedFromSent) {
        this.deletedFromSent = deletedFromSent;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(final String phase) {
        this.phase = phase;
    }

    public PhasesDTO getPhasesDTO() {
        return phasesDTO;
    }

    public void setPhasesDTO(final PhasesDTO phasesDTO) {
        this.phasesDTO = phasesDTO;
    }

    @ObjectDiffProperty(excluded = true)
    public ProjectDTO getProject() {
        return project;
    }

    public void setProject(final ProjectDTO project) {
        this.project = project;
    }

    public Integer getReportId() {
        return reportId;
    }

    public void setReportId(final Integer reportId) {
        this.reportId = reportId;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(final String reportType) {
        this.reportType = reportType;
    }

    public String getReportText() {
        return reportText;
    }

    public void setReportText(final String reportText) {
        this.reportText = reportText;
    }

    @ObjectDiffProperty(excluded = true)
    public MessageToUserDTO getMessageToUser() {
        return messageToUser;
    }

    public void setMessageToUser(final MessageToUserDTO messageToUser) {
        this.messageToUser = messageToUser;
    }

    public List<MailattachmentDTO> getMailattachmentDTOs() {
        return mailattachmentDTOs;
    }

    public void setMailattachmentDTOs(final List<MailattachmentDTO> mailattachmentDTOs) {
        this.mailattachmentDTOs = mailattachmentDTOs;
    }
}
