/*
 * Holds one change request as a serializable bean. It carries the ids of the requesting, deciding
 * and approving users, the old and new project objects, messages and timestamps for request,
 * decision and approval, a decision state, two status texts and a list of change categories.
 * Accessors store and return values unchanged. The one exception is getStatusKey, which builds a
 * lookup key string from the decision state or returns a fixed key.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChangerequestDTO implements Serializable {
	/**
	 * Java serialization checks this on reading, so changing it breaks deserialization of earlier
	 * streams.
	 */
	private static final long serialVersionUID = 8878042018290734017L;

	private Integer id;

    /**
     * The three user links are plain Integer ids, while both project links are full ProjectDTO
     * objects.
     */
    private Integer userByDecidedByUserId;

    private Integer userByRequestedByUserId;

    private Integer userByApprovalUserId;

    /**
     * Old and new project are separate references, and nothing here compares them or keeps them
     * distinct.
     */
    private ProjectDTO projectByProjectNew;

    private ProjectDTO projectByProjectOld;
    private String message;

    private Date timestampRequest;

    private Date timestampDecision;

    private String decisionMessage;

    /**
     * Read by getStatusKey(String), so it must be non-null before that call, or toLowerCase throws
     * NullPointerException.
     */
    private String decisionState;
    
    private String projectTitle;
    
    private String approvalMessage;
    
    private Date approvalTimestamp;

    /**
     * Starts as an empty list so getChangecategories returns an empty list rather than null on a
     * fresh instance.
     */
    private List<ChangecategoryDTO> changecategories = new ArrayList<ChangecategoryDTO>();

    /**
     * Both status texts are set independently, and nothing in this class derives them from
     * decisionState.
     */
    private String statusCrDeclined;
    
    private String statusCrAccepted;
    
    /**
     * Kept separately from approvalTimestamp, with no code linking the two dates.
     */
    private Date histApprovaldate;
    

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserByDecidedByUserId() {
        return userByDecidedByUserId;
    }

    public void setUserByDecidedByUserId(Integer userByDecidedByUserId) {
        this.userByDecidedByUserId = userByDecidedByUserId;
    }

    public Integer getUserByRequestedByUserId() {
        return userByRequestedByUserId;
    }

    public void setUserByRequestedByUserId(Integer userByRequestedByUserId) {
        this.userByRequestedByUserId = userByRequestedByUserId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Date getTimestampRequest() {
        return timestampRequest;
    }

    public void setTimestampRequest(Date timestampRequest) {
        this.timestampRequest = timestampRequest;
    }

    public Date getTimestampDecision() {
        return timestampDecision;
    }

    public void setTimestampDecision(Date timestampDecision) {
        this.timestampDecision = timestampDecision;
    }

    public String getDecisionMessage() {
        return decisionMessage;
    }

    public void setDecisionMessage(String decisionMessage) {
        this.decisionMessage = decisionMessage;
    }
    
    public String getDecisionState() {
		return decisionState;
	}

	public void setDecisionState(String decisionState) {
		this.decisionState = decisionState;
	}

    public String getProjectTitle() {
		return projectTitle;
	}

	public void setProjectTitle(String projectTitle) {
		this.projectTitle = projectTitle;
	}

	public Integer getUserByApprovalUserId() {
		return userByApprovalUserId;
	}

	public void setUserByApprovalUserId(Integer userByApprovalUserId) {
		this.userByApprovalUserId = userByApprovalUserId;
	}

	public String getApprovalMessage() {
		return approvalMessage;
	}

	public void setApprovalMessage(String approvalMessage) {
		this.approvalMessage = approvalMessage;
	}

	public Date getApprovalTimestamp() {
		return approvalTimestamp;
	}

	public void setApprovalTimestamp(Date approvalTimestamp) {
		this.approvalTimestamp = approvalTimestamp;
	}

	public ProjectDTO getProjectByProjectNew() {
        return projectByProjectNew;
    }

    public void setProjectByProjectNew(ProjectDTO projectByProjectNew) {
        this.projectByProjectNew = projectByProjectNew;
    }

    public ProjectDTO getProjectByProjectOld() {
        return projectByProjectOld;
    }

    public void setProjectByProjectOld(ProjectDTO projectByProjectOld) {
        this.projectByProjectOld = projectByProjectOld;
    }

    /**
     * Returns the live list, so changes made through it change this request's categories.
     */
    public List<ChangecategoryDTO> getChangecategories() {
        return changecategories;
    }

    public void setChangecategories(List<ChangecategoryDTO> changecategories) {
        this.changecategories = changecategories;
    }


	public String getStatusCrDeclined() {
		return statusCrDeclined;
	}

	public void setStatusCrDeclined(String statusCrDeclined) {
		this.statusCrDeclined = statusCrDeclined;
	}

	public String getStatusCrAccepted() {
		return statusCrAccepted;
	}

	public void setStatusCrAccepted(String statusCrAccepted) {
		this.statusCrAccepted = statusCrAccepted;
	}

	/**
	 * Builds a key by concatenation, and lower-casing uses the JVM default locale. For example,
	 * txt "prefix." with decisionState "ACCEPTED" yields "prefix.accepted.label".
	 */
	public String getStatusKey(String txt){
		return txt + decisionState.toLowerCase() + ".label";	
	}

	/**
	 * Always returns the same constant whatever decisionState holds. Callers choose this overload
	 * when no state-specific key applies.
	 */
	public String getStatusKey(){
		return "application.form.changeRequest.noStateFound.label";	
	}
	
	public Date getHistApprovaldate() {
		return histApprovaldate;
	}

	public void setHistApprovaldate(Date histApprovaldate) {
		this.histApprovaldate = histApprovaldate;
	}
	
}
