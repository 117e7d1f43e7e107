/*
 * Carries a report's id, type and text, and builds from the type and id the string key that getId
 * supplies for IConvertible.
 */
package at.plot.eMS.commons.dto.basic;

import at.plot.eMS.commons.dto.interfaces.IConvertible;

import java.io.Serializable;

/**
 * A report that a message can refer to, for picking it in the mailbox.
 */
public class ReportDummyDTO implements Serializable, IConvertible {

    private static final long serialVersionUID = -94415553452398201L;

    private Integer reportId;
    private String reportType;
    private String reportText;

    /**
     * Tells the reports of the mailbox's choice apart: their type and id.
     */
    @Override
    public String getId() {
        // Joins type and id with an underscore, so type "A" and id 7 give "A_7". A null part is
        // written as the text "null", as in "A_null", and does not throw.
        return reportType + "_" + reportId;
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
}
