/*
 * Keeps a fund's full list of finance report DTOs next to the sublist of reports picked from it.
 */
package at.plot.eMS.commons.dto.helper;

import at.plot.eMS.commons.dto.basic.FinanceReportDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FinanceReportsPerFund implements Serializable {
    private static final long serialVersionUID = -8898051869786951346L;

    private List<FinanceReportDTO> financeReports = new ArrayList<>();
    /**
     * Both lists start empty and the getters return the live lists, so callers add and remove in
     * place; the setters swap in the given list reference, null included.
     */
    private List<FinanceReportDTO> selectedFinanceReports = new ArrayList<>();

    public List<FinanceReportDTO> getFinanceReports() {
        return financeReports;
    }

    public void setFinanceReports(List<FinanceReportDTO> financeReports) {
        this.financeReports = financeReports;
    }

    public List<FinanceReportDTO> getSelectedFinanceReports() {
        return selectedFinanceReports;
    }

    public void setSelectedFinanceReports(List<FinanceReportDTO> selectedFinanceReports) {
        this.selectedFinanceReports = selectedFinanceReports;
    }

}
