package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

/**
 * A report that a message can refer to, for picking it in the mailbox.
 */
public class ReportDummyDTO implements Serializable {

    private static final long serialVersionUID = -94415553452398201L;

    private Integer reportId;
    private String reportType;
    private String reportText;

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
