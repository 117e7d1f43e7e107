package at.plot.eMS.commons.dto.composite;

import at.plot.eMS.commons.utils.Utils;

import java.io.Serializable;

/**
 * DTO to transfer the content of an evaluation
 *
 */
public class EvaluateDTO implements Serializable {
    /**
     * Changing this value makes earlier serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -7772196548304941892L;
    private Integer id;
    private String txtID;
    private String comment;
    /**
     * Each value field holds a different answer type. Setting one never updates the others.
     */
    private String value;
    /**
     * This is a primitive, so a value that was never set reads 0, while valueDouble stays null.
     */
    private int valueInt;
    private String valueTri;
    private Double valueDouble;
    private boolean valueboolean;
    /**
     * These boxed flags have three states. Null means unset, and it throws NullPointerException if
     * auto-unboxed.
     */
    private Boolean confirmed;
    private Boolean consolidated;
    private Integer questionID;
    private Integer userID;
    private String userName;
    private String question;
    private String questiontype;
    private String questionsection;
    private Integer questionorderid;
    private Integer questionweight;
    private Boolean questionblocker;
    private Integer questionmin;
    private Integer questionmax;
    private Integer questionsteps;
    private Integer checklistID;
    private String checklistName;
    private Integer projectID;
    private Integer certificateID;
    private Integer progressreportID;
    private String questionComment;
    private Integer eyes;
    private Boolean oddRating;
    private Integer financeReportId;

    /**
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return the comment
     */
    public String getComment() {
        return comment;
    }

    /**
     * @param comment
     *            the comment to set
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * @param value
     *            the value to set
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * @return the valueInt
     */
    public int getValueInt() {
        return valueInt;
    }

    /**
     * @param valueInt
     *            the valueInt to set, clamped to questionmin and questionmax when these are set
     */
    public void setValueInt(int valueInt) {
        // Clamping uses the bounds present at call time, so set questionmin and questionmax before
        // the value. A null bound leaves that side open. With min 1 and max 5, 0 becomes 1, 7
        // becomes 5 and 3 stays 3. The value is not rounded to questionsteps.
        if (questionmin != null && valueInt < questionmin) {
            valueInt = questionmin;
        }
        // This check runs after the minimum, so if min exceeds max the maximum wins. With min 5
        // and max 3, 4 becomes 3.
        if (questionmax != null && valueInt > questionmax) {
            valueInt = questionmax;
        }
        this.valueInt = valueInt;
    }

    /**
     * @return the valueboolean
     */
    public boolean isValueboolean() {
        return valueboolean;
    }

    /**
     * @param valueboolean
     *            the valueboolean to set
     */
    public void setValueboolean(boolean valueboolean) {
        this.valueboolean = valueboolean;
    }

    /**
     * @return the questionID
     */
    public Integer getQuestionID() {
        return questionID;
    }

    /**
     * @param questionID
     *            the questionID to set
     */
    public void setQuestionID(Integer questionID) {
        this.questionID = questionID;
    }

    /**
     * @return the question
     */
    public String getQuestion() {
        return question;
    }

    /**
     * @param question
     *            the question to set
     */
    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * @return the questiontype
     */
    public String getQuestiontype() {
        return questiontype;
    }

    /**
     * @param questiontype
     *            the questiontype to set
     */
    public void setQuestiontype(String questiontype) {
        this.questiontype = questiontype;
    }

    /**
     * @return the questionsection
     */
    public String getQuestionsection() {
        return questionsection;
    }

    /**
     * @param questionsection
     *            the questionsection to set
     */
    public void setQuestionsection(String questionsection) {
        this.questionsection = questionsection;
    }

    /**
     * @return the questionorderid
     */
    public Integer getQuestionorderid() {
        return questionorderid;
    }

    /**
     * @param questionorderid
     *            the questionorderid to set
     */
    public void setQuestionorderid(Integer questionorderid) {
        this.questionorderid = questionorderid;
    }

    /**
     * @return the questionweight
     */
    public Integer getQuestionweight() {
        return questionweight;
    }

    /**
     * @param questionweight
     *            the questionweight to set
     */
    public void setQuestionweight(Integer questionweight) {
        this.questionweight = questionweight;
    }

    /**
     * @return the questionblocker
     */
    public Boolean getQuestionblocker() {
        return questionblocker;
    }

    /**
     * @param questionblocker
     *            the questionblocker to set
     */
    public void setQuestionblocker(Boolean questionblocker) {
        this.questionblocker = questionblocker;
    }

    /**
     * @return the questionmin
     */
    public Integer getQuestionmin() {
        return questionmin;
    }

    /**
     * @param questionmin
     *            the questionmin to set
     */
    public void setQuestionmin(Integer questionmin) {
        // A valueInt that is already stored is not clamped again to the new bound.
        this.questionmin = questionmin;
    }

    /**
     * @return the questionmax
     */
    public Integer getQuestionmax() {
        return questionmax;
    }

    /**
     * @param questionmax
     *            the questionmax to set
     */
    public void setQuestionmax(Integer questionmax) {
        // A valueInt that is already stored is not clamped again to the new bound.
        this.questionmax = questionmax;
    }

    /**
     * @return the questionsteps
     */
    public Integer getQuestionsteps() {
        return questionsteps;
    }

    /**
     * @param questionsteps
     *            the questionsteps to set
     */
    public void setQuestionsteps(Integer questionsteps) {
        this.questionsteps = questionsteps;
    }

    /**
     * @return the checklistID
     */
    public Integer getChecklistID() {
        return checklistID;
    }

    /**
     * @param checklistID
     *            the checklistID to set
     */
    public void setChecklistID(Integer checklistID) {
        this.checklistID = checklistID;
    }

    /**
     * @return the userID
     */
    public Integer getUserID() {
        return userID;
    }

    /**
     * @param userID
     *            the userID to set
     */
    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    /**
     * @return the txtID
     */
    public String getTxtID() {
        return txtID;
    }

    /**
     * @param txtID
     *            the txtID to set
     */
    public void setTxtID(String txtID) {
        this.txtID = txtID;
    }

    /**
     * @return the checklistName
     */
    public String getChecklistName() {
        return checklistName;
    }

    /**
     * @param checklistName
     *            the checklistName to set
     */
    public void setChecklistName(String checklistName) {
        this.checklistName = checklistName;
    }

    /**
     * @return the projectID
     */
    public Integer getProjectID() {
        return projectID;
    }

    /**
     * @param projectID
     *            the projectID to set
     */
    public void setProjectID(Integer projectID) {
        this.projectID = projectID;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName
     *            the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return the confirmed
     */
    public Boolean getConfirmed() {
        return confirmed;
    }

    /**
     * @param confirmed
     *            the confirmed to set
     */
    public void setConfirmed(Boolean confirmed) {
        this.confirmed = confirmed;
    }

    /**
     * @return the consolidated
     */
    public Boolean getConsolidated() {
        return consolidated;
    }

    /**
     * @param consolidated
     *            the consolidated to set
     */
    public void setConsolidated(Boolean consolidated) {
        this.consolidated = consolidated;
    }

    /**
     * @return the certificateID
     */
    public Integer getCertificateID() {
        return certificateID;
    }

    /**
     * @param certificateID
     *            the certificateID to set
     */
    public void setCertificateID(Integer certificateID) {
        this.certificateID = certificateID;
    }

    /**
     * @return the valueTri
     */
    public String getValueTri() {
        return valueTri;
    }

    /**
     * @param valueTri
     *            the valueTri to set
     */
    public void setValueTri(String valueTri) {
        this.valueTri = valueTri;
    }

    public String getSectionforGUI() {
        // Returns an empty string when Utils.isEmpty reports the section empty, so callers can
        // append the result without a check.
        if (Utils.isEmpty(questionsection)) {
            return "";
        } else {
            // Section "B" gives " (B)". The leading space separates it from the text it is
            // appended to.
            return new StringBuilder(" (").append(questionsection).append(")").toString();
        }
    }

    /**
     * @return the questionComment
     */
    public String getQuestionComment() {
        return questionComment;
    }

    /**
     * @param questionComment
     *            the questionComment to set
     */
    public void setQuestionComment(String questionComment) {
        this.questionComment = questionComment;
    }

    /**
     * @return the progressreportID
     */
    public Integer getProgressreportID() {
        return progressreportID;
    }

    /**
     * @param progressreportID
     *            the progressreportID to set
     */
    public void setProgressreportID(Integer progressreportID) {
        this.progressreportID = progressreportID;
    }

    /**
     * @return the valueDouble
     */
    public Double getValueDouble() {
        return valueDouble;
    }

    /**
     * @param valueDouble
     *            the valueDouble to set
     */
    public void setValueDouble(Double valueDouble) {
        this.valueDouble = valueDouble;
    }

    /**
     * @return the eyes
     */
    public Integer getEyes() {
        return eyes;
    }

    /**
     * @param eyes
     *            the eyes to set
     */
    public void setEyes(Integer eyes) {
        this.eyes = eyes;
    }

    /**
     * @return the oddRating
     */
    public Boolean getOddRating() {
        return oddRating;
    }

    /**
     * @param oddRating
     *            the oddRating to set
     */
    public void setOddRating(Boolean oddRating) {
        this.oddRating = oddRating;
    }

    /**
     * @return the financeReportId
     */
    public Integer getFinanceReportId() {
        return financeReportId;
    }

    /**
     * @param financeReportId
     *            the financeReportId to set
     */
    public void setFinanceReportId(Integer financeReportId) {
        this.financeReportId = financeReportId;
    }
}
