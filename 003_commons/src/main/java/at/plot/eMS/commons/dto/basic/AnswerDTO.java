/*
 * Holds one answer as a serializable row for a generic data table, identified by an Integer id. It
 * has separate slots for a text value, an int, a three-valued string, a boolean, a double and a
 * weighted BigDecimal. It also holds nullable links to a question, user, project, progress
 * reports, certificate and finance report. Nothing here ties the value slots together, so callers
 * decide which one is used.
 */
package at.plot.eMS.commons.dto.basic;

import at.plot.eMS.commons.dto.interfaces.IGenericDataTableEntry;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Implementing IGenericDataTableEntry with Integer is what requires the overridden getId and setId
 * below.
 */
public class AnswerDTO implements IGenericDataTableEntry<Integer>, Serializable {

    private static final long serialVersionUID = -2855929506682521074L;

    /**
     * This is the id that the table entry interface reads and writes, and it is null until set.
     */
    private Integer           id;

    private String            comment;
    private String            value;
    /**
     * valueInt and valueboolean are primitives, so they read as 0 and false before any set call
     * and an unset value cannot be told apart from a real 0 or false. The boxed value fields read
     * as null instead.
     */
    private int               valueInt;
    private String            valueTri;           // Dreiwertige Feld
    private boolean           valueboolean;
    /**
     * The question, user and project ids are boxed Integers, so each stays null until set.
     */
    private Integer           questionID;
    private Integer           userID;
    private Integer           projectID;
    private Integer           partnerprogressreportID;

    private Integer           progressreportID;
    /**
     * Both flags are Boolean rather than boolean, so each can be null as well as true or false.
     */
    private Boolean           confirmed;
    private Boolean           consolidated;
    private Integer           certificateID;
    private Double            valueDouble;

    /**
     * The finance report id and weighted value also start as null, and their setters store them
     * without checks.
     */
    private Integer           financeReportId;
    private BigDecimal        weightedValue;

    public AnswerDTO() {
        super();
    }

    /**
     * getId and setId override the table entry interface's methods and simply read and write the
     * id field.
     */
    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    public String getComment() {
        return comment;
    }


    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Integer getQuestionID() {
        return questionID;
    }

    public void setQuestionID(Integer questionID) {
        this.questionID = questionID;
    }

    public int getValueInt() {
        return valueInt;
    }

    public void setValueInt(int valueInt) {
        this.valueInt = valueInt;
    }

    public boolean isValueboolean() {
        return valueboolean;
    }

    public void setValueboolean(boolean valueboolean) {
        this.valueboolean = valueboolean;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public Integer getProjectID() {
        return projectID;
    }

    public void setProjectID(Integer projectID) {
        this.projectID = projectID;
    }

    public Boolean getConfirmed() {
        return confirmed;
    }

    public void setConfirmed(Boolean confirmed) {
        this.confirmed = confirmed;
    }

    public Boolean getConsolidated() {
        return consolidated;
    }

    public void setConsolidated(Boolean consolidated) {
        this.consolidated = consolidated;
    }

    public Integer getCertificateID() {
        return certificateID;
    }

    public void setCertificateID(Integer certificateID) {
        this.certificateID = certificateID;
    }

    public String getValueTri() {
        return valueTri;
    }

    public void setValueTri(String valueTri) {
        this.valueTri = valueTri;
    }

    public Integer getPartnerprogressreportID() {
        return partnerprogressreportID;
    }

    public void setPartnerprogressreportID(Integer partnerprogressreportID) {
        this.partnerprogressreportID = partnerprogressreportID;
    }

    public Integer getProgressreportID() {
        return progressreportID;
    }

    public void setProgressreportID(Integer progressreportID) {
        this.progressreportID = progressreportID;
    }

    public Double getValueDouble() {
        return valueDouble;
    }

    public void setValueDouble(Double valueDouble) {
        this.valueDouble = valueDouble;
    }

    public BigDecimal getWeightedValue() {
        return weightedValue;
    }

    public void setWeightedValue(BigDecimal weightedValue) {
        this.weightedValue = weightedValue;
    }

    public Integer getFinanceReportId() {
        return financeReportId;
    }

    public void setFinanceReportId(Integer financeReportId) {
        this.financeReportId = financeReportId;
    }
}
