/*
 * Holds one row of a project overview: identifiers, call data, status, users, lead partner,
 * approval and submission dates, postponement, a test flag, subprogramme, priority axis and cost
 * overviews keyed by String. Rows are built either empty through the default constructor and
 * setters, or in one go through the full constructor, which also turns a null test flag into
 * false. Besides plain accessors it offers display helpers: date getters that render a date as
 * day.month.year or an empty string, status translation keys assembled from a caller prefix, and a
 * user name that falls back from the applicant to the proposed lead partner.
 */
package at.plot.eMS.commons.dto.derived;

import at.plot.eMS.commons.dto.basic.CostOverviewDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.SubprogrammDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Overview over a project for better Data handling in the Backend.
 * 
 */
public class ApplicationOverviewEntryDTO implements Serializable {

    /**
     * Fixed stream version id; keep it when fields change compatibly, or serialized rows written
     * before no longer deserialize.
     */
    private static final long              serialVersionUID = -7236223319359954020L;

    private Integer                        projectId;
    private String                         acronym;
    private String                         title;
    private Date                           start;
    private Date                           end;
    private String                         callName;
    private Integer                        callId;
    private Integer                        timeslotNumber;
    private String                         projectstatus;
    private Integer                        prefixId;
    private BigDecimal                     evaluationResult;
    private UserDTO                        proposedLP;
    private UserDTO                        applicant;
    /**
     * Several officers can belong to one project; the list is not created here, so it is null
     * until a constructor argument or setter supplies one.
     */
    private List<UserDTO>                  officer;

    private PartnerDTO                     leadPartner;

    private String                         specObjName;
    private Date                           conApprovalDate;
    private Date                           approvalDate;

    private Date                           submission;
    private Date                           submissionP1;
    /**
     * Postponement is a nullable Boolean next to its own date; nothing in this class keeps the two
     * consistent with each other.
     */
    private Boolean                        postponed;
    private Date                           postponedDate;

    private Boolean                        test;

    private SubprogrammDTO                 subprogramme;
    private PriorityAxisDTO                priorityAxis;

    /**
     * No map is created by default, so readers must handle null when the row came from the empty
     * constructor.
     */
    private Map<String, CostOverviewDTO>   costoverviews;

    /**
     * Leaves every field null, test included, so the null-to-false rule of the full constructor
     * does not apply to rows built this way.
     */
    public ApplicationOverviewEntryDTO() { // default constructor
    }

    /**
     * The argument order differs from the field order: test comes before subprogramme and
     * costoverviews before priorityAxis, so positional calls must follow this signature exactly,
     * and swapping two Date or Boolean arguments still compiles.
     */
    public ApplicationOverviewEntryDTO(Integer projectId, String acronym, String title, Date start, Date end, String callName, Integer callId,
            Integer timeslotNumber, String projectstatus, Integer prefixId, BigDecimal evaluationResult, UserDTO proposedLP, UserDTO applicant,
            List<UserDTO> officer, PartnerDTO leadPartner, String specObjName, Date conApprovalDate, Date approvalDate, Date submission,
                                                                                                                  Date submissionP1, Boolean postponed,
                                                                                                                                          Date postponedDate, Boolean test,
                                                                                                                                                               SubprogrammDTO subprogramme,
                                       Map<String, CostOverviewDTO> costoverviews,
                                                                                PriorityAxisDTO priorityAxis) {
        super();
        this.projectId = projectId;
        this.acronym = acronym;
        this.title = title;
        this.start = start;
        this.end = end;
        this.callName = callName;
        this.callId = callId;
        this.timeslotNumber = timeslotNumber;
        this.projectstatus = projectstatus;
        this.prefixId = prefixId;
        this.evaluationResult = evaluationResult;
        this.proposedLP = proposedLP;
        this.applicant = applicant;
        this.officer = officer;
        this.leadPartner = leadPartner;
        this.specObjName = specObjName;
        this.conApprovalDate = conApprovalDate;
        this.approvalDate = approvalDate;
        this.submission = submission;
        this.submissionP1 = submissionP1;
        this.postponed = postponed;
        this.postponedDate = postponedDate;
        this.subprogramme = subprogramme;
        this.costoverviews = costoverviews;
        this.priorityAxis = priorityAxis;
        // Normalises the flag so rows built here never carry a null test value; setTest can still
        // store null afterwards.
        if (test != null) {
            this.test = test;
        } else {
            this.test = false;
        }
    }

    public Integer getProjectId() {
        return projectId;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public String getAcronym() {
        return acronym;
    }

    public void setAcronym(String acronym) {
        this.acronym = acronym;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Creating the formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe,
     * between threads; the pattern gives two-digit day and month and a four-digit year in the JVM
     * default time zone, and a null start yields an empty string instead of an exception.
     */
    public String getStartString() {
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        if (start != null) {
            return dateFormat.format(start);
        } else {
            return "";
        }
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    /**
     * Same scheme as getStartString for the end date: an empty string when end is null.
     */
    public String getEndString() {
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        if (end != null) {
            return dateFormat.format(end);
        } else {
            return "";
        }
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public String getCallName() {
        return callName;
    }

    public void setCallName(String callName) {
        this.callName = callName;
    }

    public Integer getCallId() {
        return callId;
    }

    public void setCallId(Integer callId) {
        this.callId = callId;
    }

    public String getProjectstatus() {
        return projectstatus;
    }

    /**
     * Returns a key for getting the projectstatus translation.
     * 
     * @param txt
     *            Prefix for translation.
     * @return Key for accessing the translation.
     */
    public String getProjectstatusKey(String txt) {
        // Builds prefix + lower-cased status + ".label"; for example prefix "status." with status
        // "APPROVED" gives "status.approved.label". projectstatus must not be null here or
        // toLowerCase throws NullPointerException, and lower-casing follows the default locale.
        return txt + projectstatus.toLowerCase() + ".label"; //$NON-NLS-1$
    }

    /**
     * Ignores the stored status and always returns the fixed no-state key, giving callers a
     * fallback key that needs no prefix.
     */
    public String getProjectstatusKey() {
        return "misc.projectstate.noStateFound.label";
    }

    public void setProjectstatus(String projectstatus) {
        this.projectstatus = projectstatus;
    }

    public Integer getPrefixId() {
        return prefixId;
    }

    public void setPrefixId(Integer prefixId) {
        this.prefixId = prefixId;
    }

    public BigDecimal getEvaluationResult() {
        return evaluationResult;
    }

    public void setEvaluationResult(BigDecimal evaluationResult) {
        this.evaluationResult = evaluationResult;
    }

    public UserDTO getProposedLP() {
        return proposedLP;
    }

    public void setProposedLP(UserDTO proposedLP) {
        this.proposedLP = proposedLP;
    }

    public UserDTO getApplicant() {
        return applicant;
    }

    public void setApplicant(UserDTO applicant) {
        this.applicant = applicant;
    }

    public PartnerDTO getLeadPartner() {
        return leadPartner;
    }

    public void setLeadPartner(PartnerDTO leadPartner) {
        this.leadPartner = leadPartner;
    }

    public Map<String, CostOverviewDTO> getCostoverviews() {
        return costoverviews;
    }

    public void setCostoverviews(Map<String, CostOverviewDTO> costoverviews) {
        this.costoverviews = costoverviews;
    }

    public String getSpecObjName() {
        return specObjName;
    }

    public void setSpecObjName(String specObjName) {
        this.specObjName = specObjName;
    }

    public Date getConApprovalDate() {
        return conApprovalDate;
    }

    public void setConApprovalDate(Date conApprovalDate) {
        this.conApprovalDate = conApprovalDate;
    }

    public Date getApprovalDate() {
        return approvalDate;
    }

    public void setApprovalDate(Date approvalDate) {
        this.approvalDate = approvalDate;
    }

    public Date getSubmission() {
        return submission;
    }

    public void setSubmission(Date submission) {
        this.submission = submission;
    }

    public Date getSubmissionP1() {
        return submissionP1;
    }

    public void setSubmissionP1(Date submissionP1) {
        this.submissionP1 = submissionP1;
    }

    public List<UserDTO> getOfficer() {
        return officer;
    }

    public void setOfficer(List<UserDTO> officer) {
        this.officer = officer;
    }

    /**
     * @return Return the String of the submission date
     */
    public String getSubmissionString() {
        // Returns the submission date as day.month.year text, or an empty string when no
        // submission date is set.
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        if (submission != null) {
            return dateFormat.format(submission);
        } else {
            return "";
        }
    }

    /**
     * @return Return the String of the submission P1 date
     */
    public String getSubmissionStringP1() {
        // Same formatting for the P1 submission date, with an empty string when it is null.
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        if (submissionP1 != null) {
            return dateFormat.format(submissionP1);
        } else {
            return "";
        }
    }

    /**
     * @return the applicant or the leader user as string if set. empty if nothing was set.
     */
    public String getApplicantOrLead() {
        // Prefers the applicant: a user counts only when present and with an id above zero, so an
        // applicant with id 0 is skipped. Example: applicant id 0 and proposedLP id 7 returns the
        // proposedLP username.
        if (applicant != null && applicant.getId() > 0) {
            return applicant.getUsername();
        } else if (proposedLP != null && proposedLP.getId() > 0) {
            return proposedLP.getUsername();
        } else {
            // Neither user qualifies, so an empty string is returned rather than null, matching
            // the date helpers.
            return "";
        }
    }

    /**
     * @return the subprogramme
     */
    public SubprogrammDTO getSubprogramme() {
        return subprogramme;
    }

    /**
     * @param subprogramme
     *            the subprogramme to set
     */
    public void setSubprogramme(SubprogrammDTO subprogramme) {
        this.subprogramme = subprogramme;
    }

    /**
     * @return the postponed
     */
    public Boolean getPostponed() {
        return postponed;
    }

    /**
     * @param postponed
     *            the postponed to set
     */
    public void setPostponed(Boolean postponed) {
        this.postponed = postponed;
    }

    /**
     * @return the postponedDate
     */
    public Date getPostponedDate() {
        return postponedDate;
    }

    /**
     * @param postponedDate
     *            the postponedDate to set
     */
    public void setPostponedDate(Date postponedDate) {
        this.postponedDate = postponedDate;
    }

    /**
     * @return the priorityAxis
     */
    public PriorityAxisDTO getPriorityAxis() {
        return priorityAxis;
    }

    /**
     * @param priorityAxis
     *            the priorityAxis to set
     */
    public void setPriorityAxis(PriorityAxisDTO priorityAxis) {
        this.priorityAxis = priorityAxis;
    }

    /**
     * @return the test
     */
    public Boolean getTest() {
        return test;
    }

    /**
     * @param test
     *            the test to set
     */
    public void setTest(Boolean test) {
        // Stores the value as given, so unlike the full constructor a null is kept rather than
        // turned into false.
        this.test = test;
    }

    /**
     * @return the timeslotNumber
     */
    public Integer getTimeslotNumber() {
        return timeslotNumber;
    }

    /**
     * @param timeslotNumber
     *            the timeslotNumber to set
     */
    public void setTimeslotNumber(Integer timeslotNumber) {
        this.timeslotNumber = timeslotNumber;
    }

}
